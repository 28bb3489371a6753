/*
 * Keeps a fixed event source and a listener list. Each fire method builds one ProtocolCommandEvent
 * and hands it synchronously to every listener in iteration order.
 */
package com.v3d.equalcore.internal.scenario.step.ftp.utils;

import java.io.Serializable;

/**
 * @exclude
 *
 */
public class ProtocolCommandSupport implements Serializable
 {
	private final Object __source;
	private final ListenerList __listeners;


	/**
	 * ProtocolCommandSupport constructor
	 */
	public ProtocolCommandSupport(Object source) {
		__listeners = new ListenerList();
		__source = source;
	}


	public void fireCommandSent(String command, String message) {
		ProtocolCommandEvent event;
		event = new ProtocolCommandEvent(__source, command, message);

		// The raw Iterable cast treats every list element as a ProtocolCommandListener. An
		// exception thrown by one listener stops delivery to the listeners after it.
		for (ProtocolCommandListener listener : (Iterable<ProtocolCommandListener>) (Iterable) __listeners)
			listener.commandSent(event);
	}

	public void fireReplyReceived(int replyCode, String replyString) {
		ProtocolCommandEvent event;
		event = new ProtocolCommandEvent(__source, replyCode, replyString);

		for (ProtocolCommandListener listener : (Iterable<ProtocolCommandListener>) (Iterable) __listeners)
			listener.replyReceived(event);
	}


	public int getListenerCount() {
		return __listeners.getListenerCount();
	}
}
