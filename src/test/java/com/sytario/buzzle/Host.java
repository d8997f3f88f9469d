package com.sytario.buzzle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.sytario.buzzle.data.DatabaseHelper;
import com.sytario.buzzle.data.Picture;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * What Android gives the app and Robolectric doesn't, for the tests: a mounted SD card, the
 * playing SoundService handed to every bindService, and a new database for each test.
 */
public final class Host {
	public static SoundService music() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// ORMLite keeps its helper in a static field, which outlives Robolectric's reset.
		OpenHelperManager.setHelper(null);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(3600000, 0);
			}
		});
		SoundService sound = Robolectric.buildService(SoundService.class,
				new Intent("com.sytario.action.PLAY")).create().startCommand(0, 1).get();
		// As on Android, unbindService doesn't call onServiceDisconnected.
		shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, SoundService.class), sound.onBind(null));
		return sound;
	}

	public static DatabaseHelper db() {
		return OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
	}

	/** Stores a picture row and writes its file, a 300x300 PNG of colour bands, where the app reads it. */
	public static Picture picture(int id, String title, String categorie) throws Exception {
		Picture p = new Picture(id, title, "2013-01-0" + id, "<b>" + title + "</b>", "Lieu " + id,
				"http://api.puzzleapp.example/assets/" + id + ".png", false, 0, "easy", categorie, true, true, 0, 0);
		db().getPictures().create(p);
		BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 300; y++)
			for (int x = 0; x < 300; x++)
				image.setRGB(x, y, (x * 255 / 300) << 16 | (y * 255 / 300) << 8 | (id * 60 & 255));
		File file = new ImageUtilities().getFile(title);
		file.getParentFile().mkdirs();
		ImageIO.write(image, "png", file);
		return p;
	}

	/** Idles the main looper until done holds, for at most 15 seconds. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			idle();
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static boolean started(Class<?> service) {
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices())
			if (i.getComponent().getClassName().equals(service.getName()))
				return true;
		return false;
	}

	public static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
