/*
 * Maps an input in [0, 1] onto a table of evenly spaced samples by blending the two samples around
 * it. Inputs at or beyond either end return 0 or 1, and the table needs two or more entries.
 */
package app.interpolator;

import android.view.animation.Interpolator;

abstract class LookupInterpolator implements Interpolator {

    private final float[] values;
    private final float step;

    public LookupInterpolator(float[] values) {
        this.values = values;
        this.step = (float) 1 / (float) (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0f) {
            return 0f;
        }

        // The min keeps position + 1 a valid index.
        int position = Math.min((int) (input * (values.length - 1)), values.length - 2);

        float quantized = position * step;
        float difference = input - quantized;
        // With 5 values the step is 0.25, so input 0.6 gives position 2, quantized 0.5 and weight
        // 0.4.
        float weight = difference / step;

        return values[position] + weight * (values[position + 1] - values[position]);
    }

}
