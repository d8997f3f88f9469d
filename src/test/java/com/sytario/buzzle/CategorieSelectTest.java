/*
 * Drives the category screen with synthetic touch events. Pictures stored through Host make up the
 * row of categories. A tapped category fills the cover flow, and a tapped cover starts the puzzle
 * with the picture's title and difficulty. A second test drags the row to check that it follows
 * the finger and stops at both ends. Each test calls Host.music first, so the database and the
 * bound sound service exist before the activity is built.
 */
package com.sytario.buzzle;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.zentavel.puzzle.coverflow.CoverFlow;

@RunWith(RobolectricTestRunner.class)
public class CategorieSelectTest {

	/**
	 * Sends a down and, 50 ms later, an up at the centre of child's layout bounds, so a child
	 * spanning 0–200 by 0–100 is hit at (100, 50). The events go to the list, whose own
	 * hit-testing must find the child.
	 */
	private static void tap(View list, View child) {
		long now = SystemClock.uptimeMillis();
		float x = (child.getLeft() + child.getRight()) / 2f, y = (child.getTop() + child.getBottom()) / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Presses at (200, 50), moves by dx and releases there, then idles the main looper so any
	 * posted scroll or layout work runs before the test asserts.
	 */
	private static void drag(View list, float dx) {
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 50, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 200 + dx, 50, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 200 + dx, 50, 0));
		Host.idle();
	}

	/**
	 * The label's current text colour is how the tests tell which category is selected.
	 */
	private static int color(View item) {
		return ((TextView) item.findViewById(R.id.lbl_name)).getCurrentTextColor();
	}

	@Test
	public void aTappedCategoryFillsTheCoverFlowWhoseCoverOpensThePuzzle() throws Exception {
		Host.music();
		Host.picture(1, "Lagon", "Mer");
		Host.picture(2, "Rosace", "Motifs");
		Host.picture(3, "Plage", "Mer");
		CategorieSelect screen = Robolectric.buildActivity(CategorieSelect.class).setup().get();
		HorizontalListView list = (HorizontalListView) screen.findViewById(R.id.list);
		// Three pictures in two categories give two children, with Mer first.
		Host.idle();
		assertEquals(2, list.getChildCount());
		View mer = list.getChildAt(0);
		assertEquals("Mer", ((TextView) mer.findViewById(R.id.lbl_name)).getText().toString());

		// Tapping another category and then Mer checks that the selection moves: only the last
		// tapped label turns orange, the other goes back to white, and the hint text is hidden.
		tap(list, list.getChildAt(1));
		tap(list, mer);
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.text).getVisibility());
		assertEquals(Color.parseColor("#FF9900"), color(mer));
		assertEquals(Color.WHITE, color(list.getChildAt(1)));
		CoverFlow covers = (CoverFlow) screen.findViewById(R.id.coverflow);
		// Two covers, because two stored pictures are in Mer; position 1 is Plage, the second one
		// stored.
		assertEquals(2, covers.getAdapter().getCount());

		covers.performItemClick(null, 1, 0);
		Intent puzzle = Host.next();
		assertEquals(PuzzleSolveActivity.class.getName(), puzzle.getComponent().getClassName());
		assertEquals("Plage", puzzle.getStringExtra("image"));
		assertEquals("easy", puzzle.getStringExtra("difficulty"));
	}

	@Test
	public void theRowScrollsWithTheFingerNoFurtherThanItsEnds() throws Exception {
		Host.music();
		// Six pictures, each in its own category, give six items in the row.
		for (int i = 1; i <= 6; i++)
			Host.picture(i, "Image " + i, "Catégorie " + i);
		CategorieSelect screen = Robolectric.buildActivity(CategorieSelect.class).setup().get();
		HorizontalListView list = (HorizontalListView) screen.findViewById(R.id.list);
		Host.idle();
		// A -100 drag moves the first left edge to -100. A -1000 drag stops where the last item's
		// right edge meets the list's width. A 2000 drag stops with the first left edge back at 0.
		drag(list, -100);
		assertEquals(-100, list.getChildAt(0).getLeft());
		drag(list, -1000);
		assertEquals(list.getWidth(), list.getChildAt(5).getRight());
		drag(list, 2000);
		assertEquals(0, list.getChildAt(0).getLeft());
	}
}
