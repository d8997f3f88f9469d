/*
 * Lists one picture per category in a horizontal list and, for the selected category, shows that
 * category's pictures in a cover flow; tapping a cover starts PuzzleSolveActivity with the picture
 * title and a difficulty. Categories come from one grouped query at creation. Each later selection
 * runs a second query that refills names and rebuilds the cover flow. The activity binds
 * SoundService in onStart. It pauses the music in onPause unless goingToNext marks the pause as
 * caused by opening the puzzle, and resumes it in onRestart. The database helper is taken lazily
 * and released in onDestroy.
 */
package com.sytario.buzzle;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.sytario.buzzle.data.DatabaseHelper;
import com.sytario.buzzle.data.Picture;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.zentavel.puzzle.coverflow.CoverFlow;
import org.zentavel.puzzle.coverflow.ReflectingImageAdapter;
import org.zentavel.puzzle.coverflow.ResourceImageAdapter;

public class CategorieSelect extends Activity {
	CoverFlow cf;
	 Intent intent;
	 CheckBox cb_sound;
	 SoundService sound;
	 boolean mBounded;
	 private DatabaseHelper databaseHelper;
	 Dao<Picture, Integer> pictureDao;
	 private String[] names;
	 HorizontalListView listview;
	 TextView text;
	 /**
	  * One Picture per category. getCategorie fills it once, before initView attaches mAdapter,
	  * which reads this list for its count, items and ids.
	  */
	 List<Picture> lPicture = new ArrayList<Picture>();
	 /**
	  * Set just before starting the next activity so onPause leaves the music playing; onRestart
	  * clears it on return.
	  */
	 boolean goingToNext=false;
	 
	 /** Get the helper and inject it */
	  protected DatabaseHelper getHelper() {
	    // Acquired once and cached, so every caller in this activity shares one helper until
	    // onDestroy releases it.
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
	 public void onDestroy(){
		 super.onDestroy();
		 // Releases only when getHelper actually acquired a helper, keeping acquire and release
		 // paired.
		 if (databaseHelper != null) {	    	
		    	OpenHelperManager.releaseHelper();
		      databaseHelper = null;
		    }
	}
	 /**
	  * Stores the bound SoundService instance in sound when the connection opens, and clears it
	  * when the connection drops.
	  */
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
		
		 // Resumes the music only if it has stopped, then clears goingToNext so the next pause of
		 // this screen pauses the music again.
		 if (mBounded && sound.isplaying!=true) sound.resumePlaying();
		 goingToNext=false;
		
	 }
	  
	 @Override 
	 public void onPause(){
		 super.onPause();
		 // A pause caused by launching the puzzle keeps the music running; any other pause stops
		 // it.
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
		setContentView(R.layout.activity_categorieselect);
		// getCategorie must run first: it sets pictureDao, which getCategoriePicture reuses on
		// every selection, and fills lPicture before the list adapter is attached.
		getCategorie();
		initView();
		
	}
	
	public void finish(View v){
		finish();
	}
	
	/**
	 * Position of the last highlighted category label. It starts at 0, so the first selection
	 * resets the first child's label.
	 */
	int previousposition = 0;
	private void initView(){
		cf = (CoverFlow) findViewById(R.id.coverflow);
		listview = (HorizontalListView) findViewById(R.id.list);
		listview.setAdapter(mAdapter);
		listview.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				  // Maps the list position to its category and reloads the cover flow with that
				  // category's pictures.
				  String categorie = lPicture.get(position).categorie;
				  getCategoriePicture(categorie);
				  TextView lbl = (TextView)view.findViewById(R.id.lbl_name);
				  // Returns the previous label to the normal color before highlighting the new
				  // one, so only one category label stands out at a time.
				  View v = parent.getChildAt(previousposition);
				  TextView old_lbl = (TextView)v.findViewById(R.id.lbl_name);
				  old_lbl.setTextColor(Color.parseColor("#ffffff"));
				  lbl.setTextColor(Color.parseColor("#FF9900"));
		          previousposition = position;
		          // Hidden as soon as any category is selected.
		          text.setVisibility(View.INVISIBLE);
           }

         @Override
         public void onNothingSelected(AdapterView<?> arg0) {
         }
		});
		// Looked up after the listener is registered; the listener reads it only when a selection
		// happens later.
		text = (TextView) findViewById(R.id.text);
	}
	
	private void displayImage(){
		/*
		 * Display images
		 */
		ResourceImageAdapter ria = new ResourceImageAdapter(this);
		ria.setResources(names);

		ReflectingImageAdapter coverImageAdapter = new ReflectingImageAdapter(ria);
		// Each call replaces the cover flow's adapter and click listener and jumps to the first
		// cover, so switching categories starts at that category's first picture.
		cf.setAdapter(coverImageAdapter);
		cf.setSelection(0, true);
		intent = new Intent(CategorieSelect.this, PuzzleSolveActivity.class);  
		cf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Sends the title at the clicked position. The difficulty sent is always "easy"
				// here, since nothing in this class reassigns it.
				intent.putExtra("image", names[position]);
        		intent.putExtra("difficulty", difficulty);
        		goingToNext=true;
        		startActivity(intent);
    		}
      });
	}
	
	
	// Get one picture per categorie
	private void getCategorie(){
		try {
			pictureDao = getHelper().getPictures();
			QueryBuilder<Picture, Integer> queryBuilder =pictureDao.queryBuilder();
			// Grouping by the categorie column yields one row per category; for example, pictures
			// in categories A, A and B give two entries.
			queryBuilder.groupBy("categorie");
			lPicture.addAll(pictureDao.query(queryBuilder.prepare()));
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	// Get categorie picture
		private void getCategoriePicture(String categorie){
			try {
				QueryBuilder<Picture, Integer> queryBuilder =
						pictureDao.queryBuilder();
					// Selects every picture in the given category; their titles become the cover
					// flow resources in query order.
					queryBuilder.where().eq("categorie", categorie);
				List<Picture> list = new ArrayList<Picture>();
				list.addAll(pictureDao.query(queryBuilder.prepare()));
			    // Sized to the result count, so an empty category gives a zero-length array.
			    names = new String[list.size()];
				for(int i=0;i<list.size();i++){
					  names[i] = list.get(i).title;
				  }
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
			// Runs even after a SQLException, in which case names keeps whatever the previous
			// selection left in it.
			displayImage();
		}
		
		
		private BaseAdapter mAdapter = new BaseAdapter() {

			/**
			 * The number of items in the list is the number of categories.
			 *
			 * @see android.widget.ListAdapter#getCount()
			 */
			public int getCount() {
				return lPicture.size();
			}

			/**
			 * Returns the picture at the given position.
			 *
			 * @see android.widget.ListAdapter#getItem(int)
			 */
			public Object getItem(int position) {
				return lPicture.get(position);
			}

			/**
			 * Use the picture id as a unique id.
			 *
			 * @see android.widget.ListAdapter#getItemId(int)
			 */
			public long getItemId(int position) {
				return lPicture.get(position).id;
			}

			/**
			 * Make a view to hold each row.
			 *
			 * @see android.widget.ListAdapter#getView(int, android.view.View,
			 *      android.view.ViewGroup)
			 */
			public View getView(int position, View convertView, ViewGroup parent) {
				// Inflates a fresh row on each call without using convertView, and decodes the
				// thumbnail from the file ImageUtilities finds for the picture title.
				Picture p = (Picture) getItem(position);
				View retval = LayoutInflater.from(parent.getContext()).inflate(R.layout.categorie_item, null);
				ImageView img = (ImageView) retval.findViewById(R.id.img);
				Bitmap bt = images.decodeFile(images.getFile(p.title));
				img.setImageBitmap(bt);
				TextView lbl_name = (TextView) retval.findViewById(R.id.lbl_name);
				lbl_name.setText(p.categorie);
				return retval;
			}
		};
		
		/**
		 * Sent with every puzzle launch from this screen.
		 */
		private String difficulty = "easy";
		 private ImageUtilities images = new ImageUtilities();
}
