package com.v3d.equalcore.internal;

import com.v3d.equalcore.internal.enums.EQBootFlag;

/**
 * Builds the text of the SDK's boot messages: flag code, tracker id and session, separated by ';'.
 */
public final class MessageFactory {

    private static final MessageFactory INSTANCE = new MessageFactory();

    private MessageFactory() {
    }

    public static MessageFactory getInstance() {
        return INSTANCE;
    }

    public String createMessage(EQBootFlag flag, long trackerId, String sessionInfo) {
        return flag.getCode() + ";" + trackerId + ";" + sessionInfo;
    }
}
