/*
 * Follows the player's own picture from the home screen. The sdcard button asks for content, and
 * the picked URI goes to a crop activity resolved through the package manager. The cropped bitmap
 * is solved in SolveGallery, and ShowImage sets it as wallpaper. With no crop activity registered,
 * a toast is shown and nothing further starts.
 */
package com.sytario.buzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.zentavel.puzzle.PuzzleTest;
import org.zentavel.puzzle.PuzzleView;

/** A puzzle of the player's own picture, picked on the device and cropped by a crop app. */
@RunWith(RobolectricTestRunner.class)
public class OwnPictureTest {
	Uri picked = Uri.parse("content://media/external/images/media/7");
	MainActivity main;

	/**
	 * Each test gets a fresh database and sound service before the home screen is set up.
	 */
	@Before
	public void start() throws Exception {
		Host.music();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Clicks the sdcard button, checks that it asked with GET_CONTENT, and answers with the picked
	 * URI.
	 */
	private void pick() {
		main.findViewById(R.id.bt_sdcard).performClick();
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
	}

	@Test
	public void theCroppedPictureIsSolvedAndBecomesTheWallpaper() throws Exception {
		// The package and class given here become the component of the crop intent the app starts.
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = "com.example.crop";
		app.activityInfo.name = "com.example.crop.Crop";
		app.nonLocalizedLabel = "Recadrer";
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(
				new Intent("com.android.camera.action.CROP").setDataAndType(picked, "image/*"), app);
		pick();
		Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("com.example.crop.Crop", crop.getComponent().getClassName());
		// The crop result carries a 300x300 bitmap in "data", whose width then appears in the
		// SolveGallery intent.
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
		Intent solve = Host.next();
		assertEquals(SolveGallery.class.getName(), solve.getComponent().getClassName());
		assertEquals(300, ((Bitmap) solve.getParcelableExtra("image")).getWidth());

		SolveGallery game = Robolectric.buildActivity(SolveGallery.class, solve).setup().get();
		// Ten seconds of looper time let the game's delayed work run before PuzzleTest.solve
		// finishes the puzzle and ShowImage is checked.
		ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
		PuzzleTest.solve((PuzzleView) game.findViewById(R.id.puzzleView));
		Intent result = Host.next();
		assertEquals(ShowImage.class.getName(), result.getComponent().getClassName());
		ShowImage shown = Robolectric.buildActivity(ShowImage.class, result).setup().get();
		assertEquals("9 secondes", ((TextView) shown.findViewById(R.id.lbl_time)).getText().toString());
		// Setting the wallpaper stores a system bitmap and then disables the button.
		shown.findViewById(R.id.bt_wallpaper).performClick();
		assertNotNull(shadowOf(WallpaperManager.getInstance(shown)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertFalse(shown.findViewById(R.id.bt_wallpaper).isEnabled());
	}

	@Test
	public void withoutACropAppAToastSaysSo() {
		// No crop activity is registered here, so after the pick only a toast follows.
		pick();
		assertEquals("Aucune application pour recadrer l'image", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivityForResult());
	}
}
