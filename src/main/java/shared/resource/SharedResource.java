package shared.resource;

/**
 * ResourceHolder 持有的共享实例
 */
public class SharedResource {
}
