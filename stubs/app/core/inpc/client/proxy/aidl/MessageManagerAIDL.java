// Stand-in for the V3D EQualOne SDK: connector to the operator message manager of the SDK service.
package app.core.inpc.client.proxy.aidl;

import com.v3d.equalcore.external.manager.message.EQMessage;
import com.v3d.equalcore.external.manager.message.MessageFilter;

public interface MessageManagerAIDL {

    void refresh(MessageFilter messageFilter);

    void setReadMessage(EQMessage message);
}
