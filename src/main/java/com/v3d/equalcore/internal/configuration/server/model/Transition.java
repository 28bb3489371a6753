/*
 * One transition with an id, a priority and a list of filters read from JSON. Its natural order
 * runs by priority in reverse, so Collections.sort puts the highest priority first: priorities 1,
 * 5, 3 come out as 5, 3, 1.
 */
package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Transition implements Comparable<Transition>
{
    @Expose
    @SerializedName("id")
    private int mId;

    @Expose
    @SerializedName("priority")
    private int mPriority;

    /**
     * Starts empty, so a transition without a "filter" key has no filters rather than a null list.
     */
    @Expose
    @SerializedName("filter")
    private ArrayList<TransitionFilter> mTransitionFilters = new ArrayList<TransitionFilter>();


    public int getId()
    {
        return mId;
    }

    public int getPriority()
    {
        return mPriority;
    }

    public ArrayList<TransitionFilter> getTransitionFilters()
    {
        return mTransitionFilters;
    }


    public void setId(int pID)
    {
        mId = pID;
    }

    public void setPriority(int pPriority)
    {
        mPriority = pPriority;
    }

    public void setTransitionFilters(ArrayList<TransitionFilter> pTransistionFilters)
    {
        mTransitionFilters = pTransistionFilters;
    }


    /**
     * Gives 1 only when the other transition's priority is higher, e.g. this 2 against other 5
     * gives 1. Lower priority gives -1, equal priority gives 0.
     */
    @Override
    public int compareTo(Transition pTransition)
    {
        // The id plays no part here, so transitions with equal priority compare as 0 and keep
        // their order under the stable Collections.sort.
        int iCompare = 0;

        if(pTransition.getPriority() > mPriority)
        {
            iCompare = 1;
        }
        else if(pTransition.getPriority() < mPriority)
        {
            iCompare = -1;
        }

        return iCompare;
    }
}
