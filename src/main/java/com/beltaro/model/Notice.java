/*
 * Read-only notice with a title, content and send date that crosses screens as a Parcel. Its only
 * constructor is protected and takes a Parcel, so other code obtains instances through CREATOR.
 */
package com.beltaro.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A site notice, passed to NoticeActivity as the "Notice" extra.
 */
public class Notice implements Parcelable {
	private String title;
	private String content;
	// 发布时间 (yyyy-MM-dd HH:mm:ss)
	private String sendDate;

	/**
	 * Must read title, content, sendDate in the same order writeToParcel writes them, or the
	 * fields come back swapped.
	 */
	protected Notice(Parcel in) {
		title = in.readString();
		content = in.readString();
		sendDate = in.readString();
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getSendDate() {
		return sendDate;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(sendDate);
	}

	public static final Creator<Notice> CREATOR = new Creator<Notice>() {
		@Override
		public Notice createFromParcel(Parcel in) {
			return new Notice(in);
		}

		@Override
		public Notice[] newArray(int size) {
			return new Notice[size];
		}
	};
}
