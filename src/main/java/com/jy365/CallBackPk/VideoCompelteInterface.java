/*
 * Declares a single no-argument callback method for implementers to supply.
 */
package com.jy365.CallBackPk;

public interface VideoCompelteInterface {
	void VideoCompelteListener();
}
