package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.internal.configuration.server.model.Parameter;

import java.util.ArrayList;
import java.util.List;

/**
 * MScore test for scenario.
 *
 */
public class Mscoretest extends Step {

    /**
     * MScore parameters.
     */
    @SerializedName("parameter")
    @Expose
    private List<Parameter> parameter = new ArrayList<Parameter>();
    /**
     * MScore module.
     */
    @SerializedName("module")
    @Expose
    private Integer module;
    /**
     * MScore servers.
     */
    @SerializedName("mscoreservers")
    @Expose
    private MscoreServers servers;


    /**
     * Gson needs this no-arg constructor. Without it, only the three-argument constructor would
     * exist. Gson would then allocate without running field initializers, and parameter would be
     * null when its key is absent.
     */
    public Mscoretest() {
	}

    /**
     * Getter of the test module.
     *
     * @return the test module.
     */
    public Integer getModule() {
        return module;
    }

    /**
     * Method to getting MScore servers.
     * @return MscoreServers.
     */
    public MscoreServers getMscoreServers() {
        return servers;
    }

    /**
     * Getter of the test parameters.
     *
     * @return a list of {@link Parameter}.
     */
    public List<Parameter> getParameter() {
        return parameter;
    }

    /**
     * Creates the test.
     *
     * @param parameter the MScore parameters.
     * @param module    the test module.
     * @param servers   the MScore servers.
     */
    public Mscoretest(List<Parameter> parameter, Integer module,
                      MscoreServers servers) {
        // Arguments are kept by reference. A null parameter list replaces the empty default.
        this.parameter = parameter;
        this.module = module;
        this.servers = servers;
    }
}
