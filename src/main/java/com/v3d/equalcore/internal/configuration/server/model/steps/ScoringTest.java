package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.internal.configuration.server.model.Parameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Scoring test for scenario.
 *
 */
public class ScoringTest extends Step {

    /**
     * Scoring parameters.
     */
    @SerializedName("parameter")
    @Expose
    private List<Parameter> parameter = new ArrayList<Parameter>();
    /**
     * Scoring module.
     */
    @SerializedName("module")
    @Expose
    private Integer module;
    /**
     * Scoring servers.
     */
    @SerializedName("mscoreservers")
    @Expose
    private MscoreServers servers;


    /**
     * This constructor lets Gson build the object with field initializers run. Without it,
     * parameter would be null when its key is absent.
     */
    public ScoringTest() {
	}

    /**
     * Getter of the test module.
     *
     * @return the test module.
     */
    public Integer getModule() {
        // module is an Integer that stays null when its key is absent, so check it before
        // unboxing.
        return module;
    }

    /**
     * Method to getting MScore servers.
     * @return MscoreServers.
     */
    public MscoreServers getMscoreServers() {
        // Read from the same "mscoreservers" key as Mscoretest, so both classes accept the same
        // server block.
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
     * @param parameter the scoring parameters.
     * @param module    the test module.
     * @param servers   the MScore servers.
     */
    public ScoringTest(List<Parameter> parameter, Integer module,
                      MscoreServers servers) {
        this.parameter = parameter;
        this.module = module;
        this.servers = servers;
    }
}
