/*
 * The start command's host, not a test: Robolectric stands in for the Android device here. It
 * starts the game server's stand-in on its sample data, launches the app's launcher activity as
 * Android's launcher does, with a mounted SD card and the SoundService binder, runs the services
 * that the app starts, then saves a PNG of the screen under target/ and prints its path, the
 * labels on screen and the notification that the announcement poll posts.
 *
 *   mvn -B test -Dtest=Start
 */
package com.sytario.buzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		HttpServer server = GameServer.start(new File("stubs/server/data"));
		try {
			Application app = RuntimeEnvironment.getApplication();
			// The music service runs and is bound as on a device; it plays from the app's start.
			Host.music();
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
			Intent started;
			while ((started = shadowOf(app).getNextStartedService()) != null) {
				Class<? extends Service> service = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
				// SoundService is already running and playing.
				if (service != SoundService.class)
					Robolectric.buildService(service, started).create().startCommand(0, 1);
			}
			ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
			for (int i = 0; i < 50 && notifications.size() == 0; i++)
				Thread.sleep(100);
			Host.idle();

			View screen = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			File png = new File("target/start.png").getAbsoluteFile();
			FileOutputStream out = new FileOutputStream(png);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("Screen: " + png);
			System.out.println("Labels on screen:");
			print(screen);
			if (notifications.size() > 0)
				System.out.println("Notification: " + shadowOf(notifications.getNotification(0)).getContentText());
		} finally {
			server.stop(0);
		}
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
