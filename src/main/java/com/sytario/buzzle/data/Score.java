/*
 * ORMLite entity for the table score, recording the time one user took on one Picture and whether
 * the record is synced. The database generates the id on insert.
 */
package com.sytario.buzzle.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "score")
public class Score {
    @DatabaseField(generatedId = true)
    int id;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public Picture picture;

    @DatabaseField
    public int user_id;

    @DatabaseField
    public long time;

    @DatabaseField
    public boolean sync;

    // ORMLITE needs a no-arg constructor
    public Score() {
    }

    /**
     * Every score built here starts with sync false, and only code that sets the field changes it.
     */
    public Score(Picture pic, int user, long time) {
        this.picture = pic;
        this.user_id = user;
        this.time = time;
        this.sync = false;
    }
}
