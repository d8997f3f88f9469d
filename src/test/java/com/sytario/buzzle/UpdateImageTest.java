/*
 * Tests how UpdateImage downloads new pictures and quizzes from a GameServer serving a temporary
 * data folder, which holds two PNGs and a puzzles.json listing them. The tests cover a first
 * download followed by a run with nothing new, a picture whose file is missing at first, and a
 * retry once the server is up. The activity finishes when its work is done, so each test waits on
 * isFinishing.
 */
package com.sytario.buzzle;

import static org.junit.Assert.*;

import android.widget.Button;
import com.sun.net.httpserver.HttpServer;
import com.sytario.buzzle.data.Quizz;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateImageTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Set only by tests that start a server; tearDown stops it.
	 */
	HttpServer server;
	File data;

	@Before public void setUp() throws Exception {
		Host.music();
		data = tmp.newFolder("data");
		StringBuilder puzzles = new StringBuilder();
		for (int id = 1; id <= 2; id++) {
			// Each 200x200 image takes its colour from x, y and the id, so the two files differ.
			BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < 200; y++)
				for (int x = 0; x < 200; x++)
					image.setRGB(x, y, x << 16 | y << 8 | id * 100);
			ImageIO.write(image, "png", new File(data, id + ".png"));
			// A comma comes before every entry but the first; each url is a file name relative to
			// the served folder.
			puzzles.append(id == 1 ? "" : ",").append("{\"id\":" + id + ",\"title\":\"Image " + id
					+ "\",\"date_added\":\"2013-01-01\",\"categorie\":\"Cat " + id + "\",\"description\":\"<b>d</b>\","
					+ "\"lieu\":\"Paris\",\"url\":\"" + id + ".png\",\"download\":1,\"wallpaper\":0,\"download_price\":0,"
					+ "\"wallpaper_price\":0.5,\"sponsored\":0,\"time\":60,\"difficulty\":\"easy\"}");
		}
		// Quiz 7 is linked through picture_id to picture 2.
		Files.writeString(new File(data, "puzzles.json").toPath(), "{\"puzzle\":[" + puzzles + "],\"quizz\":[{\"id\":7,"
				+ "\"libelle\":\"Ou ?\",\"prop1\":\"Paris\",\"prop2\":\"Lyon\",\"prop3\":\"Nice\",\"solution\":\"Paris\","
				+ "\"gain\":\"<b>Bravo</b>\",\"picture_id\":2}]}");
	}

	@After public void tearDown() {
		if (server != null) server.stop(0);
	}

	static UpdateImage start() {
		return Robolectric.buildActivity(UpdateImage.class).setup().get();
	}

	/**
	 * Checks the titles, checks that the files the app wrote are byte-for-byte the served ones,
	 * and checks the quiz's solution and its link to picture 2.
	 */
	void assertStored() throws Exception {
		for (int id = 1; id <= 2; id++) {
			assertEquals("Image " + id, Host.db().getPictures().queryForId(id).title);
			assertArrayEquals(Files.readAllBytes(new File(data, id + ".png").toPath()),
					Files.readAllBytes(new ImageUtilities().getFile("Image " + id).toPath()));
		}
		Quizz q = Host.db().getQuizz().queryForId(7);
		assertEquals("Paris", q.solution);
		assertEquals(2, q.picture.id);
	}

	@Test public void storesNewPicturesThenFindsNothingNew() throws Exception {
		server = GameServer.start(data);
		UpdateImage first = start();
		Host.await(first::isFinishing);
		assertStored();

		// A second run finds nothing new: a toast is shown and the count stays at 2.
		UpdateImage again = start();
		Host.await(again::isFinishing);
		assertEquals("Pas de nouvelles images", ShadowToast.getTextOfLatestToast());
		assertEquals(2, Host.db().getPictures().countOf());
	}

	@Test public void aPictureThatFailsToDownloadIsFetchedNextTime() throws Exception {
		// Hiding 2.png makes picture 2 fail to download, so it is not stored; once the file is
		// back, the next run fetches it.
		File second = new File(data, "2.png"), kept = new File(data, "kept");
		assertTrue(second.renameTo(kept));
		server = GameServer.start(data);
		UpdateImage first = start();
		Host.await(first::isFinishing);
		assertNull(Host.db().getPictures().queryForId(2));

		assertTrue(kept.renameTo(second));
		UpdateImage again = start();
		Host.await(again::isFinishing);
		assertStored();
	}

	@Test public void retriesOnceTheServerIsUp() throws Exception {
		// With no server, the connection fails: a toast is shown, the retry button is enabled and
		// the activity stays open.
		UpdateImage activity = start();
		Button retry = activity.findViewById(R.id.bt_donwload);
		Host.await(retry::isEnabled);
		assertEquals("Impossible de se connecter au serveur", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		server = GameServer.start(data);
		retry.performClick();
		Host.await(activity::isFinishing);
		assertStored();
	}
}
