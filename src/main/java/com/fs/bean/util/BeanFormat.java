package com.fs.bean.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Text forms of the dates and times that beans carry.
 */
public class BeanFormat {
	public String formatDate(Date date) {
		// A new SimpleDateFormat is made on each call because its instances must not be shared
		// across threads.
		return new SimpleDateFormat("dd/MM/yyyy").format(date);
	}

	public String formatTime(Date time) {
		return new SimpleDateFormat("HH:mm:ss").format(time);
	}
}
