/*
 * Shows what a right answer to the quiz wins: the "content" extra, as HTML. PlayQuizz keeps the
 * music playing on the way here; this screen pauses it when left and resumes it on return, as the
 * other screens do.
 */
package com.sytario.buzzle;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.webkit.WebView;

import com.google.analytics.tracking.android.EasyTracker;

public class DisplayGain extends Activity {
	SoundService sound;
	boolean mBounded;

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

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		Intent mIntent = new Intent(this, SoundService.class);
		bindService(mIntent, mConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		if (mBounded && !sound.isplaying)
			sound.resumePlaying();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mBounded)
			sound.pausePlaying();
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
		setContentView(R.layout.activity_gain);
		WebView web = (WebView) findViewById(R.id.web);
		web.loadDataWithBaseURL("file:///android_asset/", getIntent().getStringExtra("content"),
				"text/html", "utf-8", null);
	}
}
