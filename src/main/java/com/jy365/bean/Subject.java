package com.jy365.bean;

/**
 * The answer kept for one question: the options chosen, A to D.
 */
public class Subject {
	private String themeID;
	private int themeType;
	private boolean optionsA, optionsB, optionsC, optionsD;
	private String text = "";

	public Subject(String themeID, int themeType) {
		this.themeID = themeID;
		this.themeType = themeType;
	}

	public String getThemeID() {
		return themeID;
	}

	public boolean selected() {
		return optionsA || optionsB || optionsC || optionsD;
	}

	/**
	 * The chosen letters in order; for a free-text question, the text typed for it ("" before).
	 */
	public String getAnswer() {
		if (themeType == 3) {
			return text;
		}
		return (optionsA ? "A" : "") + (optionsB ? "B" : "") + (optionsC ? "C" : "") + (optionsD ? "D" : "");
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isOptionsA() {
		return optionsA;
	}

	public void setOptionsA(boolean optionsA) {
		this.optionsA = optionsA;
	}

	public boolean isOptionsB() {
		return optionsB;
	}

	public void setOptionsB(boolean optionsB) {
		this.optionsB = optionsB;
	}

	public boolean isOptionsC() {
		return optionsC;
	}

	public void setOptionsC(boolean optionsC) {
		this.optionsC = optionsC;
	}

	public boolean isOptionsD() {
		return optionsD;
	}

	public void setOptionsD(boolean optionsD) {
		this.optionsD = optionsD;
	}
}
