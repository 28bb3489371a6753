package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.equalcore.internal.kpi.enums.EQDirection;
import com.v3d.equalcore.internal.utils.ProtoEnumConverter;

/**
 * Scenario entry for FTP
 *
 */
public class Ftptesturl {

	@Expose
	@SerializedName("bearer")
	private String bearer;
	@Expose
	@SerializedName("direction")
	private String direction = "";
	@Expose
	@SerializedName("login")
	private String login;
	@Expose
	@SerializedName("password")
	private String password;
	@Expose
	@SerializedName("size")
	private int size;
	@Expose
	@SerializedName("timeout")
	private int timeout;

	@Expose
	@SerializedName("url")
	private String url;

	/**
	 * Conversion of the raw bearer string is left to ProtoEnumConverter. bearer has no default, so
	 * it is null when the key is absent.
	 */
	public EQNetworkDetailedGeneration getBearer() {
		return ProtoEnumConverter.converter.convert(this.bearer);
	}
	
	/**
	 * Method returning the connection direction
	 * @return the direction
	 */
	public EQDirection getDirection() {
		// Matching ignores case: "do" gives INCOMING, "up" gives OUTGOING, anything else UNKNOWN.
		// The call is made on the literal, so a null direction also yields UNKNOWN instead of
		// throwing.
		if("do".equalsIgnoreCase(this.direction)) {
			return EQDirection.INCOMING;
		}
		else if("up".equalsIgnoreCase(this.direction)) {
			return EQDirection.OUTGOING;
		}
		return EQDirection.UNKNOWN;
	}
	
	/**
	 * Getter of "login"
	 * @return "login"
	 */
	public String getLogin() {
		return login;
	}
	
	/**
	 * Getter of "password"
	 * @return "password"
	 */
	public String getPassword() {
		return password;
	}
	
	/**
	 * Getter of "size"
	 * @return "size"
	 */
	public int getSize() {
		return size;
	}
	
	/**
	 * Getter of "timeout"
	 * @return "timeout"
	 */
	public int getTimeout() {
		return timeout;
	}
	
	/**
	 * Getter of "url"
	 * @return "url"
	 */
	public String getUrl() {
		return url;
	}

}
