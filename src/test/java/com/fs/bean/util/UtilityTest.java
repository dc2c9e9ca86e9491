/*
 * Checks that the version string carries the newest revision of its definition, that random keys
 * honour length and alphabet, and that dates parse day-first and compare by day alone.
 */
package com.fs.bean.util;

import static org.junit.Assert.*;

import com.fs.bean.activate.Version;

import java.text.SimpleDateFormat;

import org.junit.Test;

public class UtilityTest {

	@Test
	public void versionNamesTheNewestRevisionOfItsDefinition() {
		Version version = new Version();
		String[] lines = version.fetchDefinition().split("\n");
		// The newest revision is the text before " : " on the last definition line.
		String newest = lines[lines.length - 1].split(" : ")[0];
		assertEquals(5, lines.length);
		assertTrue(version.fetchVersion().contains("$Revision: " + newest + " $"));
	}

	@Test
	public void randomKeysHaveTheLengthAndAlphabetAsked() {
		assertTrue(RandomUtility.random(10).matches("[A-Z0-9]{10}"));
		assertTrue(RandomUtility.random(8, "01".toCharArray()).matches("[01]{8}"));
		// A length of zero or below yields null rather than an empty key.
		assertNull(RandomUtility.random(0, "01".toCharArray()));
		assertNull(RandomUtility.random(-1));
	}

	@Test
	public void datesParseAsDayMonthYearAndCompareByDay() throws Exception {
		BeanUtility util = new BeanUtility();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		assertEquals(fmt.parse("2026-03-01 00:00"), util.parseDate("01/03/2026"));
		// The two times fall on the same day, so the comparison reports equality.
		assertEquals(0, util.compareDate(fmt.parse("2026-03-01 23:59"), fmt.parse("2026-03-01 00:00")));
		assertTrue(util.compareDate(fmt.parse("2026-03-02 00:00"), fmt.parse("2026-03-01 23:59")) > 0);
		assertTrue(util.compareDate(fmt.parse("2025-12-31 12:00"), fmt.parse("2026-01-01 12:00")) < 0);
	}
}
