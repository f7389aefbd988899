/*
 * Offers horizontal or vertical writing for a new text label. Each button stores its choice and
 * dismisses, and the dismiss listener reads it through getWritingType.
 */
package jp.co.zallanor.photodec.savedialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;

import jp.co.ifreek.photodeco.photodeconew.R;
import jp.co.zallanor.photodec.sprite.WritingType;

/**
 * Dialog to get selection of horizontal or vertical writing type
 * 
 */
public class WritingTypeDialog extends Dialog {

    /**
     * Null until a button is pressed, so closing the chooser any other way leaves it null, which
     * InputTextDialog treats as no choice.
     */
    WritingType writingType = null;

    public WritingTypeDialog(final Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_writing_type_dialog);

        final Window window = getWindow();
        window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        final Button horizontalButton = (Button) findViewById(R.id.btn_horizontal);
        horizontalButton.setOnClickListener(new HorizontalWritingListener(this));

        final Button verticalButton = (Button) findViewById(R.id.btn_vertical);
        verticalButton.setOnClickListener(new VerticalWritingListener(this));
    }

    public WritingType getWritingType() {
        return writingType;
    }
}
