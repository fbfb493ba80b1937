/*
 * Plain bean for one site message: each of its six fields has a matching getter and setter, and no
 * method checks or converts a value.
 */
package com.beltaro.model;

/**
 * A site message. readStatus and openning are 0/1 flags: read, and expanded in the list.
 */
public class Message {
	private String id;
	private String title;
	// HTML
	private String content;
	/**
	 * Send time is kept as the server's text; nothing in this class parses it.
	 */
	private String sendTime;
	private int readStatus;
	private int openning;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public int getReadStatus() {
		return readStatus;
	}

	public void setReadStatus(int readStatus) {
		this.readStatus = readStatus;
	}

	public int getOpenning() {
		return openning;
	}

	public void setOpenning(int openning) {
		this.openning = openning;
	}
}
