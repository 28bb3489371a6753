// Stand-in for the V3D EQualOne SDK: access to the content provider of the SDK service (messages).
package app.core.inpc.client.proxy.aidl;

import android.database.Cursor;

import com.v3d.equalcore.external.manager.message.EQMessage;
import com.v3d.equalcore.external.manager.message.EQMessageStatus;

public interface MultiCPProxy {

    /** Rows with the columns read by CursorMessage. */
    Cursor getMessagesCursor();

    Cursor getMessagesCursor(EQMessageStatus status);

    void delete(EQMessage message);

    void deleteAllMessages();
}
