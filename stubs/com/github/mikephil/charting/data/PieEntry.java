// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): one slice value of a pie.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public PieEntry(float value) {
        super(value);
    }

    public float getValue() {
        return getY();
    }
}
