/*
 * Decides whether the current date in the Asia/Tokyo time zone falls inside the campaign window or
 * the template window. Each date is an eight-digit year, month and day string, so plain
 * String.compareTo orders them correctly, and both bounds are inclusive. The bounds are fixed
 * strings returned by private getters, and each one is logged when read.
 */
package jp.co.zallanor.photodec.ui.campaign;

import android.text.format.Time;
import android.util.Log;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class CampaignUtil {

	private static String campaignLogTag = "CampaignUtil";

    /**
     * キャンペーン期間か判定する。
     *
     * @return true=キャンペーン期間
     */
    public static boolean isInCampaignPeriod() {
        String currentDate = getCurrentDate();
        String tapStartDate = getTapStartDate();
        String tapEndDate = getTapEndDate();

        // Both ends are inclusive: a current date equal to either bound returns true.
        if (currentDate.compareTo(tapStartDate) >= 0 &&
        		currentDate.compareTo(tapEndDate) <= 0) {
        	return true;
        } else {
        	return false;
        }
    }

    /**
     * テンプレート組み込んで良い期間か判定する。
     *
     * @return true=テンプレートを組み込んでよい
     */
    public static boolean isInTemplatePeriod() {
    	String currentDate = getCurrentDate();
    	String tapStartDate = getTapStartDate();
    	String templateEndDate = getTemplateEndDate();

    	// Uses the same start bound as isInCampaignPeriod but the template end bound.
    	if (currentDate.compareTo(tapStartDate) >= 0 &&
    			currentDate.compareTo(templateEndDate) <= 0) {
    		return true;
    	} else {
    		return false;
    	}
    }

    private static String getCurrentDate() {
    	// Time is set to now in Asia/Tokyo and its fields are copied into a Calendar in the same
    	// zone, so the date read back is the Tokyo date whatever the device zone is.
    	Time time = new Time("Asia/Tokyo");
    	time.setToNow();

    	Calendar calendar = Calendar.getInstance(Locale.JAPAN);
    	calendar.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
    	calendar.set(time.year, time.month, time.monthDay, time.hour, time.minute, time.second);

    	int year = calendar.get(Calendar.YEAR);
    	// Calendar months are zero-based
    	int month = calendar.get(Calendar.MONTH) + 1;
    	int day = calendar.get(Calendar.DAY_OF_MONTH);

    	// Zero padding keeps every string the same length for comparison; for example, month 3 and
    	// day 7 are written as 03 and 07, so a one-digit month cannot sort after a two-digit one.
    	String res = String.format("%04d%02d%02d", year, month, day);
    	Log.v(campaignLogTag, "現在日時：" + res);
    	return res;
    }

    private static String getTapStartDate() {
    	Log.v(campaignLogTag, "タイアップ開始：20131003");
    	return "20131003";
    }

    private static String getTapEndDate() {
    	Log.v(campaignLogTag, "タイアップ終了：20131103");
    	return "20131103";
    }

    private static String getTemplateEndDate() {
    	Log.v(campaignLogTag, "プレゼント終了：20131031");
    	return "20131031";
    }

}
