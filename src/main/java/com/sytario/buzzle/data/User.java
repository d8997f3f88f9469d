/*
 * ORMLite entity for the table user, pairing a name with a facebookId. The database generates the
 * id on insert.
 */
package com.sytario.buzzle.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "user")
public class User {
    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField
    public String name;

    @DatabaseField
    public String facebookId;

    // ORMLITE needs a no-arg constructor
    public User() {

    }

    /**
     * The facebook id comes first and the name second, the reverse of the field order.
     */
    public User(String fId, String name) {
        this.name = name;
        this.facebookId = fId;
    }
}
