package com.fs.bean.ctrl;

import com.fs.bean.gener.BeanMap;
import com.fs.bean.gener.BeanSchema;
import com.fs.bean.util.BeanFormat;
import com.fs.bean.util.GlobalBean;

import java.sql.Connection;
import java.sql.Time;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Carries a bean to the data class that its mapper names and runs the GlobalBean's action there.
 */
public class TheTransportor {
	private TheTransportor() {
	}

	/**
	 * Runs the action on a connection of the GlobalBean's section and hands back to the bean the rows
	 * effected, the record that a retrieve found and the records that a collect read.
	 */
	public static void transport(GlobalBean global, BeanSchema bean) throws Exception {
		// The mapper must be the bean's class name plus "Mapper", for example a.B needs a.BMapper,
		// with a no-argument constructor.
		BeanMap mapper = (BeanMap) Class.forName(bean.getClass().getName() + "Mapper").getDeclaredConstructor().newInstance();
		BeanData data = (BeanData) Class.forName(mapper.getMapClass()).getDeclaredConstructor().newInstance();
		data.init(global);
		data.obtain(bean);
		// Autocommit is off, so writes last only through execute's commit. One connection serves
		// all three roles.
		Connection con = BeanData.getNewConnection(global.getFsSection(), false);
		try {
			int rows = data.execute(con, con, con, null);
			bean.setEffectedTransactions(rows);
			// Only a retrieve that found a row overwrites the bean's fields; with 0 rows the bean
			// keeps its own values.
			if ("retrieve".equals(global.getFsAction()) && rows > 0) copy(data, bean);
			Vector<BeanSchema> records = null;
			if ("collect".equals(global.getFsAction())) {
				records = new Vector<BeanSchema>();
				for (Enumeration<BeanData> en = data.childElements(); en.hasMoreElements();) {
					BeanSchema record = bean.getClass().getDeclaredConstructor().newInstance();
					copy(en.nextElement(), record);
					records.add(record);
				}
			}
			// Any action other than collect sets the elements to null.
			bean.setElements(records);
		} finally {
			// The connection is closed even when execute throws; nothing is committed here.
			con.close();
		}
	}

	/** Sets the bean's text fields from the data's members: dd/MM/yyyy, HH:mm:ss, numbers as text. */
	private static void copy(BeanData data, BeanSchema bean) {
		BeanFormat format = new BeanFormat();
		for (String name : data.schema.keySet()) {
			Object value = data.members.get(name);
			String text = null;
			// Time is tested first because java.sql.Time is also a java.util.Date and would
			// otherwise be formatted as dd/MM/yyyy.
			if (value instanceof Time) text = format.formatTime((Time) value);
			else if (value instanceof Date) text = format.formatDate((Date) value);
			else if (value != null) text = value.toString();
			bean.setMember(data.mapper(name), text);
		}
	}
}
