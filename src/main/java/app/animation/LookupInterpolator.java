/*
 * Maps an input in 0 to 1 onto a progress value read from a sampled table, blending linearly
 * between the two nearest samples; inputs at or beyond either end snap to exactly 0 or 1.
 */
package app.animation;

import android.view.animation.Interpolator;

/*
 * Interpolator backed by a table of sampled progress values, interpolating
 * linearly between neighbouring entries.
 */
public abstract class LookupInterpolator implements Interpolator {
    public final float[] table;
    public final float step;

    public LookupInterpolator(float[] table) {
        this.table = table;
        step = 1f / (table.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        if (input >= 1f) {
            return 1f;
        }
        if (input <= 0f) {
            return 0f;
        }
        // Locates the sample on the left. With 5 entries (step 0.25) and input 0.6, (int) 2.4
        // gives 2, so weight = 0.1 / 0.25 = 0.4 and the result is table[2] + 0.4 × (table[3] −
        // table[2]); the min keeps position + 1 inside the table.
        int position = Math.min((int) (input * (table.length - 1)), table.length - 2);
        float quantized = position * step;
        float difference = input - quantized;
        float weight = difference / step;
        return table[position] + weight * (table[position + 1] - table[position]);
    }
}
