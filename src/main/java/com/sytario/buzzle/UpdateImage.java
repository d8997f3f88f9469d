/*
 * Fetches a JSON catalogue of puzzles and quizzes, downloads the images that are new, and stores
 * them with their quizzes in the local database. onCreate checks that external storage is mounted,
 * opens the DAOs and starts RequestAs. RequestAs fetches the text off the UI thread, and parseJson
 * fills lPicture with pictures not already stored, and also adds to the lQuizz field. Depending on
 * the result, onPostExecute reports failure, finishes when nothing is new, or calls donwloadImage.
 * That starts one DownloadFileFromURL per picture; each saves its Picture on success, and the task
 * for the last index saves every quiz and finishes. Separately, the activity binds to SoundService
 * between onStart and onStop and pauses or resumes its music.
 */
package com.sytario.buzzle;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.sytario.buzzle.data.DatabaseHelper;
import com.sytario.buzzle.data.Picture;
import com.sytario.buzzle.data.Quizz;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateImage extends Activity {

    // Progress Dialog
    private ProgressDialog pDialog;

    /**
     * Created lazily by getHelper and released in onDestroy, so both DAOs share one acquisition.
     */
    private DatabaseHelper databaseHelper;

    // Progress dialog type (0 - for Horizontal progress bar)
    public static final int progress_bar_type = 0;

    ImageView my_image;
    Button bt_donwload;
    /**
     * A copy of lPicture made when downloads start; nb is compared against its size.
     */
    List<Picture> lDownload;
    List<Picture> lPicture;
    /**
     * parseJson only adds to this list and saveQuizz reads it; it is not cleared in the shown
     * code, so a retry adds the parsed quizzes again, and saveQuizz's update fallback absorbs the
     * repeats.
     */
    List<Quizz> lQuizz = new ArrayList<Quizz>();
    Dao<Picture, Integer> pictureDao;
    CheckBox cb_sound;
    /**
     * When true, onPause leaves the music playing; onRestart sets it back to false.
     */
    boolean goingToNext = false;
    Dao<Quizz, Integer> quizzDao;
    /**
     * True from onServiceConnected until onServiceDisconnected; it guards every use of sound.
     */
    boolean mBounded;
    SoundService sound;

    protected DatabaseHelper getHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    public void onDestroy() {
        super.onDestroy();
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
        Intent mIntent = new Intent(this, SoundService.class);
        // Binding in onStart and unbinding in onStop keep the binding to the visible lifetime;
        // BIND_AUTO_CREATE creates SoundService if it is not running.
        bindService(mIntent, mConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Resumes only when bound and the service reports that it is not playing, so a track that
        // is already playing is not restarted.
        if (mBounded && !sound.isplaying) {
            sound.resumePlaying();

        }
        goingToNext = false;

    }

    @Override
    public void onPause() {
        super.onPause();
        if (!goingToNext && mBounded) {
            sound.pausePlaying();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
        unbindService(mConnection);
    }

    ServiceConnection mConnection = new ServiceConnection() {

        public void onServiceDisconnected(ComponentName name) {
            mBounded = false;
            sound = null;
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            mBounded = true;
            // The binder must be SoundService.LocalBinder for the cast to work; any other binder
            // would throw ClassCastException.
            SoundService.LocalBinder mLocalBinder = (SoundService.LocalBinder) service;
            sound = mLocalBinder.getServerInstance();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_image);
        bt_donwload = (Button) findViewById(R.id.bt_donwload);

        // Without mounted external storage the activity shows a toast and finishes before touching
        // the database.
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {

            try {
                pictureDao = getHelper().getPictures();
                quizzDao = getHelper().getQuizz();
            } catch (SQLException e) {
                e.printStackTrace();
            }

            // The 0 only passes through doInBackground as its result.
            new RequestAs().execute(0);
        } else {
            Toast.makeText(UpdateImage.this, "Aucune carte memoire retrouvée", Toast.LENGTH_LONG)
                    .show();
            finish();
        }

    }

    /**
     * Runs a fresh RequestAs, which replaces lPicture and fetches and parses again.
     */
    public void retry(View v) {
        new RequestAs().execute(0);
    }

    /**
     * Returns "" on a protocol or I/O error or a null entity; RequestAs treats "" as a failed
     * connection.
     */
    private String getOnlineImages() {
        String result = "";
        HttpParams httpParameters;
        // This first client is replaced below by one built with the timeout params: 3000 ms to
        // connect and 5000 ms between reads.
        HttpClient httpclient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(
                "http://api.puzzleapp.example/webservice/get_puzzle.php");
        int timeoutConnection = 3000;
        int timeoutSocket = 5000;

        httpParameters = new BasicHttpParams();
        HttpConnectionParams
                .setConnectionTimeout(httpParameters, timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

        httpclient = new DefaultHttpClient(httpParameters);

        try {
            HttpResponse response = httpclient.execute(httpGet);
            HttpEntity entity = response.getEntity();

            if (entity != null) {
                InputStream inputstream = entity.getContent();
                BufferedReader bufferedreader = new BufferedReader(
                        new InputStreamReader(inputstream));
                StringBuilder stringbuilder = new StringBuilder();
                String stringReadLine;

                while ((stringReadLine = bufferedreader.readLine()) != null) {
                    // readLine strips line terminators, so each line gets "\n" added back.
                    stringbuilder.append(stringReadLine + "\n");
                }

                result = stringbuilder.toString();
                inputstream.close();

            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("Buzzle", "No connection");
        }

        return result;

    }

    /**
     * Each array has its own try, so a missing "puzzle" array does not block the quizzes. An
     * exception in the middle of an array keeps the entries added before it. Invalid JSON returns
     * an empty list.
     */
    private List<Picture> parseJson(String response) {
        List<Picture> lPicture = new ArrayList<Picture>();
        try {

            JSONObject JsonObject = new JSONObject(response);

            try {
                JSONArray json_picture = JsonObject.getJSONArray("puzzle");
                for (int pos = 0; pos < json_picture.length(); pos++) {
                    JSONObject json_object = json_picture.getJSONObject(pos);

                    int id = json_object.getInt("id");
                    String title = json_object.getString("title").trim();
                    String date_added = json_object.getString("date_added")
                            .trim();
                    String categorie = json_object.getString("categorie")
                            .trim();
                    String description = json_object.getString("description")
                            .trim();
                    String lieu = json_object.getString("lieu").trim();
                    String url = "http://api.puzzleapp.example/assets/"
                            + json_object.getString("url").trim();
                    // Any non-zero integer counts as true, so 2 gives true and 0 gives false.
                    boolean download = json_object.getInt("download") != 0;

                    boolean wallpaper = json_object.getInt("wallpaper") != 0;
                    double download_price = json_object
                            .getDouble("download_price");
                    double wallpaper_price = json_object
                            .getDouble("wallpaper_price");
                    boolean sponsored = json_object.getInt("sponsored") != 0;
                    int time = json_object.getInt("time");
                    String difficulty = json_object.getString("difficulty");

                    // Skips ids already stored, unless their redonwload flag asks for a new
                    // download.
                    if (!exist(id)) {
                        Picture p = new Picture(id, title, date_added,
                                description, lieu, url, sponsored, time,
                                difficulty, categorie, download, wallpaper,
                                download_price, wallpaper_price);
                        lPicture.add(p);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                JSONArray json_quizz = JsonObject.getJSONArray("quizz");
                for (int pos = 0; pos < json_quizz.length(); pos++) {
                    JSONObject json_object = json_quizz.getJSONObject(pos);
                    int id = json_object.getInt("id");
                    String libelle = json_object.getString("libelle");
                    String prop1 = json_object.getString("prop1");
                    String prop2 = json_object.getString("prop2");
                    String prop3 = json_object.getString("prop3");
                    String solution = json_object.getString("solution");
                    String gain = json_object.getString("gain");
                    int picture_id = json_object.getInt("picture_id");

                    // An empty placeholder; saveQuizz replaces it with the stored Picture found by
                    // pic_id after the downloads.
                    Picture p = new Picture();
                    Quizz q = new Quizz(id, libelle, prop1, prop2, prop3,
                            solution, gain, p);
                    q.pic_id = picture_id;
                    lQuizz.add(q);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return lPicture;
    }

    /**
     * True only if a row exists and redonwload is false; a SQLException gives false, so that
     * picture is downloaded again.
     */
    private boolean exist(int id) {
        boolean res = false;
        try {
            Picture p = pictureDao.queryForId(id);
            if (p != null && !p.redonwload) {
                res = true;
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * When create throws, it falls back to updating by the same id, so re-downloaded pictures
     * overwrite their row.
     */
    private void savePicture(Picture p) {
        try {

            pictureDao.create(p);
        } catch (SQLException e1) {
            e1.printStackTrace();
            try {
                pictureDao.update(p);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    private void saveQuizz() {
        for (int i = 0; i < lQuizz.size(); i++) {
            Quizz q = lQuizz.get(i);
            try {
                // ORMLite queryForId returns null when no row matches, so a quiz whose picture
                // failed to download is saved with a null picture.
                q.picture = pictureDao.queryForId(q.pic_id);
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
            try {
                quizzDao.create(q);

            } catch (SQLException e) {
                try {
                    quizzDao.update(q);
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * onPreExecute shows a spinner, doInBackground fetches and parses off the UI thread, and
     * onPostExecute decides the outcome on the UI thread.
     */
    private class RequestAs extends AsyncTask<Integer, Void, Integer> {
        private ProgressDialog dialog;
        String searchResult = "";

        protected Integer doInBackground(Integer... id) {

            // A new list on each run, so a retry does not keep results from an earlier attempt.
            lPicture = new ArrayList<Picture>();

            searchResult = getOnlineImages();

            // "" means the fetch failed; skipping the parse leaves lPicture empty.
            if (!searchResult.equals("")) {

                lPicture.addAll(parseJson(searchResult));

            }
            return id[0];
        }

        protected void onPreExecute() {

            this.dialog = ProgressDialog.show(UpdateImage.this, "",
                    "Chargement", true);
            this.dialog.setCancelable(true);
            this.dialog.show();

        }

        protected void onPostExecute(Integer result) {

            dialog.cancel();
            // "" gives a connection toast, an empty lPicture gives "no new images" and finishes,
            // and for example 3 new pictures start 3 downloads.
            if (searchResult.equals("")) {
                Toast.makeText(UpdateImage.this,
                        "Impossible de se connecter au serveur",
                        Toast.LENGTH_SHORT).show();
                bt_donwload.setEnabled(true);
            } else {
                if (lPicture.size() == 0) {
                    Toast.makeText(UpdateImage.this, "Pas de nouvelles images",
                            Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // A throwaway View, because donwloadImage does not use its parameter.
                    donwloadImage(new View(UpdateImage.this));
                    bt_donwload.setEnabled(false);
                    bt_donwload.setText("Patientez SVP");
                }

            }
        }
    }

    /**
     * Each task gets its slot in lPicture as index and the picture title as its file name, so a
     * task writes its result back to the right Picture.
     */
    public void donwloadImage(View v) {
        lDownload = new ArrayList<Picture>();
        for (int i = 0; i < lPicture.size(); i++) {
            lDownload.add(lPicture.get(i));

            DownloadFileFromURL d = new DownloadFileFromURL();
            d.index = i;
            d.name = lPicture.get(i).title;
            // starting background Async Task

            d.execute(lPicture.get(i).url);
        }

    }

    /**
     * Background Async Task to download file
     * */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        int index;
        String name = "";
        /**
         * Set by any exception or by a missing file; it stops onPostExecute from saving the
         * Picture.
         */
        boolean failed = false;
        int nb = 0;

        /**
         * Before starting background thread Show Progress Bar Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The first showDialog for this id calls onCreateDialog, which creates and shows
            // pDialog.
            showDialog(progress_bar_type);
        }

        /**
         * Downloading file in background thread
         * */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                // The URL is the assets prefix plus the trimmed "url" field from parseJson.
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(),
                        8192);

                // Output stream to write file
                File dir;
                // Storage is checked again because it can be unmounted after onCreate; the app's
                // cache directory is used in that case.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    dir = new File(Environment.getExternalStorageDirectory(),
                            "buzzle");

                } else {
                    dir = getCacheDir();
                }

                if (!dir.exists())
                    dir.mkdirs();
                // The second argument true restricts these permissions to the owner.
                dir.setWritable(true, true);
                dir.setReadable(true, true);

                // Following the Android convention, a .nomedia file keeps the media scanner from
                // listing images in this folder.
                File nomedia = new File(dir, ".nomedia");
                if (!nomedia.exists()) {
                    nomedia.createNewFile();
                }

                File imageFile = new File(dir, name);
                // The name comes from the server's title; a name such as "../x" resolves outside
                // dir, throws, and is caught below as a failure.
                if (!isInsideDir(dir, imageFile)) {
                    input.close();
                    throw new IOException("Invalid file name: " + name);
                }
                OutputStream output = new FileOutputStream(imageFile);

                byte data[] = new byte[1024];

                long total = 0;

                // Progress is total * 100 / length; for example 51200 of 204800 bytes publishes
                // "25". An unknown length (-1) publishes nothing.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    if (lenghtOfFile > 0)
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
                // Stores the path on the shared Picture before onPostExecute saves it.
                lPicture.get(index).path = imageFile.getAbsolutePath();
                Log.i("Path", imageFile.getAbsolutePath());

                if (!imageFile.exists()) {
                    failed = true;
                    Log.i("Buzzle", name + " donwload failed");
                }
            } catch (Exception e) {
                // Any exception, including a rejected name, marks the task failed, so the Picture
                // is not saved and exist() lets a later run download it again.
                Log.e("Error: ", "" + e.getMessage());
                failed = true;
            }

            return null;
        }

        /**
         * Adding the separator stops sibling folders from matching: with base "/sdcard/buzzle/",
         * the path "/sdcard/buzzle2/x" does not pass.
         */
        private boolean isInsideDir(File dir, File file) throws IOException {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        }

        /**
         * Updating progress bar
         * */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded

            if (!failed)
                savePicture(lPicture.get(index));
            nb++;
            try {
                // The dialog id is shared by every task, so a later dismiss can find no dialog
                // showing; the exception it throws is only printed.
                dismissDialog(progress_bar_type);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Quizzes are saved only by the task holding the last index, after the pictures they
            // point to may have been stored.
            if (index == lPicture.size() - 1) {
                saveQuizz();
                finish();
            }
            if (nb == lDownload.size()) {
                finish();
            }

        }

    }

    /**
     * Showing Dialog
     * */
    @Override
    protected Dialog onCreateDialog(int id) {
        // progress_bar_type is the only id handled; any other id returns null.
        switch (id) {
            case progress_bar_type: // we set this to 0
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Downloading file. Please wait...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(true);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }

    /**
     * Finishes the activity from a View click.
     */
    public void finish(View v) {
        finish();
    }

}
