/*
 * Selection changes cause no action here, so a choice made in the radio group matters only when
 * other code later reads the checked button.
 */
package jp.co.galvetia.appc.sdk.android.ui;

import android.widget.RadioGroup;

/**
 * RadioGroup の選択変更を受け取るが、何もしないリスナー。
 */
class NoopCheckedListener implements RadioGroup.OnCheckedChangeListener {

	NoopCheckedListener(DialogManager owner) {
		this.owner = owner;
	}
	
	/**
	 * このインスタンスを所有する DialogManager。
	 */
	final DialogManager owner;
	
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId)
	{
	}

}
