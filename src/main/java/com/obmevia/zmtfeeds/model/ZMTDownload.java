/*
 * Pairs a download id with the file path it writes; id is a long, as DownloadManager ids are.
 */
package com.obmevia.zmtfeeds.model;

/** A DownloadManager task: its id and the file it writes. */
public class ZMTDownload {
	public long id;
	public String path;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
