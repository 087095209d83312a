/*
 * Robolectric tests that drive the alphabet screen. One walks all 26 letters forward and back with
 * the next and previous buttons, checking button visibility, the font swap and that each shown
 * letter is spoken. It then checks that three keys finish the screen and that destroying it stops
 * and shuts down the speech engine. The other test answers the screen's voice-data check with a
 * failure and tries both dialog buttons.
 */
package com.norsara.kids.song.abc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class AudioScreenTest {

	/** The screen's request for the TTS data check, which the test answers as the TTS app would. */
	private static Intent voiceCheck(AudioScreen screen) {
		Intent check = shadowOf(screen).getNextStartedActivity();
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
		return check;
	}

	@Test
	public void nextAndPrevWalkTheAlphabetSpeakingEachLetter() {
		ActivityController<AudioScreen> controller = Robolectric.buildActivity(AudioScreen.class).setup();
		AudioScreen screen = controller.get();
		TextView letter = (TextView) screen.findViewById(R.id.grid_item_label);
		View prev = screen.findViewById(R.id.prev_button), next = screen.findViewById(R.id.next_button);
		assertEquals("A", letter.getText().toString());
		assertEquals(View.INVISIBLE, prev.getVisibility());
		assertEquals(View.VISIBLE, next.getVisibility());

		// Only a passing check lets the screen create its TextToSpeech, so the last instance can
		// be fetched only after this.
		shadowOf(screen).receiveResult(voiceCheck(screen), TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// Fonts are compared by reference against the one used for A before any click.
		Typeface firstFont = letter.getTypeface();
		List<String> shown = new ArrayList<>();
		// After click i the shown letter has index i, so i=1 is B and i=25 is Z.
		for (int i = 1; i < 26; i++) {
			next.performClick();
			shown.add(letter.getText().toString());
			// F, G and H (5 to 7) are drawn in the second font.
			assertEquals(i >= 5 && i <= 7, letter.getTypeface() != firstFont);
		}
		assertEquals(View.INVISIBLE, next.getVisibility());
		// i is the index each back click reaches, from 24 (Y) down to 0 (A), 25 clicks in all.
		for (int i = 24; i >= 0; i--) {
			assertEquals(View.VISIBLE, prev.getVisibility());
			prev.performClick();
			shown.add(letter.getText().toString());
		}
		assertEquals(View.INVISIBLE, prev.getVisibility());
		assertEquals(View.VISIBLE, next.getVisibility());
		assertEquals("BCDEFGHIJKLMNOPQRSTUVWXYZYXWVUTSRQPONMLKJIHGFEDCBA", String.join("", shown));
		// The same list in the same order means every click speaks exactly once and nothing else
		// is spoken, including A on opening.
		assertEquals(shown, tts.getSpokenTextList());

		for (int key : new int[] {KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_BACK}) {
			// The finishing flag stays set once raised, so it is cleared before each key is tried
			// on its own.
			shadowOf(screen).resetIsFinishing();
			// A null event means the screen must decide by key code alone.
			screen.onKeyDown(key, null);
			assertTrue(screen.isFinishing());
		}
		controller.destroy();
		assertTrue(tts.isStopped());
		assertTrue(tts.isShutdown());
	}

	@Test
	public void failedVoiceCheckOffersToInstallTheVoiceData() {
		AudioScreen screen = Robolectric.buildActivity(AudioScreen.class).setup().get();
		Intent check = voiceCheck(screen);

		shadowOf(screen).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("You have to install Text to Speech"));
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Dialog dismissal may be posted, so the main looper is run before checking.
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(screen).getNextStartedActivity());

		// The consumed check intent is reused to raise the dialog a second time.
		shadowOf(screen).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(screen).getNextStartedActivity().getAction());
		// Null shows no speech engine was created while voice data was missing.
		assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
	}
}
