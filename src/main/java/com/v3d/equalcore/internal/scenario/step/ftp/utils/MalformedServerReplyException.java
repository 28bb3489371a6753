/*
 * IOException subtype for a server reply that cannot be parsed, with an optional detail message.
 */
package com.v3d.equalcore.internal.scenario.step.ftp.utils;

import java.io.IOException;

/**
 * @exclude
 *
 */
public class MalformedServerReplyException extends IOException
{
	public MalformedServerReplyException() {
		super();
	}


	public MalformedServerReplyException(String message)
	{
		super(message);
	}
}
