/*
 * Shows one quiz question, loaded by the "id" extra, with its three proposed answers as radio
 * buttons. check compares the chosen button's text with the stored solution: a match opens
 * DisplayGain with the question's gain, and a mismatch shows a toast. Either way, a Reply for the
 * question is saved, SyncMatch is started as a service, and the screen finishes. The SoundService
 * music is bound and paused or resumed through goingToNext, as on the other screens.
 */
package com.sytario.buzzle;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.sytario.buzzle.data.DatabaseHelper;
import com.sytario.buzzle.data.Quizz;
import com.sytario.buzzle.data.Reply;
import com.sytario.buzzle.data.User;

import java.sql.SQLException;

public class PlayQuizz extends Activity{
	Quizz q = null;
	RadioButton option1,option2,option3;
	TextView lbl_libelle;
	RadioGroup radioGroup;
	 SoundService sound;
	 CheckBox cb_sound;
	 boolean mBounded;
	 boolean goingToNext=false;
	 /** The database. */
	  private DatabaseHelper databaseHelper;
	  Dao<Quizz,Integer> quizzDao;
	  Dao<User,Integer> userDao;
	  Dao<Reply,Integer> replyDao;
	 /** Get the helper and inject it */
	  protected DatabaseHelper getHelper() {
	    if (databaseHelper == null) {
	      databaseHelper =
	          OpenHelperManager.getHelper(this, DatabaseHelper.class);
	    }
	    return databaseHelper;
	  }
	  /**
	   * Release the database helper when activity is destroyed
	   */
	  @Override
	  public void onDestroy() {
	    super.onDestroy();
	    if (databaseHelper != null) {
	      OpenHelperManager.releaseHelper();
	      databaseHelper = null;
	    }
	  }
	  
	 ServiceConnection mConnection = new ServiceConnection() {
		    
		    public void onServiceDisconnected(ComponentName name) {
		        mBounded = false;
		        sound = null;
		    }
			public void onServiceConnected(ComponentName name, IBinder service) {
		        mBounded = true;
		        SoundService.LocalBinder mLocalBinder = (SoundService.LocalBinder)service;
		       sound = mLocalBinder.getServerInstance();
		       
		      
		    }
		};
	 @Override
	    public void onStart() {
	        super.onStart();
	        EasyTracker.getInstance().activityStart(this);
	        Intent mIntent = new Intent(this, SoundService.class);
	        bindService(mIntent, mConnection,Context.BIND_AUTO_CREATE);
	        
	    }
	 
	 @Override
	 public void onRestart(){
		 super.onRestart();
		
		 // Resumes the music only if it stopped, and clears goingToNext so a later pause stops it
		 // again.
		 if (mBounded && sound.isplaying!=true) sound.resumePlaying();
		 goingToNext=false;
		
	 }
	  
	 @Override 
	 public void onPause(){
		 super.onPause();
		 // Leaves the music playing only when displayResult has marked the move to DisplayGain.
		 if (goingToNext!=true && mBounded) sound.pausePlaying();
	 }
	
	 @Override
	 public void onStop() {
	      super.onStop();
	      EasyTracker.getInstance().activityStop(this);
	      unbindService(mConnection);
	 }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quizz);
		
		// Defaults to 0 when the launching intent carries no "id" extra, and that value is then
		// looked up.
		int id = getIntent().getIntExtra("id", 0);
		
		try {			
			// The DAOs come from the lazily created helper; quizzDao loads the question here, and
			// replyDao is used later by check.
			quizzDao = getHelper().getQuizz();
			userDao = getHelper().getUser();
			replyDao = getHelper().getReply();
			q = quizzDao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// initView reads q's proposals and wording, so it relies on the query above having set q.
		initView();
	}
	
	
	private void initView(){
		option1 =(RadioButton) findViewById(R.id.option1);
		option2 =(RadioButton) findViewById(R.id.option2);
		option3 =(RadioButton) findViewById(R.id.option3);
		lbl_libelle = (TextView) findViewById(R.id.libelle);
		
		option1.setText(q.prop1);
		option2.setText(q.prop2);
		option3.setText(q.prop3);
		lbl_libelle.setText(q.libelle);
		radioGroup = (RadioGroup) findViewById(R.id.option);
		
	}
	
	public void check(View v){
		int selectedId = radioGroup.getCheckedRadioButtonId();
		RadioButton radio =(RadioButton) findViewById(selectedId);
		String rep = radio.getText().toString();
		// Exact, case-sensitive text comparison: a solution "A" matches a button labelled "A" but
		// not "a".
		if(rep.equals(q.solution)){
			displayResult();
		}else{
			Toast.makeText(this, "Mauvaise reponse", Toast.LENGTH_LONG).show();
		}
		// Saved for right and wrong answers alike, after the result is shown.
		Reply r = new Reply(q);
		try {
			replyDao.create(r);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// SyncMatch is started after every answer, before this screen closes.
		Intent i = new Intent(this,SyncMatch.class);
		startService(i);
		finish();
		}

	     private void displayResult(){
			Intent i = new Intent(this,DisplayGain.class);
			i.putExtra("content", q.gain);
			startActivity(i);
			// Set in the same call as startActivity, before this activity's onPause runs, so the
			// music keeps playing on the way to DisplayGain.
			goingToNext=true;
			
			finish();
		}
	}
