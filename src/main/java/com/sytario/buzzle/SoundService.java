/*
 * Plays looping background music for the activities that bind to it. Bound clients get the service
 * instance through LocalBinder and call resumePlaying or pausePlaying on it. A player is created
 * only in startPlaying, which runs on a PLAY start intent or on a direct call. isplaying records
 * whether the last call started or halted playback, and onDestroy releases the player.
 */
package com.sytario.buzzle;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Binder;
import android.os.IBinder;

public class SoundService extends Service implements OnPreparedListener {
    private static final String ACTION_PLAY = "com.sytario.action.PLAY";
    private static final String ACTION_STOP = "com.sytario.action.STOP";
    MediaPlayer mMediaPlayer = null;
    /**
     * Set to true by startPlaying and resumePlaying, and to false by stopPlaying and pausePlaying.
     * Activities read it in onRestart.
     */
    boolean isplaying = false;
    IBinder mBinder = new LocalBinder();
    public class LocalBinder extends Binder
    {
    	public SoundService getServerInstance()
    	{
    		return SoundService.this;
    	}
    }
    @Override
    public void onCreate() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
      // A start intent without an action, or none at all, does nothing. STOP does nothing.
      if (intent != null && ACTION_PLAY.equals(intent.getAction())) {
       startPlaying();
      } else if (intent != null && ACTION_STOP.equals(intent.getAction())) {
      }
      

      // Asks the system to recreate the service after it is killed, without promising that
      // onStartCommand runs again.
      return Service.START_STICKY_COMPATIBILITY;
    }
    @Override
    public void onPrepared(MediaPlayer player)
    {
    	player.start();
    }
    
    public void stopPlaying()
    {
    	mMediaPlayer.stop();
    	isplaying = false;
    }
    
    public void startPlaying()
    {
    	// Each call creates a new player and releases the one before it.
    	if (mMediaPlayer != null)
    		mMediaPlayer.release();
    	mMediaPlayer = MediaPlayer.create(this, R.raw.music);
        mMediaPlayer.setLooping(true);
        mMediaPlayer.setOnPreparedListener(this);
        // create() returns an already prepared player, so onPrepared never fires
        mMediaPlayer.start();
        isplaying = true;
    }
    public void resumePlaying()
    {
    	mMediaPlayer.start();
    	isplaying = true;
    }
    public void pausePlaying()
    {
    	// Pausing keeps the playback position, so resumePlaying continues from the same point.
    	mMediaPlayer.pause();
    	isplaying = false;
    }
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// The null check is needed because a player exists only after startPlaying has run.
    	if (mMediaPlayer != null)
    		mMediaPlayer.release();
    }
    @Override
    public IBinder onBind(Intent intent) {
      // Every client gets the same binder and therefore the same service instance.
      return mBinder;
    }
}
