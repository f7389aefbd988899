/*
 * The SNS services an entry can target, with a helper that resolves each one to its string
 * resource label.
 */
package jp.co.zallanor.photodec.constants;

import android.content.Context;

import jp.co.ifreek.photodeco.photodeconew.R;

public enum SnsService {

	FACEBOOK,
	TWEETER,
	MIXI,
	RENEN,
	WEIBO,
	ORTHER;

	/**
	 * SNSの名前を返す
	 * @param context コンテキスト
	 * @param service SNSの種類
	 * @return SNSの名前（該当しない場合は空文字）
	 */
	public static String getLabel(Context context, SnsService service) {
		// Starts empty, so ORTHER or a null service falls through every branch and returns "". For
		// example, WEIBO returns the weibo_label string.
		String label = "" ;
		if (service == SnsService.FACEBOOK) {
			label = context.getString(R.string.facebook_label) ;
		} else if (service == SnsService.TWEETER) {
			label = context.getString(R.string.twitter_label) ;
		} else if (service == SnsService.MIXI) {
			label = context.getString(R.string.mixi_label) ;
		} else if (service == SnsService.RENEN) {
			label = context.getString(R.string.renren_label) ;
		} else if (service == SnsService.WEIBO) {
			label = context.getString(R.string.weibo_label) ;
		}
		return label ;
	}
}
