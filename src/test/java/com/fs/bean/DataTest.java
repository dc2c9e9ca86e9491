/*
 * Drives ActivateData and OneTimeData directly, the way their drivers do, on REFDB. run opens its
 * own non-auto-commit connection for each action, so every action commits separately. count checks
 * the resulting rows from a separate connection. The tests cover every action, moving rows to
 * tactivatehistory, named-parameter binding, fallback to the key alone, and removal per user.
 */
package com.fs.bean;

import static org.junit.Assert.*;

import com.fs.bean.ctrl.BeanData;
import com.fs.bean.misc.ExecuteStatement;
import com.fs.bean.misc.KnSQL;
import com.fs.bean.util.GlobalBean;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

/** Runs the data classes as their drivers do, on REFDB and its shipped schema. */
public class DataTest {
	/**
	 * JUnit creates a new instance for each test, so every test gets its own user.
	 */
	private final String user = "u" + System.nanoTime();

	/** What the drivers do for one action, on a connection of its own. */
	private static int run(BeanData data, String action) throws Exception {
		GlobalBean global = new GlobalBean();
		global.setFsSection("REFDB");
		global.setFsVar("fsUser", "tester");
		global.setFsAction(action);
		Connection con = BeanData.getNewConnection("REFDB", false);
		try {
			data.init(global);
			// No transient variables are passed; the same connection serves all three connection
			// roles.
			return data.execute(con, con, con, null);
		} finally {
			con.close();
		}
	}

	private static ActivateData data(ActivateData data, String key, String user) {
		data.setActivatekey(key);
		data.setActivateuser(user);
		data.setActivatetimes(3);
		return data;
	}

	private static int count(String table, String key) throws Exception {
		// Opens the default section in auto-commit mode, so it sees only what earlier actions
		// committed.
		Connection con = BeanData.getNewConnection(null, true);
		try {
			ExecuteStatement sql = new KnSQL(null);
			sql.append("select count(*) from " + table + " where activatekey=?activatekey");
			sql.setParameter("activatekey", key);
			ResultSet rs = sql.executeQuery(con);
			// A count(*) query always returns exactly one row, so next needs no check.
			rs.next();
			return rs.getInt(1);
		} finally {
			con.close();
		}
	}

	@Test
	public void activateDataRunsEachActionOfItsDriver() throws Exception {
		// Starts with an empty key; the assert after the insert shows the insert filled a key into
		// the member.
		ActivateData inserted = data(new ActivateData(), "", user);
		assertEquals(1, run(inserted, "insert"));
		String key = inserted.getActivatekey();
		assertTrue(key.length() > 0);
		java.util.Set<String> keys = new java.util.HashSet<String>();
		// Checks that 100 calls in a row give 100 distinct serial keys.
		for (int i = 0; i < 100; i++) keys.add(ActivateData.createSerialKey());
		assertEquals(100, keys.size());

		ActivateData found = data(new ActivateData(), key, user);
		assertEquals(1, run(found, "retrieve"));
		assertTrue(found.getTranstime() > 0);
		found.setActivateremark("changed");
		assertEquals(1, run(found, "update"));

		ActivateData all = new ActivateData();
		assertTrue(run(all, "collect") >= 1);
		boolean seen = false;
		for (java.util.Enumeration<BeanData> en = all.childElements(); en.hasMoreElements();) {
			ActivateData row = (ActivateData) en.nextElement();
			if (key.equals(row.getActivatekey())) seen = "changed".equals(row.getActivateremark());
		}
		assertTrue(seen);

		assertEquals(1, run(data(new ActivateData(), key, user), "activate"));
		ActivateData activated = data(new ActivateData(), key, user);
		// After activate, retrieve no longer finds the row.
		assertEquals(0, run(activated, "retrieve"));
		assertEquals(1, run(data(new ActivateData(), key, user), "delete"));
		assertEquals(0, count("tactivate", key));
	}

	@Test
	public void oneTimeDataActivateMovesTheRowToHistory() throws Exception {
		String key = "O" + System.nanoTime();
		assertEquals(1, run(data(new OneTimeData(), key, user), "insert"));
		assertEquals(1, run(data(new OneTimeData(), key, user), "retrieve"));
		final Connection real = BeanData.getNewConnection("REFDB", false);
		final java.util.List<java.sql.Statement> moves = new java.util.ArrayList<java.sql.Statement>();
		// Forwards every call to the real connection and records each statement prepared with SQL
		// that mentions tactivatehistory, so the test can check that exactly one such statement
		// was made and that it ended closed.
		Connection con = (Connection) java.lang.reflect.Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] { Connection.class }, (proxy, method, args) -> {
			Object result = method.invoke(real, args);
			if ("prepareStatement".equals(method.getName()) && args[0].toString().contains("tactivatehistory")) moves.add((java.sql.Statement) result);
			return result;
		});
		try {
			ActivateData activated = data(new OneTimeData(), key, user);
			GlobalBean global = new GlobalBean();
			global.setFsAction("activate");
			activated.init(global);
			assertEquals(1, activated.execute(con, con, con, null));
			assertEquals(1, moves.size());
			assertTrue(moves.get(0).isClosed());
		} finally {
			// Only the real connection is closed, because the proxy holds no resources of its own.
			real.close();
		}
		assertEquals(0, count("tactivate", key));
		assertEquals(1, count("tactivatehistory", key));
	}

	@Test
	public void namedParametersBindByNameIgnoreUnknownNamesAndTakeNull() throws Exception {
		String key = "P" + System.nanoTime();
		Connection con = BeanData.getNewConnection(null, true);
		try {
			ExecuteStatement sql = new KnSQL(null);
			// ?activatekey appears twice and both places bind the key; activateremark binds null;
			// notinthesql is never used.
			sql.append("insert into tactivatehistory (activatekey, activateuser, activateremark) values (?activatekey, ?activatekey, ?activateremark)");
			sql.setParameter("activatekey", key);
			sql.setParameter("activateremark", null);
			sql.setParameter("notinthesql", "x");
			assertEquals(1, sql.executeUpdate(con));
			// clear resets only the text, so the parameters set above still bind ?activatekey in
			// the select.
			sql.clear();
			sql.append("select activateuser, activateremark from tactivatehistory where activatekey=?activatekey");
			ResultSet rs = sql.executeQuery(con);
			assertTrue(rs.next());
			assertEquals(key, rs.getString(1));
			assertNull(rs.getString(2));
			rs.close();
		} finally {
			con.close();
		}
	}

	@Test
	public void retrieveAndActivateFallBackToTheKeyOnlyInActivateDataAlone() throws Exception {
		String key = "F" + System.nanoTime();
		assertEquals(1, run(data(new ActivateData(), key, user), "insert"));
		ActivateData other = data(new ActivateData(), key, "someoneelse");
		// Here ActivateData finds the row by key even for another user, and returns the stored
		// user, while OneTimeData finds nothing.
		assertEquals(1, run(other, "retrieve"));
		assertEquals(user, other.getActivateuser());
		assertEquals(0, run(data(new OneTimeData(), key, "someoneelse"), "retrieve"));
		assertEquals(1, run(data(new ActivateData(), key, "someoneelse"), "activate"));
		assertEquals(0, run(data(new ActivateData(), key, user), "retrieve"));
	}

	@Test
	public void removalMarksOnlyThePendingKeysOfTheUser() throws Exception {
		String key = "R" + System.nanoTime();
		assertEquals(1, run(data(new ActivateData(), key + "a", user), "insert"));
		assertEquals(1, run(data(new ActivateData(), key + "b", user), "insert"));
		assertEquals(1, run(data(new ActivateData(), key + "c", user + "x"), "insert"));
		ActivateData removal = new ActivateData();
		removal.setActivateuser(user);
		// Only the user's two keys count; the key of user + "x" stays retrievable.
		assertEquals(2, run(removal, "removal"));
		assertEquals(0, run(data(new ActivateData(), key + "a", user), "retrieve"));
		assertEquals(1, run(data(new ActivateData(), key + "c", user + "x"), "retrieve"));
	}

	@Test
	public void oneTimeDataDeleteKeepsTheRowInHistory() throws Exception {
		String key = "H" + System.nanoTime();
		assertEquals(1, run(data(new OneTimeData(), key, user), "insert"));
		// Delete on OneTimeData removes the row from tactivate while one copy remains in
		// tactivatehistory.
		assertEquals(1, run(data(new OneTimeData(), key, user), "delete"));
		assertEquals(0, count("tactivate", key));
		assertEquals(1, count("tactivatehistory", key));
	}
}
