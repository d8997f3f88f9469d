/*
 * Tests the SyncMatch service, which uploads unsynced scores and replies to a local GameServer
 * that writes each body into a file in a temporary folder. Each test stores picture 7, quiz 12, a
 * 42-second score and a reply. It then runs the service until the service stops itself and checks
 * the received files and the sync flags.
 */
package com.sytario.buzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.sun.net.httpserver.HttpServer;
import com.sytario.buzzle.data.DatabaseHelper;
import com.sytario.buzzle.data.Picture;
import com.sytario.buzzle.data.Quizz;
import com.sytario.buzzle.data.Reply;
import com.sytario.buzzle.data.Score;
import com.sytario.buzzle.data.User;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class SyncMatchTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	DatabaseHelper db;

	@Before
	public void store() throws Exception {
		Host.music();
		db = Host.db();
		Picture p = new Picture(7, "Lagon", "", "", "", "7.png", false, 0, "easy", "Mer", true, true, 0, 0);
		db.getPictures().create(p);
		Quizz q = new Quizz(12, "Où ?", "a", "b", "c", "a", "gain", p);
		db.getQuizz().create(q);
		db.getScores().create(new Score(p, 1, 42));
		db.getReply().create(new Reply(q));
	}

	/**
	 * Creates the service and idles until it has stopped itself, for up to 15 seconds.
	 */
	private void sync() throws Exception {
		SyncMatch sync = Robolectric.buildService(SyncMatch.class).create().get();
		Host.await(() -> shadowOf(sync).isStoppedBySelf());
	}

	/**
	 * Reads a file written by the server, trimmed of surrounding whitespace.
	 */
	private String received(String file) throws Exception {
		return Files.readString(new File(folder.getRoot(), file).toPath()).trim();
	}

	@Test
	public void sendsTheFirstUsersScoresAndRepliesAndMarksThemSynced() throws Exception {
		// With a user row stored, its first field is the user value that is sent.
		db.getUser().create(new User("fb123", "Jean"));
		HttpServer server = GameServer.start(folder.getRoot());
		try {
			sync();
		} finally {
			server.stop(0);
		}
		assertEquals("user=fb123&picture=7&time=42", received("records.txt"));
		assertEquals("user=fb123&question=12", received("replies.txt"));
		assertTrue(db.getScores().queryForAll().get(0).sync);
		assertTrue(db.getReply().queryForAll().get(0).sync);
	}

	@Test
	public void keepsThemUnsyncedWhileTheServerIsDownThenSendsThemAsA() throws Exception {
		// With no server running, both rows keep sync false, so a later run sends them again.
		sync();
		assertFalse(db.getScores().queryForAll().get(0).sync);
		assertFalse(db.getReply().queryForAll().get(0).sync);

		HttpServer server = GameServer.start(folder.getRoot());
		// No user row exists in this test; the files show that user A is sent.
		try {
			sync();
		} finally {
			server.stop(0);
		}
		assertEquals("user=A&picture=7&time=42", received("records.txt"));
		assertEquals("user=A&question=12", received("replies.txt"));
	}
}
