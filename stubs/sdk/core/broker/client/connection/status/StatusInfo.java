// Stand-in for the V3D EQualOne SDK: status of the SDK service as seen by the client.
package sdk.core.broker.client.connection.status;

import com.v3d.equalcore.external.DqaIdCallback;
import com.v3d.equalcore.external.error.DqaError;

/**
 * Status of the SDK service. No SDK service runs in this build, so no status was ever received
 * (getStatus() answers null) and a DQA id request cannot reach the server.
 */
public final class StatusInfo {

    private Integer mStatus;

    public synchronized Integer getStatus() {
        return mStatus;
    }

    /** Reads the status again from the service; with no service there is nothing to read. */
    public synchronized void refresh() {
        mStatus = null;
    }

    public void retryDqaIdRequest(String qualifier, DqaIdCallback callback) {
        callback.onError(new DqaError(-1, "SDK service not available"));
    }
}
