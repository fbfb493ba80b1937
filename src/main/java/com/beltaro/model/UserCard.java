/*
 * Bank card bean built from the withdraw status JSON by parseUserBanks and passed between screens
 * as a Parcel. parseUserBanks maps server keys onto fields (cardNumber to cardId, default to
 * cardStatus, the city object to cityId and cityName) and turns booleans into 0/1 ints. The Parcel
 * constructor and writeToParcel handle all ten fields in the same order, eight strings first, then
 * the two ints.
 */
package com.beltaro.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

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

	/**
	 * Used by parseUserBanks, which fills the card through its setters.
	 */
	public UserCard() {
	}

	/**
	 * Reads eight strings and then two ints, matching writeToParcel; cityId and cityName may come
	 * back null when the server gave no city.
	 */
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

    /**
     * The cards of a WithdrawStatusRequest answer ("userBanks"), none when the key is missing.
     */
    public static ArrayList<UserCard> parseUserBanks(org.json.JSONObject jsonObject) throws org.json.JSONException {
        // Returned even when nothing is added, so callers get a list and never null.
        ArrayList<UserCard> cards = new ArrayList<UserCard>();
        if (jsonObject.has("userBanks")) {
            org.json.JSONArray userBanks = jsonObject.getJSONArray("userBanks");
            // Every entry must have id, cardNumber, cardName, imgPath and default. If one is
            // missing, getInt, getString or getBoolean throws JSONException and the whole parse
            // fails, not just that card.
            for (int i = 0; i < userBanks.length(); i++) {
                org.json.JSONObject bank = userBanks.getJSONObject(i);
                UserCard card = new UserCard();
                // The numeric server id is kept as a string; it is the userBankId sent
                // with the withdrawal.
                card.setId(String.valueOf(bank.getInt("id")));
                // Card number and bank name are trimmed of surrounding spaces; imgPath is kept as
                // sent.
                card.setCardId(bank.getString("cardNumber").trim());
                card.setCardName(bank.getString("cardName").trim());
                card.setImgPath(bank.getString("imgPath"));
                // When authentPayed is absent, the field keeps its default 0, the same result as
                // an explicit JSON null.
                if (bank.has("authentPayed")) {
                    Object object = bank.get("authentPayed");
                    // JSON null values are normalised: authentPayed becomes 0 and
                    // branchName becomes "". Otherwise getBoolean would throw, or the
                    // text "null" would appear.
                    if (object == null || "null".equals(object.toString())) {
                        card.setAuthentPayed(0);
                    } else {
                        // getBoolean also accepts the strings "true" or "false" in any case; any
                        // other value throws.
                        Boolean authentPayed = bank.getBoolean("authentPayed");
                        card.setAuthentPayed(authentPayed ? 1 : 0);
                    }
                }
                // An absent branchName leaves the field null, unlike an explicit JSON null, which
                // becomes "".
                if (bank.has("branchName")) {
                    Object object = bank.get("branchName");
                    if (object == null || "null".equals(object.toString())) {
                        card.setBranchName("");
                    } else {
                        String branch = bank.getString("branchName");
                        card.setBranchName(branch.trim());
                    }
                }
                // Example: default true gives cardStatus 1, and false gives 0.
                boolean isDefault = bank.getBoolean("default");
                card.setCardStatus(isDefault ? 1 : 0);
                if (bank.has("city")) {
                    Object obj = bank.get("city");
                    // JSONObject.NULL prints as "null", so this test skips a city given as JSON
                    // null.
                    if (obj != null && !"null".equals(obj.toString())) {
                        org.json.JSONObject city = bank.getJSONObject("city");
                        Object cid = city.get("id");
                        // City id and name are set only when the city object and its
                        // id are both non-null. Otherwise the card keeps no city and
                        // the user must pick one.
                        if (cid != null && !"null".equals(cid.toString())) {
                            // getInt reads a numeric id, or a numeric string, and it is stored as
                            // text: 110 becomes "110". A missing name key throws.
                            card.setCityId(String.valueOf(city.getInt("id")));
                            card.setCityName(city.getString("name"));
                        }
                    }
                }
                // Cards keep the server's order.
                cards.add(card);
            }
        }
        return cards;
    }
}
