// Stand-in for the screen recorder library's listener (the library is not served here); see
// HBRecorder.
package com.hbisoft.hbrecorder;

public interface HBRecorderListener {
	void HBRecorderOnStart();
	void HBRecorderOnComplete();
	void HBRecorderOnError(int errorCode, String reason);
}
