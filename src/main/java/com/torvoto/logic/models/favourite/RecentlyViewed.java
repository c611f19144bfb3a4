/*
 * OrmLite-mapped row of the RecentlyViewed table with the same columns as Favourite; callers fill
 * it through the setters, stamp it with updateTimestamp, and can read the stored milliseconds back
 * through getTimestamp.
 */
package com.torvoto.logic.models.favourite;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "RecentlyViewed")
public class RecentlyViewed {
    @DatabaseField(generatedId = true, columnName = "_id", allowGeneratedIdInsert = true)
    int			id;
    @DatabaseField
    String		name;
    @DatabaseField
    long		timestamp;
    @DatabaseField
    int			iconId;
    @DatabaseField
    String		region;

    public String getName() {
        return name;
    }
    public String getRegion() {
        return region;
    }
    public int getIconId() {
        return iconId;
    }

    public long getTimestamp() {
        return timestamp;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setRegion(String region) {
        this.region = region;
    }
    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
    public void updateTimestamp() {
        timestamp = new Date().getTime();
    }
}
