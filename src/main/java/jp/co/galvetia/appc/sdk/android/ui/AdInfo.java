/*
 * Plain mutable record of one ad that click listeners forward to the adapter.
 */
package jp.co.galvetia.appc.sdk.android.ui;

class AdInfo {
	/**
     * タイトル
     */
	public String title;
	
	public String redirectUrl;
	
	public String adAppsId;
	
    /**
     * 広告タイプ
     */
	public String type;
	
	/**
	 * 広告対象パッケージ名
	 */
	public String targetPackage;
}
