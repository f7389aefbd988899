// Stands in for the ad SDK's missing local store of cut-in messages and leaderboard records, held in memory for the process.
package jp.co.galvetia.appc.sdk.android.gamer;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentSkipListMap;

import jp.co.galvetia.appc.sdk.android.data.ScoreRecord;
import jp.co.galvetia.appc.sdk.android.model.MessageItem;

public class BannerStore {

	private static final ConcurrentSkipListMap<Integer, MessageItem> messages = new ConcurrentSkipListMap<Integer, MessageItem>();
	private static final ConcurrentSkipListMap<Integer, ScoreRecord> records = new ConcurrentSkipListMap<Integer, ScoreRecord>();

	public BannerStore(Context context) {
	}

	/** Held in memory, so there is nothing to read in. */
	public void load() {
	}

	public ArrayList<MessageItem> getBanners() {
		return new ArrayList<MessageItem>(messages.values());
	}

	public MessageItem findById(int msgId) {
		return messages.get(msgId);
	}

	public void add(MessageItem item) {
		messages.put(item.msgId, item);
	}

	public void update(MessageItem item) {
		messages.put(item.msgId, item);
	}

	public ArrayList<ScoreRecord> loadRecords() {
		return new ArrayList<ScoreRecord>(records.values());
	}

	public ScoreRecord findRecord(int lbId) {
		return records.get(lbId);
	}

	public void insertRecord(ScoreRecord record) {
		records.put(record.lbId, record);
	}

	public void updateRecord(ScoreRecord record) {
		records.put(record.lbId, record);
	}

	public void deleteRecord(int lbId) {
		records.remove(lbId);
	}

	public void clearRecords() {
		records.clear();
	}

	/** Every record left counts as sent. */
	public void markSynced() {
		for (ScoreRecord record : records.values()) {
			record.updFlag = "0";
		}
	}
}
