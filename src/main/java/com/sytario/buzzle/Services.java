/*
 * Polls a remote web service every six seconds, stores each received announcement in the local
 * database through an ORMLite DAO, and posts a notification when at least one announcement was
 * newly created. onCreate gets the notification manager and the Annonce DAO through getHelper,
 * then starts the timer. Each timer tick runs update on the timer's background thread; update
 * fetches and parses JSON, inserts or updates rows, and then calls displayNotification with the
 * title of the first inserted row. onDestroy cancels the timer and releases the database helper.
 */
package com.sytario.buzzle;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.sytario.buzzle.data.DatabaseHelper;
import com.sytario.buzzle.webservice.RequestMethod;
import com.sytario.buzzle.webservice.RestClient;

import java.sql.SQLException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Services extends Service {
	
	/**
	 * One timer for each instance of the service, cancelled in onDestroy.
	 */
	private Timer timer = new Timer();
	
	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null means no client can bind, so the service runs only as a started service.
		return null;
	}
	
	private void startService()
	{
	    // The first run starts at once (delay 0) and then repeats every 6000 ms on the Timer's own
	    // thread, so the network call in update stays off the main thread.
	    timer.scheduleAtFixedRate(new mainTask(), 0, 6000);
	}
	
	/**
	 * Adapts update to the Timer; the boolean that update returns is ignored here.
	 */
	private class mainTask extends TimerTask
	{
	    public void run()
	    {
	        update();
	    }
	}
	private DatabaseHelper databaseHelper = null;
	/**
	 * Set once in onCreate and then used by update on the timer thread.
	 */
	private Dao<com.sytario.buzzle.data.Annonce, Integer> annonceDao;
	private NotificationManager mManager;
	@Override
	public void onCreate() {
	    super.onCreate();
		mManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

	    try
	    {
	    	// A failure here is only logged, and the timer is still started afterwards.
	    	annonceDao = getHelper().getAnnonce();

	    } 
	    catch (SQLException e) {
	        e.printStackTrace();
	    }
		
	    startService();
	}
	
	
	/**
	 * Gets the shared helper only on first use, so the single releaseHelper call in onDestroy
	 * balances it.
	 */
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
		// Cancelling stops any future runs, but a run that is already in progress can still
		// finish.
		timer.cancel();
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}
	
	/**
	 * Returns false if the request or the JSON parsing throws, and true otherwise, even when
	 * single inserts fall back to updates.
	 */
	public boolean update()
	{
		boolean res = true;
		// lastAnnonce keeps the title of the first row that is created, and newUpdate counts the
		// created rows. For example, with three items where the insert of the first one throws,
		// newUpdate ends at 2 and lastAnnonce is the title of the second item.
		String lastAnnonce = "";
		int newUpdate=0;
		RestClient client = new RestClient("http://app.annonces.example/webservice/get_annonce.php");		
		try {
			client.Execute(RequestMethod.GET);
			String result = client.getResponse();
			
			JSONObject json = null;
			try {
				json = new JSONObject(result);
				// Expects an object with an "annonce" array whose elements have int "id" and
				// string "title" and "content". A missing key throws JSONException, which ends the
				// loop, but rows already written stay.
				JSONArray jArrayAnnonce = json.getJSONArray("annonce");
				for (int i = 0; i < jArrayAnnonce.length(); i++) {
					JSONObject e = jArrayAnnonce.getJSONObject(i);
					int id = e.getInt("id");
					String titre = e.getString("title");
					String content = e.getString("content");
					com.sytario.buzzle.data.Annonce an =new com.sytario.buzzle.data.Annonce(id, titre, content);
					try {
						// If the insert throws, the row is updated instead, so its title and
						// content are refreshed and it does not count as new.
						annonceDao.create(an);
						if(newUpdate==0)
							lastAnnonce = an.titre;
						newUpdate++;
					} catch (SQLException e1) {
						e1.printStackTrace();
						// An SQLException thrown here leaves the inner try, is caught by the outer
						// catch, ends the loop and makes update return false.
						annonceDao.update(an);
					}
						
						
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
				res = false;
			}	 
			 
		} catch (Exception e) {
			e.printStackTrace();
			res = false;
		}
		
		// The notification is posted whenever a row was created, even if a later error set res to
		// false.
		if(newUpdate > 0)
			displayNotification(lastAnnonce);
		
		return res;
	}

	
	public void displayNotification(String msg){
	    /** Tapping the notification opens the Annonce activity with the message */
	    Intent i  = new Intent(this, Annonce.class);
	    Bundle b = new Bundle();
	    b.putString("msg", msg);
	    i.putExtras(b);
	     
	    Notification notification = new Notification(R.drawable.buzzle, "Buzzle",System.currentTimeMillis());
	    // The PendingIntent uses request code 0 and opens the Annonce activity with the "msg"
	    // extra.
	    notification.setLatestEventInfo(this, "Buzzle", msg, PendingIntent.getActivity(getBaseContext(), 0, i, Intent.FLAG_ACTIVITY_NEW_TASK));
	     
	    //To play a default notification sound
	    notification.defaults |= Notification.DEFAULT_SOUND;
	     
	    //To play a default notification vibration
	    notification.defaults |= Notification.DEFAULT_VIBRATE;
	     
	    // The LED blinks green, 300 ms on and 1000 ms off, and it is used only because
	    // FLAG_SHOW_LIGHTS is set below.
	    notification.ledARGB = Color.GREEN;
	    notification.ledOnMS = 300;
	    notification.ledOffMS = 1000;
	    
	    notification.flags |= Notification.FLAG_SHOW_LIGHTS;
	    // Auto-cancel removes the notification once it is tapped.
	    notification.flags |= Notification.FLAG_AUTO_CANCEL;
	     
	    // The fixed id 0 makes each new notification replace the one before it.
	    mManager.notify(0, notification);
	}
}
