/*
 * Shows one capital letter at a time in a large text view, stepped with previous and next buttons,
 * and speaks each newly shown letter once a text-to-speech engine exists. onCreate measures the
 * screen diagonal in inches, starts the engine's voice-data check and draws letter 0.
 * onActivityResult creates the engine only when that check passes, and otherwise offers to install
 * voice data. Both button handlers change the shared position and then call setFont, which picks
 * the typeface and text size from the position and the diagonal. onDestroy stops and shuts down
 * the engine.
 */
package com.norsara.kids.song.abc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class AudioScreen extends Activity implements  TextToSpeech.OnInitListener {

	/**
	 * Indexed by position, from 0 for A to 25 for Z; the same entry is both displayed and spoken.
	 */
	static final String[] alphabets = new String[] {"A", "B", "C", "D", "E",
		"F", "G", "H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
	private int position =0 ;
	private Button next_button,prev_button;
	private TextView gridView;
	private Typeface font,font1;
	/**
	 * Screen diagonal in inches, set in onCreate and compared against the 3, 4 and 6 inch
	 * thresholds in setFont.
	 */
	double size;

	/**
	 * Finishes the activity on the home, menu or back key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Home, menu and back each finish the activity; returning false reports the key as not
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_HOME) {this.finish();}
		if(keyCode==KeyEvent.KEYCODE_MENU) {this.finish();}
		if(keyCode==KeyEvent.KEYCODE_BACK) {this.finish();}
		return false;

	}

	/**
	 * Oncreate event activity. 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio_screen);

		prev_button= (Button) findViewById(R.id.prev_button);
		next_button= (Button) findViewById(R.id.next_button);

		// The first letter shown is A, so there is nothing before it and previous starts hidden.
		prev_button.setVisibility(View.INVISIBLE);
		next_button.setVisibility(View.VISIBLE);

		try {


			DisplayMetrics dm = getResources().getDisplayMetrics();
			// Pixels divided by dots per inch gives inches; for example 720 and 1280 pixels at 320
			// dpi give 2.25 and 4.0, so the diagonal is sqrt(5.0625 + 16), about 4.59.
			float screenWidth  = dm.widthPixels / dm.xdpi;
			float screenHeight = dm.heightPixels / dm.ydpi;
			size = Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2));

			Log.v("Height*Widht","size ::: "+size);

			Intent checkData = new Intent();
			checkData.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
			// The check's answer arrives in onActivityResult under DATA_CHECKING, whose field
			// initializer has already run by the time onCreate executes.
			startActivityForResult(checkData, DATA_CHECKING);
		}
		catch (Throwable t) {
		} 


		gridView=(TextView) findViewById(R.id.grid_item_label); 
		font = Typeface.createFromAsset(getAssets(), "kids.ttf");
		// font1 is used only for positions 5 to 7, and font for every other letter.
		font1 = Typeface.createFromAsset(getAssets(), "kids1.ttf");

		position=0;
		setFont(position);
	}

	/**
	 * Go to Prev values from the alphabukets. 
	 * @param v
	 */
	public void btn_prev_onclick_event(View v) {

		// The test runs before the decrement, so a press at position 1 moves to 0 (A) with
		// previous hidden.
		if(position == 1)
		{
			prev_button.setVisibility(View.INVISIBLE);
		}else
		{
			prev_button.setVisibility(View.VISIBLE);
			next_button.setVisibility(View.VISIBLE);
		}
		position--;
		setFont(position);
		if (textToSpeech != null) {
			// QUEUE_FLUSH drops any letter still being spoken, so quick taps are heard only for
			// the newest letter.
			textToSpeech.speak(alphabets[position], TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	/**
	 * Go to Next values from alphabukets
	 * @param v
	 */
	public void btn_next_onclick_event(View v) {
		// A press at 24 moves to 25 (Z), the last entry, so next is hidden.
		if(position == 24)
		{
			next_button.setVisibility(View.INVISIBLE);
		}else
		{
			next_button.setVisibility(View.VISIBLE);
			prev_button.setVisibility(View.VISIBLE);
		}
		position++;
		setFont(position);
		if (textToSpeech != null) {
			textToSpeech.speak(alphabets[position], TextToSpeech.QUEUE_FLUSH, null);
		}
	}
	
	

	/**
	 * get position and set font properties.
	 * @param position
	 */
	public void setFont(int position)
	{

		// Positions 5, 6 and 7 (F, G, H) get font1 and larger sizes; on a diagonal above 4 inches
		// H gets 400 and F and G get 500.
		if(position ==5 || position ==6 || position ==7) {
			gridView.setTypeface(font1);
			if(size < 4.0) { gridView.setTextSize(400.0f); }
			else if(size > 4.0) {
				if(position == 7) { gridView.setTextSize(400.0f); }
				else { gridView.setTextSize(500.0f); }
			}		
		} 
		else {
			gridView.setTypeface(font); 
			// The branches are tried in order; a 4.59 inch screen skips the first two, lands in
			// the under-6 branch and gets 200, or 150 at position 22 (W).
			if(size < 3.0) { gridView.setTextSize(150.0f); }
			else if( size < 4.0) { gridView.setTextSize(200.0f); }
			else if( size < 6.0) {if(position == 22) gridView.setTextSize(150.0f);
			else gridView.setTextSize(200.0f);}
			else if( size > 6.0) { gridView.setTextSize(360.0f); }
		}
		gridView.setText(alphabets[position]);
	}

	private TextToSpeech textToSpeech;
	/**
	 * Request code that onActivityResult matches to recognise the voice-data check.
	 */
	private int DATA_CHECKING = 0;

	/**
	 * Initialization status is ignored; speaking is guarded only by the engine reference being
	 * non-null.
	 */
	@Override
	public void onInit(int arg0) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == DATA_CHECKING) {
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				// The user has the necessary data - create the TTS
				textToSpeech = new TextToSpeech(this, this);
			}
			else {
				// no data - install it now
				new AlertDialog.Builder(this)
				.setMessage("You have to install Text to Speech on"+" "+"ur"+" "+"device to listen Sounds. To install press yes ?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						Intent promptInstall = new Intent();
						// This instance never repeats the check, so textToSpeech stays null and
						// letters stay silent after an install.
						promptInstall.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
						startActivity(promptInstall);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{   	
						// do nothing
					}
				})
				.show();


			}
		}
	}


	@Override
	public void onDestroy()
	{
		if (textToSpeech != null)
		{
			// stop ends any speech in progress before shutdown releases the engine.
			textToSpeech.stop();
			textToSpeech.shutdown();
			finish();

		}

		super.onDestroy();
	}

}
