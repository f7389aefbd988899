package jp.co.zallanor.photodec.share;

/**
 * Login result callback. onError may receive null, because the login web client passes null.
 */
public interface LoginListener {

	/**
	 *
	 * ログイン完了時の処理
	 *
	 * @param value
	 *            認証後の戻り値
	 */
	void onComplete(Object value);

	/**
	 *
	 * ログインエラー時の処理
	 *
	 * @param value
	 *            エラー情報
	 */
	void onError(String value);

}
