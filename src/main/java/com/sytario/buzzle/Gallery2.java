/*
 * Shows the picture names passed in the "names" extra as a cover flow; tapping one opens
 * ShowDescription with that name and a time of 0. It first checks that external storage is
 * mounted; if not, it shows a toast and finishes. SoundService is bound in onStart. The music
 * pauses in onPause unless goingToNext marks the pause as caused by opening ShowDescription.
 * onRestart resumes it and clears the flag.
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
import android.widget.CheckBox;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import org.zentavel.puzzle.coverflow.CoverFlow;
import org.zentavel.puzzle.coverflow.ReflectingImageAdapter;
import org.zentavel.puzzle.coverflow.ResourceImageAdapter;

public class Gallery2 extends Activity {
	CheckBox cb_sound;
	 private Intent intent;
	 SoundService sound;
	 boolean mBounded;
	 boolean goingToNext=false;
	 
	 /**
	  * Set from the launching intent's "names" extra; cover positions index into it, so cover i
	  * opens names[i].
	  */
	 String[] names;
	 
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
		
		 // Resumes the music only if it is not already playing, and clears goingToNext so the next
		 // pause is treated as leaving this screen.
		 if (mBounded && sound.isplaying!=true) sound.resumePlaying();
		 goingToNext=false;
		
	 }
	  
	 @Override 
	 public void onPause(){
		 super.onPause();
		 // Skips the pause when it was caused by this screen opening ShowDescription.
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
		
		// Picture resources are loaded only when external storage is mounted; any other state ends
		// the activity right away.
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {

			CoverFlow cf = (CoverFlow) findViewById(R.id.coverflow);
			ResourceImageAdapter ria = new ResourceImageAdapter(this);
			names = getIntent().getStringArrayExtra("names");
			ria.setResources(names);

			ReflectingImageAdapter coverImageAdapter = new ReflectingImageAdapter(ria);
			cf.setAdapter(coverImageAdapter);
			cf.setSelection(0, true);
			// Built once and reused for every tap; each tap overwrites the same extras before
			// starting the activity.
			intent = new Intent(Gallery2.this, ShowDescription.class);  
			cf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					intent.putExtra("image", names[position]);
	        		intent.putExtra("time", 0);
	        		// Set before startActivity so the onPause that follows keeps the music
	        		// playing.
	        		goingToNext=true;
	        		startActivity(intent);
	    		}
	        });		
	} else {
		Toast.makeText(this, "Aucune carte memoire retrouvée", Toast.LENGTH_LONG).show();
		finish();
	}
}
	
	/**
	 * Takes a View so it can serve as a click handler; it just ends the activity.
	 */
	public void finish(View v){
		finish();
	}
}
