/*
 * Robolectric tests for the video screen, which watch its players through ShadowMediaPlayer.
 * openWithSurface must run first: it registers the clip for the screen's raw video URI, records
 * every player created, then fires surfaceCreated, which is when playback starts. endClip runs the
 * main looper for the clip's length to reach its end, and assertShown checks the surface, play and
 * pause visibility. Two tests check which layout each screen size selects.
 */
package com.norsara.kids.song.abc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoScreenTest {

	/**
	 * Sets both the fake clip length and how far endClip advances, so one idle reaches the clip's
	 * end.
	 */
	private static final Duration CLIP = Duration.ofSeconds(3);
	private final List<ShadowMediaPlayer> players = new ArrayList<>();
	private ActivityController<VideoScreen> controller;
	private VideoScreen screen;

	/** Opens the screen and creates its surface, with the host's decoder knowing the clip. */
	private void openWithSurface() {
		// The URI must match exactly what the screen hands its player, or the shadow has no media
		// info for it.
		Uri clip = Uri.parse("android.resource://com.norsara.kids.song.abc/" + R.raw.abcd_video);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), clip),
				new MediaInfo((int) CLIP.toMillis(), 0));
		// The listener is static while the list belongs to this test instance; index 0 is the
		// first player.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		controller = Robolectric.buildActivity(VideoScreen.class).setup();
		screen = controller.get();
		FakeSurfaceHolder holder = shadowOf((SurfaceView) screen.findViewById(R.id.surface)).getFakeSurfaceHolder();
		// Iterating a copy keeps a callback that adds or removes callbacks from disturbing the
		// loop.
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
	}

	private static void endClip() {
		shadowOf(Looper.getMainLooper()).idleFor(CLIP);
	}

	private void assertShown(int surface, int play, int pause) {
		assertEquals(surface, screen.findViewById(R.id.surface).getVisibility());
		assertEquals(play, screen.findViewById(R.id.play).getVisibility());
		assertEquals(pause, screen.findViewById(R.id.pause).getVisibility());
	}

	@Test
	public void clipPlaysPausesEndsAndPlaysAnew() {
		openWithSurface();
		ShadowMediaPlayer first = players.get(0);
		// Playback has begun with no click, just from the surface being created.
		assertEquals(State.STARTED, first.getState());

		screen.findViewById(R.id.pause).performClick();
		assertEquals(State.PAUSED, first.getState());
		assertShown(View.VISIBLE, View.VISIBLE, View.INVISIBLE);
		screen.findViewById(R.id.play).performClick();
		assertEquals(State.STARTED, first.getState());
		assertShown(View.VISIBLE, View.INVISIBLE, View.VISIBLE);

		endClip();
		assertShown(View.GONE, View.VISIBLE, View.INVISIBLE);

		screen.findViewById(R.id.play).performClick();
		// Playing after the end creates a new player, so the last one recorded is taken.
		ShadowMediaPlayer again = players.get(players.size() - 1);
		assertEquals(State.STARTED, again.getState());
		assertShown(View.VISIBLE, View.INVISIBLE, View.VISIBLE);
		controller.destroy();
		// Destroying the screen releases its player, leaving it in END.
		assertEquals(State.END, again.getState());
	}

	@Test
	public void recreatedSurfaceReleasesTheOldPlayer() {
		openWithSurface();
		screen.surfaceCreated(shadowOf((SurfaceView) screen.findViewById(R.id.surface)).getFakeSurfaceHolder());
		// A second surfaceCreated releases the first player and starts another.
		assertEquals(State.END, players.get(0).getState());
		assertEquals(State.STARTED, players.get(1).getState());
	}

	@Test
	public void repeatPlaysTheClipTheChosenNumberOfTimes() {
		openWithSurface();
		screen.findViewById(R.id.replay).performClick();
		assertEquals(State.PAUSED, players.get(0).getState());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Select repeat count", shadowOf(dialog).getTitle().toString());
		assertArrayEquals(new CharSequence[] {"1", "2", "3", "5", "10"}, shadowOf(dialog).getItems());

		// Item 2 is "3": the first two clip ends keep playing and the third stops.
		shadowOf(dialog).clickOnItem(2);
		for (int play = 1; play < 3; play++) {
			endClip();
			assertShown(View.VISIBLE, View.INVISIBLE, View.VISIBLE);
		}
		endClip();
		assertShown(View.GONE, View.VISIBLE, View.INVISIBLE);
	}

	/** The small layout's buttons carry 14sp text, the large one's 22sp; at mdpi that is in pixels. */
	private void assertLayoutWithBanner(float buttonTextSize) {
		screen = Robolectric.buildActivity(VideoScreen.class).setup().get();
		assertEquals(buttonTextSize, ((TextView) screen.findViewById(R.id.play)).getTextSize(), 0.01);
		// A plain colour background on the banner view is what AdView.loadAd sets.
		assertTrue(screen.findViewById(R.id.adView).getBackground() instanceof ColorDrawable);
	}

	@Test
	@Config(qualifiers = "w320dp-h470dp-mdpi")
	public void screenUnderFourInchesGetsTheSmallLayout() {
		assertLayoutWithBanner(14);
	}

	@Test
	@Config(qualifiers = "w800dp-h1280dp-mdpi")
	public void largerScreenGetsTheLargeLayout() {
		assertLayoutWithBanner(22);
	}
}
