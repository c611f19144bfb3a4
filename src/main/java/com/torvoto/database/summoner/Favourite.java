/*
 * ORMLite entity for the "Favourites" table: each row keeps a name, region, icon ID and timestamp,
 * read through getters, while updateTimestamp sets the timestamp to the current epoch milliseconds
 * in memory only.
 */
package com.torvoto.database.summoner;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "Favourites")
public class Favourite {

    @DatabaseField(columnName = "_id", generatedId = true, allowGeneratedIdInsert = true)
    int id;

    @DatabaseField
    String name;

    @DatabaseField
    String region;

    @DatabaseField
    int iconId;

    @DatabaseField
    long timestamp;

    public String getName() {
        return name;
    }

    public String getRegion() {
        return region;
    }

    public int getIconId() {
        return iconId;
    }

    public void updateTimestamp() {
        timestamp = new Date().getTime();
    }
}
