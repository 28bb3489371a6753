package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Fields are declared after the getters. Gson binds them by their serialized names, so the order
 * has no effect.
 */
public class Mailtest extends Step {
	
	@Expose
	@SerializedName("attachment")
	private int attachment;
	@Expose
	@SerializedName("content")
	private String content = "";

	/**
	 * Getter of "attachment"
	 * @return "attachment"
	 */
	public int getAttachment() {
		return attachment;
	}

	/**
	 * Getter of "content"
	 * @return "content"
	 */
	public String getContent() {
		return content;
	}

	/**
	 * Getter of "filename"
	 * @return "filename"
	 */
	public String getFilename() {
		return filename;
	}

	/**
	 * Getter of "from"
	 * @return "from"
	 */
	public String getFrom() {
		return from;
	}

	/**
	 * Getter of "incomingserver"
	 * @return "incomingserver"
	 */
	public String getIncomingserver() {
		return incomingserver;
	}

	/**
	 * Getter of "outgoingserver"
	 * @return "outgoingserver"
	 */
	public String getOutgoingserver() {
		return outgoingserver;
	}

	/**
	 * Getter of "password"
	 * @return "password"
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * Getter of "port"
	 * @return "port"
	 */
	public int getPort() {
		return port;
	}

	/**
	 * Getter of "subject"
	 * @return "subject"
	 */
	public String getSubject() {
		return subject;
	}

	/**
	 * Getter of "timeout"
	 * @return "timeout"
	 */
	public int getTimeout() {
		return timeout;
	}

	/**
	 * Getter of "to"
	 * @return "to"
	 */
	public String getTo() {
		return to;
	}

	/**
	 * timeout, port and attachment read as 0 when their keys are absent. Absent string keys keep
	 * the empty default.
	 */
	@Expose
	@SerializedName("timeout")
	private int timeout;
	
	@Expose
	@SerializedName("to")
	private String to = "";
	@Expose
	@SerializedName("subject")
	private String subject = "";
	@Expose
	@SerializedName("port")
	private int port;
	@Expose
	@SerializedName("password")
	private String password = "";
	@Expose
	@SerializedName("outgoingserver")
	private String outgoingserver = "";
	@Expose
	@SerializedName("from")
	private String from = "";
	@Expose
	@SerializedName("filename")
	private String filename = "";
	/**
	 * Unlike the other strings here, incomingserver has no default and is null when its key is
	 * absent.
	 */
	@Expose
	@SerializedName("incomingserver")
	private String incomingserver;
	

}
