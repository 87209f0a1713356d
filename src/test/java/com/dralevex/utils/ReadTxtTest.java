/*
 * Checks the ReadTxt file helpers and Config's update path under Robolectric, each test working in
 * a fresh temporary folder: writing with overwrite or append, reading back with or without line
 * breaks, existence and listing, deletion, and making folders.
 */
package com.dralevex.utils;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadTxtTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writeAppendAndReadBack() {
		String file = folder.getRoot() + "/price.txt";
		assertTrue(ReadTxt.writeTxt(file, "GBK", "旧", false) && ReadTxt.writeTxt(file, "GBK", "金价\n", false) && ReadTxt.writeTxt(file, "GBK", "上涨", true));
		// GBK takes two bytes per CJK character, so 4 + 1 + 4 = 9 shows the old text was
		// overwritten and no line ending was added on write.
		assertEquals(9, new File(file).length());
		// With true each line, the last included, is followed by "\r\n"; with false lines are
		// joined bare.
		assertEquals("金价\r\n上涨\r\n", ReadTxt.readTxt(file, "GBK", true));
		assertEquals("金价上涨", ReadTxt.readTxt(file, "GBK", false));
	}

	@Test
	public void missingFilesAndFolders() {
		String root = folder.getRoot().getPath(), file = root + "/a.txt";
		// A missing file reads as empty, and getFile gives empty both for an empty folder and for
		// a file path.
		assertEquals("", ReadTxt.readTxt(file, "GBK", true) + ReadTxt.getFile(root) + ReadTxt.getFile(file));
		// Writing into a missing subfolder fails instead of creating it.
		assertFalse(ReadTxt.isExist(file) || ReadTxt.writeTxt(root + "/none/a.txt", "GBK", "x", false));
		ReadTxt.writeTxt(file, "GBK", "x", false);
		assertTrue(ReadTxt.isExist(file));
		assertEquals("a.txt", ReadTxt.getFile(root));
		ReadTxt.delFile(file);
		assertFalse(ReadTxt.isExist(file));
	}

	@Test
	public void checkDirMakesFolderOrDeletesFile() throws Exception {
		File dir = new File(folder.getRoot(), "images"), file = folder.newFile("cache");
		assertTrue(ReadTxt.checkDir(dir.getPath()) && ReadTxt.checkDir(dir.getPath()) && dir.isDirectory());
		// On a plain file checkDir deletes it and returns false.
		assertFalse(ReadTxt.checkDir(file.getPath()) || file.exists());
	}

	@Test
	public void updateApkPathMakesFolder() {
		// The install folder is removed first so getUpdateApkPath must create it again.
		new File(Config.installDir).delete();
		File apk = new File(Config.getUpdateApkPath());
		assertEquals(new File(Config.installDir, "xgl_hjqz.apk"), apk);
		assertTrue(apk.getParentFile().isDirectory());
	}
}
