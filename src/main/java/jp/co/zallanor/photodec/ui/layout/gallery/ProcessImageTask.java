/*
 * Runs a filter render for ProcessPictureLayout off the UI thread through AsyncTask and brackets
 * it with the activity's progress dialog: onPreExecute shows the dialog, doInBackground delegates
 * to processInBackground, and onPostExecute hides it through finishTask. The constructor decides
 * what the render does. The two-argument form previews an entry without saving, and the
 * six-argument form also saves the offsets and transform and then calls the refreshable. The
 * ColorEffect form leaves entry null, so the layout re-applies its remembered entries.
 */
package jp.co.zallanor.photodec.ui.layout.gallery;

import android.os.AsyncTask;

import jp.co.zallanor.photodec.ui.PhotoDecoActivity;
import jp.co.zallanor.photodec.view.Refreshable;
import com.soldarix.lib.log.Log2;
import com.soldarix.lib.imageprocessing.ColorEffect;
import com.soldarix.lib.imageprocessing.EffectEntry;
import a.a.m.f;

class ProcessImageTask extends AsyncTask<Void, Void, Void> {
	private EffectEntry entry;
	private ColorEffect effectType;
	final ProcessPictureLayout owner;
	private boolean save = false;
	private float offsetX = 0f;
	private float offsetY = 0f;
	private f transform = null;
	private Refreshable refreshable = null;

	public ProcessImageTask(final ProcessPictureLayout owner, final EffectEntry entry) {
		super();
		this.owner = owner;
		this.entry = entry;
		this.save = false;
	}

	public ProcessImageTask(final ProcessPictureLayout owner, final EffectEntry entry, float offsetX, float offsetY, f t,
			Refreshable refreshable) {
		super();
		this.owner = owner;
		this.entry = entry;
		this.save = true;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.transform = t;
		this.refreshable = refreshable;
	}

	public ProcessImageTask(final ProcessPictureLayout owner, ColorEffect type) {
		super();
		this.owner = owner;
		this.effectType = type;
		this.save = false;
	}

	/**
	 * A task that finds the owner's processing flag already set does no work but still shows and
	 * hides the progress dialog. Errors, including OutOfMemoryError, are logged rather than
	 * thrown. The flag is cleared after the catch blocks, so a failed render does not block later
	 * ones.
	 */
	protected Void processInBackground(final Void... params) {
		if (!owner.processing && !owner.activity.isMainSpriteActive()) {
			owner.processing = true;
			try {
				owner.applyAdjustment(entry, offsetX, offsetY, transform, save, refreshable);
			} catch (final Exception e) {
				Log2.logError(e);
			} catch (final OutOfMemoryError e) {
				Log2.logError(e);
			}
			owner.processing = false;
		}
		return null;
	}

	protected void finishTask(final Void result) {
		super.onPostExecute(result);
		final PhotoDecoActivity activity = (PhotoDecoActivity) owner.context;
		activity.showProgressDialog(false);
	}

	@Override
	protected Void doInBackground(final Void... params) {
		return processInBackground(params);
	}

	@Override
	protected void onPostExecute(final Void result) {
		finishTask(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		final PhotoDecoActivity activity = (PhotoDecoActivity) owner.context;
		activity.showProgressDialog(true);
	}
}
