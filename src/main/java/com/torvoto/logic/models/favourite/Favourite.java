/*
 * OrmLite-mapped row of the Favourites table holding a name, region, icon ID and a millisecond
 * timestamp; callers fill it through the setters and call updateTimestamp to record the current
 * time.
 */
package com.torvoto.logic.models.favourite;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "Favourites")
public class Favourite {
    /**
     * The database generates the key, and allowGeneratedIdInsert also lets a row be inserted with
     * an id already set.
     */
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
