/*
 * Holds one game entry as plain strings with getters and setters; MainActivity.parse fills it from
 * each element of the server's game list, and the share code reads its URL, title and description
 * back.
 */
package com.zenravex.games.hdxs.bean;

public class Game {
	/**
	 * Kept as text: MainActivity.parse reads the server's "id" as an integer and appends it to an
	 * empty string, so 12 is stored as "12".
	 */
	private String gameId;
	private String publisher;
	private String title;
	private String desc;
	private String publisherIconUrl;
	private String posterUrl;
	private String gameUrl;
	/**
	 * MainActivity.parse never sets publishTime, so entries built there leave it null.
	 */
	private String publishTime;
	
	public String getPublisher() {
		return publisher;
	}
	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getPublisherIconUrl() {
		return publisherIconUrl;
	}
	public void setPublisherIconUrl(String publisherIconUrl) {
		this.publisherIconUrl = publisherIconUrl;
	}
	public String getPosterUrl() {
		return posterUrl;
	}
	public void setPosterUrl(String posterUrl) {
		this.posterUrl = posterUrl;
	}
	public String getGameUrl() {
		return gameUrl;
	}
	public void setGameUrl(String gameUrl) {
		this.gameUrl = gameUrl;
	}
	public String getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	public String getGameId() {
		return gameId;
	}
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
	
}
