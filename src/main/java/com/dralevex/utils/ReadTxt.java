/*
 * File helpers for reading and writing text, checking existence, deleting, taking a folder's first
 * entry and making sure a folder exists. Each method catches its own exceptions and reports
 * failure through its return value ("", false or nothing) instead of throwing.
 */
package com.dralevex.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class ReadTxt {
	/**
	 * 读取文本文件
	 * 
	 * @param sFileName
	 *            文件路径
	 * @param sEncode
	 *            编码方式
	 * @return 文件内容
	 */
	public static String readTxt(String sFileName, String sEncode,
			Boolean includeEnter) {
		String outStr = "";
		try {
			File filePahtOut = new File(sFileName);
			// A missing file and a read error both give "", so callers cannot tell either apart
			// from an empty file.
			if (!filePahtOut.exists()) {
				outStr = "";
			} else {
				FileInputStream fileRead = new FileInputStream(sFileName);
				InputStreamReader streamRead = new InputStreamReader(fileRead,
						sEncode);
				BufferedReader in = new BufferedReader(streamRead);
				StringBuffer sbStr = new StringBuffer();
				String dataLine;
				// A null includeEnter throws on unboxing; the exception is caught below and "" is
				// returned.
				if (includeEnter) {
					while (true) {
						dataLine = in.readLine();
						if (dataLine == null) {
							break;
						} else {
							sbStr.append(dataLine);
							// CRLF follows every line, including the last, whatever line endings
							// the file itself uses.
							sbStr.append("\r\n");
						}
					}
				} else {
					while (true) {
						dataLine = in.readLine();
						if (dataLine == null) {
							break;
						} else {
							sbStr.append(dataLine);
						}
					}
				}
				// These closes run only on success; an exception while reading skips them.
				in.close();
				streamRead.close();
				fileRead.close();
				outStr = sbStr.toString();
			}
		} catch (Exception ex) {
		}
		return outStr;
	}

	/**
	 * 写入文本文件
	 * 
	 * @param sFileName
	 *            文件名
	 * @param sEncode
	 *            编码
	 * @param content
	 *            内容
	 * @return
	 */
	public static boolean writeTxt(String sFileName, String sEncode,
			String content, boolean zuiJia) {
		boolean write = true;
		try {
			// zuiJia is the append flag: true appends to the file, and false truncates it first.
			FileOutputStream fileWrite = new FileOutputStream(sFileName, zuiJia);
			OutputStreamWriter streamWrite = new OutputStreamWriter(fileWrite,
					sEncode);
			BufferedWriter out = new BufferedWriter(streamWrite);
			out.write(content);
			out.flush();
			out.close();
		} catch (Exception ex) {
			// Any failure, such as a missing parent folder or an unknown encoding, returns false.
			write = false;
		}
		return write;
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param sFileName
	 *            文件路径
	 * @return 是否存在
	 */
	public static Boolean isExist(String sFileName) {
		try {
			File filePahtOut = new File(sFileName);
			if (filePahtOut.exists()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * 删除文件
	 * 
	 * @param sFileName
	 *            文件路径
	 */
	public static void delFile(String sFileName) {
		try {
			File filePahtOut = new File(sFileName);
			if (filePahtOut.exists()) {
				// The result of delete is ignored, so a failed deletion goes unreported.
				filePahtOut.delete();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * 获得文件夹下第一个文件名
	 * 
	 * @param dir
	 *            文件夹
	 * @return 第一个文件名
	 */
	public static String getFile(String dir) {
		String name = "";
		try {
			File root = new File(dir);
			// listFiles gives no defined order, so "first" is whichever entry comes back first. A
			// missing folder returns null, and the caught NullPointerException leaves "".
			File files[] = root.listFiles();
			if (files.length != 0) {
				File f = files[0];
				name = f.getName();
			}
		} catch (Exception ex) {
		}
		return name;
	}

	/**
	 * 检查文件路径是否存在，如果不存在则将创建这个路径，如果存在一个同名的文件，这个文件将被删除。
	 * 
	 * @param dirPath
	 *            路径
	 * @return 路径已存在或已尝试创建时返回true，否则返回false。
	 */
	public static boolean checkDir(String dirPath) {
		boolean ok = false;
		File dir;
		try {
			dir = new File(dirPath);
		} catch (Exception e) {
			return ok;
		}
		try {
			// When the path is missing, mkdir creates only the last path segment. Its result is
			// ignored, so true is returned even if creation failed.
			if (!dir.exists()) {
				// 路径不存在,创建路径
				dir.mkdir();
			} else if (!dir.isDirectory()) {
				// 路径存在,但不是文件夹,删除文件
				try {
					// A file in the folder's place is deleted and false is returned, so only a
					// later call creates the folder.
					dir.delete();
				} catch (Exception e) {
					return ok;
				}
				return ok;
			}
			// Reached when the folder already existed or mkdir was attempted.
			ok = true;
		} catch (Exception e) {
		}
		return ok;
	}
}
