/*
 * ORMLite entity for the "RecentlyViewed" table, with the same columns and methods as Favourite:
 * name, region, icon ID and a millisecond timestamp.
 */
package com.torvoto.database.summoner;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "RecentlyViewed")
public class RecentlyViewed {

    /**
     * The database generates _id on insert, but allowGeneratedIdInsert lets an ID already set on
     * the object be inserted as given.
     */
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
