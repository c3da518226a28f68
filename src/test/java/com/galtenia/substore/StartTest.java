/*
 * Runs the splash screen before and after a login: first it must open the login screen and leave
 * the unpacked guide data on disk, then the main screen; the second test checks the names of the
 * tracked screens in their order.
 */
package com.galtenia.substore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void splashUnpacksTheDataLoadsTheLibraryAndOpensLoginThenMain() throws Exception {
		assertEquals(ActivityLogin.class.getName(), runSplash().getComponent().getClassName());

		String data = AppPaths.getDataPath(app);
		assertTrue(new File(data + "apps").isDirectory());
		assertTrue(new File(data + "p1" + File.separator + "main").isFile());
		// The archive must be gone once unpacked, while its contents stay.
		assertFalse(new File(data + "data.zip").exists());
		assertEquals(2, app.getGuides().size());

		setLoggedIn();
		assertEquals(ActivityMain.class.getName(), runSplash().getComponent().getClassName());
	}

	@Test
	public void splashLoginAndMainScreensAreTracked() throws Exception {
		start(ActivityLogin.class, runSplash());
		start(ActivityMain.class, new Intent());
		// The list is compared in order, and the main screen is tracked under its library
		// fragment's name.
		assertEquals(Arrays.asList("ActivitySplashScreen", "ActivityLogin", "FragmentLibrary"), trackedScreens());
	}
}
