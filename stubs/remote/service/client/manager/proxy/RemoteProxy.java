// Stand-in for the V3D EQualOne SDK: a manager reached in the SDK service's process.
package remote.service.client.manager.proxy;

public interface RemoteProxy {

    /** True while the manager can be used. */
    boolean isAvailable();
}
