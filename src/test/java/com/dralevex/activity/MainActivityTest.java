/*
 * Checks a cold start. MainActivity loads index.html, keeps the msg_type extra, opens StartPage,
 * and hides the welcome image after its timer. A second launch loads the same page but starts no
 * guide. The 5.2 s sleeps outlast the welcome timer, including timers that earlier test classes
 * left running.
 */
package com.dralevex.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dralevex.app.StartPage;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Welcome timers of other classes' main screens, never destroyed, still run: let them fire first. */
	@BeforeClass
	public static void outwaitEarlierWelcomeTimers() throws Exception {
		Thread.sleep(5200);
	}

	/** The README's start command: prints what the main screen shows. */
	@Test
	public void startLoadsIndexOpensGuideOnceAndHidesWelcome() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).putExtra("msg_type", "news");
		MainActivity first = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		String page = shadowOf(MainActivity.webView).getLastLoadedUrl();
		System.out.println("Main screen: page " + page + ", welcome image " + show(MainActivity.welcomeImg));
		assertEquals("file:///android_asset/wap/index.html", page);
		assertEquals("news", first.msg_type);
		// The guide is StartPage; the second launch below checks that it opens only once.
		assertEquals(StartPage.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.VISIBLE, MainActivity.welcomeImg.getVisibility());

		// Sleeps past the timer and then idles the looper so the posted hide runs.
		Thread.sleep(5200);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("After 5 s: welcome image " + show(MainActivity.welcomeImg));
		assertEquals(View.GONE, MainActivity.welcomeImg.getVisibility());

		// A new instance still reloads the index page but must remember that the guide was already
		// shown.
		MainActivity second = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		assertEquals("file:///android_asset/wap/index.html", shadowOf(MainActivity.webView).getLastLoadedUrl());
		assertNull(shadowOf(second).getNextStartedActivity());
	}

	private static String show(View v) {
		return v.getVisibility() == View.VISIBLE ? "shown" : "hidden";
	}
}
