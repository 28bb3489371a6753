package com.v3d.equalcore.external.manager;

import com.v3d.equalcore.external.manager.message.EQMessage;
import com.v3d.equalcore.external.manager.message.EQMessageStatus;
import com.v3d.equalcore.external.manager.message.MessageFilter;

import java.util.ArrayList;

/**
 * Message management interface.
 *
 *
 */
public interface EQMessageManager extends EQManagerInterface
{

    /**
     * Intent action "New messages available".
     * Use in code : {@link com.v3d.equalcore.external.EQManager#getMessageManager()}
     */
    String ACTION_NEW_MESSAGES = "com.v3d.equalone.ACTION_NEW_MESSAGES";

    /**
     * Intent extra related to the action {@link com.v3d.equalcore.external.manager.EQMessageManager#ACTION_NEW_MESSAGES}.
     * Use in code : {@link com.v3d.equalcore.external.EQManager#getMessageManager()}
     */
    String EXTRA_MESSAGES = "com.v3d.eqcore.equalone.EXTRA_MESSAGES";

    /**
     * This method allows to get EQMessages from  Environmental , Information , MNO.
     *
     * @return ArrayList<EQMessage> .
     *
     */
    ArrayList<EQMessage> getMessages();

    /**
     * This method allows to get EQMessages by status
     *
     * @param messageStatus enum , request by status
     *
     * @return ArrayList<EQMessage> .
     *
     * {@link IllegalArgumentException} : if messageStatus is null, an exception is thrown
     *
     */
    ArrayList<EQMessage> getMessages(EQMessageStatus messageStatus) throws IllegalArgumentException;


    /**
     * This method allow to refresh a list of messages by {@link MessageFilter}
     *
     * @param messageFilter MessageFilter
     *
     * {@link IllegalArgumentException} : if messageFilter is null, an exception is thrown
     *
     */
    void refresh(MessageFilter messageFilter) throws IllegalArgumentException;


    /**
     * This method allows to change the message status to read.
     *
     * @param eqMessage {@link EQMessage}
     *
     * {@link IllegalArgumentException} : if eqMessage is null, an exception is thrown
     *
     */
    void setReadMessage(EQMessage eqMessage) throws IllegalArgumentException;

    /**
     * This method allows to delete one message from the lists of messages to display
     *
     * @param eqMessage {@link EQMessage}
     *
     * {@link IllegalArgumentException} : if eqMessage is null, an exception is thrown
     *
     */
    void delete(EQMessage eqMessage) throws IllegalArgumentException;

    /**
     * This method allows to delete all messages
     *
     */
    void deleteAllMessages();

}
