package app.download;

/**
 * 推迟重试
 */
public enum DelayRetryState {
    /**
     * 不延迟
     */
    DELAY_RETRY_NONE,
    /**
     * 等待中
     */
    DELAY_RETRY_WAITING,

    /**
     * 下载中
     */
    DELAY_RETRY_DOWNLOADING,

    /**
     * 下载完成
     */
    DELAY_RETRY_DOWNLOADED;
}
