package com.sytario.buzzle.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Announcement received from the server, keyed by the server's id: creating an id twice fails,
 * and Services then updates the row.
 */
@DatabaseTable(tableName = "annonce")
public class Annonce {
    @DatabaseField(id = true)
    public int id;

    @DatabaseField
    public String titre;

    @DatabaseField
    public String content;

    // ORMLITE needs a no-arg constructor
    public Annonce() {
    }

    public Annonce(int id, String titre, String content) {
        this.id = id;
        this.titre = titre;
        this.content = content;
    }
}
