// Stands in for the ad SDK's missing cut-in message record.
package jp.co.galvetia.appc.sdk.android.model;

public class MessageItem {

	public final int msgId;
	public final String message;
	public final String skinColor;
	public final String textColor;
	public final int duration;
	public final String flag;

	public MessageItem(int msgId, String message, String skinColor, String textColor, int duration, String flag) {
		this.msgId = msgId;
		this.message = message;
		this.skinColor = skinColor;
		this.textColor = textColor;
		this.duration = duration;
		this.flag = flag;
	}
}
