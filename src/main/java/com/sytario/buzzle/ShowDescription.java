/*
 * Shows the result screen after a picture puzzle and records the outcome in the database. onCreate
 * reads the "image" extra (a picture title) and the "time", "solved" and "quizz" extras, then
 * loads the matching Picture. It may start PlayQuizz for that picture's first quiz, marks the
 * picture solved, and either stores a new Score or loads the best existing one. After that it
 * fills the image, place, title, time and HTML description views and starts the SyncMatch service.
 * Background music comes from SoundService, which is bound in onStart and unbound in onStop. The
 * goingToNext flag keeps the music playing while moving on to another screen, and onPause pauses
 * it in every other case.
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
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.sytario.buzzle.data.DatabaseHelper;
import com.sytario.buzzle.data.Picture;
import com.sytario.buzzle.data.Quizz;
import com.sytario.buzzle.data.Score;
import com.sytario.buzzle.data.User;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

public class ShowDescription extends Activity {
	Dao<User, Integer> userDao;
	CheckBox cb_sound;
	/**
	 * Set to true before leaving for another activity so that onPause does not pause the music;
	 * onRestart resets it to false.
	 */
	boolean goingToNext = false;
	/**
	 * True only between onServiceConnected and onServiceDisconnected; it guards every call made on
	 * sound.
	 */
	boolean mBounded;
	SoundService sound;
	Dao<Score, Integer> scoreDao;
	Dao<Quizz, Integer> quizzDao;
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
			// The cast holds because SoundService.onBind returns its LocalBinder.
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
		// BIND_AUTO_CREATE creates the service if it is not running. The connection arrives
		// asynchronously, so mBounded stays false until onServiceConnected runs.
		bindService(mIntent, mConnection, BIND_AUTO_CREATE);
	}
	@Override 
    public void onRestart() {
		super.onRestart();
		// Resumes only when connected and when the music is currently paused.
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
		// Unbinding in each onStop matches the bind made in each onStart.
		unbindService(mConnection);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_description);
		
		
		// Here "image" carries the picture's title, which is used as the lookup key below.
		String name = getIntent().getStringExtra("image");
		time = getIntent().getIntExtra("time", 0);
		Score s = null;
		boolean solved = false;
		try{
		  // Defaults to true when the extra is absent, so the picture is marked solved.
		  solved = getIntent().getBooleanExtra("solved", true);    
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		try {
			scoreDao = getHelper().getScores();
			quizzDao = getHelper().getQuizz();
			userDao = getHelper().getUser();
			Dao<Picture, Integer> pictureDao = getHelper().getPictures();
			QueryBuilder<Picture, Integer> queryBuilder = pictureDao.queryBuilder();
			// get the WHERE object to build our query
			Where<Picture, Integer> where = queryBuilder.where();
			where.eq("title", name);
			// Expects at least one Picture with this title and uses the first match.
			p = pictureDao.query(queryBuilder.prepare()).get(0);
			
			// When "quizz" is 1, the first quiz linked to this picture is opened. goingToNext
			// keeps the music playing, and this activity goes on with its setup underneath.
			if(getIntent().getIntExtra("quizz", 0)==1)
			{				
				QueryBuilder<Quizz, Integer> quizzBuilder = quizzDao.queryBuilder();
				Where<Quizz, Integer> quizzwhere = quizzBuilder.where();
				quizzwhere.eq("pic_id", p.id);
				List<Quizz> l = quizzDao.query(quizzwhere.prepare());
				if(l.size() > 0 )
				{
					Quizz q = l.get(0);
					goingToNext=true;
					Intent i = new Intent(this, PlayQuizz.class);
					i.putExtra("id", q.id);
					startActivity(i);
				}
			}
			if(solved)
			{
				p.solved = true;
				pictureDao.update(p);
			}
			// A positive time stores a new Score. Otherwise the fastest stored score is shown,
			// which may be null.
			if(time > 0)
			{
				s = new Score(p, 1, time);
				scoreDao.create(s);
			}
			else
			{
				s = getBestScore(p);
			}
			
	    } catch (SQLException e) {
			e.printStackTrace();
	    }
		 // The bitmap is decoded from the file that images finds for the picture title, and it is
		 // kept for setWallPaper.
		 picture = images.decodeFile(images.getFile(p.title));
	        ImageView img = (ImageView)findViewById(R.id.img);
	        img.setImageBitmap(picture);
	        TextView lbl_lieu = (TextView)findViewById(R.id.lbl_lieu);
	        lbl_lieu.setText(p.lieu);
	        TextView lbl_title = (TextView)findViewById(R.id.lbl_title);
	        lbl_title.setText(p.title);
	        TextView lbl_time = (TextView)findViewById(R.id.lbl_time);
	        // With no score available, the time label keeps its layout default.
	        if(s != null)
	        	lbl_time.setText(convertToMin((int)s.time));
	        WebView web_description = (WebView)findViewById(R.id.web_description);
	    	// Using the asset base URL lets relative links in the description resolve to the app's
	    	// assets.
	    	web_description.loadDataWithBaseURL("file:///android_asset/", p.description, "text/html", "utf-8",  null);	
	    	    	
	    	Intent i = new Intent(this, SyncMatch.class);
	    	// Starts SyncMatch on every creation of this activity.
	    	startService(i);
	    	
	}

	public void next(View v)
	{
		goingToNext=true;
		finish();
	}
	/**
	 * Also returns null when the query throws.
	 */
	private Score getBestScore(Picture p) {
		Score score = null;
		try {
			QueryBuilder<Score, Integer> queryBuilder = scoreDao.queryBuilder();
			// get the WHERE object to build our query
			Where<Score, Integer> where = queryBuilder.where();
			where.eq("picture_id", p.id);
			// Sorting "time" ascending means get(0) returns the shortest stored time. If no score
			// exists, score stays null.
			queryBuilder.orderBy("time", true);
			List<Score> l = scoreDao.query(queryBuilder.prepare());
			if(l.size() > 0)
				score = l.get(0);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return score;
	}
	
	/**
	 * For 125 seconds, min is 2 and sec is 5, giving "2 min,5 sec". For 45 seconds the result is
	 * "45 secondes".
	 */
	private String convertToMin(int timeStart)
	{
		int min = timeStart / 60;
		int sec = timeStart - ( min * 60 );
		return (timeStart < 60? "" + timeStart + " secondes":""+min + " min,"+ sec + " sec");
	}
	private ImageUtilities images = new ImageUtilities(); 
	/**
	 * Set in onCreate and read later by rejouer for the picture title.
	 */
	Picture p = null;
	int time = 0;
	/**
	 * Replays the same picture on easy difficulty. Calling finish before startActivity still
	 * launches the new activity.
	 */
	public void rejouer(View v)
	{
		Intent i = new Intent(this, PuzzleSolveActivity.class);
		i.putExtra("image", p.title);
		i.putExtra("difficulty", "easy");
		goingToNext = true;
		finish();
		startActivity(i);
	}
	/**
	 * On success the button is disabled so the wallpaper is not set twice. On IOException the
	 * error is only logged and the button stays enabled.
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
