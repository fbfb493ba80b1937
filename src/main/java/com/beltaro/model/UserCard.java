package com.beltaro.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bank card bound by the user. Parcelable so it can be returned as the "UserCard" extra.
 */
public class UserCard implements Parcelable {
	// 用户银行卡id (userBankId)
	private String id;
	// 卡号
	private String cardId;
	// 银行名称
	private String cardName;
	// 银行代码
	private String cardCode;
	private String imgPath;
	// 开户支行
	private String branchName;
	private String cityId;
	private String cityName;
	// 1 = 认证支付卡
	private int authentPayed;
	// 1 = 默认卡
	private int cardStatus;

	public UserCard() {
	}

	protected UserCard(Parcel in) {
		id = in.readString();
		cardId = in.readString();
		cardName = in.readString();
		cardCode = in.readString();
		imgPath = in.readString();
		branchName = in.readString();
		cityId = in.readString();
		cityName = in.readString();
		authentPayed = in.readInt();
		cardStatus = in.readInt();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getCardCode() {
		return cardCode;
	}

	public void setCardCode(String cardCode) {
		this.cardCode = cardCode;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getAuthentPayed() {
		return authentPayed;
	}

	public void setAuthentPayed(int authentPayed) {
		this.authentPayed = authentPayed;
	}

	public void setCardStatus(int cardStatus) {
		this.cardStatus = cardStatus;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(cardId);
		dest.writeString(cardName);
		dest.writeString(cardCode);
		dest.writeString(imgPath);
		dest.writeString(branchName);
		dest.writeString(cityId);
		dest.writeString(cityName);
		dest.writeInt(authentPayed);
		dest.writeInt(cardStatus);
	}

	public static final Creator<UserCard> CREATOR = new Creator<UserCard>() {
		@Override
		public UserCard createFromParcel(Parcel in) {
			return new UserCard(in);
		}

		@Override
		public UserCard[] newArray(int size) {
			return new UserCard[size];
		}
	};
}
