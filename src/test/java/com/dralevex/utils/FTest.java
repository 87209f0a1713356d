/*
 * Unit tests for the F helpers: calendar arithmetic, null and blank guards, table lookup, regex
 * matching and counting, the encrypt pair, random names, stack text and cursor closing.
 */
package com.dralevex.utils;

import static org.junit.Assert.*;

import android.database.MatrixCursor;

import java.util.*;

import org.junit.Test;

public class FTest {
	@Test
	public void calendarAddMovesByEachUnit() {
		// The nested results are ignored and calendar is checked, so calendarAdd changes the
		// Calendar it gets; trace: 02-28 23:58:30 plus a day is leap day 02-29, minus two hours
		// 21:58:30, plus 45 minutes 22:43:30.
		Calendar calendar = F.toCalendar("2024-02-28 23:58:30");
		F.calendarAdd(F.calendarAdd(F.calendarAdd(calendar, "day", 1), "hour", -2), "minute", 45);
		assertEquals("2024-02-29 22:43:30", String.format("%tF %<tT", calendar));
		assertEquals("2024-01-01 00:00:00", String.format("%tF %<tT", F.calendarAdd("2023-12-31 23:59:59", "second", 1)));
	}

	@Test
	public void nullBlankAndTableHelpers() {
		assertEquals("金", F.notNull(null) + F.notNull("金"));
		// The three results are joined, so only the whole is fixed: a single space survives, and
		// the empty and null inputs give "nullnull".
		assertEquals(" nullnull", F.notSpace(" ") + F.notSpace("") + F.notSpace(null));
		var table = new Hashtable<>(Map.of("price", 420));
		// Hashtable.get throws on a null key, so hashValue guards it; a missing key and a null key
		// add nothing to "420".
		assertEquals("420", F.hashValue(table, "price") + F.hashValue(table, "name") + F.hashValue(table, null));
	}

	@Test
	public void regexAndCounting() {
		assertEquals("金 金", F.regexTxtReplace("Gold GOLD", "gold", "金"));
		// Matching ignores case: a1, B2 and c3 all count, giving 3.
		assertEquals(3, F.regexTxtCount("a1B2c3d", "[a-z]\\d"));
		// regStr returns the first case-insensitive match, and empty text both when nothing
		// matches and when the pattern "(no" does not compile.
		assertEquals("no123", F.regStr("order no123", "NO\\d+") + F.regStr("order", "no\\d+") + F.regStr("order", "(no"));
		// A total of 3 fits overlapping counting, "aa" found at positions 0, 1 and 2, and none for
		// "b".
		assertEquals(3, F.charCount("aaaa", "aa") + F.charCount("aaaa", "b"));
		assertEquals("forward", F.getLastArr("img||name||forward", "\\|\\|") + F.getLastArr("img", ""));
	}

	@Test
	public void encryptRoundTripAndRandomName() {
		assertEquals("QrA", F.encrypt("Ab1"));
		// Round trip through encrypt and reencrypt restores text mixing CJK, a space, letters,
		// digits and a high code point.
		assertEquals("密码 Ab1\uFFFA", F.reencrypt(F.encrypt("密码 Ab1\uFFFA")));
		assertTrue(F.randFileName(40).matches("[0-9a-z]{40}"));
	}

	@Test
	public void stackMessageAndCursorClose() {
		// The text lists frames each ending in "\r\n", the first being this test method.
		assertTrue(F.getStackMsg(new Exception()).matches("com\\.dralevex\\.utils\\.FTest\\.stack.+\\)\r\n(.+\r\n)+"));
		MatrixCursor cursor = new MatrixCursor(new String[] { "_id" });
		F.Close(cursor);
		F.Close(null);
		assertTrue(cursor.isClosed());
	}
}
