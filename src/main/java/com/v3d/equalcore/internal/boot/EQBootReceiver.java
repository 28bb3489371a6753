/*
 * Reacts to a broadcast that carries a boot flag name in the extra EXTRA_BOOTMESSAGE_FLAG. The
 * name is parsed into an EQBootFlag. The full-mode kernel and its execution tracker are then
 * fetched, and a BootMessage is sent through MessageSender only when the kernel status is 40 and a
 * tracker exists. The message content comes from MessageFactory and uses the flag, the tracker id
 * and the session info. Each failure path ends the call without sending anything.
 */
package com.v3d.equalcore.internal.boot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.v3d.equalcore.internal.MessageFactory;
import com.v3d.equalcore.internal.enums.EQBootFlag;
import com.v3d.equalcore.internal.kernel.KernelMode;
import com.v3d.equalcore.internal.kernel.manager.KernelInstance;
import com.v3d.equalcore.internal.kernel.manager.KernelManager;
import com.v3d.equalcore.internal.messaging.MessageSender;
import com.v3d.equalcore.internal.messaging.model.BootMessage;
import com.v3d.equalcore.internal.tracker.ExecutionTracker;
import com.v3d.equalcore.internal.utils.EQLogger;

/**
 * Receives the boot message broadcast and sends the matching boot message.
 */
public class EQBootReceiver extends BroadcastReceiver {

    /**
     * Handles the boot message broadcast.
     */
    @Override
    public void onReceive(Context pContext, Intent pIntent) {
        EQLogger.debug("V3D-EQ-BOOTMESSAGE-BR", "onReceive Boot Message Broadcast", new Object[0]);

        String stringFlag = pIntent.getStringExtra("EXTRA_BOOTMESSAGE_FLAG");

        // A broadcast without the flag extra is dropped without any log entry.
        if (stringFlag == null) return;

        try {
            // valueOf throws IllegalArgumentException for an unknown name. That, or any
            // NullPointerException in this block, ends the call with no message; the cause is logged.
            EQBootFlag flag = EQBootFlag.valueOf(stringFlag);

            // If no kernel is returned, the next line throws NullPointerException, and the catch
            // below logs it.
            KernelInstance eqKernel = KernelManager.getInstance().getKernel(KernelMode.FULL, false);
            ExecutionTracker tracker = eqKernel.getTracker();

            // Any other status, or a missing tracker, returns silently, and nothing is sent.
            if (eqKernel.getStatus() != 40 || tracker == null) {
                return;
            }

            Bundle mBundle = new Bundle();
            // The bundle sent with the message marks it with isResult set to false.
            mBundle.putSerializable("isResult",
                                    false);

            //Create message and send it
            MessageSender.send(new BootMessage(MessageFactory.getInstance().createMessage(flag,
                                                                                          tracker.getId(),
                                                                                          tracker.getSessionInfo()),
                                               mBundle), tracker);

            // Logged only after MessageSender.send returns normally.
            EQLogger.debug("V3D-EQ-BOOTMESSAGE-BR", "generate boot message (%s)", new Object[]{flag.getCode()});
        } catch (IllegalArgumentException | NullPointerException e) {
            // Only these two exception types are caught; any other exception thrown above reaches
            // the caller.
            EQLogger.debug("V3D-EQ-BOOTMESSAGE-BR", "boot message not sent (%s)", new Object[]{e.toString()});
        }
    }
}
