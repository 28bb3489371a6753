/*
 * Gives the client its stored messages and lets it change them over two remote paths. Message
 * lists and deletions go through the MultiCPProxy, whose cursors are turned into message objects
 * here. Refreshing with a filter and marking a message as read go through the message manager
 * interface. Each list request gets a new cursor, which is closed before the list is returned.
 */
package com.v3d.equalcore.inpc.client.manager;

import android.database.Cursor;

import app.core.inpc.client.proxy.aidl.MessageManagerAIDL;
import app.core.inpc.client.proxy.aidl.MultiCPProxy;
import remote.service.client.manager.proxy.RemoteProxy;

import com.v3d.equalcore.external.manager.EQMessageManager;
import com.v3d.equalcore.external.manager.message.CursorMessage;
import com.v3d.equalcore.external.manager.message.EQMessageStatus;
import com.v3d.equalcore.external.manager.message.EQMessage;
import com.v3d.equalcore.external.manager.message.MessageFilter;

import java.util.ArrayList;

/**
 * client call chain
 * implementation of {@link EQMessageManager}
 */
public class MessageManagerProxy implements EQMessageManager, RemoteProxy{

    MultiCPProxy mMultiCPProxy;
    MessageManagerAIDL mMessageManagerAIDLProxy;

    public MessageManagerProxy(MultiCPProxy multiCPProxy, MessageManagerAIDL messageManagerAIDL){
        mMultiCPProxy = multiCPProxy;
        mMessageManagerAIDLProxy = messageManagerAIDL;
    }

    /**
     * A null cursor gives an empty list; otherwise the finally block closes the cursor even if
     * building a message throws, so callers never close it.
     */
    protected ArrayList<EQMessage> buildMessageListFromCursor(Cursor cursor){

        ArrayList<EQMessage> list = new ArrayList<>();

        if(cursor != null){
            try {
                if(cursor.getCount() > 0){
                    // Caps the list at 100 messages: the first moveToNext lands on position 0,
                    // rows 0 to 99 are added, and when the cursor moves to position 100 the
                    // position check fails.
                    while(cursor.moveToNext() && cursor.getPosition() < 100){
                        // Each CursorMessage is built from the row the cursor is on at that
                        // moment.
                        list.add(new CursorMessage(cursor));
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return list;

    }

    @Override
    public void delete(EQMessage message) throws IllegalArgumentException {
        mMultiCPProxy.delete(message);
    }

    @Override
    public void deleteAllMessages() {
         mMultiCPProxy.deleteAllMessages();
    }

    @Override
    public ArrayList<EQMessage> getMessages() {
        return buildMessageListFromCursor(mMultiCPProxy.getMessagesCursor());
    }

    @Override
    public void refresh(MessageFilter messageFilter) throws IllegalArgumentException {
        mMessageManagerAIDLProxy.refresh(messageFilter);
    }

    @Override
    public void setReadMessage(EQMessage message) throws IllegalArgumentException {
        mMessageManagerAIDLProxy.setReadMessage(message);
    }

    @Override
    public ArrayList<EQMessage> getMessages(EQMessageStatus messageStatus) throws IllegalArgumentException {
        return buildMessageListFromCursor(mMultiCPProxy.getMessagesCursor(messageStatus));
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
