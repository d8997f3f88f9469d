/*
 * ORMLite entity for the table quizz: a question text (libelle) with three proposals, a solution
 * and a gain, each as a string, tied to one Picture.
 */
package com.sytario.buzzle.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "quizz")
public class Quizz {
    @DatabaseField
    public int pic_id;

    @DatabaseField(id = true)
    public int id;
    @DatabaseField
    public String libelle;
    @DatabaseField
    public String prop1;
    @DatabaseField
    public String prop2;
    @DatabaseField
    public String prop3;
    @DatabaseField
    public String solution;
    @DatabaseField
    public String gain;
    /**
     * The column stores the picture's id, and foreignAutoRefresh makes ORMLite load the whole
     * Picture row whenever a Quizz is read.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public Picture picture;

    // ORMLITE needs a no-arg constructor
    public Quizz() {
    }

    public Quizz(int id, String lib, String p1, String p2, String p3, String sol, String gain, Picture pic) {
        this.id = id;
        this.libelle = lib;
        this.prop1 = p1;
        this.prop2 = p2;
        this.prop3 = p3;
        this.solution = sol;
        this.gain = gain;
        this.picture = pic;
    }
}
