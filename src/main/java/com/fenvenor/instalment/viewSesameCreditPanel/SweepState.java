/*
 * Value type the panel's ValueAnimator interpolates: the start state carries startSweep, the end
 * state targetSweep, and each evaluated state the sweep that SweepUpdateListener reads.
 */
package com.fenvenor.instalment.viewSesameCreditPanel;

public class SweepState {
	private float targetSweep;
	private float startSweep;
	private float endSweep;
	private float sweep;
	private float alpha;
	private float scale;

	public float getTargetSweep() {
		return targetSweep;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setTargetSweep(float targetSweep) {
		this.targetSweep = targetSweep;
	}

	public float getStartSweep() {
		return startSweep;
	}

	public void setStartSweep(float startSweep) {
		this.startSweep = startSweep;
	}

	/**
	 * endSweep has no setter, so this returns the float default 0.
	 */
	public float getEndSweep() {
		return endSweep;
	}

	public float getSweep() {
		return sweep;
	}

	public void setSweep(float sweep) {
		this.sweep = sweep;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

}
