package com.jy365.bean;

/**
 * An article of a channel; Articleimg is its picture's URL, Article_url its page.
 */
public class ArticleInfo {
	private String Article_title;
	private String Article_date;
	private String Articleimg;
	private String Article_url;

	public String getArticle_title() {
		return Article_title;
	}

	public String getArticle_date() {
		return Article_date;
	}

	public String getArticleimg() {
		return Articleimg;
	}

	public String getArticle_url() {
		return Article_url;
	}
}
