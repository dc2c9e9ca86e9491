package com.fs.bean.misc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SQL text with named parameters written as ?name. A value set for a name that the text does not
 * hold is ignored; a name that is given no value binds null.
 */
public class ExecuteStatement {
	private StringBuilder sql = new StringBuilder();
	/**
	 * clear leaves these in place, so new text can reuse the values already set.
	 */
	private Map<String, Object> parameters = new HashMap<String, Object>();

	public void append(String text) {
		sql.append(text);
	}

	public void clear() {
		sql.setLength(0);
	}

	public void setParameter(String name, Object value) {
		parameters.put(name, value);
	}

	public int executeUpdate(Connection con) throws SQLException {
		PreparedStatement ps = prepare(con);
		try {
			return ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	/** The statement of the result set is closed with it. */
	public ResultSet executeQuery(Connection con) throws SQLException {
		PreparedStatement ps = prepare(con);
		// The statement closes once its result set is closed, so callers close only the result
		// set.
		ps.closeOnCompletion();
		return ps.executeQuery();
	}

	private PreparedStatement prepare(Connection con) throws SQLException {
		String ls_sql = sql.toString();
		StringBuilder text = new StringBuilder();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < ls_sql.length(); i++) {
			char ch = ls_sql.charAt(i);
			text.append(ch);
			// "?name" is sent as "?" and the name is recorded in order. For example, "a=?x and
			// b=?x" binds x twice. Every '?' counts, even one inside a quoted literal.
			if (ch == '?') {
				// The name is the run of Java identifier characters, so it stops at a space, comma
				// or bracket.
				int end = i + 1;
				while (end < ls_sql.length() && Character.isJavaIdentifierPart(ls_sql.charAt(end))) end++;
				names.add(ls_sql.substring(i + 1, end));
				// This jumps past the name; the loop's i++ then lands on the first character after
				// it.
				i = end - 1;
			}
		}
		PreparedStatement ps = con.prepareStatement(text.toString());
		// JDBC parameter indices start at 1.
		for (int i = 0; i < names.size(); i++) ps.setObject(i + 1, parameters.get(names.get(i)));
		return ps;
	}
}
