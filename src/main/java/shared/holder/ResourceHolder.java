/*
 * Holds one SharedResource, created at class initialization, in a public static final field.
 */
package shared.holder;

import shared.resource.SharedResource;

public class ResourceHolder {
    public static final SharedResource instance = new SharedResource();
}
