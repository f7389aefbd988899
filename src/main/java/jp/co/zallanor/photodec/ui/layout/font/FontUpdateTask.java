package jp.co.zallanor.photodec.ui.layout.font;

import android.os.AsyncTask;

import com.soldarix.lib.log.Log2;

import jp.co.zallanor.photodec.model.EditAction;
import jp.co.zallanor.photodec.sprite.TextLabel;
import jp.co.zallanor.photodec.stamp.ActionController;

/**
 * One-shot background push of fontStyle to the selected label. startFontUpdate disables controls
 * before executing it, and onPostExecute re-enables them.
 */
class FontUpdateTask extends AsyncTask<Void, Void, Void> {
	final FontLayout owner;

	private FontUpdateType updateType = FontUpdateType.Update_Font_Name;
	private TextLabel sprite;
	/**
	 * True from the start of doInBackground until onPostExecute; startFontUpdate drops new
	 * requests only while it is true.
	 */
	boolean running = false;

	/** The system calls this to perform work in a worker thread and delivers
	 * it the parameters given to AsyncTask.execute() */
	@Override
	protected Void doInBackground(Void... params) {
		Log2.debug("Font Layout", "START----Update Font>mType=" + updateType);

		running = true;
		// The selection is read when the task runs, not when it was created; with none selected,
		// nothing changes.
		sprite = owner.getSelectedSprite();

		if (sprite != null) {

			if (updateType == FontUpdateType.Update_Font_Color) {
				ActionController.setActionAndObject(sprite,
						EditAction.EFontColor);
				// The colour int lives in fontStyle's count field (set in onTabSelected).
				sprite.setColor(owner.fontStyle.getCount()); // update
				// font
				// sprite;
			} else if (updateType == FontUpdateType.Update_Font_Name) {
				ActionController.setActionAndObject(sprite,
						EditAction.EFontType);
				sprite.setFontName(owner.fontStyle.getFontName()); // update
				// font
				// sprite;
			}
		}
		return null;
	}

	/** The system calls this to perform work in the UI thread and delivers the
	 * result from doInBackground() */
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Runs on the UI thread, so the re-enabled controls and the cleared flag take effect
		// together.
		running = false;
		Log2.debug("Font Layout", "END----Update Font>mType=" + updateType);
		if (owner.controller != null)
			owner.controller.setClickEnabled(true);

		if (owner.gallery != null)
			owner.gallery.setEnabled(true);
	}

	public FontUpdateTask(FontLayout layout, FontUpdateType type) {
		super();
		this.owner = layout;
		this.updateType = type;
	}

}
