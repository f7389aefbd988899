/*
 * Data kept as a view's tag; IconLoader reads manga, type and iconUrl from it to choose which icon
 * image to load.
 */
package jp.co.galvetia.appc.sdk.android.ui;

class BannerTag {
    /**
     * このタグを持つViewへの参照
     */
    final AdDialogView owner;

    BannerTag(AdDialogView owner) {
        this.owner = owner;
    }

    public String redirectUrl;

    /**
     * マンガ用アイコンを表示するかどうか
     */
    public boolean manga;

    /**
     * 広告のタイプ
     */
    public String type;

    public String appsId;

    public String cid;

    /**
     * アイコン画像のURL
     */
    public String iconUrl;

}
