package com.example.myjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MyFileInputTest {

	/**
	 * The test file that the assertions expect MyFileInput to write and read; it is rebuilt for
	 * each test.
	 */
	private File file;

	@Before
	public void mountSdCard() {
		// MyFileInput fixes its path when first loaded, so the SD card is mounted before that.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		file = new File(Environment.getExternalStorageDirectory(), "testfiles/test.txt");
		// The directory must exist, or Files.write and the code under test could not create the
		// file.
		file.getParentFile().mkdirs();
	}

	@Test
	public void fileInputOverwritesTheFileWithEveryValueFromItsSource() throws Exception {
		// The shipped .px assets hold blank lines, which are skipped.
		Files.write(file.toPath(), "stale\n".getBytes(StandardCharsets.UTF_8));
		// A zone where it is now 15:xx, so a 12-hour clock would show 03.
		TimeZone zone = TimeZone.getDefault();
		// The offset is 15 minus the current GMT hour; for example, at 09:xx GMT this gives GMT+6,
		// where the local time is 15:xx.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d",
				15 - Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY))));
		String content;
		String hour;
		try {
			assertTrue(new MyFileInput(RuntimeEnvironment.getApplication()).fileInput());
			// This is formatted before the zone is restored, so the expected hour is the 24-hour
			// value in the shifted zone.
			hour = new SimpleDateFormat("yyyy-MM-dd HH").format(new Date());
			content = new MyFileInput().getfileContent();
		} finally {
			TimeZone.setDefault(zone);
		}
		assertTrue(content, content.startsWith("/***" + hour + ":"));
		assertFalse(content, content.contains("stale"));
		String[] lines = {"游戏名称：MyJar Demo Game", "包名：com.example.myjar", "渠道号：10000001",
				"内部版本号：1", "外部版本号：1.0", "是否带push：false", "默认支付：skypay",
				"裸代码appid：300008123456", "裸代码gameid：100201", "斯凯appid：7001234",
				"乐途appid：LT20001", "乐途游戏名称：Demo Game", "乐途支付UIKey：ui_key_001",
				"优投广告的渠道号：youtou_demo"};
		for (String line : lines) {
			// The CRLF on both sides makes each value match a whole line, not just part of a
			// longer one.
			assertTrue(line + " in " + content, content.contains("\r\n" + line + "\r\n"));
		}
	}

	@Test
	public void fileInputWritesNullForAManifestWithoutMetaData() {
		Application app = RuntimeEnvironment.getApplication();
		// This clears the installed app's meta-data, so the last line is expected to show null.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData = null;
		assertTrue(new MyFileInput(app).fileInput());
		assertTrue(new MyFileInput().getfileContent().endsWith("\r\n优投广告的渠道号：null\r\n"));
	}

	@Test
	public void getfileContentReportsAMissingFileAndEndsEachLineWithCrLf() throws Exception {
		file.delete();
		assertEquals("file not found-->" + file.getAbsolutePath(), new MyFileInput().getfileContent());
		Files.write(file.toPath(), "a\nb".getBytes(StandardCharsets.UTF_8));
		// The last line has no newline in the file but still comes back ending in CRLF.
		assertEquals("a\r\nb\r\n", new MyFileInput().getfileContent());
	}
}
