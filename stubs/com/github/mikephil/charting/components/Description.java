// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): the description label of a chart.
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
