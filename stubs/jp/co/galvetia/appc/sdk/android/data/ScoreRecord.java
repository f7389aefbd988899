// Stands in for the ad SDK's missing leaderboard record.
package jp.co.galvetia.appc.sdk.android.data;

public class ScoreRecord {

	public int lbId;
	public String lbType;
	public String lbName;
	public int score;
	/** "0" keeps the higher score, "1" the lower. */
	public String scoreSort;
	/** "1" when the score changed here and is not sent yet. */
	public String updFlag;

	/** The last argument is not kept: nothing reads it. */
	public ScoreRecord(int lbId, String lbType, String lbName, int score, String scoreSort, String updFlag, String unused) {
		this.lbId = lbId;
		this.lbType = lbType;
		this.lbName = lbName;
		this.score = score;
		this.scoreSort = scoreSort;
		this.updFlag = updFlag;
	}
}
