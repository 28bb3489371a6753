package com.v3d.equalcore.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains a list of {@link MscoreServer}.
 *
 * @see MscoreServer
 */
public class MscoreServers {


    /**
     * All the {@link MscoreServer}.
     */
    @SerializedName("mscoreserver")
    @Expose
    private List<MscoreServer> mServers = new ArrayList<MscoreServer>();

    /**
     * @return The mServers.
     */
    public List<MscoreServer> getServers() {
        return mServers;
    }

    /**
     * Setter.
     *
     * @param mServers the list of {@link MscoreServer} instances.
     */
    public void setServers(ArrayList<MscoreServer> mServers) {
        // The list is stored by reference, and getServers returns the same instance, so later
        // changes by either side are shared. Passing null replaces the empty default.
        this.mServers = mServers;
    }

    
}
