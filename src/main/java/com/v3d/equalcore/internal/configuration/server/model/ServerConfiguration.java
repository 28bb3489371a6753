/*
 * Root of the server configuration JSON: everything sits under a "response" object, and each query
 * here reaches the Configuration through it. getProtocol and isValid both depend on whether a
 * portal URL is set. hasOneServiceEnabled walks the service blocks to tell whether any of them is
 * switched on.
 */
package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.v3d.equalcore.internal.ConfigurationProvider;

public class ServerConfiguration implements ConfigurationProvider
{
    @Expose
    @SerializedName("response")
    private Response response = new Response();


    public Configuration getConfiguration()
    {
        return response.getConfiguration();
    }

    /**
     * Returns null when no portal URL is set; otherwise the protocol comes from the portal URL
     * object.
     */
    public String getProtocol()
    {
        String pReturn = null;

        if (getConfiguration().getPortalurl() != null)
        {
            pReturn = getConfiguration().getPortalurl().getProtocol();
        }

        return pReturn;
    }


    public Response getResponse()
    {
        return response;
    }

    /**
     * Checks the blocks in a fixed order and stops at the first one that matches. For most blocks
     * the test is that the block exists and its enable flag is set, and the method returns false
     * only when no branch matches.
     */
    public boolean hasOneServiceEnabled()
    {
        boolean oReturn = false;

        if(getConfiguration().getVoice() != null && getConfiguration().getVoice().getSlmVoice().isEnable())
        {
            oReturn = true;
        }
        else if(getConfiguration().getChainedTests() != null && getConfiguration().getChainedTests().getSsm().isEnable())
        {
            oReturn = true;
        }
        else if(getConfiguration().getChainedTests() != null && getConfiguration().getChainedTests().getOcm().isEnabled())
        {
            oReturn = true;
        }
        else if(getConfiguration().getApplication() != null && getConfiguration().getApplication().getSlm().isEnable())
        {
            oReturn = true;
        }
        else if(getConfiguration().getApplicationStatistics() != null && getConfiguration().getApplicationStatistics().getSlm().isEnable())
        {
            oReturn = true;
        }
        else if(getConfiguration().getCoverage() != null && getConfiguration().getCoverage().getSlm().isEnable())
        {
            oReturn = true;
        }
        else if(getConfiguration().getIsho() != null && getConfiguration().getIsho().getSlm().isEnable())
        {
            oReturn = true;
        }
        else if(getConfiguration().getMms() != null && getConfiguration().getMms().getSlm().isEnable())
        {
            oReturn = true;
        }
        else if(getConfiguration().getMscore() != null && getConfiguration().getMscore().isLauncher())
        {
            // Reached when the mscore block is present with its launcher flag set, the one branch
            // here that reads that flag instead of an enable flag.
            oReturn = true;
        }
        else if(getConfiguration().getNetstat() != null && getConfiguration().getNetstat().getSlm().isEnable())
        {
            oReturn = true;
        }
        else if(getConfiguration().getPdp() != null && getConfiguration().getPdp().getSlm().isEnable())
        {
            oReturn = true;
        }
        else if(getConfiguration().getTimebasedmonitoring() != null && getConfiguration().getTimebasedmonitoring().getService().size() > 0)
        {
            // Time-based monitoring counts once its service list has any entry, so one configured
            // service is enough to return true.
            oReturn = true;
        }
        else if(getConfiguration().getTicket().isEnable())
        {
            oReturn = true;
        }
        else if (getConfiguration().getSms() != null && getConfiguration().getSms().getSlm().isEnable())
        {
            oReturn = true;
        }
        else if(getConfiguration().getApplicationStatistics() != null && getConfiguration().getApplicationStatistics().getSlm() != null && getConfiguration().getApplicationStatistics().getSlm().isEnable())
        {
            oReturn = true;
        }
        else if(getConfiguration().getHandsfree() != null)
        {
            // Handsfree only has to be present; nothing inside it is inspected.
            oReturn = true;
        }
        
        return oReturn;
    }

    /**
     * True exactly when a portal URL is set; no other setting is checked.
     */
    public boolean isValid()
    {
        boolean pReturn = false;

        if (getConfiguration().getPortalurl() != null)
        {
            pReturn = true;
        }

        return pReturn;
    }

    public String mPath;
}
