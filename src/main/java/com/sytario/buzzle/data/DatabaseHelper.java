/*
 * Opens the SQLite file buzzle.db through ORMLite and creates one table for each of the six entity
 * classes the first time the database is made. On any version upgrade it drops all six tables and
 * rebuilds them through onCreate, so stored rows do not survive an upgrade. Each getter creates
 * one DAO the first time it is called and caches it in its field. close() shuts the connection and
 * then clears all six caches, so a getter called after close() asks getDao for a new DAO.
 */
package com.sytario.buzzle.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper{

    public static final String DATABASE_NAME = "buzzle.db";

    /**
     * Raising this number makes the open helper call onUpgrade on existing installs, which wipes
     * and recreates every table.
     */
    public static final int DATABASE_VERSION = 10;

    // the DAO objects we use to access the tables, created lazily
    private Dao<Picture, Integer> pictureDao = null;
    private Dao<Score, Integer> scoreDao = null;
    private Dao<Quizz, Integer> quizzDao = null;
    private Dao<Annonce, Integer> annonceDao = null;
    private Dao<User, Integer> userDao = null;
    private Dao<Reply, Integer> replyDao = null;


    /**
     * The null cursor factory makes SQLite use its default cursors.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		// Tables are created one after another, so a failure partway leaves the earlier tables in
		// place before the exception is rethrown.
		try {
			Log.i(DatabaseHelper.class.getName(), "onCreate picture");
			TableUtils.createTable(connectionSource, Picture.class);
            Log.i(DatabaseHelper.class.getName(), "onCreate score");
            TableUtils.createTable(connectionSource, Score.class);
            Log.i(DatabaseHelper.class.getName(), "onCreate Quizz");
            TableUtils.createTable(connectionSource, Quizz.class);
            Log.i(DatabaseHelper.class.getName(), "onCreate Annonce");
            TableUtils.createTable(connectionSource, Annonce.class);
            Log.i(DatabaseHelper.class.getName(), "onCreate User");
            TableUtils.createTable(connectionSource, User.class);
            Log.i(DatabaseHelper.class.getName(), "onCreate Reply");
            TableUtils.createTable(connectionSource, Reply.class);
		} catch (SQLException e) {
			Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
			// The override cannot declare SQLException, so the error is wrapped unchecked and
			// opening the database fails.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
		// oldVersion and newVersion are ignored, so every upgrade path does the same full drop and
		// rebuild; the true argument makes dropTable ignore errors, such as a table that does not
		// exist yet.
		try {
			Log.i(DatabaseHelper.class.getName(), "onUpgrade picture");
			TableUtils.dropTable(connectionSource, Picture.class, true);
            Log.i(DatabaseHelper.class.getName(), "onUpgrade score");
            TableUtils.dropTable(connectionSource, Score.class, true);
            Log.i(DatabaseHelper.class.getName(), "onUpgrade quizz");
            TableUtils.dropTable(connectionSource, Quizz.class, true);
            Log.i(DatabaseHelper.class.getName(), "onUpgrade Annonce");
            TableUtils.dropTable(connectionSource, Annonce.class, true);
            Log.i(DatabaseHelper.class.getName(), "onUpgrade User");
            TableUtils.dropTable(connectionSource, User.class, true);
            Log.i(DatabaseHelper.class.getName(), "onUpgrade REply");
            TableUtils.dropTable(connectionSource, Reply.class, true);
			// after we drop the old databases, we create the new ones
			onCreate(db, connectionSource);
		} catch (SQLException e) {
			Log.e(DatabaseHelper.class.getName(), "Can't drop databases", e);
			throw new RuntimeException(e);
		}
	}

    /**
     * On the first call getDao builds the DAO and stores it, and later calls return that same
     * object until close() resets the field. The other five getters below work the same way.
     */
    public Dao<Picture, Integer> getPictures() throws SQLException {
        if (pictureDao == null) {
            pictureDao = getDao(Picture.class);
        }
        return pictureDao;
    }

    public Dao<Score, Integer> getScores() throws SQLException {
        if (scoreDao == null) {
            scoreDao = getDao(Score.class);
        }
        return scoreDao;
    }

    public Dao<Quizz, Integer> getQuizz() throws SQLException {
        if (quizzDao == null) {
            quizzDao = getDao(Quizz.class);
        }
        return quizzDao;
    }

    public Dao<Annonce, Integer> getAnnonce() throws SQLException {
        if (annonceDao == null) {
            annonceDao = getDao(Annonce.class);
        }
        return annonceDao;
    }

    public Dao<User, Integer> getUser() throws SQLException {
        if (userDao == null) {
            userDao = getDao(User.class);
        }
        return userDao;
    }

    public Dao<Reply, Integer> getReply() throws SQLException {
        if (replyDao == null) {
            replyDao = getDao(Reply.class);
        }
        return replyDao;
    }


	/**
	 * The caches are cleared after super.close(), so no getter hands back a DAO cached before the
	 * close.
	 */
	@Override
	public void close() {
        super.close();
        pictureDao = null;
        scoreDao = null;
        quizzDao = null;
        annonceDao = null;
        userDao = null;
        replyDao = null;
    }

}
