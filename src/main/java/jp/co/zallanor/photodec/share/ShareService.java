/*
 * Common contract of the share clients: start a login, report login state, post a message with an
 * image, and log out.
 */
package jp.co.zallanor.photodec.share;

/**
 *
 * 共有サービス共通のI/F
 *
 */
public interface ShareService {

	/**
	 *
	 * ログイン要求時の処理
	 */
	void login();

	/**
	 *
	 * サービスにログイン済みか判定する
	 *
	 * 返り値:true:ログイン済み
	 *
	 * @return ログイン済みの場合はtrue、それ以外はfalse
	 */
	boolean isLoggedIn();

	/**
	 *
	 * サービスへのメッセージ投稿処理
	 */
	boolean postMessage(String message, String pathToImage, ShareCallback callback);


	boolean logout();
}
