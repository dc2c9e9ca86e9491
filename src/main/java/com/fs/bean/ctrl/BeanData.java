/*
 * Holds one table row as typed members keyed by column name, plus the column schema, the key
 * columns, the calculated columns and the child rows that a collect gathers. From these it builds
 * insert, update, delete, retrieve and collect statements whose ?name parameters are bound from
 * the members. init must come before execute, because execute reads the action from the GlobalBean
 * it keeps. execute dispatches that action to the abstract methods a subclass supplies, with
 * validation gating insert, update and delete, and commits when the connection is not in
 * auto-commit.
 */
package com.fs.bean.ctrl;

import com.fs.bean.gener.BeanSchemaInterface;
import com.fs.bean.misc.ExecuteStatement;
import com.fs.bean.misc.KnSQL;
import com.fs.bean.util.GlobalBean;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

/**
 * A record of one table with typed members by name; execute runs the action of the caller's
 * GlobalBean on it. The db sections are in the resource database.properties.
 */
public abstract class BeanData {
	/**
	 * Current values by column name in insertion order; the typed getters cast these values, so a
	 * member stored as another type fails with ClassCastException when read.
	 */
	Map<String, Object> members = new LinkedHashMap<String, Object>();
	/**
	 * Column name to java.sql.Types code; its key order is the column order of every generated
	 * statement, and only these names are bound as parameters.
	 */
	Map<String, Integer> schema = new LinkedHashMap<String, Integer>();
	/**
	 * Only the names entered here are renamed; mapper returns any other name unchanged.
	 */
	private Map<String, String> fieldMap = new HashMap<String, String>();
	/**
	 * Key columns in the order they were first added; this order is the order of the and-joined
	 * where clause.
	 */
	private List<String> keyFields = new ArrayList<String>();
	private Set<String> calFields = new HashSet<String>();
	private Vector<BeanData> children = new Vector<BeanData>();
	private String table;
	/**
	 * Null until init; while it is null, execute passes a null action on to process and
	 * getCurrentUser returns null.
	 */
	private GlobalBean global;

	/**
	 * initialize runs from this constructor before a subclass's own field initializers, so an
	 * override cannot rely on those fields being set yet.
	 */
	public BeanData() {
		initialize();
	}

	/** Subclasses set the table, the schema and the field map here. */
	protected void initialize() {
	}

	public String fetchVersion() {
		return BeanData.class + "=$Revision$\n";
	}

	public void setTable(String table) {
		this.table = table;
	}

	public String getTable() {
		return table;
	}

	/** Adds a column of the table with its java.sql.Types type. */
	public void addSchema(String name, int type) {
		schema.put(name, type);
	}

	/** Maps a data field to the name of its bean field. */
	public void map(String field, String beanField) {
		fieldMap.put(field, beanField);
	}

	public String mapper(String field) {
		return fieldMap.containsKey(field) ? fieldMap.get(field) : field;
	}

	public void setMember(String name, Object value) {
		members.put(name, value);
	}

	public String getString(String name) {
		return (String) members.get(name);
	}

	public long getLong(String name) {
		Object value = members.get(name);
		// A missing or null member reads as 0; any Number works, so an Integer member gives its
		// long value.
		return value == null ? 0L : ((Number) value).longValue();
	}

	public int getInt(String name) {
		Object value = members.get(name);
		return value == null ? 0 : ((Number) value).intValue();
	}

	public Date getDate(String name) {
		return (Date) members.get(name);
	}

	public Time getTime(String name) {
		return (Time) members.get(name);
	}

	/** Subclasses copy the bean's fields; true when there was a bean. */
	public boolean obtain(BeanSchemaInterface bean) throws Exception {
		return bean != null;
	}

	/** Subclasses read the current row of the result set. */
	public void fetchResult(ResultSet rs) throws SQLException {
	}

	public void setKeyField(String name) {
		// A repeated name is ignored, so no column appears twice in the where clause.
		if (!keyFields.contains(name)) keyFields.add(name);
	}

	public void removeKeyField(String name) {
		keyFields.remove(name);
	}

	/** A calculated field is left out of insert and update. */
	public void setCalField(String name, boolean calculated) {
		if (calculated) calFields.add(name);
		else calFields.remove(name);
	}

	/** A statement for this table with every schema field given its current member as parameter. */
	private ExecuteStatement createQuery(String text) {
		// Every schema column is bound even when the text does not use it; the statement ignores
		// unused names, so a delete binds only its key columns.
		KnSQL sql = new KnSQL(this);
		sql.append(text);
		for (String name : schema.keySet()) sql.setParameter(name, members.get(name));
		return sql;
	}

	private String whereKeys() {
		StringBuilder buffer = new StringBuilder(" where ");
		for (int i = 0; i < keyFields.size(); i++) {
			if (i > 0) buffer.append(" and ");
			// With keys id and code this gives " where id=?id and code=?code".
			buffer.append(keyFields.get(i)).append("=?").append(keyFields.get(i));
		}
		return buffer.toString();
	}

	public ExecuteStatement createQueryForInsert(Connection con) {
		StringBuilder columns = new StringBuilder();
		StringBuilder values = new StringBuilder();
		for (String name : schema.keySet()) {
			// Calculated columns are skipped: with schema a, b, c and b calculated, the text is
			// "insert into t (a,c) values (?a,?c)".
			if (calFields.contains(name)) continue;
			if (columns.length() > 0) {
				columns.append(",");
				values.append(",");
			}
			columns.append(name);
			values.append("?").append(name);
		}
		return createQuery("insert into " + table + " (" + columns + ") values (" + values + ")");
	}

	public ExecuteStatement createQueryForUpdate(Connection con) {
		StringBuilder columns = new StringBuilder();
		for (String name : schema.keySet()) {
			// Key columns are skipped here because whereKeys puts them in the where clause
			// instead.
			if (calFields.contains(name) || keyFields.contains(name)) continue;
			if (columns.length() > 0) columns.append(",");
			columns.append(name).append("=?").append(name);
		}
		return createQuery("update " + table + " set " + columns + whereKeys());
	}

	public ExecuteStatement createQueryForDelete(Connection con) {
		return createQuery("delete from " + table + whereKeys());
	}

	public ExecuteStatement createQueryForRetrieve(Connection con) {
		return createQuery("select * from " + table + whereKeys());
	}

	public ExecuteStatement createQueryForCollect(Connection con) {
		return createQuery("select * from " + table);
	}

	public String getCurrentUser() {
		return global == null ? null : global.getFsVar("fsUser");
	}

	/** Closes the result set and its statement. */
	public void close(ResultSet rs) throws SQLException {
		if (rs != null) rs.close();
	}

	public void removeAlls() {
		children.clear();
	}

	public void add(BeanData child) {
		children.add(child);
	}

	public Enumeration<BeanData> childElements() {
		return children.elements();
	}

	/**
	 * Opens a connection to the db section's database (section null: the default section of the
	 * settings).
	 */
	public static Connection getNewConnection(String section, boolean autoCommit) throws Exception {
		Properties settings = new Properties();
		// Loaded from the classpath root on every call; nothing is cached between connections.
		InputStream in = BeanData.class.getResourceAsStream("/database.properties");
		try {
			settings.load(in);
		} finally {
			in.close();
		}
		// The "default" property names the section; section REFDB reads REFDB.url, REFDB.user and
		// REFDB.password.
		if (section == null) section = settings.getProperty("default");
		Connection con = DriverManager.getConnection(settings.getProperty(section + ".url"), settings.getProperty(section + ".user"), settings.getProperty(section + ".password"));
		con.setAutoCommit(autoCommit);
		return con;
	}

	/** Keeps the caller's context: its action, section and vars. */
	public void init(GlobalBean global) {
		this.global = global;
	}

	/** Runs the action of the GlobalBean and commits it; returns the rows effected. */
	public int execute(Connection con, Connection centerCon, Connection globalCon, Map<String, Object> transientVar) throws Exception {
		// Any action other than the five listed goes to process under its own name, as "activate"
		// and "removal" do in the tests.
		String action = global == null ? null : global.getFsAction();
		int rows = 0;
		if ("insert".equals(action)) {
			// When validation returns false, the action is skipped and 0 is returned, but the
			// commit below still runs.
			if (validateInsert(con, centerCon, globalCon, transientVar)) rows = insert(con, centerCon, globalCon, transientVar);
		} else if ("update".equals(action)) {
			if (validateUpdate(con, centerCon, globalCon, transientVar)) rows = update(con, centerCon, globalCon, transientVar);
		} else if ("delete".equals(action)) {
			if (validateDelete(con, centerCon, globalCon, transientVar)) rows = delete(con, centerCon, globalCon, transientVar);
		} else if ("retrieve".equals(action)) {
			// Retrieve and collect run without any validation step.
			rows = retrieve(con, centerCon, globalCon, transientVar);
		} else if ("collect".equals(action)) {
			rows = collect(con, centerCon, globalCon, transientVar);
		} else {
			rows = process(con, centerCon, globalCon, transientVar, action);
		}
		// Commits only when auto-commit is off; an exception from the action skips this commit and
		// leaves rollback and closing to the caller.
		if (!con.getAutoCommit()) con.commit();
		return rows;
	}

	public abstract int insert(Connection con, Connection centerCon, Connection globalCon, Map transientVar) throws Exception;

	public abstract int update(Connection con, Connection centerCon, Connection globalCon, Map transientVar) throws Exception;

	public abstract int delete(Connection con, Connection centerCon, Connection globalCon, Map transientVar) throws Exception;

	public abstract int retrieve(Connection con, Connection centerCon, Connection globalCon, Map transientVar) throws Exception;

	public abstract int collect(Connection con, Connection centerCon, Connection globalCon, Map transientVar) throws Exception;

	public abstract boolean validateInsert(Connection con, Connection centerCon, Connection globalCon, Map transientVar) throws Exception;

	public abstract boolean validateUpdate(Connection con, Connection centerCon, Connection globalCon, Map transientVar) throws Exception;

	public abstract boolean validateDelete(Connection con, Connection centerCon, Connection globalCon, Map transientVar) throws Exception;

	/** Any other action, by its name. */
	public abstract int process(Connection con, Connection centerCon, Connection globalCon, Map<String, Object> transientVar, String action) throws Exception;

	public String toString() {
		return getClass().getName() + "=" + members;
	}
}
