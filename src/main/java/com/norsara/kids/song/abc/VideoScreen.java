/*
 * Plays a bundled video resource on a SurfaceView, with play, pause and repeat buttons and a
 * banner ad. onCreate picks a small or normal layout from the screen diagonal, registers for
 * surface callbacks and wires the buttons. surfaceCreated builds, prepares and starts a player as
 * soon as the surface exists, and playVideo rebuilds or reuses the shared mMediaPlayer for later
 * plays. onCompletion counts plays against the chosen repeat total and either replays or releases
 * the player and nulls the field. The play button reads that null as the cue to start over rather
 * than resume.
 */
package com.norsara.kids.song.abc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class VideoScreen extends Activity implements MediaPlayer.OnPreparedListener,SurfaceHolder.Callback,MediaPlayer.OnCompletionListener{

	private SurfaceView mPreview;
	private SurfaceHolder mHolder;
	private Button mPlay,mRepeat,mPause;		
	private MediaPlayer mMediaPlayer;
	protected Uri  videoUri;
	final CharSequence[] repeat_count_list = {"1", "2","3", "5","10"};
	/**
	 * repeat_count counts plays in the current repeat run and sel_repeat_count is its target; with
	 * the target at 0, a completed play is not repeated.
	 */
	private int repeat_count = 0, sel_repeat_count =0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			float screenWidth  = dm.widthPixels / dm.xdpi;
			float screenHeight = dm.heightPixels / dm.ydpi;
			double size = Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2));

			Log.v("Height*Widht","size ::: "+size);
			// Diagonal in inches as in AudioScreen; anything under 4 inches gets the small layout,
			// so a 4.59 inch screen gets video_screen.
			if(size < 4.0) { setContentView(R.layout.video_screen_small); }
			else { setContentView(R.layout.video_screen); }

		} catch (Exception t) { t.printStackTrace(); } 


		mPreview =(SurfaceView) findViewById(R.id.surface);
		mHolder = mPreview.getHolder();
		// Registering the callback makes surfaceCreated start playback as soon as the surface is
		// ready.
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		mPreview =(SurfaceView) findViewById(R.id.surface);
		mPlay=(Button) findViewById(R.id.play);
		mRepeat=(Button) findViewById(R.id.replay);
		mPause=(Button) findViewById(R.id.pause);

		//On click Listner for Play Button.
		mPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// A null player means none exists yet or the last one was released after
				// completion, so a fresh one is built; otherwise a paused player resumes.
				if(mMediaPlayer==null) {
					videoUri = Uri.parse("android.resource://"+getPackageName() +"/"+ R.raw.abcd_video);
					playVideo(videoUri);
					mPreview.setVisibility(View.VISIBLE);
					mPlay.setVisibility(View.INVISIBLE);
					mPause.setVisibility(View.VISIBLE);
				}  else if(!mMediaPlayer.isPlaying())   { 
					mMediaPlayer.start();
					mPlay.setVisibility(View.INVISIBLE);
					mPause.setVisibility(View.VISIBLE); 
				}
			}
		});

		//On click Listner for Pause Button.
		mPause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The player can be null after the final completion releases it.
				if(mMediaPlayer!=null) {
					mMediaPlayer.pause();
					mPlay.setVisibility(View.VISIBLE);
					mPause.setVisibility(View.INVISIBLE);
				}
			}
		});



		//On click Listner for Repeat Button.
		mRepeat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the target first means that, if the dialog closes without a choice, the
				// next completion does not replay.
				sel_repeat_count = 0;
				if(mMediaPlayer!=null) { mMediaPlayer.pause(); }
				AlertDialog.Builder builder = new AlertDialog.Builder(VideoScreen.this);
				builder.setTitle("Select repeat count");
				builder.setIcon(R.drawable.alert_icon) ;

				builder.setItems(repeat_count_list, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						// Choosing "3" sets the target to 3 with repeat_count at 1 for the play
						// starting now; completions at counts 1 and 2 replay, and the one at 3
						// stops, giving 3 plays.
						sel_repeat_count = Integer.parseInt(""+repeat_count_list[item]);
						Log.d("repeat_count :::::","" + sel_repeat_count);
						repeat_count = 1;
						videoUri = Uri.parse("android.resource://"+getPackageName() +"/"+ R.raw.abcd_video);
						playVideo(videoUri);
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	
		AdView ad = (AdView) findViewById(R.id.adView);
		ad.loadAd(new AdRequest());
	}

	protected void onDestroy()
	{

		super.onDestroy();
		// The player is released and nulled so that it holds no media resources after the activity
		// ends.
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;

		}
	}
	public void onPrepared(MediaPlayer mp) {
		Log.v("onPrepared()", "prepared...");
	}

	public void onCompletion(MediaPlayer mp) {
		// Buttons are reset first; if a replay follows, playVideo switches them back.
		mPlay.setVisibility(View.VISIBLE); mPause.setVisibility(View.INVISIBLE); 
		Log.d("repeat_count :::::","onCompletion::" + repeat_count);
		Log.d("sel_repeat_count :::::","onCompletion::" + sel_repeat_count);

		if(repeat_count < sel_repeat_count) {
			repeat_count++;
			Log.d("if(repeat_count) :::::","onCompletion::" + repeat_count);
			videoUri = Uri.parse("android.resource://"+getPackageName() +"/"+ R.raw.abcd_video);
			playVideo(videoUri);
		} else { 
			// Ending the run hides the preview and releases the player, and the null lets the play
			// button build a new one.
			mPreview.setVisibility(View.GONE);
			if( mMediaPlayer!= null) {
				mMediaPlayer.stop(); mMediaPlayer.reset(); mMediaPlayer.release();
				mMediaPlayer = null;
			} 
		} 
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.d("surfaceChanged()", "surfaceChanged...");
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d("surfaceDestroyed()", "surfaceDestroyed...");
	}

	private void playVideo(Uri videoUri ) {
		mPreview.setVisibility(View.VISIBLE);
		try {
			if(mMediaPlayer == null) {
				mMediaPlayer = new MediaPlayer();
				mMediaPlayer.setScreenOnWhilePlaying(true);
			} else  { mMediaPlayer.stop(); mMediaPlayer.reset(); }

			mPlay.setVisibility(View.INVISIBLE);
			mPause.setVisibility(View.VISIBLE);

			mMediaPlayer.setDataSource(VideoScreen.this, videoUri); 
			mMediaPlayer.setDisplay(mHolder);
			mMediaPlayer.setOnPreparedListener(this);
			// prepare is synchronous, so start can follow at once; onPrepared only logs.
			mMediaPlayer.prepare(); 
			mMediaPlayer.setOnCompletionListener(this);
			mMediaPlayer.start();
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		} catch (Throwable t) {
			// Failures are only logged, and the buttons stay as already switched.
			Log.e("ERROR", "Exception Error", t);
		} 
	}

	public void surfaceCreated(SurfaceHolder holder) {
		Log.d("surfaceCreated()", "surfaceCreated...");
		// Playback starts automatically whenever the surface is created, independent of the play
		// button.
		videoUri = Uri.parse("android.resource://"+getPackageName() +"/"+ R.raw.abcd_video);

		// An existing player is released before a new one replaces it.
		if (mMediaPlayer != null) { mMediaPlayer.release(); }
		mMediaPlayer = new MediaPlayer();
		try {
			mMediaPlayer.setDataSource(VideoScreen.this, videoUri);
			mMediaPlayer.setDisplay(holder);
			mMediaPlayer.setDisplay(mPreview.getHolder());
			mMediaPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The completion listener is what routes the end of this play into the repeat logic in
		// onCompletion.
		mMediaPlayer.setOnPreparedListener(this);
		mMediaPlayer.setOnCompletionListener(this);
		mMediaPlayer.start();
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	}
}
