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
import android.view.View.OnClickListener;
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
 * The activity where the puzzle is actually solved
 */
public class SolveGallery extends Activity {
	CheckBox cb_sound;
	boolean goingToNext = false;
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
		
	public void onStop()
	{
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
		unbindService(mConnection);
	}

	@Override 
    public void onRestart() {
		super.onRestart();
		if(mBounded && !sound.isplaying)
			sound.resumePlaying();
		goingToNext=false;
	}
	@Override
	public void onStart()
	{
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		Intent mIntent = new Intent(this, SoundService.class);
		bindService(mIntent, mConnection, BIND_AUTO_CREATE);
		// Setup runs in onStart, so every return from the stopped state reloads the puzzle and
		// rebuilds the dialogs.
		builder = new AlertDialog.Builder(this);
	        /*
	         * Load the image out of the intent.
	         */
	        puzzle 		= getIntent().getIntExtra("image", 0);
	        image 		= getIntent().getParcelableExtra("image");
	        // Scaling to a fixed 500x500 ignores the aspect ratio, and it throws if the "image"
	        // extra is missing.
	        image = Bitmap.createScaledBitmap(image, 500, 500, true) ;
	        /*
	         * Create the difficulty enum to send to PuzzleView
	         */
	        String difficulty = "easy";
	        // The difficulty is fixed to "easy", so only the EASY branch ever runs.
	        if(difficulty.equals("easy"))
	            level = Difficulty.EASY;
	        else if(difficulty.equals("medium"))
	            level = Difficulty.MEDIUM;
	        else
	            level = Difficulty.HARD;
	       
			
	        /*
	         * Send the image and the difficulty as well as a save path to the PuzzleView
	         */
	        pv = (PuzzleView) findViewById(R.id.puzzleView);	        
	        // The save path is built with 0 here, and puzzle is also 0, so loading and onPause
	        // saving use the same directory.
	        pv.loadPuzzle(image, level, path(0, level.toString()));
	        
	        /*
	         * Preview puzzle set up.
	         */
	        preview_view = (ImageView) getLayoutInflater().inflate(R.layout.preview_puzzle, null);
	        preview_view.setImageBitmap(image);
	        preview_dialog = new Dialog(this); //our new dialog.
	        preview_dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); // get rid of the title bar
	        preview_dialog.setContentView(preview_view); //add the view
	        /*
	         * Exit the preview dialog when it is tapped on
	         */
	        preview_view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					preview_dialog.dismiss();
				}
			});

			/*
	         * Set up the menu button into an alert dialog
	         */
	    	Button menu = (Button)findViewById(R.id.menu);
		  	CharSequence[] items = {getString(R.string.show_cover), getString(R.string.reset)};
	    	builder.setItems(items,new DialogInterface.OnClickListener() {
				@Override
	    	    public void onClick(DialogInterface dialog, int item) {
	    	        switch(item){
	    	        case 0:
	    	        	preview_dialog.show();
	    	        	break;
	    	        case 1: pv.shuffle();
	    	        	// Reset reshuffles the pieces and restarts the chronometer from zero.
	    	        	timeStart = 0; //reset chronometer
	    	        	break;
	    	        // The menu has only two items, so this case is never reached.
	    	        case 2: pv.shuffle();
	    	        	break;
	    	        }
	    	    }
	    	});
	    	alert = builder.create();
	    	OnClickListener menuListener = new OnClickListener() {
	    		@Override
	    		public void onClick(View v) {
	    			alert.show();
	    		}//End onClick
	    	};//End new OnClickListener
	    	menu.setOnClickListener(menuListener);
	        
	        pv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Tapping the puzzle view counts as finishing: it stops the timer and hands
					// the result to ShowImage.
					handler.removeCallbacks(updateTime);
					// Takes 2 seconds off the elapsed time. At very short times this can make the
					// value negative, and ShowImage then shows it as seconds.
					timeStart=timeStart-2;
					Toast.makeText(SolveGallery.this, "finished in "+ convertToMin(), Toast.LENGTH_LONG).show();
					Intent i = new Intent(SolveGallery.this, ShowImage.class);
					i.putExtra("image", image);
					i.putExtra("time", timeStart);
					i.putExtra("solved", true);
					goingToNext = true;
					startActivity(i);
					finish();
				}
			});
		
	}
	int timeStart = 0;
	
	private Handler handler=new Handler();
	private String convertToMin()
	{
		int min = timeStart / 60;
		int sec = timeStart - ( min * 60 );
		return (timeStart < 60? "" + timeStart + " secondes":""+min + "min,"+ sec + " sec");
	}
	/**
	 * Ticks once a second on the main thread and reschedules itself until it is removed in the
	 * click handler or in onDestroy.
	 */
	private Runnable updateTime=new Runnable(){

		public void run(){
			timeStart++;
			tv_time.setText("Temps mis : " + convertToMin());

			handler.postDelayed(this, 1000);
			}

		};
	TextView tv_time;   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.solve);
        tv_time = (TextView)findViewById(R.id.time);
		// The timer starts in onCreate, before onStart loads the puzzle, and is never stopped in
		// onPause, so it keeps counting while the activity is in the background.
		handler.post( updateTime);
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        handler.removeCallbacks(updateTime);
    }
    @Override
    public void onPause(){
        super.onPause(); //save on pause
        // Relies on pv and level having been set in onStart, which always runs before onPause.
        pv.savePuzzle( path(puzzle, level.toString()) );
        if(!goingToNext && mBounded)
			sound.pausePlaying();
    }
    @Override
    public void onSaveInstanceState(Bundle outState){ //save instance
        super.onSaveInstanceState(outState);
        outState.putInt("puzzle", puzzle);
        outState.putString("difficulty", level.toString());
    }
    @Override
    public void onRestoreInstanceState(Bundle savedState){ //restore instance
        super.onRestoreInstanceState(savedState);
        puzzle = savedState.getInt("puzzle");
        level = Difficulty.getEnumFromString(savedState.getString("difficulty"));
        // This runs after onStart, so it reloads over the puzzle onStart already loaded.
        pv.loadPuzzle(path(puzzle, level.toString()));
    }

	/*
	 * Private variables
	 */
    private PuzzleView pv;	//The PuzzleView!
    private Bitmap image;	//The uncut puzzle
    private int puzzle;		//Get the puzzle int
    private Difficulty level;	//Get the difficulty enum
    private ImageView preview_view; 	//The view for the preview dialog
    private Dialog preview_dialog;	 	//The dialog displaying the preview image
    private AlertDialog.Builder builder;//for the menu
    private AlertDialog alert;
    
    /*
     * Given the string grab the correct path for saving
     */
    private String path(int puzzle, String difficulty){
    	String rv;
    	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
    		rv = getExternalCacheDir().getAbsolutePath() + "/" + puzzle + "/"+ difficulty + "/"; 
    	}else
    		rv = getCacheDir().getAbsolutePath() + "/" + puzzle + "/" + difficulty + "/";
    	return rv;
    }
}
