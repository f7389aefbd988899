/*
 * Offers a slider for the eraser size and passes the chosen value to the shared DrawingLineCanvas
 * as its pen size. The slider is set up in the constructor, and the size is sent to the canvas
 * only when the user lifts a finger from the slider, never while dragging.
 */
package jp.co.zallanor.photodec.ui.layout.pen;

import android.content.Context;
import android.widget.SeekBar;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.sprite.DrawingLineCanvas;
import jp.co.zallanor.photodec.ui.layout.SeekBarLayout;

/**
 * 消しゴムのサイズを調整するレイアウト
 */
public class EraserSizeLayout extends SeekBarLayout implements SeekBar.OnSeekBarChangeListener {
    private DrawingLineCanvas penSettings;

    public EraserSizeLayout(Context context, DrawingLineCanvas penSettings) {
        super(context);
        this.penSettings = penSettings;
        setupControls();
    }

    /**
     * 消しゴム
     * コントローラーの初期設定
     */
    private void setupControls() {
        setText(R.string.label_eraser);
        // Slider range is 0 to 32, starting at the midpoint 16; this starting value is not sent to
        // penSettings until the user finishes a drag.
        seekBar.setMax(32);
        seekBar.setProgress(16);
        seekBar.setOnSeekBarChangeListener(this);
    }

    public int getCurrentProgress() {
        return seekBar.getProgress();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A drag that ends at 0 is sent as 1, so the pen size passed on is always between 1 and
        // 32.
        int progress = seekBar.getProgress();
        if (progress < 1) {
            progress = 1;
        }
        penSettings.setPenSize(progress);
    }
}
