package com.jy365.bean;

import java.util.List;

/**
 * One exam question. ThemeType 0 is judge, 1 single choice, 2 multiple choice, 3 free text;
 * ItemString holds its options.
 */
public class ThemeString {
	private String ThemeID;
	private int ThemeType;
	private String ThemeTitle;
	private List<ItemString> ItemString;

	public String getThemeID() {
		return ThemeID;
	}

	public int getThemeType() {
		return ThemeType;
	}

	public String getThemeTitle() {
		return ThemeTitle;
	}

	public List<ItemString> getItemString() {
		return ItemString;
	}

	public static class ItemString {
		private String ThemeItemFlag;
		private String ThemeItemTitle;

		public String getThemeItemFlag() {
			return ThemeItemFlag;
		}

		public String getThemeItemTitle() {
			return ThemeItemTitle;
		}
	}
}
