package com.cyvevo.drinktea.model;

import java.io.Serializable;

/**
 * A buyer waiting for a rating: avatar is the order sn, nickname the buyer, name the allow id.
 */
public class UserProfile implements Serializable {
	private static final long serialVersionUID = 1L;

	private String avatar;
	private String nickname;
	private String name;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
