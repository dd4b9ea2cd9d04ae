/*
 * Static helpers that turn epoch milliseconds or Date values into strings with SimpleDateFormat
 * patterns, parse such strings back into Date, and compute day differences and remaining-time
 * countdowns. The formatting and parsing helpers other than fmortTime swallow failures and return
 * an empty string or null instead of throwing.
 */
package com.quaribex.diling.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static final String NORMAL_DATE_FORMAT = "yyyy-MM-dd";
    public static final String NORMAL_DATE_FORMAT_NEW = "yyyy-mm-dd hh24:mi:ss" ;
    public static final String NORMAL_DATE_FORMAT_ = "yyyy-mm-dd hh24:mi:ss" ;
    public static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static final String YEAR_MONTH = "yyyy-MM";
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATE_YYYYMMDDHHMM= "yyyy-MM-dd HH:mm";
    public static final String DATE_ALL = "yyyyMMddHHmmssS";
    public static final String YM = "yyyyMM";
    public static final String DAY_OF_MONTH = "dd";

    /**
     * Formatting uses the device's default time zone and locale, so 0 ms gives "1970-01-01 00:00"
     * only where that zone is UTC.
     */
    public static String getYYYYMMDDHHMM(long time) {
        String dateStr = "";
        try {
            Date date = new Date(time);
            SimpleDateFormat format = new SimpleDateFormat(DATE_YYYYMMDDHHMM);
            dateStr = format.format(date);
        } catch (Exception e) {
        }
        return dateStr;
    }

    /**
     * Unlike its neighbours this catches nothing: an invalid pattern or a null date throws to the
     * caller.
     */
    public static String fmortTime(Date time, String fmort)
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat(fmort);

        return dateFormat.format(time);
    }

    public static String getYYYYMMDDHHMMSS(long time) {
        String dateStr = "";
        try {
            Date date = new Date(time);
            SimpleDateFormat format = new SimpleDateFormat(DATETIME_FORMAT);
            dateStr = format.format(date);
        } catch (Exception e) {
        }
        return dateStr;
    }

    public static String getYYYYMMDD(long time) {
        String dateStr = "";
        try {
            Date date = new Date(time);
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
            dateStr = format.format(date);
        } catch (Exception e) {
        }
        return dateStr;
    }

    /**
     * Returns null when the text does not start with a yyyy-MM-dd date; the default lenient parser
     * rolls out-of-range fields over, so "2020-13-01" becomes 1 January 2021.
     */
    public static Date getDateFromYYYYMMDD(String dateStr) {
        Date date = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
            date = format.parse(dateStr);
        } catch (Exception e) {
        }
        return date;
    }
    
    public static Date getDateFromYYYYMM(String dateStr) {
        Date date = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat(YEAR_MONTH);
            date = format.parse(dateStr);
        } catch (Exception e) {
        }
        return date;
    }

    public static String getYYYYMM(long time) {
        String dateStr = "";
        try {
            Date date = new Date(time);
            SimpleDateFormat format = new SimpleDateFormat(YEAR_MONTH);
            dateStr = format.format(date);
        } catch (Exception e) {
        }
        return dateStr;
    }

    public static String getDD(long time) {
        String dateStr = "";
        try {
            Date date = new Date(time);
            SimpleDateFormat format = new SimpleDateFormat(DAY_OF_MONTH);
            dateStr = format.format(date);
            // Drops one leading zero so day 05 becomes "5", while "10" through "31" are left
            // alone.
            if (dateStr.startsWith("0")) {
                dateStr = dateStr.replaceFirst("0", "");
            }
        } catch (Exception e) {
        }
        return dateStr;
    }

    public static int daysBetween(Date begin,Date end) {
        // Subtracts end from begin, so the result is negative when begin is earlier; division
        // truncates toward zero, so 36 hours gives 1 and minus 36 hours gives -1.
        long between_days=(begin.getTime()-end.getTime())/(1000*3600*24);
        // Parsing the long's decimal text throws NumberFormatException if the day count falls
        // outside the int range.
        return Integer.parseInt(String.valueOf(between_days));
    }
    
    public static Date getDateFromYYYYMMDDHHMMSS(String dateStr) {
		Date date = null;
		// Null or empty input returns null without building a formatter.
		if (dateStr == null || "".equals(dateStr)) {
			return date;
		}
		SimpleDateFormat format = new SimpleDateFormat(DATETIME_FORMAT);
		try {
			date = format.parse(dateStr);
		} catch (ParseException e) {
		}
		return date;
	}

	/**
	 * 获取剩余支付时间
	 * */
	public static String getOrderSurplusTime(String createDate, int limitTime)	{
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String s = "";
		try {
			Date applyDate = dateFormat.parse(createDate);
			Date currentDate = new Date();
			long reduceTime = currentDate.getTime() - applyDate.getTime();
			// Remaining milliseconds: created 10 minutes ago with limitTime 15 gives 900000 -
			// 600000 = 300000, formatted as 05 minutes and 00 seconds.
			reduceTime = limitTime * 60 * 1000 - reduceTime;
			// Anything under 1 ms, including an order already past its limit, is shown as zero.
			if (reduceTime < 1)	{
				s = "0分0秒";
			}	else	{
				// A duration, not a clock time: whole minutes, then seconds.
				s = String.format("%02d分%02d秒", reduceTime / 60000, reduceTime / 1000 % 60);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			// An unparseable createDate yields a fixed error message string instead of a time.
			s = "时间解析错误";
		}
		return s;
	}

	/**
	 * 获取剩余支付时间
	 * */
	public static String getOrderSurplusTimeMMSS(String createDate, int limitTime)	{
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String s = "";
		try {
			Date applyDate = dateFormat.parse(createDate);
			Date currentDate = new Date();
			long reduceTime = currentDate.getTime() - applyDate.getTime();
			reduceTime = limitTime * 60 * 1000 - reduceTime;
			if (reduceTime < 1)	{
				// Expiry returns "0", not "00:00", so callers get a different shape for zero.
				s = "0";
			}	else	{
				// Minutes are not capped at 59: 90500 ms gives "01:30" and 75 minutes gives
				// "75:00".
				s = String.format("%02d:%02d", reduceTime / 60000, reduceTime / 1000 % 60);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			s = "时间解析错误";
		}
		return s;
	}
}
