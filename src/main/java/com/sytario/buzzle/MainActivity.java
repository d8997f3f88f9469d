/*
 * The launcher screen. It starts the music (SoundService with the play action) and the
 * announcement poll (Services), and opens each part of the game: the puzzles by category, every
 * picture with a difficulty to pick, the gallery of solved pictures, the update of the pictures
 * from the server, and a puzzle of the player's own picture, picked on the device and cropped
 * square by a crop app. cb_music pauses and resumes the music. As on the other screens, the music
 * pauses in onPause unless goingToNext marks the pause as caused by opening the next screen.
 */
package com.sytario.buzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.sytario.buzzle.data.DatabaseHelper;
import com.sytario.buzzle.data.Picture;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
	private static final int PICK_FROM_FILE = 1;
	private static final int CROP_FROM_FILE = 2;
	CheckBox cb_music;
	SoundService sound;
	boolean mBounded;
	boolean goingToNext = false;
	private DatabaseHelper databaseHelper;

	protected DatabaseHelper getHelper() {
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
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
		cb_music.setChecked(true);
		goingToNext = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (!goingToNext && mBounded)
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
		setContentView(R.layout.activity_main);
		cb_music = (CheckBox) findViewById(R.id.cb_music);
		Intent play = new Intent(this, SoundService.class);
		play.setAction("com.sytario.action.PLAY");
		startService(play);
		startService(new Intent(this, Services.class));
	}

	public void music(View v) {
		if (cb_music.isChecked())
			sound.resumePlaying();
		else
			sound.pausePlaying();
	}

	public void play(View v) {
		open(new Intent(this, CategorieSelect.class));
	}

	public void select(View v) {
		Intent i = new Intent(this, PuzzleSelectActivity.class);
		i.putExtra("names", titles(false));
		open(i);
	}

	public void gallery(View v) {
		Intent i = new Intent(this, Gallery2.class);
		i.putExtra("names", titles(true));
		open(i);
	}

	public void update(View v) {
		open(new Intent(this, UpdateImage.class));
	}

	/** Picks a picture on the device; onActivityResult has it cropped, then solved. */
	public void sdcard(View v) {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.setType("image/*");
		goingToNext = true;
		startActivityForResult(i, PICK_FROM_FILE);
	}

	private void open(Intent i) {
		goingToNext = true;
		startActivity(i);
	}

	/** Titles of all stored pictures, or of the solved ones only. */
	private String[] titles(boolean solved) {
		List<Picture> l = new ArrayList<Picture>();
		try {
			Dao<Picture, Integer> pictureDao = getHelper().getPictures();
			QueryBuilder<Picture, Integer> queryBuilder = pictureDao.queryBuilder();
			if (solved)
				queryBuilder.where().eq("solved", new SelectArg(true));
			l = pictureDao.query(queryBuilder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		String[] names = new String[l.size()];
		for (int i = 0; i < l.size(); i++)
			names[i] = l.get(i).title;
		return names;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK || data == null)
			return;
		if (requestCode == PICK_FROM_FILE) {
			doCrop(data.getData());
		} else if (requestCode == CROP_FROM_FILE) {
			Bitmap photo = data.getExtras().getParcelable("data");
			Intent i = new Intent(this, SolveGallery.class);
			i.putExtra("image", photo);
			open(i);
		}
	}

	/**
	 * Offers the picture to the apps that crop: one starts at once, several are listed in a
	 * dialog, none gives a toast.
	 */
	private void doCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
		if (list.size() == 0) {
			Toast.makeText(this, "Aucune application pour recadrer l'image", Toast.LENGTH_LONG).show();
			return;
		}
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		final List<CropOption> options = new ArrayList<CropOption>();
		for (ResolveInfo res : list) {
			CropOption co = new CropOption();
			co.title = res.loadLabel(getPackageManager());
			co.icon = res.loadIcon(getPackageManager());
			co.appIntent = new Intent(intent);
			co.appIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
			options.add(co);
		}
		if (options.size() == 1) {
			crop(options.get(0));
			return;
		}
		ArrayAdapter<CropOption> adapter = new ArrayAdapter<CropOption>(this, R.layout.crop_selector, options) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null)
					convertView = getLayoutInflater().inflate(R.layout.crop_selector, null);
				((ImageView) convertView.findViewById(R.id.iv_icon)).setImageDrawable(getItem(position).icon);
				((TextView) convertView.findViewById(R.id.tv_name)).setText(getItem(position).title);
				return convertView;
			}
		};
		new AlertDialog.Builder(this).setTitle("Recadrer avec").setAdapter(adapter,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						crop(options.get(item));
					}
				}).show();
	}

	private void crop(CropOption co) {
		goingToNext = true;
		startActivityForResult(co.appIntent, CROP_FROM_FILE);
	}
}
