/*
 * Holds the list under the "transition" key. The no-argument constructor leaves it empty, while
 * the other constructor stores the passed list itself, null included.
 */
package com.v3d.equalcore.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Transitions
{
    @Expose
    @SerializedName("transition")
    private ArrayList<Transition> mTransition = new ArrayList<Transition>();


    public Transitions()
    {

    }


    public ArrayList<Transition> getTransitionsList()
    {
        return mTransition;
    }

    public Transitions(ArrayList<Transition> pTransition)
    {
        mTransition = pTransition;
    }
}
