/*
 * Checks the project layout helpers and file housekeeping in temporary folders. Project and global
 * paths derived from a top folder must match those derived back from the DB path. Deleting a test
 * must remove only its own files. The file helpers copy, write, encode and delete; the INI reader
 * falls back to defaults; the loggers write under .csdata/log; and DataFormatUtil converts number
 * bases and percentages.
 */
package com.obmevan.ut.core.util;

import static org.junit.Assert.*;

import com.obmevan.ut.core.LogConfigurator;
import com.obmevan.ut.core.util.dataformat.DataFormatUtil;
import com.obmevan.ut.core.util.file.DeleteUtTestFile;
import com.obmevan.ut.core.util.file.UtFileUtils;
import com.obmevan.ut.core.util.ini.IniReader;
import com.obmevan.ut.core.util.location.GlobalDirUtil;
import com.obmevan.ut.core.util.location.UtDirUtilImpl;
import com.obmevan.ut.core.util.log.UtLogger;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Project layout and housekeeping. */
public class ProjectLayoutTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	/**
	 * Creates any missing parent folders first, so tests can place files at any depth.
	 */
	private static void write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
	}

	@Test
	public void projectAndGlobalPathsAgreeFromTopAndFromDb() throws Exception {
		// The folder's last name, proj, becomes both the project name and the DB file name under
		// .csdata.
		String top = new File(tmp.getRoot(), "proj").getAbsolutePath();
		UtDirUtilImpl fromTop = new UtDirUtilImpl();
		fromTop.initFromProjectTopDir(top);
		assertEquals("jdbc:sqlite:" + top + "/.csdata/proj.csp", fromTop.getProjectDBUrl());
		UtDirUtilImpl fromDb = new UtDirUtilImpl();
		// initFromProjectDBFilePath receives the full jdbc:sqlite: URL here, not a bare path, and
		// must still recover the top folder and the name.
		fromDb.initFromProjectDBFilePath(fromTop.getProjectDBUrl());
		assertEquals("proj", fromDb.getProjectName());
		assertEquals(top, fromDb.getProjectTopDirPath());
		assertEquals(fromTop.getProjectDBFilePath(), fromDb.getProjectDBFilePath());
		assertEquals(top + "/.csdata/src/build", fromDb.getSrcBuildDir());
		assertEquals(fromTop.getUtModelPath(), fromDb.getUtModelPath());
		assertEquals(fromTop.getUnittestPath(), fromDb.getUnittestPath());

		GlobalDirUtil global = new GlobalDirUtil();
		// The same folder serves as the global top, so the global DB sits at .csdata/global.csp
		// and parserConfig sits directly under it.
		global.initFromGlobalTopDir(top);
		GlobalDirUtil globalFromDb = new GlobalDirUtil();
		globalFromDb.initFromGlobalDBFilePath(global.getGlobalDBFilePath());
		assertEquals(top + "/.csdata/global.csp", global.getGlobalDBFilePath());
		assertEquals(top, globalFromDb.getGobalTopDirPath());
		assertEquals(top + "/parserConfig", globalFromDb.parserConfigDirPath());
	}

	@Test
	public void deleteFileRemovesOnlyThatTestsModelAndDriver() throws Exception {
		// Test 12 owns its model under .csdata/utModel and its .c and .h files under unittest;
		// 13.c shares that folder and must survive the deletion.
		File top = tmp.newFolder("proj");
		File[] own = { new File(top, ".csdata/utModel/12"), new File(top, "unittest/12.c"),
				new File(top, "unittest/12.h") };
		File other = new File(top, "unittest/13.c");
		for (File f : own) {
			write(f, "x");
		}
		write(other, "x");
		DeleteUtTestFile.deleteFile("12", top.getPath());
		for (File f : own) {
			assertFalse(f.getPath(), f.exists());
		}
		assertTrue(other.exists());
	}

	@Test
	public void fileHelpersCopyWriteReadAndDelete() throws Exception {
		File from = tmp.newFolder("from");
		File to = new File(tmp.getRoot(), "to/deep");
		// sub.o is set up in from through checkAndMakeDir; with only .c allowed by the filter, it
		// must not appear in the copy.
		UtFileUtils.checkAndMakeDir(new File(from, "sub.o"));
		write(new File(from, "a.c"), "int a;\r\nint b;");
		UtFileUtils.copyDirectory(from.getPath(), to.getPath(), Arrays.asList(".c"));
		// Reading back gives LF line ends and a trailing newline, although the source had CRLF and
		// no final newline.
		assertEquals("int a;\nint b;\n", UtFileUtils.getFileContents(new File(to, "a.c").getPath()));
		assertFalse(new File(to, "sub.o").exists());
		File h = new File(to, "a.h");
		// writeFile returns the written file's modification time.
		long written = UtFileUtils.writeFile(new StringBuffer("x\ny"), h.getPath());
		assertEquals(h.lastModified(), written);
		assertEquals(Arrays.asList("x", "y"), UtFileUtils.getFileContentsList(h.getPath()));
		// fileWrite encodes in EUC-KR, so the file's bytes equal that charset's encoding of the
		// one Korean character.
		UtFileUtils.fileWrite("\uD55C", h.getPath());
		assertArrayEquals("\uD55C".getBytes("EUC-KR"), Files.readAllBytes(h.toPath()));
		assertFalse(UtFileUtils.isLock(h));
		// Deleting the parent of to removes the whole tree, including deep.
		UtFileUtils.deleteDir(to.getParent());
		assertFalse(to.getParentFile().exists());
	}

	@Test
	public void iniReaderReadsKeysAndFallsBack() throws Exception {
		File ini = tmp.newFile("ut.ini");
		write(ini, "DEF_MAX_DEPTH=7\nLAUNCH_FINISH_PHASE_UPDATE=false\n");
		// Only the two keys in the file change; missing keys give the defaults 100 and 50.
		IniReader.init();
		IniReader reader = IniReader.getInstance(ini.getPath());
		assertEquals(7, reader.getDefGlobalMaxDepth());
		assertFalse(reader.getLaunchFinishPhaseUpdate());
		assertEquals(100, reader.getDefGlobalMaxOutput());
		assertEquals(50, reader.getTestFunctionNameLength());
	}

	@Test
	public void loggersWriteTheirFiles() throws Exception {
		File top = tmp.newFolder("proj");
		// logger is a static field, cleared by reflection before and after each use, so each
		// getLogger call creates one for the given project and later tests start without it.
		Field shared = UtLogger.class.getDeclaredField("logger");
		shared.setAccessible(true);
		shared.set(null, null);
		// Found from a DB URL, the logger writes runtime.log in the log folder beside the DB file.
		UtLogger.getLogger(getClass(), "jdbc:sqlite:" + top + "/.csdata/proj.csp").warn("disk full");
		shared.set(null, null);
		assertEquals("WARN  disk full \n", read(new File(top, ".csdata/log/runtime.log")));
		File model = tmp.newFolder("model");
		// getLoggerFromProjetPath takes the project folder itself and writes to the same relative
		// path under it.
		UtLogger.getLoggerFromProjetPath(getClass(), model.getPath()).warn("restored");
		shared.set(null, null);
		assertEquals("WARN  restored \n", read(new File(model, ".csdata/log/runtime.log")));

		File log = new File(top, "conf.log");
		File props = new File(top, "log4j.properties");
		// The properties send logger h7 to a FileAppender at conf.log with pattern "%p %m%n";
		// additivity false keeps its events away from the root logger's appenders.
		write(props, "log4j.logger.h7=INFO, F\nlog4j.additivity.h7=false\n"
				+ "log4j.appender.F=org.apache.log4j.FileAppender\nlog4j.appender.F.File=" + log
				+ "\nlog4j.appender.F.layout=org.apache.log4j.PatternLayout\n"
				+ "log4j.appender.F.layout.ConversionPattern=%p %m%n\n");
		LogConfigurator.configure(props.getPath());
		Logger.getLogger("h7").info("configured");
		// Detaching the appender means later h7 events from other tests don't reach conf.log.
		Logger.getLogger("h7").removeAllAppenders();
		assertEquals("INFO configured\n", read(log));
	}

	@Test
	public void dataFormatConvertsBasesAndPercent() {
		DataFormatUtil util = new DataFormatUtil();
		// Input may be decimal or 0x-prefixed; 255 in base 16 gives 0xFF, and 0xff in base 10
		// gives 255.
		assertEquals("0xFF", util.convertStringUseBase("255", 16));
		// The minus sign stays in front of the 0x prefix in both directions.
		assertEquals("-0x1F", util.convertHexString("-31"));
		assertEquals("255", util.convertStringUseBase("0xff", 10));
		assertEquals("-255", util.convertDecString("-0xFF"));
		assertEquals("17", util.convertStringUseBase("17", 8));
		// getPersentageString follows the default locale, so US is set to get '.' as the decimal
		// point and restored in finally.
		Locale old = Locale.getDefault();
		Locale.setDefault(Locale.US);
		try {
			assertEquals("12.50%", util.getPersentageString(12.5));
		} finally {
			Locale.setDefault(old);
		}
	}
}
