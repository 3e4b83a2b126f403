/*
 * Plain mutable holder pairing a user id and a date string with two int counters, times and
 * promptTimes, all set through setters.
 */
package com.evveza.ad.bean.reward;

public class AdShowTimes {
	private String userId;
	private int times;
	private int promptTimes;
	/**
	 * date is a String, so no date parsing or validation happens here.
	 */
	private String date;
	
	public String getDate() {
		return date;
	}
	
	public int getPromptTimes() {
		return promptTimes;
	}
	
	public int getTimes() {
		return times;
	}
	
	public String getUserId() {
		return userId;
	}
	
	public void setDate(String date) {
		this.date = date;
	}
	
	public void setPromptTimes(int promptTimes) {
		this.promptTimes = promptTimes;
	}
	
	public void setTimes(int times) {
		this.times = times;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
