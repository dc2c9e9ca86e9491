/*
 * Runs OneTimeBean and ActivateBean against the database, checking key creation, single use, the
 * error codes a BeanException carries when a key is refused, and the transport of collected rows.
 * Keys and users are suffixed with System.nanoTime so separate runs do not collide.
 */
package com.fs.bean;

import static org.junit.Assert.*;

import com.fs.bean.util.BeanFormat;
import com.fs.bean.util.GlobalBean;

import java.util.Date;
import java.util.Enumeration;

import org.junit.Test;

/** Runs the beans as TestOneTime and the bean drivers join them, on the default database. */
public class BeanTest {
	/**
	 * One day in milliseconds: 86,400,000.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	/** A bean for the login user and its GlobalBean with no section, as TestOneTime makes them. */
	private static OneTimeBean oneTime(String key) {
		OneTimeBean bean = new OneTimeBean();
		bean.setActivateuser(OneTimeBean.getCurrentUser());
		bean.setActivatekey(key);
		return bean;
	}

	/** Stores a key of the login user, as the OneTimeBean driver's -action insert does. */
	private static String store(String expire, String count, String times, String transtime) throws Exception {
		OneTimeBean bean = oneTime("S" + System.nanoTime());
		bean.setExpiredate(expire);
		bean.setActivatecount(count);
		bean.setActivatetimes(times);
		bean.setTranstime(transtime);
		// One row is expected for each stored key.
		assertEquals(1, bean.insert(bean.createGlobalBean()));
		return bean.getActivatekey();
	}

	/**
	 * Returns 0 when the key is accepted and the BeanException code when it is refused.
	 */
	private static int invalidateCode(String key) throws Exception {
		OneTimeBean bean = oneTime(key);
		try {
			bean.invalidate(bean.createGlobalBean());
			return 0;
		} catch (BeanException ex) {
			return ex.getErrorCode();
		}
	}

	@Test
	public void createStoresAPendingKeyForTheLoginUser() throws Exception {
		OneTimeBean bean = oneTime(null);
		bean.setLength(8);
		String key = bean.create(bean.createGlobalBean());
		// The length set before create gives the digit count of the key.
		assertTrue(key.matches("[0-9]{8}"));
		OneTimeBean found = oneTime(key);
		assertEquals(1, found.retrieve(found.createGlobalBean()));
		assertEquals("3", found.getActivatetimes());
		assertEquals("ACTIVATE", found.getActivatecategory());
		assertEquals(0, invalidateCode(key));
	}

	@Test
	public void inactivateUsesTheKeyOnce() throws Exception {
		String key = new OneTimeBean().create();
		OneTimeBean bean = oneTime(key);
		bean.invalidateAndActivate(bean.createGlobalBean());
		OneTimeBean again = oneTime(key);
		assertEquals(0, again.retrieve(again.createGlobalBean()));
		// Once a key has been used, retrieve finds nothing and invalidate gives -8803.
		assertEquals(-8803, invalidateCode(key));
	}

	@Test
	public void invalidateRefusesExpiredOverusedAndLateKeys() throws Exception {
		BeanFormat format = new BeanFormat();
		long now = System.currentTimeMillis();
		// Expiry today is accepted but yesterday gives -8801. A count of 2 with 3 times passes,
		// but a count of 3 gives -8802. A times value of 0 with a count of 9 is accepted. A
		// transtime 400,000 ms old, which is 6 min 40 s, gives -8803, as does an unknown key.
		assertEquals(0, invalidateCode(store(format.formatDate(new Date()), "", "3", "")));
		assertEquals(-8801, invalidateCode(store(format.formatDate(new Date(now - DAY)), "", "3", "")));
		assertEquals(0, invalidateCode(store("", "2", "3", "")));
		assertEquals(-8802, invalidateCode(store("", "3", "3", "")));
		assertEquals(0, invalidateCode(store("", "9", "0", "")));
		assertEquals(-8803, invalidateCode(store("", "", "3", String.valueOf(now - 400000))));
		assertEquals(-8803, invalidateCode("unknown" + now));
	}

	@Test
	public void createAndRemoveLeavesOnlyTheNewKeyUsable() throws Exception {
		OneTimeBean bean = new OneTimeBean();
		String oldKey = bean.create();
		String newKey = bean.createAndRemove();
		assertEquals(-8803, invalidateCode(oldKey));
		OneTimeBean fresh = oneTime(newKey);
		fresh.invalidateAndActivate();
	}

	@Test
	public void oneTimeBeanDriverActionsGoThroughTheTransport() throws Exception {
		String user = "d" + System.nanoTime();
		OneTimeBean bean = new OneTimeBean();
		bean.createActivateKey();
		bean.setActivateuser(user);
		GlobalBean global = bean.createGlobalBean();
		assertEquals(1, bean.insert(global));
		bean.setActivateremark("changed");
		assertEquals(1, bean.update(global));
		global.setFsAction("collect");
		// Switching the same GlobalBean to collect makes the transport fill the bean's elements
		// with one bean per row.
		com.fs.bean.ctrl.TheTransportor.transport(global, bean);
		boolean seen = false;
		for (Enumeration en = bean.elements(); en.hasMoreElements();) {
			OneTimeBean row = (OneTimeBean) en.nextElement();
			if (user.equals(row.getActivateuser())) seen = "changed".equals(row.getActivateremark());
		}
		assertTrue(seen);
		assertEquals(1, bean.remove(global));
		assertEquals(0, bean.retrieve(global));
	}

	@Test
	public void activateBeanRunsItsActionsOnActivateData() throws Exception {
		ActivateBean bean = new ActivateBean();
		GlobalBean global = new GlobalBean();
		global.setFsSection("REFDB");
		global.setFsVar("fsUser", "a" + System.nanoTime());
		bean.setExpiredate("31/12/2999");
		String key = bean.create(global);
		// The key that ActivateBean creates is expected to be 64 characters long.
		assertEquals(64, key.length());
		ActivateBean found = new ActivateBean();
		found.setActivatekey(key);
		assertEquals(1, found.retrieve(global));
		assertEquals("31/12/2999", found.getExpiredate());
		found.invalidateAndActivate(global);
		assertEquals(0, found.retrieve(global));
		assertEquals(1, found.delete(global));
	}
}
