package com.fs.bean.gener;

import com.fs.bean.util.BeanUtility;

import java.sql.Date;
import java.sql.Time;

/**
 * A bean whose fields hold text: dates as dd/MM/yyyy, times as HH:mm:ss, numbers maybe with commas.
 */
public interface BeanSchemaInterface {
	/** Never null: a field that holds no value reads as null or 0. */
	public Field getFieldByName(String name);

	/** The text of one field, read as the type that a data object needs. */
	public static class Field {
		private String value;

		public Field(String value) {
			this.value = value;
		}

		private boolean isBlank() {
			// Null and whitespace-only text count as blank, so "  " reads as 0 or null instead of
			// failing to parse.
			return value == null || value.trim().length() <= 0;
		}

		public String asString() {
			return value;
		}

		public long asLong() {
			// "1,234" gives 1234. Text that is still not a number throws NumberFormatException.
			return isBlank() ? 0L : Long.parseLong(BeanUtility.removeCommaText(value.trim()));
		}

		public int asInt() {
			return isBlank() ? 0 : Integer.parseInt(BeanUtility.removeCommaText(value.trim()));
		}

		public Date asDate() throws Exception {
			// The text is parsed as dd/MM/yyyy and turned into a java.sql.Date from its
			// milliseconds.
			return isBlank() ? null : new Date(new BeanUtility().parseDate(value.trim()).getTime());
		}

		public Time asTime() {
			// Time.valueOf needs HH:mm:ss, for example "09:05:00"; any other form throws
			// IllegalArgumentException.
			return isBlank() ? null : Time.valueOf(value.trim());
		}
	}
}
