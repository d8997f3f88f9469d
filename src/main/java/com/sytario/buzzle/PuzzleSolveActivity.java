/*
 * Runs one puzzle-solving screen. It loads the chosen image at the chosen difficulty into a puzzle
 * view, counts elapsed seconds, and when the view is clicked passes the time to the description
 * screen. onCreate sets the layout and starts a tick that runs once a second. onStart binds the
 * sound service, decodes the image and loads the puzzle from a cache folder keyed by the title's
 * hash and the difficulty. onPause saves the puzzle back to that same folder and pauses the music
 * unless the activity is moving on to the next screen. The service connection opened in onStart is
 * closed in onStop.
 */
package com.sytario.buzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import org.zentavel.puzzle.PuzzleView;
import org.zentavel.puzzle.enums.Difficulty;

/**
 * Activity where the user solves a puzzle while a timer runs.
 */
public class PuzzleSolveActivity extends Activity {

	private ImageUtilities images = new ImageUtilities();
	private PuzzleView pv;
	private AlertDialog.Builder builder;
	private AlertDialog alert;
	private Difficulty level;
	CheckBox cb_sound;
	private int puzzle;
	private Bitmap image;
	private String name;
	private Dialog preview_dialog;
	private ImageView preview_view;
	TextView tv_time;

	boolean mBounded;
	SoundService sound;
	/**
	 * Set just before leaving for the description screen so that onPause keeps the music playing;
	 * onRestart clears it again.
	 */
	boolean goingToNext=false;

	ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceDisconnected(ComponentName name) {

			mBounded = false;
			sound = null;
		}

		public void onServiceConnected(ComponentName name, IBinder service) {

			mBounded = true;
			SoundService.LocalBinder mLocalBinder = (SoundService.LocalBinder) service;
			sound = mLocalBinder.getServerInstance();
		}
	};

	/**
	 * Elapsed seconds, raised by one on each updateTime tick; the menu's reset item sets it back
	 * to 0.
	 */
	int timeStart = 0;

	private Handler handler = new Handler();
	/**
	 * Ticks once a second by reposting itself. It runs from onCreate until the puzzle view is
	 * clicked or the activity is destroyed, and timeStart counts the ticks.
	 */
	private Runnable updateTime = new Runnable() {
		public void run() {
			timeStart++;

			tv_time.setText("Temps mis : " + convertToMin());
			handler.postDelayed(updateTime, 1000);
		}
	};

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
		unbindService(mConnection);

	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);

		Intent mIntent = new Intent(PuzzleSolveActivity.this,
				SoundService.class);
		// sound stays null until onServiceConnected runs, so onPause and onRestart check mBounded
		// first.
		bindService(mIntent, mConnection, BIND_AUTO_CREATE);

		builder = new AlertDialog.Builder(this);
		// puzzle, the title's hash, names the save folder in path(); name locates the image file.
		puzzle = getIntent().getStringExtra("image").hashCode();
		name = getIntent().getStringExtra("image");
		image = images.decodeFile(images.getFile(name));
		String difficulty = getIntent().getStringExtra("difficulty");
		// Any value other than "easy" or "medium" selects HARD.
		if (difficulty.equals("easy"))
			level = Difficulty.EASY;
		else if (difficulty.equals("medium"))
			level = Difficulty.MEDIUM;
		else
			level = Difficulty.HARD;

		pv = (PuzzleView) findViewById(R.id.puzzleView);
		// Passes the same folder that onPause later saves to, built from the title hash and the
		// difficulty.
		pv.loadPuzzle(image, level, path(puzzle, level.toString()));

		preview_view = (ImageView) getLayoutInflater().inflate(
				R.layout.preview_puzzle, null);
		preview_view.setImageBitmap(image);
		preview_dialog = new Dialog(this);

		preview_dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		preview_dialog.setContentView(preview_view);
		preview_view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				preview_dialog.dismiss();
			}
		});

		Button menu = (Button) findViewById(R.id.menu);

		final CharSequence[] items = { getString(R.string.show_cover),
				getString(R.string.reset) };

		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				switch (item) {
				case 0:
					preview_dialog.show();
					break;

				case 1:
					// Reset reshuffles the pieces and restarts the count from zero, while the tick
					// itself keeps running.
					pv.shuffle();
					timeStart = 0;// reset the chrono
					break;
				case 2:
					pv.shuffle();
					break;
				default:
					break;
				}
			}
		});
		alert = builder.create();

		View.OnClickListener menuListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alert.show();

			}
		};

		menu.setOnClickListener(menuListener);
		pv.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Stops the tick before timeStart is read, so the toast and the extra passed on
				// carry the same value.
				handler.removeCallbacks(updateTime);
				// The reported time is two below the tick count; for example, 65 ticks give 63,
				// shown as "1 min,3 sec".
				timeStart -= 2;
				Toast.makeText(PuzzleSolveActivity.this,
						"finished in " + convertToMin(), Toast.LENGTH_LONG)
						.show();
				Intent i = new Intent(PuzzleSolveActivity.this,
						ShowDescription.class);
				i.putExtra("image", name);
				i.putExtra("time", timeStart);
				i.putExtra("solved", true);
				i.putExtra("quizz",1);
				// Set before startActivity so that the onPause which follows does not pause the
				// music.
				goingToNext=true;
				startActivity(i);
				finish();

			}
		}

		);

	}

	private String convertToMin() {

		// Splits the seconds into minutes and a remainder; for example, 125 gives min 2 and sec 5,
		// so "2 min,5 sec". Below 60, as with 45, only "45 secondes" is shown.
		int min = timeStart / 60;
		int sec = timeStart - (min * 60);
		return (timeStart < 60) ? timeStart + " secondes" : min + " min," + sec
				+ " sec";

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.solve);
		tv_time = (TextView) findViewById(R.id.time);

		// The first tick is posted with no delay, so the shown count starts at 1.
		handler.post(updateTime);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the pending tick so the handler stops reposting it once the activity is gone.
		handler.removeCallbacks(updateTime);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Runs each time the activity leaves the foreground, including just before finishing after
		// a solve.
		pv.savePuzzle(path(puzzle, level.toString()));
		if(!goingToNext && mBounded){
			sound.pausePlaying();	
		}
		

	}

	@Override
	public void onRestart() {
		super.onRestart();
		if (mBounded && !sound.isplaying)
			sound.resumePlaying();
		goingToNext = false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps only the folder key and the difficulty; the puzzle's own state lives in the cache
		// folder written by onPause.
		outState.putInt("puzzle", puzzle);
		outState.putString("difficulty", level.toString());
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		puzzle = savedInstanceState.getInt("puzzle");
		level = Difficulty.getEnumFromString(savedInstanceState
				.getString("difficulty"));
		pv.loadPuzzle(path(puzzle, level.toString()));
	}

	private String path(int puzzle, String difficulty) {
		String result;
		// Uses the external cache when storage is mounted and the internal cache otherwise; for
		// example, hash 12345 with difficulty string d gives "<cache>/12345/d/".
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			result = getExternalCacheDir().getAbsolutePath() + "/" + puzzle
					+ "/" + difficulty + "/";
		} else {
			result = getCacheDir().getAbsolutePath() + "/" + puzzle + "/"
					+ difficulty + "/";
		}
		return result;
	}

}
