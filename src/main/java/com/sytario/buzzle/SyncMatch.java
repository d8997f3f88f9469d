/*
 * Uploads locally stored Score and Reply rows not yet marked as synced, then stops itself.
 * onCreate opens the three ORMLite DAOs, loads the first stored User if there is one, and
 * schedules a one-shot mainTask on a static Timer. That task runs on the Timer's thread: it
 * queries the rows whose sync column is false, sends each one to a web endpoint with a RestClient
 * GET, and sets sync to true and updates the row when the request did not throw. It then calls
 * stopSelf, which leads to onDestroy releasing the database helper.
 */
package com.sytario.buzzle;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.sytario.buzzle.data.DatabaseHelper;
import com.sytario.buzzle.data.Reply;
import com.sytario.buzzle.data.Score;
import com.sytario.buzzle.data.User;
import com.sytario.buzzle.webservice.RequestMethod;
import com.sytario.buzzle.webservice.RestClient;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class SyncMatch extends Service {
    /**
     * Static, so every instance of the service shares one Timer thread; network work in mainTask
     * runs there rather than on the main thread.
     */
    private static Timer timer = new Timer();
    static SimpleDateFormat FORMATTERFRENCH = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.FRENCH);
    Dao<Score, Integer> scoreDao;
    Dao<User, Integer> userDao;
    Dao<Reply, Integer> replyDao;

    /**
     * Stays null when the user table is empty or the query fails; uploads then send the literal
     * "A" as the user parameter.
     */
    User user = null;

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means the service cannot be bound and works only when started.
        return null;
    }

    private void startService() {
        // A delay of 0 and no period, so the task runs once per service creation.
        timer.schedule(new mainTask(), 0);
    }

    private void CheckUser() {
        try {
            // Only the first row is used; an empty table or a SQLException leaves user as it was.
            if (userDao.queryForAll().size() > 0) {
                user = userDao.queryForAll().get(0);
            }

        } catch (SQLException e) {

            e.printStackTrace();
        }
    }

    private DatabaseHelper databaseHelper = null;

    protected DatabaseHelper getHelper() {
        // Acquired once and cached so that the single releaseHelper call in onDestroy balances it.
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    @Override
    public void onCreate() {
        Log.i("Sync", "Begining");
        super.onCreate();
        // A failure here is only printed, and any DAO not reached stays null for the task.
        try {

            scoreDao = getHelper().getScores();
            userDao = getHelper().getUser();
            replyDao = getHelper().getReply();
        } catch (SQLException e2) {
            e2.printStackTrace();
        }
        // The user must be loaded before the task is scheduled, because the task reads it from the
        // Timer thread.
        CheckUser();
        startService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    private class mainTask extends TimerTask {
        public void run() {
            // An empty list, which is what a query failure returns, skips the loop.
            List<Score> l = getUnSynchronizedScores();
            Log.i("To sync", "" + l.size());

            for (int i = 0; i < l.size(); i++) {
                Score s = l.get(i);
                boolean r;
                if (user != null) {
                    r = saveRecord(user.facebookId, "" + s.picture.id, s.time);
                } else {
                    r = saveRecord("A", "" + s.picture.id, s.time);
                }
                // A row whose request threw keeps sync false, so the next start of the service
                // sends it again.
                if (r) {
                    s.sync = true;
                    try {
                        scoreDao.update(s);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }

            List<Reply> rep = getUnSynchronizedReplies();
            Log.i("To sync", "" + rep.size());

            for (int j = 0; j < rep.size(); j++) {
                Reply reply = rep.get(j);
                boolean rr;
                if (user != null) {
                    rr = saveReply(user.facebookId, "" + reply.quizz.id);
                } else {
                    rr = saveReply("A", "" + reply.quizz.id);
                }
                if (rr) {
                    reply.sync = true;
                    try {
                        replyDao.update(reply);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Called only after both passes finish, so onDestroy cannot release the helper while
            // rows are still being updated.
            SyncMatch.this.stopSelf();
        }
    }

    private List<Score> getUnSynchronizedScores() {
        List<Score> list = new ArrayList<Score>();
        try {

            // Builds WHERE sync = false; the string must match the column name of the Score field.
            QueryBuilder<Score, Integer> queryBuilder = scoreDao.queryBuilder();
            Where<Score, Integer> where = queryBuilder.where();
            where.eq("sync", false);
            list.addAll(scoreDao.query(queryBuilder.prepare()));
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }

    private List<Reply> getUnSynchronizedReplies() {
        List<Reply> list = new ArrayList<Reply>();
        try {

            QueryBuilder<Reply, Integer> queryBuilder = replyDao.queryBuilder();
            Where<Reply, Integer> where = queryBuilder.where();
            where.eq("sync", false);
            list.addAll(replyDao.query(queryBuilder.prepare()));
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }

    private boolean saveRecord(String user, String picture, long time) {
        String url = "http://api.puzzleapp.example/webservice/save_record.php";
        RestClient client = new RestClient(url);
        client.AddParam("user", user);
        client.AddParam("picture", "" + picture);
        client.AddParam("time", "" + time);
        // res stays true whenever Execute and getResponse do not throw; the response body is only
        // logged. A reply with an error message still counts as success and the row is marked
        // synced.
        boolean res = true;
        Log.i("Sync", "Connecting");

        try {
            client.Execute(RequestMethod.GET);
            String response = client.getResponse().toString();
            Log.i("Response", response);

        } catch (Exception e) {
            e.printStackTrace();
            res = false;
        }
        return res;

    }

    private boolean saveReply(String user, String quizz) {
        // Same pattern as saveRecord, but sends the quiz id as "question" and no time.
        String url = "http://api.puzzleapp.example/webservice/save_reply.php";
        RestClient client = new RestClient(url);
        client.AddParam("user", user);
        client.AddParam("question", "" + quizz);
        boolean res = true;
        Log.i("Sync", "Connecting");

        try {
            client.Execute(RequestMethod.GET);
            String response = client.getResponse().toString();
            Log.i("Response", response);

        } catch (Exception e) {
            e.printStackTrace();
            res = false;
        }
        return res;

    }
}
