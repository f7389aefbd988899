/*
 * One row in a list of SNS targets. It pairs a display name and a Drawable icon with the service
 * it stands for and its ItemState. The only constructor takes all four values, and setters let
 * each one change later.
 */
package jp.co.zallanor.photodec.constants;

import android.graphics.drawable.Drawable;

public class SnsEntry {

	private String name = null ;
	private Drawable icon = null ;
	private SnsService service = null ;
	/**
	 * The null initialisers are replaced right away, because the only constructor assigns all four
	 * fields, possibly with null arguments.
	 */
	private ItemState state = null ;

	/**
	 * コンストラクタ
	 * @param name ラベル
	 * @param icon アイコン
	 * @param service SNSの種類
	 * @param state 状態
	 */
	public SnsEntry(String name, Drawable icon, SnsService service, ItemState state) {
		this.name = name;
		this.icon = icon;
		this.service = service;
		this.state = state;
	}

	public String getName() {
		return name;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setService(SnsService service) {
		this.service = service;
	}

	public void setState(ItemState state) {
		this.state = state;
	}

	public Drawable getIcon() {
		return icon;
	}

	public SnsService getService() {
		return service;
	}

	public ItemState getState() {
		return state;
	}
}
