/*
 * Holds one summoner's profile, built either from a JSON object or from an Android Parcel, and
 * written back to a Parcel in the same order the Parcel constructor reads it. The region is kept
 * as a Server enum constant looked up by name, so both constructors throw if the incoming string
 * names no constant. Equality and hash code both draw on name, icon, level and region; equality
 * also compares the summoner id, while revisionDate takes part in neither.
 */
package com.torvoto.logic.models.summoner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

public class Summoner implements Parcelable {

    Server region;
    String name;
    int icon;
    int level;
    long summonerId;
    long revisionDate;

    public Server getRegion() {
        return region;
    }
    public String getName() {
        return name;
    }
    public int getIcon() {
        return icon;
    }
    public int getLevel() {
        return level;
    }
    public long getSummonerId() { return summonerId; }

    public Summoner(JsonObject object) {
        this.name = object.get("name").getAsString();
        this.icon = object.get("icon").getAsInt();
        this.level = object.get("level").getAsInt();
        this.summonerId = object.get("summonerId").getAsLong();
        this.region = Server.valueOf(object.get("region").getAsString());
        this.revisionDate = object.get("revisionDate").getAsLong();
    }

    @Override
    public int hashCode() {
        // Sums the name hash, the icon and the region-name hash, then multiplies by 39 and by
        // level and divides by 10, wrapping on int overflow; e.g. a sum of 100 at level 30 gives
        // 100 * 39 * 30 / 10 = 11700. Objects that are equal share all these fields, so they hash
        // alike.
        return (this.name.hashCode() + this.icon + this.region.toString().hashCode()) * 39 * this.level / 10;
    }

    @Override
    public boolean equals(Object o) {

        if(o instanceof Summoner) {
            Summoner other = (Summoner)o;
            // Region is compared through its string form, and summonerId joins the match here even
            // though hashCode leaves it out.
            return (this.name.equals(other.getName())
                    && this.icon == other.getIcon()
                    && this.level == other.getLevel()
                    && this.region.toString().equals(other.getRegion().toString())
                    && this.summonerId == other.getSummonerId());
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Write order must match the Parcel constructor's reads exactly: name, icon, level, region
        // name, id, revisionDate; swapping any two would misread every later field.
        out.writeString(name);
        out.writeInt(icon);
        out.writeInt(level);
        out.writeString(region.toString());
        out.writeLong(summonerId);
        out.writeLong(revisionDate);
    }

    /**
     * Android looks up this static field by name to rebuild Summoner objects, each through the
     * Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR =
            new Parcelable.Creator() {
                @Override
                public Summoner createFromParcel(Parcel in) {
                    return new Summoner(in);
                }

                @Override
                public Summoner[] newArray(int size) {
                    return new Summoner[size];
                }
            };

    public Summoner(Parcel in) {
        name = in.readString();
        icon = in.readInt();
        level = in.readInt();
        // Region arrives as a name string and is mapped back with valueOf, which throws
        // IllegalArgumentException for a name with no constant.
        region = Server.valueOf(in.readString());
        summonerId = in.readLong();
        revisionDate = in.readLong();
    }
}
