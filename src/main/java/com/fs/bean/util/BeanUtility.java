package com.fs.bean.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

public class BeanUtility {
	/**
	 * The counter is shared by all callers in this JVM and starts again at 1 after a restart.
	 */
	private static final AtomicLong counter = new AtomicLong();

	/** Drops the thousands separators, "1,234" gives "1234". */
	public static String removeCommaText(String text) {
		return text == null ? null : text.replace(",", "");
	}

	/**
	 * Builds a name from the prefix, the date (yyyyMMdd), the time (HHmmssSSS) and a serial number
	 * of this run, joined by the separator and ended by the suffix; with the serial number each call
	 * gives another name, even within one millisecond.
	 */
	public static String getNaming(String prefix, String separator, boolean withDate, boolean withTime, boolean withSerial, String suffix) {
		Date now = new Date();
		StringBuilder buffer = new StringBuilder(prefix == null ? "" : prefix);
		String ls_sep = separator == null ? "" : separator;
		// For example, prefix "K", separator "-" and all parts on give "K-yyyyMMdd-HHmmssSSS-7".
		if (withDate) buffer.append(ls_sep).append(new SimpleDateFormat("yyyyMMdd").format(now));
		if (withTime) buffer.append(ls_sep).append(new SimpleDateFormat("HHmmssSSS").format(now));
		if (withSerial) buffer.append(ls_sep).append(counter.incrementAndGet());
		// A null suffix adds nothing, and no separator goes before the suffix.
		if (suffix != null) buffer.append(suffix);
		return buffer.toString();
	}

	/** Parses a date in the format dd/MM/yyyy. */
	public Date parseDate(String text) throws ParseException {
		// The format is lenient by default, so a day past the month's end rolls into the next
		// month instead of failing.
		return new SimpleDateFormat("dd/MM/yyyy").parse(text);
	}

	/** Compares two dates by calendar day only: below 0, 0 or above 0. */
	public int compareDate(Date date1, Date date2) {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
		// yyyyMMdd text sorts in calendar order, so comparing the strings orders by day and
		// ignores the time.
		return fmt.format(date1).compareTo(fmt.format(date2));
	}
}
