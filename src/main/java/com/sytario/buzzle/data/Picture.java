/*
 * ORMLite entity for the table picture, holding one image's path, url and metadata, its solved and
 * download flags, and its wallpaper and download prices. The id is supplied by the caller, not
 * generated. title and url are unique columns, so inserting a second row with the same title or
 * url fails in the database.
 */
package com.sytario.buzzle.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "picture")
public class Picture {
    @DatabaseField
    public String path;
    /**
     * Primary key set by the caller; Quizz and Score rows store this value to point at their
     * picture.
     */
    @DatabaseField(id = true)
    public int id;
    @DatabaseField(unique = true)
    public String title;
    @DatabaseField
    public String date_added;
    @DatabaseField
    public String description;
    @DatabaseField
    public String lieu;
    @DatabaseField(unique = true)
    public String url;
    @DatabaseField
    public boolean sponsored;
    @DatabaseField
    public int time;
    @DatabaseField
    public String difficulty;
    @DatabaseField
    public boolean solved;
    @DatabaseField
    public boolean redonwload;
    @DatabaseField
    public String categorie;
    @DatabaseField
    public boolean donwload;
    @DatabaseField
    public boolean wallpaper;
    @DatabaseField
    public double wallpaper_price;
    @DatabaseField
    public double download_price;

    // ORMLITE needs a no-arg constructor
    public Picture() {
    }

    /**
     * price_dw comes before price_wall in the arguments, and they go to download_price and
     * wallpaper_price. solved and redonwload always start false here, and path is left unset.
     */
    public Picture(int id, String title, String date, String desc, String lieu, String url, boolean sponsored,
                   int time, String difficulty, String categ, boolean dw, boolean wall, double price_dw, double price_wall) {
        this.id = id;
        this.title = title;
        this.date_added = date;
        this.description = desc;
        this.lieu = lieu;
        this.url = url;
        this.sponsored = sponsored;
        this.time = time;
        this.difficulty = difficulty;
        this.solved = false;
        this.redonwload = false;
        this.categorie = categ;
        this.donwload = dw;
        this.wallpaper = wall;
        this.wallpaper_price = price_wall;
        this.download_price = price_dw;
    }
}
