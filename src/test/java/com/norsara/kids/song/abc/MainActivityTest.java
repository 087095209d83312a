/*
 * A Robolectric test that resolves the launcher intent, checks it targets MainActivity, starts the
 * activity with it and clicks both buttons, checking that each opens the audio screen or the video
 * screen.
 */
package com.norsara.kids.song.abc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the app as the launcher does, then opens each screen from its button. */
	@Test
	public void launcherOpensBothScreens() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

		main.findViewById(R.id.audio_btn).performClick();
		// Reading the next started intent removes it, so each click is checked against only the
		// intent it started.
		assertEquals(AudioScreen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.video_btn).performClick();
		assertEquals(VideoScreen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
