package com.norsara.kids.song.abc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class MainActivity extends Activity {

	/**
	 * Oncreate event activity. 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout wires both buttons by onClick name to the public methods below, so renaming
		// them breaks those buttons.
		setContentView(R.layout.activity_main);
	}

	/**
	 * Opens the alphabet screen.
	 * @param v
	 */
	public void btn_audio_onclick_event(View v) {
		startActivity(new Intent(this, AudioScreen.class));
	}

	/**
	 * Opens the video screen.
	 * @param v
	 */
	public void btn_video_onclick_event(View v) {
		startActivity(new Intent(this, VideoScreen.class));
	}
}
