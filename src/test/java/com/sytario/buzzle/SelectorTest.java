/*
 * Tests the two cover-flow pickers that are started with a "names" array. PuzzleSelectActivity
 * cycles its difficulty and passes it along with the tapped title. Gallery2 builds reflected
 * covers and opens ShowDescription for the tapped title with time 0.
 */
package com.sytario.buzzle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Adapter;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.zentavel.puzzle.coverflow.CoverFlow;

/** The cover flows that MainActivity opens with the titles of the pictures. */
@RunWith(RobolectricTestRunner.class)
public class SelectorTest {
	/**
	 * Two titles, so each cover flow must hold exactly two items.
	 */
	Intent names = new Intent().putExtra("names", new String[] { "Lagon", "Rosace" });

	@Before
	public void host() throws Exception {
		Host.music();
	}

	/**
	 * Checks the item count, clicks the given position and returns the intent that the click
	 * started.
	 */
	private static Intent tapCover(Activity screen, int position) {
		CoverFlow covers = (CoverFlow) screen.findViewById(R.id.coverflow);
		assertEquals(2, covers.getAdapter().getCount());
		covers.performItemClick(null, position, 0);
		return Host.next();
	}

	@Test
	public void difficultyCyclesWithItsLabelAndGoesWithTheTappedPicture() {
		PuzzleSelectActivity screen = Robolectric.buildActivity(PuzzleSelectActivity.class, names).setup().get();
		Button difficulty = (Button) screen.findViewById(R.id.difficulty);
		// Four clicks run medium, hard, easy, medium, a cycle of three; the final medium goes with
		// the tapped cover.
		for (int label : new int[] { R.string.medium, R.string.hard, R.string.easy, R.string.medium }) {
			difficulty.performClick();
			assertEquals(screen.getString(label), difficulty.getText().toString());
		}
		Intent puzzle = tapCover(screen, 1);
		assertEquals(PuzzleSolveActivity.class.getName(), puzzle.getComponent().getClassName());
		assertEquals("Rosace", puzzle.getStringExtra("image"));
		assertEquals("medium", puzzle.getStringExtra("difficulty"));
	}

	@Test
	public void galleryShowsEachPictureOrNoimageAndOpensTheTappedOnesDescription() throws Exception {
		Host.picture(1, "Lagon", "Mer");
		Gallery2 screen = Robolectric.buildActivity(Gallery2.class, names).setup().get();
		// Each cover with its reflection, half its height, 4 pixels below; Rosace has no file.
		Adapter covers = ((CoverFlow) screen.findViewById(R.id.coverflow)).getAdapter();
		// Lagon has a 300-pixel file: 300 + 4 + 150 = 454. Rosace falls back to a 96-pixel cover:
		// 96 + 4 + 48 = 148.
		assertEquals(300 + 4 + 150, ((Bitmap) covers.getItem(0)).getHeight());
		assertEquals(96 + 4 + 48, ((Bitmap) covers.getItem(1)).getHeight());
		Intent description = tapCover(screen, 0);
		assertEquals(ShowDescription.class.getName(), description.getComponent().getClassName());
		assertEquals("Lagon", description.getStringExtra("image"));
		// Time 0 is what a description opened from the gallery receives.
		assertEquals(0, description.getIntExtra("time", -1));
	}
}
