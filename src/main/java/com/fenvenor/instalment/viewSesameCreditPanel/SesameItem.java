/*
 * Mutable value for one scale band; min, max and area are stored as given, with no check that min
 * is below max.
 */
package com.fenvenor.instalment.viewSesameCreditPanel;

/**
 * One band of the credit scale, from min to max, labelled with area.
 */
public class SesameItem {
	private int min;
	private int max;
	private String area;

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}
}
