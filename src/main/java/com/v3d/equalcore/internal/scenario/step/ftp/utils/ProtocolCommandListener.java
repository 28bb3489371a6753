package com.v3d.equalcore.internal.scenario.step.ftp.utils;

import java.util.EventListener;

/**
 * Told of each command sent to and each reply received from an FTP server.
 */
public interface ProtocolCommandListener extends EventListener {

	void commandSent(ProtocolCommandEvent event);

	void replyReceived(ProtocolCommandEvent event);
}
