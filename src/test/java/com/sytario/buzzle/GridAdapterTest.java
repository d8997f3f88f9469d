/*
 * Checks the grid adapter against a local GameServer that serves a temporary folder. A cell shows
 * the picture's title and loads its image over HTTP, and checkbox state follows the position even
 * when one view is reused for another position.
 */
package com.sytario.buzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.sytario.buzzle.data.Picture;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class GridAdapterTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Only id and title vary between rows; the URL ends in id.png, so picture 1 points at the
	 * 1.png written below.
	 */
	private static Picture picture(int id, String title) {
		return new Picture(id, title, "", "", "", "http://api.puzzleapp.example/assets/" + id + ".png",
				false, 0, "easy", "Mer", true, true, 0, 0);
	}

	@Test
	public void cellsShowTitleAndLoadedImageAndKeepCheckboxesByPosition() throws Exception {
		// Width 40 is checked later to prove that the drawable came from this file.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(folder.getRoot(), "1.png"));
		HttpServer server = GameServer.start(folder.getRoot());
		try {
			GridView grid = new GridView(RuntimeEnvironment.getApplication());
			GridAdapter adapter = new GridAdapter(RuntimeEnvironment.getApplication(),
					Arrays.asList(picture(1, "Lagon"), picture(2, "Rosace")));
			View cell = adapter.getView(0, null, grid);
			assertEquals("Lagon", ((TextView) cell.findViewById(R.id.lbl)).getText().toString());
			ImageView img = (ImageView) cell.findViewById(R.id.imgg);
			// The image arrives asynchronously, so the test idles the main looper until a drawable
			// is set, for up to 15 seconds.
			Host.await(() -> img.getDrawable() != null);
			assertEquals(40, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());

			// After position 0 is checked, reusing the same view for position 1 must show it
			// unchecked, and for position 0 again checked.
			cell.findViewById(R.id.check).performClick();
			assertFalse(((CheckBox) adapter.getView(1, cell, grid).findViewById(R.id.check)).isChecked());
			assertTrue(((CheckBox) adapter.getView(0, cell, grid).findViewById(R.id.check)).isChecked());
		} finally {
			// Stopping in finally frees the server even when an assertion fails.
			server.stop(0);
		}
	}
}
