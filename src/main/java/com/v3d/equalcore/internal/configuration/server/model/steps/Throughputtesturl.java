package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.equalcore.internal.kpi.enums.EQDirection;
import com.v3d.equalcore.internal.utils.ProtoEnumConverter;

public class Throughputtesturl {
	
	@Expose
	@SerializedName("bearer")
	private String bearer;
	/**
	 * contenttype, socket and type are plain ints and read as 0 when their keys are absent.
	 */
	@Expose
	@SerializedName("contenttype")
	private int contenttype;
	@Expose
	@SerializedName("direction")
	private String direction = "";
	@Expose
	@SerializedName("size")
	private int size;
	@Expose
	@SerializedName("socket")
	private int socket;
	@Expose
	@SerializedName("timeout")
	private int timeout;
	@Expose
	@SerializedName("type")
	private int type;
	@Expose
	@SerializedName("url")
	private String url;

	/**
	 * bearer and url have no default and are null when absent. Conversion of the raw bearer string
	 * is left to ProtoEnumConverter.
	 */
	public EQNetworkDetailedGeneration getBearer() {
		return ProtoEnumConverter.converter.convert(this.bearer);
	}

	/**
	 * Getter of "contenttype"
	 * @return "contenttype"
	 */
	public int getContenttype() {
		return contenttype;
	}

	/**
	 * Method returning the connection direction
	 * @return the direction
	 */
	public EQDirection getDirection() {
		// Same mapping as Ftptesturl: ignoring case, "do" is INCOMING, "up" is OUTGOING, and
		// anything else, null included, is UNKNOWN.
		if("do".equalsIgnoreCase(this.direction)) {
			return EQDirection.INCOMING;
		}
		else if("up".equalsIgnoreCase(this.direction)) {
			return EQDirection.OUTGOING;
		}
		return EQDirection.UNKNOWN;
		
		
	}

	/**
	 * Getter of "size"
	 * @return "size"
	 */
	public int getSize() {
		return size;
	}

	/**
	 * Getter of "socket"
	 * @return "socket"
	 */
	public int getSocket() {
		return socket;
	}

	/**
	 * Getter of "timeout"
	 * @return "timeout"
	 */
	public int getTimeout() {
		return timeout;
	}

	/**
	 * Getter of "type"
	 * @return "type"
	 */
	public int getType() {
		return type;
	}

	/**
	 * Getter of "url"
	 * @return "url"
	 */
	public String getUrl() {
		return url;
	}

}
