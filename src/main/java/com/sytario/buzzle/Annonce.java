/*
 * Opened from the notification that Services posts: shows the announcement whose title is the
 * "msg" extra, with its stored content.
 */
package com.sytario.buzzle;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.sytario.buzzle.data.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * Keeps one DatabaseHelper for the life of the activity, taken on first use and given back in
 * onDestroy, and reports start and stop to EasyTracker.
 */
public class Annonce extends Activity {
	private DatabaseHelper databaseHelper;

	/**
	 * Takes the shared helper from OpenHelperManager on first use only, so that this activity
	 * holds a single reference, which onDestroy gives back.
	 */
	protected DatabaseHelper getHelper() {
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
		}
		return databaseHelper;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases only when a helper was taken, and clears the field so that a second release
		// can't follow.
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_annonce);
		String msg = getIntent().getStringExtra("msg");
		((TextView) findViewById(R.id.lbl_title)).setText(msg);
		try {
			Dao<com.sytario.buzzle.data.Annonce, Integer> annonceDao = getHelper().getAnnonce();
			// SelectArg binds the title as a query argument rather than splicing it into SQL, and
			// the match is exact, so only rows whose titre equals msg come back.
			List<com.sytario.buzzle.data.Annonce> l = annonceDao.queryForEq("titre", new SelectArg(msg));
			// With several matches the first one returned is shown; with none, the content view is
			// left unset.
			if (l.size() > 0)
				((TextView) findViewById(R.id.content)).setText(l.get(0).content);
		} catch (SQLException e) {
			// A failed query is only logged, and the title set above stays on screen without
			// content.
			e.printStackTrace();
		}
	}
}
