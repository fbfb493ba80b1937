/*
 * Coupon bean parsed from JSON and passed between screens as a Parcel. Status and type stay raw
 * code strings, to be matched against the CouponStatus and CouponType names. The Parcel
 * constructor and writeToParcel walk all eleven fields in the same order and with the same types.
 */
package com.beltaro.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A coupon of the user. Field names equal the JSON keys; Parcelable so the list can travel as an
 * Intent extra.
 */
public class Reward implements Parcelable {
	private String id;
	// CouponStatus code
	private String couponStatus;
	// CouponType code
	private String activityType;
	// 抵扣金额
	private int minusAmount;
	private double amount;
	private String title;
	private String unit;
	// 到期日 (yyyy-MM-dd), empty for no end
	private String couponEndTime;
	private String promotionName;
	private String typeName;
	private String describe;

	/**
	 * Each read must match the write at the same position and type, with readInt for minusAmount
	 * and readDouble for amount; one mismatch shifts every later field.
	 */
	protected Reward(Parcel in) {
		id = in.readString();
		couponStatus = in.readString();
		activityType = in.readString();
		minusAmount = in.readInt();
		amount = in.readDouble();
		title = in.readString();
		unit = in.readString();
		couponEndTime = in.readString();
		promotionName = in.readString();
		typeName = in.readString();
		describe = in.readString();
	}

	public String getId() {
		return id;
	}

	public String getCouponStatus() {
		return couponStatus;
	}

	/**
	 * Raw code; CouponType.valueOf throws on a null or unknown code, so callers that parse it must
	 * handle that case.
	 */
	public String getActivityType() {
		return activityType;
	}

	public int getMinusAmount() {
		return minusAmount;
	}

	public double getAmount() {
		return amount;
	}

	public String getTitle() {
		return title;
	}

	public String getUnit() {
		return unit;
	}

	public String getCouponEndTime() {
		return couponEndTime;
	}

	public String getPromotionName() {
		return promotionName;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getDescribe() {
		return describe;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * flags is ignored; every field is written as a plain value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(couponStatus);
		dest.writeString(activityType);
		dest.writeInt(minusAmount);
		dest.writeDouble(amount);
		dest.writeString(title);
		dest.writeString(unit);
		dest.writeString(couponEndTime);
		dest.writeString(promotionName);
		dest.writeString(typeName);
		dest.writeString(describe);
	}

	public static final Creator<Reward> CREATOR = new Creator<Reward>() {
		@Override
		public Reward createFromParcel(Parcel in) {
			return new Reward(in);
		}

		@Override
		public Reward[] newArray(int size) {
			return new Reward[size];
		}
	};
}
