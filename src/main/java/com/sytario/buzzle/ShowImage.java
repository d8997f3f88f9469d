/*
 * Shows the result screen for a gallery puzzle, where the solved Bitmap itself comes in the intent
 * instead of a database lookup. onCreate shows that bitmap, a fixed credit line as HTML and the
 * elapsed time from the "time" extra. rejouer sends the same bitmap back to SolveGallery, and
 * setWallPaper applies it as wallpaper. Music handling follows the same pattern as the description
 * screen: bind in onStart, unbind in onStop, and pause in onPause unless goingToNext is set.
 */
package com.sytario.buzzle;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.sytario.buzzle.data.DatabaseHelper;

import java.io.IOException;

public class ShowImage extends Activity {
	
	CheckBox cb_sound;
	/**
	 * Set to true before starting another activity so that onPause leaves the music playing;
	 * onRestart resets it.
	 */
	boolean goingToNext = false;
	/**
	 * True only while connected to SoundService; it guards the calls made on sound.
	 */
	boolean mBounded;
	SoundService sound;
	ServiceConnection mConnection = new ServiceConnection() {
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mBounded = false;
			sound = null;
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mBounded = true;
			SoundService.LocalBinder mLocalBinder = (SoundService.LocalBinder)service;
			sound = mLocalBinder.getServerInstance();
		
		}
		};
	private DatabaseHelper databaseHelper = null;
           Bitmap picture;
	protected DatabaseHelper getHelper() {
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(this,
					DatabaseHelper.class);
		}
		return databaseHelper;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		Intent mIntent = new Intent(this, SoundService.class);
		// The binding completes asynchronously, so sound stays null until onServiceConnected runs.
		bindService(mIntent, mConnection, BIND_AUTO_CREATE);
	}
	@Override 
    public void onRestart() {
		super.onRestart();
		// Resumes only when connected and when the music is paused.
		if(mBounded && !sound.isplaying)
			sound.resumePlaying();
		goingToNext=false;
	}
	@Override
	public void onPause() {
		super.onPause();
		if(!goingToNext && mBounded)
			sound.pausePlaying();
	}
	public void onStop()
	{
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
		// Each onStop unbinds the connection that the matching onStart bound.
		unbindService(mConnection);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the description layout; its place and title labels are left unset here.
		setContentView(R.layout.activity_show_description);
		// Here "image" is a Parcelable Bitmap, not a title.
		picture = getIntent().getParcelableExtra("image");
		
	        ImageView img = (ImageView)findViewById(R.id.img);
	        img.setImageBitmap(picture);
	        WebView web_description = (WebView)findViewById(R.id.web_description);
	    	web_description.loadDataWithBaseURL("file:///android_asset/", 
	    	"Powered by <a href='http://studio.example' > Studio </a>", "text/html", "utf-8",  null);	
	
	    	TextView lbl_time = (TextView)findViewById(R.id.lbl_time);
	        // A missing extra gives 0, which is shown as "0 secondes".
	        int time = getIntent().getIntExtra("time", 0);
	    	lbl_time.setText(convertToMin(time));
	    	
	}

	public void next(View v)
	{
		goingToNext=true;
		finish();
	}
	
	/**
	 * For 75 seconds the result is "1 min,15 sec"; for 30 seconds it is "30 secondes".
	 */
	private String convertToMin(int timeStart)
	{
		int min = timeStart / 60;
		int sec = timeStart - ( min * 60 );
		return (timeStart < 60? "" + timeStart + " secondes":""+min + " min,"+ sec + " sec");
	}
	
	public void rejouer(View v)
	{
		Intent i = new Intent(this, SolveGallery.class);
		// SolveGallery reads this same "image" extra back as a parcelable Bitmap.
		i.putExtra("image", picture);
		i.putExtra("difficulty", "easy");
		goingToNext = true;
		finish();
		startActivity(i);
	}
	/**
	 * The button is disabled only after the wallpaper is set successfully.
	 */
	public void setWallPaper(View v)
	{
		WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());     	    

		try {
			myWallpaperManager.setBitmap(picture);
			Toast.makeText(this, "Fond d'ecran definie",Toast.LENGTH_SHORT).show();
			v.setEnabled(false);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
