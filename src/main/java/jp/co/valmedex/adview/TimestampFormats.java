/*
 * Holds one shared SimpleDateFormat that writes timestamps as year to second in digits, then a dot
 * and milliseconds.
 */
package jp.co.valmedex.adview;

import java.text.SimpleDateFormat;

public final class TimestampFormats {

    /** タイムスタンプ書式文字列 */
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat(
            "yyyyMMddHHmmss.SSS");

}
