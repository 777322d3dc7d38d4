package shared.resource;

/**
 * ResourceHolder 持有的共享实例；首次提交未给出其成员，也没有调用者
 */
public class SharedResource {
}
