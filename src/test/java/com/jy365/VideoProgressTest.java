package com.jy365;

import static org.junit.Assert.assertEquals;

import com.jy365.bean.MyClassListInfo;
import com.jy365.bean.VideoInfo;
import com.jy365.sharedPreferences.VideoProgressPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The positions and details the player keeps per video (VideoProgressPreferences). */
public class VideoProgressTest extends AppTestBase {
	@Test
	public void keptUnderTheVideoIdAndZeroWritesNothing() {
		MyClassListInfo course = new MyClassListInfo("nstdc", "video/101.mp4", "移动学习入门");
		course.setTeachername("陈明");
		course.setDuration("00:30:00");
		course.setCredit_hour("2.0");
		course.setCourse_Type(1);
		VideoProgressPreferences preferences = new VideoProgressPreferences(RuntimeEnvironment.getApplication());
		preferences.setVideoPreferences(course, "移动学习入门", "101", "83000");
		preferences.setVideoPreferences(course, "移动学习入门", "101", "0");

		VideoInfo saved = preferences.getVideoInfo("101");
		assertEquals("101", saved.getVideoID());
		assertEquals("陈明", saved.getTeacher());
		assertEquals("00:30:00", saved.getDuration());
		assertEquals("2.0", saved.getCredit_hour());
		assertEquals(1, saved.getVideoType());
		assertEquals(83000, saved.getEndTime());

		VideoInfo never = preferences.getVideoInfo("102");
		assertEquals("", never.getVideoID());
		assertEquals("", never.getTeacher());
		assertEquals(0, never.getEndTime());
		assertEquals(0, never.getVideoType());
	}
}
