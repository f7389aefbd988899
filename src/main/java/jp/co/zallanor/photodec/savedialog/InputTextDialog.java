/*
 * Collects text for a new text label or for one already on the panel. show2 stores the placement
 * pattern and the label to edit. An existing label is prefilled and the dialog shown at once. A
 * new label first goes through WritingTypeDialog, whose dismiss listener shows this dialog only
 * when a writing type was picked. The OK listener reads the field, dismisses, and passes the text
 * to updatePattern, which adds a new TextLabel to DecoPanel or changes the edited label's text,
 * then forgets the label.
 */
package jp.co.zallanor.photodec.savedialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import jp.co.ifreek.photodeco.photodeconew.R;
import com.soldarix.lib.log.Log2;
import a.a.m.f;
import engine.core.view.TransformMapper;
import jp.co.zallanor.photodec.constants.ItemStyle;
import jp.co.zallanor.photodec.model.EditAction;
import jp.co.zallanor.photodec.model.StampGroupHolder;
import jp.co.zallanor.photodec.sprite.DecoPanel;
import jp.co.zallanor.photodec.sprite.TextLabel;
import jp.co.zallanor.photodec.sprite.WritingType;
import jp.co.zallanor.photodec.stamp.ActionController;
import jp.co.zallanor.photodec.util.AppConfig;

/**
 * This modal dialog will be came up by user action to add new text item into edit panel
 * 
 */
public class InputTextDialog extends Dialog {

    private final static String TAG = "InputTextDialog";

    public static int showCount = 1;
    private f pattern = f.d();
    private TextLabel confirm = null;
    WritingTypeDialog writingTypeDialog = null;
    /**
     * Stays null until WritingTypeDismissListener copies the chooser's result; it is passed to the
     * new label's text setup.
     */
    protected WritingType writingType = null;

    /**
     * Notified by InputTextKeyListener when BACK is pressed in the writing type chooser.
     */
    DismissCallback closeListener = null;

    TextView inputText;
    private Context context;

    public InputTextDialog(final Context context) {
        super(context);
        this.context = context;
        // Asks for the soft keyboard to appear whenever this window gets input focus, so typing
        // can start at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.input_text_dialog);

        final Window window = getWindow();
        window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        inputText = (TextView) findViewById(R.id.input_text);

        final Button okButton = (Button) findViewById(R.id.ok_input_text_btn);
        okButton.setOnClickListener(new InputTextOkListener(this));

        final Button cancelButton = (Button) findViewById(R.id.cancel_input_text_btn);
        cancelButton.setOnClickListener(new InputTextCancelListener(this));
    }

    /**
     * Create new or update text item with edittext input text and current pattern, font style
     * 
     * @param textInput text input
     */
    void updatePattern(final String textInput) {
        Log2.debug(TAG, "======>updatePattern");
        if (textInput == null) {
            return;
        }
        // Surrounding spaces are dropped: "  ab " becomes "ab", while "   " becomes "" and returns
        // below with the panel unchanged.
        final String text = textInput.trim();
        if (text.length() == 0) {
            return;
        }
        // With no current font style the font name stays empty.
        String sampleFont = "";
        if (StampGroupHolder.currentGroup instanceof ItemStyle) {
            sampleFont = ((ItemStyle) StampGroupHolder.currentGroup).getFontName();
        }
        // A null confirm means show2 got no label to edit, so a new label is built.
        if (confirm == null) // Add item
        {
            final ItemStyle style = new ItemStyle();
            confirm = new TextLabel();
            // rotate some character
            final String[] specialJapaneseChars = this.getContext().getResources().getStringArray(R.array.special_jp_char);
            final String[] specialJapaneseAsEnChars = this.getContext().getResources().getStringArray(R.array.special_jp_char_as_en);
            // Characters in the first array are turned 90 degrees. The second loop runs after it,
            // so a character listed in both ends at 0 degrees.
            for (final String tmpStr : specialJapaneseChars) {
                confirm.setCharRotation(tmpStr, 90.0f);
            }
            for (final String tmpStr : specialJapaneseAsEnChars) {
                confirm.setCharRotation(tmpStr, 0.0f);
            }
            // Spacing here, and size and count below, come from a freshly built ItemStyle; only
            // the font name comes from the current group.
            confirm.setScale2(style.getSpacing());
            // The stored pattern is converted by TransformMapper, mapped by DecoPanel and handed
            // to the label. The label is then added to the panel before its text is set.
            f contentTrans = TransformMapper.getInstance().toContentTransform(pattern);
            final f displayTrans = DecoPanel.instance.mapPoint(contentTrans);
            confirm.f(displayTrans);
            DecoPanel.instance.onItemAdded(confirm);

            Log2.debug(TAG, "======>updatePattern: " + sampleFont);
            confirm.setTextWithWritingType(text, sampleFont, style.getSize(), style.getCount(), writingType);
        } else
        {
            // The edited label is registered with ActionController under EFontText before its text
            // is replaced.
            ActionController.setActionAndObject(confirm, EditAction.EFontText);
            confirm.setText(text);
        }
        // Cleared so the next call without show2 builds a new label instead of editing this one.
        confirm = null;
    }

    /**
     * pattern places a new label and confirm2 is the label to edit, or null for a new one. Both
     * are stored before any dialog opens, because updatePattern reads them after OK.
     */
    public void show2(final f pattern, final TextLabel confirm2) {
        try {
            // The kanji title is chosen if the font name contains any of the first four
            // FONT_FILES. A group that is not a font style or fewer than four entries throws, gets
            // logged, and leaves the title unchanged.
            final String fontName = ((ItemStyle) StampGroupHolder.currentGroup).getFontName();
            if (fontName.contains(AppConfig.FONT_FILES[0])
                    || fontName.contains(AppConfig.FONT_FILES[1])
                    || fontName.contains(AppConfig.FONT_FILES[2])
                    || fontName.contains(AppConfig.FONT_FILES[3])) {
                ((TextView) findViewById(R.id.input_title)).setText(R.string.input_text_support_kanji);
            } else {
                ((TextView) findViewById(R.id.input_title)).setText(R.string.input_text);
            }
        } catch (final Exception ex) {
            Log2.error(ex);
        }
        this.pattern = pattern;
        this.confirm = confirm2;
        // Prefills the field with the edited label's text; for a new label the field is empty,
        // since dismiss cleared it.
        if (this.confirm != null) {
            final String content = this.confirm.getText();
            inputText.setText(content);
        }
        if (confirm2 == null) {
            Log2.debug(TAG, "mConfirm: " + (writingTypeDialog == null));
            // A new chooser is built only when none is open, so repeated calls do not stack
            // choosers; while one is open, this call shows nothing.
            if ((writingTypeDialog == null) || !writingTypeDialog.isShowing()) {
                writingTypeDialog = new WritingTypeDialog(context);
                writingTypeDialog.setOnDismissListener(new WritingTypeDismissListener(this));
                writingTypeDialog.setOnKeyListener(new InputTextKeyListener(this));
                writingTypeDialog.show();
            }
        } else {
            show();
        }
    }

    /**
     * Set close listener which will be activated on BACK key event
     * 
     * @param lis listener to notify
     */
    public void setCloseListener(final DismissCallback lis) {
        closeListener = lis;
    }

    /**
     * Clears the field and hides the keyboard before closing, so callers that need the text must
     * read it first, as InputTextOkListener does.
     */
    @Override
    public void dismiss() {
        // Clear content before
        inputText.setText("");
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
        super.dismiss();
    }
}
