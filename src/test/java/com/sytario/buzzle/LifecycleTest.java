/*
 * Runs each screen through two visible cycles and then destroys it. Each destruction must leave
 * exactly one more service connection unbound. Any time label must also stop changing once the
 * screen is gone. The extras give each screen the data it reads, and a picture with its quiz is
 * stored first for the screens that query them.
 */
package com.sytario.buzzle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import com.sytario.buzzle.data.Picture;
import com.sytario.buzzle.data.Quizz;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Every screen, left before the music's connection arrives, then closed. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

	@Test
	public void everyScreenLeftAtOnceLetsGoOfTheMusicAndTheClock() throws Exception {
		Host.music();
		Picture p = Host.picture(1, "Tour", "Paris");
		// Quiz id 5 matches the "id" extra given to PlayQuizz; pic_id links the quiz to the stored
		// picture.
		Quizz q = new Quizz(5, "Où ?", "Paris", "Lyon", "Nice", "Paris", "<b>Bravo</b>", p);
		q.pic_id = p.id;
		Host.db().getQuizz().create(q);
		Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		String[] names = { "Tour" };
		Application app = RuntimeEnvironment.getApplication();
		Intent[] screens = {
				new Intent(app, MainActivity.class),
				new Intent(app, CategorieSelect.class),
				new Intent(app, PuzzleSelectActivity.class).putExtra("names", names),
				new Intent(app, Gallery2.class).putExtra("names", names),
				new Intent(app, PuzzleSolveActivity.class).putExtra("image", "Tour")
						.putExtra("difficulty", "easy"),
				new Intent(app, ShowDescription.class).putExtra("image", "Tour")
						.putExtra("time", 5),
				new Intent(app, PlayQuizz.class).putExtra("id", 5),
				new Intent(app, DisplayGain.class).putExtra("content", "Bravo"),
				new Intent(app, SolveGallery.class).putExtra("image", bitmap),
				new Intent(app, ShowImage.class).putExtra("image", bitmap),
				new Intent(app, UpdateImage.class) };
		// The expected count of unbound connections rises by one per screen, so every screen must
		// bind once and unbind on destroy.
		int unbound = 0;
		for (Intent screen : screens) {
			ActivityController<? extends Activity> c = Robolectric.buildActivity(
					Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class), screen);
			// The second start after restart exercises the path where a screen would bind again;
			// an extra bind without an unbind would break the count.
			c.create().start().resume().pause().stop().restart().start().resume().pause().stop();
			TextView time = (TextView) c.get().findViewById(R.id.time);
			// The label text is read before destroy and must be unchanged after three seconds of
			// looper time, so no timer may keep updating it.
			String shown = time == null ? null : time.getText().toString();
			c.destroy();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			String name = screen.getComponent().getShortClassName();
			// The short class name is the assertion message, so a failure names the screen.
			assertEquals(name, ++unbound, shadowOf(app).getUnboundServiceConnections().size());
			if (time != null)
				assertEquals(name, shown, time.getText().toString());
		}
	}
}
