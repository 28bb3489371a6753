// Stand-in for the V3D EQualOne SDK: connector to the permissions manager of the SDK service.
package app.core.inpc.client.proxy.aidl;

public interface PermissionsManagerAIDL {

    void onPermissionsChanged();
}
