package com.fenmeto.sg.Classes;

/**
 * A Facebook user or friend with a score, as stored in DBHelper and shown by Adapter_Friends.
 */
public class FBUser {

	String ID;
	String name;
	int score;

	public FBUser(String id, String name, int score) {
		this.ID = id;
		this.name = name;
		this.score = score;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
