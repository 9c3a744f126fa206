/*
 * Plain holder of the credit panel's values, filled through setters and read back through getters;
 * nothing here checks that userTotal lies between totalMin and totalMax or that the bands are
 * ordered.
 */
package com.fenvenor.instalment.viewSesameCreditPanel;

import java.util.ArrayList;

/**
 * What the credit panel shows: the user's total on the totalMin..totalMax scale, the assessment
 * text, the texts above it and the scale bands.
 */
public class SesameCreditData {
	/**
	 * The user's place on the totalMin..totalMax scale, stored as given.
	 */
	private float userTotal;
	private float totalMin;
	private float totalMax;
	private String assess;
	private String firstText;
	private String topText;
	/**
	 * Stored and returned as the same ArrayList, so changes a caller makes after setting it show
	 * here too.
	 */
	private ArrayList<SesameItem> sesameItemModels;

	public float getUserTotal() {
		return userTotal;
	}

	public void setUserTotal(float userTotal) {
		this.userTotal = userTotal;
	}

	public void setTotalMin(float totalMin) {
		this.totalMin = totalMin;
	}

	public void setTotalMax(float totalMax) {
		this.totalMax = totalMax;
	}

	public String getAssess() {
		return assess;
	}

	public void setAssess(String assess) {
		this.assess = assess;
	}

	public String getFirstText() {
		return firstText;
	}

	public void setFirstText(String firstText) {
		this.firstText = firstText;
	}

	public void setTopText(String topText) {
		this.topText = topText;
	}

	public ArrayList<SesameItem> getSesameItemModels() {
		return sesameItemModels;
	}

	public void setSesameItemModels(ArrayList<SesameItem> sesameItemModels) {
		this.sesameItemModels = sesameItemModels;
	}
}
