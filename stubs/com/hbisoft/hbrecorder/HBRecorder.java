// Stand-in for the screen recorder library (the library is not served here). Screen capture is a
// device's work and is not rebuilt: this keeps the settings it is given, reports the start and the
// end of a recording to its listener, and is busy from a start until its stop, across instances.
package com.hbisoft.hbrecorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class HBRecorder {
	
	private static boolean busy = false;
	
	private final HBRecorderListener listener;
	private boolean customSettings;
	private String audioSource;
	private String videoEncoder;
	private int width;
	private int height;
	private int frameRate;
	private int bitrate;
	private String outputFormat;
	private boolean audioEnabled;
	private int samplingRate;
	private String outputPath;
	private Uri outputUri;
	private String fileName;
	
	public HBRecorder(Context context, HBRecorderListener listener) {
		this.listener = listener;
	}
	
	public boolean isBusyRecording() {
		return busy;
	}
	
	public void enableCustomSettings() {
		customSettings = true;
	}
	
	public void setAudioSource(String audioSource) {
		this.audioSource = audioSource;
	}
	
	public void setVideoEncoder(String videoEncoder) {
		this.videoEncoder = videoEncoder;
	}
	
	public void setScreenDimensions(int width, int height) {
		this.width = width;
		this.height = height;
	}
	
	public void setVideoFrameRate(int frameRate) {
		this.frameRate = frameRate;
	}
	
	public void setVideoBitrate(int bitrate) {
		this.bitrate = bitrate;
	}
	
	public void setOutputFormat(String outputFormat) {
		this.outputFormat = outputFormat;
	}
	
	public void isAudioEnabled(boolean audioEnabled) {
		this.audioEnabled = audioEnabled;
	}
	
	public void setAudioSamplingRate(int samplingRate) {
		this.samplingRate = samplingRate;
	}
	
	public void setOutputPath(String outputPath) {
		this.outputPath = outputPath;
	}
	
	public void setOutputUri(Uri outputUri) {
		this.outputUri = outputUri;
	}
	
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	// The file it was told to write: the output uri, or the output path and the file name.
	public String getFilePath() {
		return outputUri != null ? outputUri.toString() : outputPath + "/" + fileName + ".mp4";
	}
	
	public void startScreenRecording(Intent data, int resultCode, Activity activity) {
		// The intent and resultCode are ignored, so even a cancelled result starts a recording
		// here. Unlike the real library, nothing is captured and no error is ever reported.
		busy = true;
		listener.HBRecorderOnStart();
	}
	
	/**
	 * Empty here, and resumeScreenRecording too; the real library pauses and resumes the running
	 * recording.
	 */
	public void pauseScreenRecording() {
	}
	
	public void resumeScreenRecording() {
	}
	
	public void stopScreenRecording() {
		busy = false;
		listener.HBRecorderOnComplete();
	}
}
