/*
 * Shows the picture names from the "names" extra as a cover flow and starts PuzzleSolveActivity
 * with the tapped picture and the chosen difficulty. A button cycles the difficulty from easy to
 * medium to hard and back, updating its label to match. If external storage is not mounted, it
 * shows a toast and finishes instead. SoundService music is bound in onStart and paused on
 * leaving, unless goingToNext marks the launch of the puzzle.
 */
package com.sytario.buzzle;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import org.zentavel.puzzle.coverflow.CoverFlow;
import org.zentavel.puzzle.coverflow.ReflectingImageAdapter;
import org.zentavel.puzzle.coverflow.ResourceImageAdapter;

/**
 * Activity builds and activates the Cover Flow view
 */
public class PuzzleSelectActivity extends Activity {
	 private Button button;
	 private Intent intent;
	 CheckBox cb_sound;
	 String[] names;
	 SoundService sound;
	 boolean mBounded;
	 /**
	  * True between tapping a cover and coming back; while it is set, onPause leaves the music
	  * running.
	  */
	 boolean goingToNext=false;
	 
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
		
		 // Resumes the music only if it is not playing, then clears goingToNext so the next pause
		 // counts as leaving.
		 if (mBounded && sound.isplaying!=true) sound.resumePlaying();
		 goingToNext=false;
		
	 }
	  
	 @Override 
	 public void onPause(){
		 super.onPause();
		 // A pause caused by starting the puzzle keeps the music going; any other pause stops it.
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
		setContentView(R.layout.selector);
		// The cover flow and difficulty button are set up only when external storage is mounted;
		// otherwise the activity ends.
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			
		CoverFlow cf = (CoverFlow) findViewById(R.id.coverflow);
		ResourceImageAdapter ria = new ResourceImageAdapter(this);
		names = getIntent().getStringArrayExtra("names");
		ria.setResources(names);

		ReflectingImageAdapter coverImageAdapter = new ReflectingImageAdapter(ria);
		cf.setAdapter(coverImageAdapter);
		cf.setSelection(0, true);
		// Created once; every tap overwrites its image and difficulty extras. difficulty is read
		// at tap time, so a change made with the button after setup applies to the next launch.
		intent = new Intent(PuzzleSelectActivity.this, PuzzleSolveActivity.class);  
		cf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				intent.putExtra("image", names[position]);
        		intent.putExtra("difficulty", difficulty);
        		goingToNext=true;
        		startActivity(intent);
    		}
      });
		
		button = (Button)findViewById(R.id.difficulty);
		button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Cycles easy to medium, medium to hard, and anything else back to easy, setting
            	// the button label to the matching string each time.
            	if (difficulty.equals("easy")){
            		difficulty = "medium";
            		button.setText(R.string.medium);
            	}else if (difficulty.equals("medium")){
            		difficulty = "hard";
            		button.setText(R.string.hard);
            	}else{
            		difficulty = "easy";
            		button.setText(R.string.easy);
            	}
        	}
        });
		
		}else{
			Toast.makeText(this, "Aucune carte memoire retrouvée", Toast.LENGTH_LONG).show();
			finish();
		}
	}
	/**
	 * Starts at "easy"; no code here changes the button's label until its first click.
	 */
	private String difficulty = "easy";
}
