package com.soldarix.lib.imageprocessing;

/**
 * A tone curve through control points, with xs and ys as parallel arrays of equal length. Both
 * constructors keep the two arrays the same length, and insertKnot grows them together.
 */
public class ToneCurve {
    // Catmull-Rom basis matrix coefficients
    private static final float CR00 = -0.5f;
    private static final float CR01 = 1.5f;
    private static final float CR02 = -1.5f;
    private static final float CR03 = 0.5f;
    private static final float CR10 = 1.0f;
    private static final float CR11 = -2.5f;
    private static final float CR12 = 2.0f;
    private static final float CR13 = -0.5f;
    private static final float CR20 = -0.5f;
    private static final float CR21 = 0.0f;
    private static final float CR22 = 0.5f;
    private static final float CR23 = 0.0f;
    private static final float CR30 = 0.0f;
    private static final float CR31 = 1.0f;
    private static final float CR32 = 0.0f;
    private static final float CR33 = 0.0f;

    public float[] xs;
    public float[] ys;

    public ToneCurve(float x1, float x2, float y1, float y2) {
        xs = new float[]{x1, x2};
        ys = new float[]{y1, y2};
    }

    /**
     * The arrays are cloned, so later changes to this curve do not affect src.
     */
    public ToneCurve(ToneCurve src) {
        xs = src.xs.clone();
        ys = src.ys.clone();
    }

    /**
     * Clamps a float value to the given range.
     *
     * @param val value to be clamped
     * @param min minimum result value
     * @param max maximum result value
     * @return clamped value
     */
    public float clamp(float val, float min, float max) {
        if (val < min) {
            val = min;
        } else if (val > max) {
            val = max;
        }
        return val;
    }

    /**
     * Spline interpolation method. Implements a simple Catmull-Rom spline
     * interpolation method.
     *
     * @param x the x parameter;
     * @param k the no. knots;
     * @param knots the knots array (number of knots is given as k);
     * @return the interpolated value
     */
    public float interpolate(float x, int k, float[] knots) {
        int i0 = 0;
        int i1 = 0;
        int i2 = 0;
        int i3;
        int samples;

        samples = k - 3;
        if (samples < 1) {
            throw new IllegalArgumentException("Too few knots in spline");
        }
        x = clamp(x, 0, 1);
        x *= samples;
        i1 = (int) x;
        if (i1 > k - 4) {
            i1 = k - 4;
        }
        x -= i1;

        i0 = i1;
        i1++;

        i2 = i1 + 1;
        i3 = i1 + 2;

        return (((CR00 * knots[i0] + CR01 * knots[i1] + CR02 * knots[i2] + CR03 * knots[i3]) * x
                + (CR10 * knots[i0] + CR11 * knots[i1] + CR12 * knots[i2] + CR13 * knots[i3])) * x
                + (CR20 * knots[i0] + CR21 * knots[i1] + CR22 * knots[i2] + CR23 * knots[i3])) * x
                + (CR30 * knots[i0] + CR31 * knots[i1] + CR32 * knots[i2] + CR33 * knots[i3]);
    }

    /**
     * Routine for inserting a new control point in an output (Y) array. All X
     * coordinates MUST already be sorted.
     *
     * @param x X coordinate
     * @param y Y coordinate
     * @return index of new knot
     */
    public int insertKnot(float x, float y) {
        float[] nxs, nys;
        int knot = -1;
        int j = 0;
        int src_len = xs.length;

        nxs = new float[src_len + 1];
        nys = new float[src_len + 1];

        for (int i = 0; i < src_len; i++) {
            if (knot == -1 && xs[i] > x) {
                nxs[j] = x;
                nys[j] = y;
                knot = j++;
            }
            nxs[j] = xs[i];
            nys[j] = ys[i];
            j++;
        }
        if (knot == -1) {
            knot = j;
            nxs[j] = x;
            nys[j] = y;
        }
        xs = nxs;
        ys = nys;

        return knot;
    }

    /**
     * Sorts the inner control points by their X coordinate; the first and
     * last points stay in place.
     */
    public void sortKnots() {
        // An exchange sort over the inner indices only. Its cost is quadratic, which is fine for
        // the few knots used here.
        int k = xs.length;
        for (int i = 1; i < k - 1; i++) {
            for (int j = 1; j < i; j++) {
                if (xs[i] < xs[j]) {
                    float tx = xs[i];
                    float ty = ys[i];
                    xs[i] = xs[j];
                    ys[i] = ys[j];
                    xs[j] = tx;
                    ys[j] = ty;
                }
            }
        }
    }

    /**
     * Method used for building a LUT before any pixel processing.An output value
     * is built for each possible input value. This speeds up processing
     * slightly.
     *
     * @param m maximum input and output value of the table
     * @return new array of filtered integer values.
     */
    protected int[] buildLookup(int m) {
        int i, x, y,k;
        float usteps;
        float[] sx, sy;
        int colorsCount = 256;
        k = xs.length;
         // give slack to either end, so control handles down at end point
        // behave correctly
        sx = new float[k + 2];
        sy = new float[k + 2];

        System.arraycopy(xs, 0, sx, 1, k);
        System.arraycopy(ys, 0, sy, 1, k);
        sx[0] = sx[1];
        sy[0] = sy[1];
        sx[k + 1] = sx[k];
        sy[k + 1] = sy[k];


        int[] ret = new int[colorsCount];
        int srcSteps = 4;

        // This gives 4 * 256 = 1024 samples along the curve. Each sample is scaled to 0..m, and
        // ret[x] takes the y of the last sample that lands on x. Indices that no sample reaches
        // stay 0.
        usteps = srcSteps * colorsCount;

        for (i = 0; i < usteps; i++) {
            x = (int) (m * interpolate(i / usteps, sx.length, sx) + 0.5f);
            y = (int) (interpolate(i / usteps, sx.length, sy) * m + 0.5f);
            x = (int) clamp(x, 0, m);
            y = (int) clamp(y, 0, m);
            ret[x] = y;
        }

        return ret;
    }

}
