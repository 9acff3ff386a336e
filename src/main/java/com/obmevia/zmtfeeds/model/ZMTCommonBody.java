/*
 * Built in two steps: the constructor sets appid, timestamp and signature, and setData attaches a
 * DataBean whose GpsBean holds the location. data stays null if setData is never called, and
 * GpsBean keeps its own timestamp apart from the body's.
 */
package com.obmevia.zmtfeeds.model;

/** Request body of v1/cat/list: appid, timestamp, signature and the gps data. */
public class ZMTCommonBody {
	public String appid;
	public long timestamp;
	public String signature;
	public DataBean data;

	public ZMTCommonBody(String appid, long timestamp, String signature) {
		this.appid = appid;
		this.timestamp = timestamp;
		this.signature = signature;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		public GpsBean gps;

		public void setGps(GpsBean gps) {
			this.gps = gps;
		}

		public static class GpsBean {
			public double lat;
			public double lon;
			public int type;
			public long timestamp;

			public GpsBean(double lat, double lon, int type, long timestamp) {
				this.lat = lat;
				this.lon = lon;
				this.type = type;
				this.timestamp = timestamp;
			}
		}
	}
}
