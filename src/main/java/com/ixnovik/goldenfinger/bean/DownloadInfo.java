/*
 * Plain serializable holder for one download's task id, size, file name, source URL, local path
 * and MIME type. Values are filled through setters and read back through getters, and toString
 * gives a one-line dump for logging.
 */
package com.ixnovik.goldenfinger.bean;

import java.io.Serializable;

public class DownloadInfo implements Serializable {
    private int taskId;
    /**
     * Size is a long so lengths past the int range fit; it stays 0 until setSize is called.
     */
    private long size;
    private int offset;
    private String filename;
    private String origUrl;
	private String localPath;
	private String mimeType;


	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int id) {
		this.taskId = id;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setFilename(String fileName) {
		this.filename = fileName;
	}

	public String getFilename() {
		return this.filename;
	}

	public void setOrigUrl(String url) {
		this.origUrl = url;
	}

	public String getOrigUrl() {
		return this.origUrl;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getLocalPath() {
		return this.localPath;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public long getSize() {
		return this.size;
	}



	@Override
	public String toString() {
		return "DirectInfo{" +
				"filename=" + filename +
				", localPath=" + localPath +
				", orignURL=" + origUrl +
				", size='" + size + '\'' +
				", offset=" + offset +
				"', mimeType=" + mimeType +
				"'}";
	}
}
