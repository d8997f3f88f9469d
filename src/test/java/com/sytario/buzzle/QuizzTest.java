/*
 * Tests the screens that follow a solve. ShowDescription marks the picture solved, stores the
 * score, formats the time and opens the picture's quiz. PlayQuizz compares the chosen option with
 * the solution, records a reply and starts SyncMatch; a right answer also opens DisplayGain with
 * the gain HTML. Every test starts from picture 3 and quiz 5 stored in store.
 */
package com.sytario.buzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sytario.buzzle.data.Picture;
import com.sytario.buzzle.data.Quizz;
import com.sytario.buzzle.data.Score;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The result of a solve and the quiz that follows it. */
@RunWith(RobolectricTestRunner.class)
public class QuizzTest {
	Picture p;

	@Before
	public void store() throws Exception {
		Host.music();
		p = Host.picture(3, "Rosace", "Motifs");
		// The solution Lyon is the second proposal, so option2 is the right answer; quiz id 5
		// matches the "id" extras used below.
		Quizz q = new Quizz(5, "Où est-elle ?", "Paris", "Lyon", "Nice", "Lyon", "<b>Un poster</b>", p);
		q.pic_id = p.id;
		Host.db().getQuizz().create(q);
	}

	/**
	 * Option 0 leaves the radio group untouched. Every answer, right or wrong, must finish the
	 * activity and start SyncMatch.
	 */
	private PlayQuizz answer(int option) {
		PlayQuizz quizz = Robolectric.buildActivity(PlayQuizz.class, new Intent().putExtra("id", 5)).setup().get();
		assertEquals("Où est-elle ?", ((TextView) quizz.findViewById(R.id.libelle)).getText().toString());
		if (option != 0)
			((RadioGroup) quizz.findViewById(R.id.option)).check(option);
		quizz.findViewById(R.id.ok).performClick();
		assertTrue(quizz.isFinishing());
		assertTrue(Host.started(SyncMatch.class));
		return quizz;
	}

	@Test
	public void rightAnswerShowsTheGainAndStoresAReply() throws Exception {
		// Option2 is Lyon, the solution.
		answer(R.id.option2);
		Intent gain = Host.next();
		assertEquals(DisplayGain.class.getName(), gain.getComponent().getClassName());
		assertEquals(1, Host.db().getReply().queryForAll().size());
		DisplayGain screen = Robolectric.buildActivity(DisplayGain.class, gain).setup().get();
		assertEquals("<b>Un poster</b>", shadowOf((WebView) screen.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void validerPressedAtOnceTakesTheFirstAnswerWhichIsWrong() throws Exception {
		// With nothing checked, the answer counts as the first proposal, Paris, which is wrong: a
		// toast appears and no screen opens, yet a reply is still stored.
		answer(0);
		assertEquals("Mauvaise reponse", ShadowToast.getTextOfLatestToast());
		assertNull(Host.next());
		assertEquals(1, Host.db().getReply().queryForAll().size());
	}

	@Test
	public void solveMarksThePictureStoresTheScoreAndOpensItsQuizz() throws Exception {
		// 75 seconds is 1×60 + 15, shown as "1 min,15 sec". A solved flag with a quizz extra leads
		// to PlayQuizz with the picture's quiz id, 5.
		Intent solved = new Intent().putExtra("image", "Rosace").putExtra("time", 75)
				.putExtra("solved", true).putExtra("quizz", 1);
		ShowDescription screen = Robolectric.buildActivity(ShowDescription.class, solved).setup().get();
		assertTrue(Host.db().getPictures().queryForId(3).solved);
		assertEquals(75, Host.db().getScores().queryForAll().get(0).time);
		assertEquals("1 min,15 sec", ((TextView) screen.findViewById(R.id.lbl_time)).getText().toString());
		Intent quizz = Host.next();
		assertEquals(PlayQuizz.class.getName(), quizz.getComponent().getClassName());
		assertEquals(5, quizz.getIntExtra("id", 0));
	}

	@Test
	public void openedFromTheGalleryItShowsTheShortestTime() throws Exception {
		// Time 0 with no stored scores leaves the label empty.
		ShowDescription none = Robolectric.buildActivity(ShowDescription.class,
				new Intent().putExtra("image", "Rosace").putExtra("time", 0)).setup().get();
		assertEquals("", ((TextView) none.findViewById(R.id.lbl_time)).getText().toString());
		// Of the scores 90, 40 and 65, the smallest is shown; being under a minute, it reads "40
		// secondes".
		for (int time : new int[] { 90, 40, 65 })
			Host.db().getScores().create(new Score(p, 1, time));
		ShowDescription screen = Robolectric.buildActivity(ShowDescription.class,
				new Intent().putExtra("image", "Rosace").putExtra("time", 0)).setup().get();
		assertEquals("40 secondes", ((TextView) screen.findViewById(R.id.lbl_time)).getText().toString());
	}
}
