package com.example.myjar;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The host app's part: dumps the game's configuration to the SD card and reads it back. */
@RunWith(RobolectricTestRunner.class)
public class DumpExample {

	@Test
	public void dump() {
		// MyFileInput fixes its path when first loaded, so mount first. The first call writes the
		// file, the second reads it back.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		System.out.println(new MyFileInput(RuntimeEnvironment.getApplication()).fileInput());
		System.out.println(new MyFileInput().getfileContent());
	}
}
