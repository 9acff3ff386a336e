/*
 * Carries the update check reply: errcode and errmsg, and in data the server's newest version code
 * and name, its change text and its download link.
 */
package com.lorrira.weather.base_library.data;

/** Reply of weather/common/getAppVersion: the newest version on the server. */
public class AppUpdateBean {
    private int errcode;
    private String errmsg;
    private DataBean data;

    public int getErrcode() { return errcode; }
    public void setErrcode(int errcode) { this.errcode = errcode; }
    public String getErrmsg() { return errmsg; }
    public void setErrmsg(String errmsg) { this.errmsg = errmsg; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        /**
         * The version code arrives as a string, so comparing it with the installed integer code
         * needs parsing first. A null or non-numeric value must be handled.
         */
        private String versionCode;
        private String versionName;
        private String content;
        /**
         * The address the new package is fetched from.
         */
        private String downloadUrl;

        public String getVersionCode() { return versionCode; }
        public void setVersionCode(String versionCode) { this.versionCode = versionCode; }
        public String getVersionName() { return versionName; }
        public void setVersionName(String versionName) { this.versionName = versionName; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getDownloadUrl() { return downloadUrl; }
        public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
    }
}
