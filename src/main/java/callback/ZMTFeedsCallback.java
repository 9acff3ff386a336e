package callback;

/** Told whether the news feed's channels loaded (getAdSuccess) or not (getAdFail with the reason). */
public interface ZMTFeedsCallback {
    void getAdSuccess();

    void getAdFail(String msg);
}
