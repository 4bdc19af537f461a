/*
 * Saves and restores playback progress per video, each video in its own private preferences file
 * named by its id. setVideoPreferences writes course details and the end position as strings.
 * getVideoInfo reads them back into a VideoInfo, parsing the type and end position as ints.
 */
package com.jy365.sharedPreferences;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.jy365.bean.MyClassListInfo;
import com.jy365.bean.VideoInfo;

public class VideoProgressPreferences {
	/**
	 * Used for every preferences lookup in both methods.
	 */
	private Context context;

	public VideoProgressPreferences(Context context) {
		this.context = context;
	}

	/**
	 * The file name is videoID, the name getVideoInfo reads. endTime must parse as an int, or
	 * NumberFormatException is thrown. A value of 0 writes nothing, so any earlier saved position
	 * stays in place.
	 */
	public void setVideoPreferences(MyClassListInfo info, String videoName,
			String videoID, String endTime) {

		if (Integer.parseInt(endTime) != 0) {
			SharedPreferences mySharedPreferences = context
					.getSharedPreferences(videoID,
							Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = mySharedPreferences.edit();
			editor.putString("videoID", videoID);
			editor.putString("teacher", info.getTeachername());
			editor.putString("videoName", videoName);
			// getVideoInfo parses this back with Integer.parseInt, so only integer text
			// round-trips.
			editor.putString("videoType", info.getCourse_Type() + "");
			editor.putString("videoClass", info.getCourseType());
			editor.putString("duration", info.getDuration());
			editor.putString("credit_hour", info.getCredit_hour());
			editor.putString("endTime", endTime);
			editor.commit();
		}

	}

	public VideoInfo getVideoInfo(String videoID) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences(videoID, Activity.MODE_PRIVATE);
		if (sharedPreferences == null) {
			return null;
		} 

		String savedVideoID;
		String teacher;
		String videoName;
		String videoType;
		String videoClass;
		String duration;
		String credit_hour;
		String endTime;
		VideoInfo mVideoInfo = null;
		
		// For a video never saved, every read falls back to its default: empty text for id,
		// teacher, name and class, and "0" for type, duration, credit hours and end time.
		savedVideoID= sharedPreferences.getString("videoID", "");
		teacher = sharedPreferences.getString("teacher", "");
		videoName = sharedPreferences.getString("videoName", "");
		videoType = sharedPreferences.getString("videoType", "0");
		videoClass = sharedPreferences.getString("videoClass", "");
		duration = sharedPreferences.getString("duration", "0");
		credit_hour = sharedPreferences.getString("credit_hour", "0");
		endTime = sharedPreferences.getString("endTime", "0");

		mVideoInfo = new VideoInfo();
		mVideoInfo.setVideoID(savedVideoID);
		mVideoInfo.setTeacher(teacher);
		mVideoInfo.setVideoClass(videoClass);
		mVideoInfo.setVideoName(videoName);
		// endTime and videoType must hold integer text, as setVideoPreferences writes them, or
		// parseInt throws NumberFormatException.
		mVideoInfo.setEndTime(Integer.parseInt(endTime));
		mVideoInfo.setCredit_hour(credit_hour);
		mVideoInfo.setDuration(duration);
		mVideoInfo.setVideoType(Integer
				.parseInt(videoType));
		return mVideoInfo;
	}

}
