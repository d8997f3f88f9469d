/*
 * Checks, against a local GameServer serving a temporary folder, that RestClient posts its
 * parameters as a URL-encoded form and throws an IOException on an error status, and that
 * ImageUtilities downsamples a large picture and returns null for a file that is not an image or
 * does not exist.
 */
package com.sytario.buzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import com.sytario.buzzle.webservice.RequestMethod;
import com.sytario.buzzle.webservice.RestClient;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.GameServer;

/** RestClient's form body and error status, and ImageUtilities' decoding, that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void postSendsAFormBodyAndAnErrorStatusThrows() throws Exception {
		// Each test gets a fresh temporary folder, so replies.txt starts empty and holds only this
		// request's line.
		HttpServer server = GameServer.start(folder.getRoot());
		try {
			RestClient post = new RestClient("http://api.puzzleapp.example/webservice/save_reply.php");
			post.AddParam("user", "Jean Dupont");
			post.AddParam("question", "3");
			post.Execute(RequestMethod.POST);
			assertEquals("OK", post.getResponse());
			// The space is encoded as '+', and trim drops the newline that the server appends
			// after each saved line.
			assertEquals("user=Jean+Dupont&question=3",
					Files.readString(new File(folder.getRoot(), "replies.txt").toPath()).trim());
			try {
				new RestClient("http://api.puzzleapp.example/webservice/absent.php").Execute(RequestMethod.GET);
				fail("a 404 must throw");
			} catch (java.io.IOException expected) {
			}
		} finally {
			// Stopping in finally frees port 80 even when an assertion fails, so a later server
			// start can bind it.
			server.stop(0);
		}
	}

	@Test
	public void largePicturesAreSampledDownAndUnreadableOnesGiveNull() throws Exception {
		Host.music();
		ImageUtilities images = new ImageUtilities();
		File large = images.getFile("Grande");
		large.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(1200, 1100, BufferedImage.TYPE_INT_RGB), "png", large);
		assertEquals(600, images.decodeFile(large).getWidth());
		Files.writeString(images.getFile("Texte").toPath(), "pas une image");
		assertEquals(null, images.decodeFile(images.getFile("Texte")));
		assertEquals(null, images.decodeFile(images.getFile("Absente")));
	}
}
