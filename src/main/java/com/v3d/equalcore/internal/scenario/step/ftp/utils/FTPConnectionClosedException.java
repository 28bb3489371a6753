/*
 * IOException subtype for an FTP connection that closed, with an optional detail message.
 */
package com.v3d.equalcore.internal.scenario.step.ftp.utils;

import java.io.IOException;

/**
 * @exclude
 *
 */
public class FTPConnectionClosedException extends IOException
{
	public FTPConnectionClosedException() {
		super();
	}


	public FTPConnectionClosedException(String message)
	{
		super(message);
	}
}
