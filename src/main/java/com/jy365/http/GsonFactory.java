package com.jy365.http;

import com.google.gson.Gson;

/**
 * The one Gson that every request parses its answer with.
 */
public class GsonFactory {
	private static final Gson gson = new Gson();

	public static Gson getGsonInstance() {
		return gson;
	}
}
