/*
 * Drives PuzzleSolveActivity through Robolectric with real touch events: start opens a picture at
 * medium difficulty, and placeOne finds a misplaced piece in the view's slots array and drags it
 * home. The tests check the end-of-game intent, the layout kept across leaving and returning, and
 * the reset menu item, advancing time only by idling the main looper.
 */
package org.zentavel.puzzle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.sytario.buzzle.Host;
import com.sytario.buzzle.PuzzleSolveActivity;
import com.sytario.buzzle.ShowDescription;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The puzzle as PuzzleSolveActivity plays it, at medium (4x4). */
@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {

	private static ActivityController<PuzzleSolveActivity> start(String title) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleSolveActivity.class);
		intent.putExtra("image", title).putExtra("difficulty", "medium");
		return Robolectric.buildActivity(PuzzleSolveActivity.class, intent).setup();
	}

	private static PuzzleView view(ActivityController<PuzzleSolveActivity> c) {
		return (PuzzleView) c.get().findViewById(R.id.puzzleView);
	}

	/**
	 * Slot s is solved when it holds piece s; an empty array counts as solved.
	 */
	private static boolean solved(int[] slots) {
		for (int s = 0; s < slots.length; s++)
			if (slots[s] != s)
				return false;
		return true;
	}

	/**
	 * Runs every main-looper task due within n simulated seconds, which is how the timer ticks.
	 */
	private static void seconds(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
	}

	/** Drags the first piece out of place onto its slot. */
	private static void placeOne(PuzzleView v) {
		// Precondition: the puzzle is unsolved; otherwise p runs past the end of slots.
		int p = 0;
		while (v.slots[p] == p)
			p++;
		// Boxing is needed because Arrays.asList on an int[] gives a one-element list holding the
		// array, so indexOf would return -1.
		int from = Arrays.asList(box(v.slots)).indexOf(p);
		int n = (int) Math.sqrt(v.slots.length);
		float w = v.getWidth() / (float) n, h = v.getHeight() / (float) n;
		long t = SystemClock.uptimeMillis();
		// Cell i sits at column i % n and row i / n, so with n = 4 the touch for from = 6 lands at
		// (2.5w, 1.5h), the cell's centre.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
				(from % n + .5f) * w, (from / n + .5f) * h, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE,
				(p % n + .4f) * w, (p / n + .6f) * h, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP,
				(p % n + .5f) * w, (p / n + .5f) * h, 0));
	}

	/** Drags every piece to its place, as a player would. */
	public static void solve(PuzzleView v) {
		while (!solved(v.slots))
			placeOne(v);
	}

	private static Integer[] box(int[] a) {
		Integer[] b = new Integer[a.length];
		for (int i = 0; i < a.length; i++)
			b[i] = a[i];
		return b;
	}

	@Test
	public void placingEveryPieceEndsTheGame() throws Exception {
		Host.music();
		Host.picture(1, "Tour", "Paris");
		PuzzleView v = view(start("Tour"));
		assertEquals(16, v.slots.length);
		assertFalse(solved(v.slots));
		seconds(5);
		while (!solved(v.slots)) {
			// No activity may start while any piece is still out of place.
			assertNull(Host.next());
			placeOne(v);
		}
		// Placing the last piece starts ShowDescription with the picture, the elapsed time and the
		// solved flag.
		Intent i = Host.next();
		assertEquals(ShowDescription.class.getName(), i.getComponent().getClassName());
		assertEquals("Tour", i.getStringExtra("image"));
		assertEquals(4, i.getIntExtra("time", -1));
		assertTrue(i.getBooleanExtra("solved", false));
		assertEquals(1, i.getIntExtra("quizz", 0));
	}

	@Test
	public void leavingResumesOnlyTheSamePicture() throws Exception {
		Host.music();
		Host.picture(1, "Tour", "Paris");
		Host.picture(2, "Pont", "Paris");
		ActivityController<PuzzleSolveActivity> c = start("Tour");
		placeOne(view(c));
		// The copy is cloned because the live array may change with later play, and the snapshot
		// must keep this layout.
		int[] played = view(c).slots.clone();
		c.pause().stop().restart().resume();
		assertArrayEquals(played, view(c).slots);
		c.pause().stop();
		ActivityController<PuzzleSolveActivity> pont = start("Pont");
		int[] other = view(pont).slots;
		assertFalse(solved(other));
		assertFalse(Arrays.equals(played, other));
		pont.pause().stop();
		// A new activity for the first picture gets back the layout played earlier, not a fresh
		// shuffle.
		assertArrayEquals(played, view(start("Tour")).slots);
	}

	@Test
	public void resetShufflesAndZeroesTheTimer() throws Exception {
		Host.music();
		Host.picture(1, "Tour", "Paris");
		ActivityController<PuzzleSolveActivity> c = start("Tour");
		int[] before = view(c).slots.clone();
		seconds(10);
		c.get().findViewById(R.id.menu).performClick();
		// Item 1 of the menu dialog is the reset entry.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertFalse(solved(view(c).slots));
		assertFalse(Arrays.equals(before, view(c).slots));
		// After one more second the label must read 1, not 11, which shows the timer restarted
		// from zero at reset.
		seconds(1);
		TextView time = (TextView) c.get().findViewById(com.sytario.buzzle.R.id.time);
		assertEquals("Temps mis : 1 secondes", time.getText().toString());
	}
}
