/*
 * Runs Services against a local GameServer that serves annonces.json from a temporary folder. It
 * checks that a poll stores new announcements, updates known ones and notifies only the first new
 * one, that the notification opens the matching Annonce screen, and that a destroyed service stops
 * polling. A second test checks that the boot broadcast starts Services.
 */
package com.sytario.buzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class AnnonceTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void pollStoresAnnouncementsAndNotifiesTheFirstNewOne() throws Exception {
		Host.music();
		Dao<com.sytario.buzzle.data.Annonce, Integer> annonces = Host.db().getAnnonce();
		// Id 1 is stored beforehand with old text, so the poll must update it rather than count it
		// as new: three rows remain, and its content becomes texte revu.
		annonces.create(new com.sytario.buzzle.data.Annonce(1, "Ancienne", "vieux texte"));
		Files.writeString(new File(folder.getRoot(), "annonces.json").toPath(), "{\"annonce\": ["
				+ "{\"id\": 1, \"title\": \"Mise à jour\", \"content\": \"texte revu\"},"
				+ "{\"id\": 2, \"title\": \"Nouvelles images\", \"content\": \"Dix images\"},"
				+ "{\"id\": 3, \"title\": \"Concours\", \"content\": \"Gagnez\"}]}");
		HttpServer server = GameServer.start(folder.getRoot());
		try {
			Context app = RuntimeEnvironment.getApplication();
			NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			ShadowNotificationManager nm = shadowOf(manager);
			// onCreate schedules the first poll at once, on the timer's thread.
			ServiceController<Services> controller = Robolectric.buildService(Services.class).create();
			Services services = controller.get();
			// The poll runs on the timer's thread, so the test waits for a notification before
			// checking.
			Host.await(() -> nm.size() > 0);
			assertEquals(1, nm.size());
			Notification n = nm.getNotification(0);
			assertEquals("Nouvelles images", shadowOf(n).getContentText().toString());
			assertEquals(3, annonces.queryForAll().size());
			assertEquals("texte revu", annonces.queryForId(1).content);

			manager.cancelAll();
			// With the notifications cleared and nothing new on the server, update returns true
			// and posts none, so stored ids aren't announced again.
			assertTrue(services.update());
			assertEquals(0, nm.size());

			// The notification's saved intent carries the title as msg, so the screen built from
			// it shows id 2's title and content.
			Intent open = shadowOf(n.contentIntent).getSavedIntent();
			Annonce screen = Robolectric.buildActivity(Annonce.class, open).setup().get();
			assertEquals("Nouvelles images", ((TextView) screen.findViewById(R.id.lbl_title)).getText().toString());
			assertEquals("Dix images", ((TextView) screen.findViewById(R.id.content)).getText().toString());

			// Once destroyed, the service polls no more: an announcement added later stays unfetched.
			controller.destroy();
			Files.writeString(new File(folder.getRoot(), "annonces.json").toPath(),
					"{\"annonce\": [{\"id\": 4, \"title\": \"Plus tard\", \"content\": \"x\"}]}");
			// Leaves time for a poll to run if the timer had survived; the count staying at 3
			// shows that id 4 was never fetched.
			Thread.sleep(6500);
			assertEquals(3, annonces.countOf());
		} finally {
			// Sits in finally so the server stops even when an assertion fails; 0 means no wait
			// for exchanges still in progress.
			server.stop(0);
		}
	}

	@Test
	public void bootStartsServices() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Host.idle();
		assertTrue(Host.started(Services.class));
	}
}
