/*
 * Builds a summoner profile from JSON and can pass it through an Android Parcel. Equality uses
 * name, icon, level, region and summoner id. writeToParcel and the Parcel constructor must read
 * and write fields in the same order.
 */
package com.torvoto.network.api.models.summoner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

public class Summoner implements Parcelable
{
	String name;
	int icon;
	int level;
	Server region;
	String summonerId;
	long revisionDate;

	public Server getRegion()
	{
		return region;
	}

	public String getName()
	{
		return name;
	}

	public int getIcon()
	{
		return icon;
	}

	public int getLevel()
	{
		return level;
	}

	public String getSummonerId()
	{
		return summonerId;
	}

	public Summoner(JsonObject json)
	{
		name = json.get("name").getAsString();
		icon = json.get("icon").getAsInt();
		level = json.get("level").getAsInt();
		summonerId = json.get("summonerId").getAsString();
		// The region string must exactly match a Server constant name such as "euw", or valueOf
		// throws IllegalArgumentException.
		region = Server.valueOf(json.get("region").getAsString());
		revisionDate = json.get("revisionDate").getAsLong();
	}

	@Override
	public int hashCode()
	{
		// Uses only fields that equals also compares, so equal summoners hash alike. Integer
		// overflow in the multiplication just wraps, and level 0 always yields 0.
		return (name.hashCode() + icon + region.toString().hashCode()) * 39 * level / 10;
	}

	@Override
	public boolean equals(Object o)
	{
		if (o instanceof Summoner)
		{
			Summoner other = (Summoner) o;
			if (name.equals(other.getName()) && icon == other.getIcon() && level == other.getLevel()
					&& region.toString().equals(other.getRegion().toString()) && summonerId.equals(other.getSummonerId()))
				return true;
		}
		return false;
	}

	public static final Parcelable.Creator<Summoner> CREATOR = new Parcelable.Creator<Summoner>()
	{
		public Summoner createFromParcel(Parcel in)
		{
			return new Summoner(in);
		}

		public Summoner[] newArray(int size)
		{
			return new Summoner[size];
		}
	};

	/**
	 * Write order is name, icon, level, region, id, revisionDate, which the Parcel constructor
	 * reads back in the same sequence.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		parcel.writeString(name);
		parcel.writeInt(icon);
		parcel.writeInt(level);
		parcel.writeString(region.toString());
		parcel.writeString(summonerId);
		parcel.writeLong(revisionDate);
	}

	public Summoner(Parcel in)
	{
		name = in.readString();
		icon = in.readInt();
		level = in.readInt();
		// The region travels as its constant name and is restored with valueOf.
		region = Server.valueOf(in.readString());
		summonerId = in.readString();
		revisionDate = in.readLong();
	}

	@Override
	public int describeContents()
	{
		// Returns 0 because the parcel holds no file descriptors or other special objects.
		return 0;
	}

}
