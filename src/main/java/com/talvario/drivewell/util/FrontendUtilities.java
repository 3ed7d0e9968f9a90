package com.talvario.drivewell.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FrontendUtilities
{
	
	/**
	 * One shared SimpleDateFormat set to UTC; the 'Z' is a literal letter, not an
	 * offset.
	 */
	static SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
	static {
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
	}
	
	public static String getFormattedDate(Date date) {
		return df.format(date);		
	}

	public static TimeZone getTimeZomeFromOffset(String timeZoneOffset) {
		// The whole offset such as "+05:30" is used, so both hours and minutes are kept.
		String sign = timeZoneOffset;
		TimeZone timezone = TimeZone.getTimeZone("GMT" + sign);
		return timezone;
	}

	public static DateFormat getShortDateFormatter(String timeZoneOffset){
		DateFormat format;
		Locale currentLocale = Locale.getDefault();
		// For Japan, the day character U+65E5 is appended after the day number.
		if (currentLocale.getCountry().equals("JP")) {
			format = new SimpleDateFormat("MMM dd" + "\u65e5", currentLocale);
		} else {
			// Date stamp with short month and day
			format  = new SimpleDateFormat("MMM dd", currentLocale);
		}
		format.setTimeZone(getTimeZomeFromOffset(timeZoneOffset));
		return format;
	}

	public static DateFormat getTimeDateFormatter(String timeZoneOffset){
		DateFormat format = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
		format.setTimeZone(getTimeZomeFromOffset(timeZoneOffset));
		return format;
	}
	
	public static float kilometersToMiles(float kilometers) {
		// One kilometre is taken as 0.62137 miles, so 10 km gives about 6.2137.
		return (float) (kilometers * 0.62137);
	}
	
	public static String roundToString(float val) {
		String fmt = "" + Math.round(val);
		return fmt;
	}
	/**
	 * @param value the value to convert to String
	 * @param places to what decimal place to drop remaining digits. e.g.
	 * toStringWithMaxDecimalPlaces(1.234, 2) would be 1.23
	 * toStringWithMaxDecimalPlaces(1.235, 2) would be 1.23
	 * toStringWithMaxDecimalPlaces(1.235, 1) would be 1.2
	 * @return the truncated value as a String
	 */
	public static String toStringWithMaxDecimalPlaces(float value, int places) {
		if (places == 0) {
			// With zero places the value is cut toward zero, so 1.9 gives "1" and -1.9 gives "-1".
			return String.valueOf((long)value);
		}
		// Negative places return the full float text.
		if (places < 0)
			return String.valueOf(value);

		double cutoff = Math.pow(10, places);
		double d = value * cutoff;
		// Digits are truncated, not rounded: 1.235 with 2 places gives 123.5, then 123, then 1.23.
		long digits = (long)d;
		double dOut = digits / cutoff;
		String strOut = String.valueOf(dOut);
		return strOut;
		
	}
}
