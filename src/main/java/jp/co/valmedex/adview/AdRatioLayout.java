/*
 * A RelativeLayout that, while being built, gets screen metrics from CookieManager2 and derives a
 * scale factor from the screen width against a 320-pixel base. Callers can read that factor and
 * single metric values. Every constructor ends in init, so metrics and adRatio are set before any
 * getter runs.
 */
package jp.co.valmedex.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.math.BigDecimal;
import java.util.HashMap;

public class AdRatioLayout extends RelativeLayout {

    private double adRatio;

    /**
     * Raw map returned by CookieManager2.getScreenMetrics; init reads its "widthPixels" entry as a
     * Float.
     */
    public HashMap metrics;

    public AdRatioLayout(Context context) {
        super(context);
        init(null, 0);
    }

    public AdRatioLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdRatioLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        metrics = CookieManager2.getScreenMetrics(getContext());
        float widthPixels = (Float) metrics.get("widthPixels");
        double ratio = widthPixels / 320;
        BigDecimal bd = new BigDecimal(ratio);
        adRatio = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        AdLogger.log(3, "adRatio = " + adRatio);
        setFocusable(true);
        setClickable(true);
    }

    /**
     * The value is cast to Float, so the key must map to a Float; a missing key gives null, and
     * unboxing it throws NullPointerException.
     */
    public float getMetric(String key) {
        return (Float) metrics.get(key);
    }

    /**
     * Ratio of the screen width in pixels to 320, rounded to 2 decimal places.
     */
    public double getAdRatio() {
        return (adRatio);
    }
}
