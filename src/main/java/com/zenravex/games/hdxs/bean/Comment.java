package com.zenravex.games.hdxs.bean;

public class Comment {
	private String comment;
	
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	
}
