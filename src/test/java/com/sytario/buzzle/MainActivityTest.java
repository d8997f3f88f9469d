/*
 * Checks the home screen and the sound service. Setting up MainActivity starts SoundService with
 * the PLAY action, then the Services poll. Each button opens its screen with the expected title
 * lists, and the music checkbox stops and restarts playback. A second test drives SoundService
 * directly to check when it keeps, replaces and releases its player.
 */
package com.sytario.buzzle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.ViewGroup;

import com.sytario.buzzle.data.Picture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Pops the next started activity, so each call consumes one intent and the order of clicks
	 * matters.
	 */
	private static String opened() {
		return Host.next().getComponent().getClassName();
	}

	@Test
	public void startsTheMusicAndThePollAndEachButtonItsScreen() throws Exception {
		SoundService sound = Host.music();
		Host.picture(1, "Lagon", "Mer");
		Picture solved = Host.picture(2, "Rosace", "Motifs");
		// Marking Rosace solved makes the gallery's list differ from the select list.
		solved.solved = true;
		Host.db().getPictures().update(solved);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// Started services are popped in start order: the sound service first, then Services.
		Intent music = app.getNextStartedService();
		assertEquals(SoundService.class.getName(), music.getComponent().getClassName());
		assertEquals("com.sytario.action.PLAY", music.getAction());
		assertEquals(Services.class.getName(), app.getNextStartedService().getComponent().getClassName());

		main.findViewById(R.id.bt_play).performClick();
		assertEquals(CategorieSelect.class.getName(), opened());
		((ViewGroup) main.findViewById(R.id.bt_play).getParent()).getChildAt(1).performClick();
		// The button at index 1 beside bt_play opens PuzzleSelectActivity with every title, in
		// stored order.
		Intent select = Host.next();
		assertEquals(PuzzleSelectActivity.class.getName(), select.getComponent().getClassName());
		assertArrayEquals(new String[] { "Lagon", "Rosace" }, select.getStringArrayExtra("names"));
		main.findViewById(R.id.bt_gallery).performClick();
		Intent gallery = Host.next();
		assertEquals(Gallery2.class.getName(), gallery.getComponent().getClassName());
		// The gallery gets only the titles of solved pictures.
		assertArrayEquals(new String[] { "Rosace" }, gallery.getStringArrayExtra("names"));
		main.findViewById(R.id.bt_update).performClick();
		assertEquals(UpdateImage.class.getName(), opened());

		// The first click stops the instance bound by Host.music and the second restarts it, as
		// read through its isplaying field.
		main.findViewById(R.id.cb_music).performClick();
		assertFalse(sound.isplaying);
		main.findViewById(R.id.cb_music).performClick();
		assertTrue(sound.isplaying);
	}

	@Test
	public void theMusicKeepsOnePlayerAndIgnoresStartsWithoutPlay() throws Exception {
		Host.music();
		ServiceController<SoundService> c = Robolectric.buildService(SoundService.class,
				new Intent("com.sytario.action.PLAY")).create().startCommand(0, 1);
		MediaPlayer first = c.get().mMediaPlayer;
		// Neither a start without an action nor a null intent replaces the player, as the
		// assertSame checks.
		c.withIntent(new Intent()).startCommand(0, 2);
		c.get().onStartCommand(null, 0, 3);
		assertSame(first, c.get().mMediaPlayer);
		// A new PLAY releases the first player (END) and starts a second one, which destroy then
		// releases.
		c.withIntent(new Intent("com.sytario.action.PLAY")).startCommand(0, 4);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		MediaPlayer second = c.get().mMediaPlayer;
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(second).getState());
		c.destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
	}
}
