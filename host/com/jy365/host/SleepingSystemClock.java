package com.jy365.host;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Part of the host: Robolectric's clock moves only when the main looper is idled, and its
 * SystemClock.sleep returns at once. On a device a thread's SystemClock.sleep blocks, so the
 * app's timed loops (the home banner's) wait for real here too.
 */
@Implements(SystemClock.class)
public class SleepingSystemClock extends ShadowPausedSystemClock {
	@Implementation
	protected static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
