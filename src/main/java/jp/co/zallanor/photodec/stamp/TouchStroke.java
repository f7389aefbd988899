/*
 * Holds one snapshot of touch samples in fixed 20-slot buffers and derives geometry from the first
 * two points. setSamples fills the buffers, computes center and spans, and clears three cache
 * flags. Squared length, radius and angle are then computed lazily on first request and reused
 * until the next setSamples. copyFrom duplicates the whole state, caches included.
 */
package jp.co.zallanor.photodec.stamp;

/**
 * 単点タッチは1点のみ、複数点タッチは始点と2点目の情報だけが有効。
 */
public class TouchStroke {
    private int pointCount;
    /**
     * The capacity is 20, and only the first pointCount slots are meaningful; slots beyond that
     * keep earlier values.
     */
    private float xs[];
    private float ys[];
    private float zs[];
    private int ids[];
    private float centerX;
    private float centerY;
    private float centerZ;
    private float spanX;
    private float spanY;
    private float radius;
    private float lengthSquared;
    private float angle;
    private boolean closed;
    /**
     * 2点のsegmentが有効か。
     * 単点タッチの場合にfalseになる
     */
    private boolean segmented;
    /**
     * Each flag marks the matching derived field as valid; setSamples clears all three.
     */
    private boolean lengthCached;
    private boolean radiusCached;
    private boolean angleCached;
    private int index;

    long timestamp;

    // 整数の平方根（上位ビットから1ビットずつ決める）
    private int sqrt(int n) {

        int bit;
        int shift;
        int root;
        // Each pass tries one bit of the root, from 2^15 down, and subtracts (root+bit)^2 - root^2
        // = (2*root+bit)*bit when it fits. For example, 6400 gives 64 + 16 = 80.
        bit = 32768;
        shift = 15;
        root = 0;
        do {
            int trial = ((root << 1) + bit) << (shift--);
            if (n >= trial) {
                root += bit;
                n -= trial;
            }
            bit >>= 1;

        } while (bit > 0);

        return root;
    }

    public TouchStroke() {
        this.xs = new float[20];
        this.ys = new float[20];
        this.zs = new float[20];
        this.ids = new int[20];
    }

    /**
     * count must not exceed 20, and each argument array needs at least max(count, 1) elements,
     * because index 0 is read even for a single point. The samples are copied, so the caller may
     * reuse its arrays.
     */
    final void setSamples(final int count, final float[] xs, final float[] ys, final float[] zs,
            final int[] ids, final int index, final boolean closed, final long time) {

        this.timestamp = time;
        this.index = index;

        // 引数のデータをバッファコピー
        this.pointCount = count;
        for (int i = 0; i < count; i++) {
            this.xs[i] = xs[i];
            this.ys[i] = ys[i];
            this.zs[i] = zs[i];
            this.ids[i] = ids[i];
        }

        this.closed = closed;
        // With points (0,0) and (6,8), the center is (3,4) and the spans are 6 and 8.
        if ((this.segmented = (count >= 2))) {
            this.centerX = (xs[0] + xs[1]) * 0.5f;
            this.centerY = (ys[0] + ys[1]) * 0.5f;
            this.centerZ = (zs[0] + zs[1]) * 0.5f;
            this.spanX = Math.abs(xs[1] - xs[0]);
            this.spanY = Math.abs(ys[1] - ys[0]);
        } else {
            this.centerX = xs[0];
            this.centerY = ys[0];
            this.centerZ = zs[0];
            this.spanX = this.spanY = 0f;
        }
        this.lengthCached = this.radiusCached = this.angleCached = false;
    }

    /**
     * Only the first pointCount samples are copied, and the cached values are copied with their
     * flags, so they need no recomputing.
     */
    public void copyFrom(final TouchStroke other) {
        pointCount = other.pointCount;
        for (int i = 0; i < pointCount; i++) {
            xs[i] = other.xs[i];
            ys[i] = other.ys[i];
            zs[i] = other.zs[i];
            ids[i] = other.ids[i];
        }

        this.centerX = other.centerX;
        this.centerY = other.centerY;
        this.centerZ = other.centerZ;
        this.spanX = other.spanX;
        this.spanY = other.spanY;
        this.radius = other.radius;
        this.lengthSquared = other.lengthSquared;
        this.angle = other.angle;
        this.closed = other.closed;
        this.index = other.index;
        this.segmented = other.segmented;
        this.lengthCached = other.lengthCached;
        this.radiusCached = other.radiusCached;
        this.angleCached = other.angleCached;
        this.timestamp = other.timestamp;
    }

    public boolean hasSegment() {
        return segmented;
    }

    public float getSpanX() {
        return this.segmented ? this.spanX : 0f;
    }

    public float getSpanY() {
        return this.segmented ? this.spanY : 0f;
    }

    public float getLengthSquared() {
        if (!this.lengthCached) {
            this.lengthCached = true;
            // For spans 6 and 8, this computes and caches 36 + 64 = 100.
            return this.lengthSquared = this.segmented ? (this.spanX * this.spanX + this.spanY
                    * this.spanY) : 0f;
        } else {
            return this.lengthSquared;
        }
    }

    public float getRadius() {
        if (!this.radiusCached) {
            if (!this.segmented) {
                this.radius = 0f;

            } else {
                final float length = getLengthSquared();
                // Scaling by 256 before the integer root and dividing by 16 keeps four fractional
                // bits: 100 becomes 25600, whose root 160 gives 10.0. Because the root truncates,
                // tiny segments are raised to the larger span: for spans 0.1 and 0, 2.56 truncates
                // to 2, whose root 1 gives 0.0625, which is raised to 0.1.
                this.radius = length != 0f ? sqrt((int) (length * 256f)) / 16f : 0f;
                if (this.radius < this.spanX) {
                    this.radius = this.spanX;
                }
                if (this.radius < this.spanY) {
                    this.radius = this.spanY;
                }
            }
            this.radiusCached = true;
        }
        return this.radius;
    }

    public float getAngle() {
        if (!this.angleCached) {
            if (!this.segmented) {
                this.angle = 0f;

            } else {
                // This uses signed coordinates rather than the absolute spans, so the angle in
                // radians keeps the direction from point 0 to point 1.
                this.angle = (float) Math.atan2(this.ys[1] - this.ys[0], this.xs[1] - this.xs[0]);
            }
            this.angleCached = true;
        }
        return this.angle;
    }

    public int getCount() {
        return this.pointCount;
    }

    public float getCenterX() {
        return this.centerX;
    }

    /**
     * These getters return the internal buffers, so a caller's writes change this stroke, and the
     * next setSamples overwrites them.
     */
    public float[] getXs() {
        return this.xs;
    }

    public float getCenterY() {
        return this.centerY;
    }

    public float[] getYs() {
        return this.ys;
    }

    public int[] getIds() {
        return this.ids;
    }

    public float getCenterZ() {
        return this.centerZ;
    }

    public float[] getZs() {
        return this.zs;
    }

    public boolean isClosed() {
        return this.closed;
    }

    public int getIndex() {
        return this.index;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

}
