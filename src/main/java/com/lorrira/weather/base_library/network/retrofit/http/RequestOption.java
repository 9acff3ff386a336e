package com.lorrira.weather.base_library.network.retrofit.http;

/** Options of the next request made through HttpManager. */
public class RequestOption {
    /** Shows a loading dialog over the calling activity while the request runs. */
    public boolean showProgress = true;

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }
}
