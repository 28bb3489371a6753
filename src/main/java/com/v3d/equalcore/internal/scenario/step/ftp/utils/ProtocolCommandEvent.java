/*
 * Event describing one FTP protocol exchange, either a command that was sent or a reply that was
 * received. The constructor used decides which fields are meaningful.
 */
package com.v3d.equalcore.internal.scenario.step.ftp.utils;

import java.util.EventObject;

/**
 * @exclude
 *
 */
@SuppressWarnings("serial")
public class ProtocolCommandEvent extends EventObject
{
	// Command String
	private final String __command;
	// Reply String
	private final String __message;
	/**
	 * True for the command form, which sets the reply code to 0, and false for the reply form,
	 * which sets the command to null.
	 */
	private final boolean __isCommand;
	private final int __replyCode;

	public ProtocolCommandEvent(Object source, String command, String message)
	{
		super(source);
		__replyCode = 0;
		__message = message;
		__isCommand = true;
		__command = command;
	}

	public ProtocolCommandEvent(Object source, int replyCode, String message)
	{
		super(source);
		__replyCode = replyCode;
		__message = message;
		__isCommand = false;
		__command = null;
	}
}
