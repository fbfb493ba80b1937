/*
 * Holds a city's id, name and province and moves them between screens through a Parcel, so the
 * Parcel constructor and writeToParcel must handle the three strings in the same order.
 */
package com.beltaro.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A city picked in the city list, handed back to the caller as the "selectedCity" extra.
 */
public class City implements Parcelable {
	private String id;
	private String name;
	private String province;

	public City() {
	}

	/**
	 * Reads id, name, province in the order writeToParcel writes them; reordering either side
	 * would swap the values silently, since all three are strings.
	 */
	protected City(Parcel in) {
		id = in.readString();
		name = in.readString();
		province = in.readString();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(province);
	}

	public static final Creator<City> CREATOR = new Creator<City>() {
		@Override
		public City createFromParcel(Parcel in) {
			return new City(in);
		}

		@Override
		public City[] newArray(int size) {
			return new City[size];
		}
	};
}
