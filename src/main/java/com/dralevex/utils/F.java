/*
 * Stateless static helpers for dates, strings, regexes, random names, Hashtable lookups, cursors
 * and a reversible character shift. The date helpers share the "yyyy-MM-dd HH:mm:ss" pattern, so
 * strings from getDateTime can be fed to toCalendar and calendarAdd. encrypt and reencrypt undo
 * each other.
 */
package com.dralevex.utils;

import android.database.Cursor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class F {
	/**
	 * encrypt and reencrypt both apply this twice. In int arithmetic 2 × EXP wraps to 16, so each
	 * character shifts by 16.
	 */
	private static int EXP = Integer.MIN_VALUE + 8;

	/**
	 * 获取错误堆栈
	 * 
	 * @param e
	 * @return
	 */
	public static String getStackMsg(Exception e) {
		StringBuffer sb = new StringBuffer();
		// Only the stack frames are written, one per CRLF-terminated line; the exception's type
		// and message are left out.
		StackTraceElement[] stackArray = e.getStackTrace();
		for (int i = 0; i < stackArray.length; i++) {
			StackTraceElement element = stackArray[i];
			sb.append(element.toString() + "\r\n");
		}
		return sb.toString();
	}

	public static Calendar toCalendar(String s) {
		Calendar ca = Calendar.getInstance();
		try {
			// If the text does not parse, only the trace is printed, so the returned Calendar
			// still holds the current time.
			ca.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ca;
	}

	public static Calendar calendarAdd(String d, String t, int num) {
		Calendar ca = Calendar.getInstance();
		try {
			ca.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(d));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Delegates to the Calendar overload, so the same fallback to the current time applies
		// when d does not parse.
		return calendarAdd(ca, t, num);
	}

	public static Calendar calendarAdd(Calendar ca, String t, int num) {
		// Changes and returns the given Calendar. An unknown unit leaves it unchanged, and a null
		// unit throws NullPointerException. Example: "hour" with -3 applied to 10:00 gives 07:00.
		if (t.equals("day")) {
			ca.add(Calendar.DAY_OF_MONTH, num);
		} else if (t.equals("hour")) {
			ca.add(Calendar.HOUR_OF_DAY, num);
		} else if (t.equals("minute")) {
			ca.add(Calendar.MINUTE, num);
		} else if (t.equals("second")) {
			ca.add(Calendar.SECOND, num);
		}
		return ca;
	}

	/**
	 * 在null的情况下返回为空
	 * 
	 * @param content
	 * @return
	 */
	public static String notNull(String content) {
		if (content == null) {
			return "";
		} else {
			return content;
		}
	}

	/**
	 * 空值和空白情况判断
	 * 
	 * @param content
	 * @return
	 */
	public static String notSpace(String content) {
		if (content == null) {
			content = null;
		} else {
			// Only "" is mapped to null; whitespace-only text such as " " is returned as it is.
			if (content.equals("")) {
				content = null;
			}
		}
		return content;
	}

	/**
	 * 正则转换文本
	 * 
	 * @param content
	 *            转换文本内容
	 * @param regex
	 *            正则表达式
	 * @param replacement
	 *            替换内容
	 * @return
	 */
	public static String regexTxtReplace(String content, String regex,
			String replacement) {
		// Matching ignores case. The replacement follows Matcher rules, so $1 inserts group 1 and
		// a literal $ must be escaped.
		Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(content);
		return m.replaceAll(replacement);
	}

	/**
	 * 统计在文本中的子文本的数量
	 * 
	 * @param content
	 * @param target
	 * @return
	 */
	public static int charCount(String content, String target) {
		int begin = -1, count = 0;
		while (true) {
			// Searching again from begin + 1 counts overlapping hits: "aaa" with target "aa" gives
			// 2.
			begin = content.indexOf(target, begin + 1);
			if (begin >= 0) {
				count++;
			} else {
				break;
			}
		}
		return count;
	}

	/**
	 * 0-9 a-z 随机数字母文件名
	 * 
	 * @param n
	 *            长度
	 * @return
	 */
	public static String randFileName(int n) {
		// The digits appear twice in these 46 characters, so each digit is twice as likely as each
		// letter.
		String str = "01234567890123456789abcdefghijklmnopqrstuvwxyz";
		String value = "";
		for (int i = 0; i < n; i++) {
			value += str.charAt(randomInt(46));
		}
		return value;
	}

	/**
	 * 随机整数
	 * 
	 * @param max
	 *            0～max间的随机数，不包含max
	 * @return
	 */
	public static int randomInt(int max) {
		// A fresh Random is made on each call. The result lies in [0, max), and nextInt throws if
		// max is not positive.
		Random random = new Random();
		return random.nextInt(max);
	}

	/**
	 * 随机整数
	 * 
	 * @param max
	 *            0～max间的随机数，不包含max
	 * @return
	 */
	public static String randomStr(int max) {
		Random random = new Random();
		return String.valueOf(random.nextInt(max));
	}

	/**
	 * 返回正则匹配的字符
	 * 
	 * @param content
	 *            文本内容
	 * @param reg
	 *            正则表达式
	 * @return
	 */
	public static String regStr(String content, String reg) {
		String value = "";
		try {
			Pattern p = Pattern.compile(reg, Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(content);
			// Returns the first case-insensitive match. No match, an invalid pattern or null
			// content all give "".
			value = m.find() ? m.group() : "";
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * 正则统计文本个数
	 * 
	 * @param content
	 * @param regex
	 * @return
	 */
	public static int regexTxtCount(String content, String regex) {
		Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(content);
		int count = 0;
		// Counts non-overlapping, case-insensitive matches, unlike charCount.
		while (m.find()) {
			count++;
		}
		return count;
	}

	/**
	 * 通过关键字获得Hashtable的值
	 * 
	 * @param hashTable
	 * @param query
	 * @return
	 */
	public static String hashValue(Hashtable hashTable, String query) {
		String value = "";
		// Returns "" for a null table, a null query or a missing key; otherwise it returns the
		// value's toString.
		if (hashTable != null && query != null) {
			Object valueObj = hashTable.get(query);
			if (valueObj == null) {
				value = "";
			} else {
				value = valueObj.toString();
			}
		}
		return value;
	}

	/**
	 * 得到日期时间
	 * 
	 * @return 2008-08-08 20:08:08格式
	 */
	public static String getDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * 得到日期
	 * 
	 * @return 2008-08-08格式
	 */
	public static String getDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * 得到日期时间
	 * 
	 * @return Date格式
	 */
	public static Date Date() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = null;
		try {
			// Round-trips the current time through the seconds-precision string, so the Date has
			// zero milliseconds. It is null only if parsing fails.
			d = sdf.parse(getDateTime());
		} catch (ParseException e) {
		}
		return d;
	}

	/**
	 * 得到日期时间
	 * 
	 * @return Calendar格式
	 */
	public static Calendar Calendar() {
		Calendar ca = Calendar.getInstance();
		// Inherits the whole-second precision of Date().
		ca.setTime(Date());
		return ca;
	}

	/**
	 * 关闭SQLite游标
	 * 
	 * @param c
	 *            要关闭的SQLite游标
	 */
	public static void Close(Cursor c) {
		try {
			// Null cursors are skipped and any failure to close is swallowed.
			if (c != null) {
				c.close();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * 加密
	 * 
	 * @param txt
	 * @return
	 */
	public static String encrypt(String txt) {
		StringBuffer buf = new StringBuffer();
		char[] cs = txt.toCharArray();
		char ch;
		for (int i = 0; i < cs.length; i++) {
			// Example: 'A' (65) becomes 'Q' (81). Results wrap within the char range.
			ch = (char) (cs[i] + EXP + EXP);
			buf.append(ch);
		}
		return buf.toString();
	}

	/**
	 * 反加密
	 * 
	 * @param txt
	 * @return
	 */
	public static String reencrypt(String txt) {
		StringBuffer buf = new StringBuffer();
		char[] cs = txt.toCharArray();
		char ch;
		for (int i = 0; i < cs.length; i++) {
			// Subtracting 2 × EXP wraps to minus 16, which restores encrypt's input: 'Q' goes back
			// to 'A'.
			ch = (char) (cs[i] - EXP - EXP);
			buf.append(ch);
		}
		return buf.toString();
	}

	/**
	 * 获得最后一个分割数组的值
	 * 
	 * @param content
	 * @param split
	 * @return
	 */
	public static String getLastArr(String content, String split) {
		String s = "";
		if (split != null && !split.equals("")) {
			// split takes a regex and drops trailing empty pieces, so "a,b," split on "," gives
			// "b". A null or empty split returns "" without splitting.
			String[] arr = content.split(split);
			s = arr.length > 0 ? arr[arr.length - 1] : "";
		}
		return s;
	}
}
