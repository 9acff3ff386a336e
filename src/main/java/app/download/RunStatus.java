package app.download;

/**
 * RunStatus表示当前下载的状态
 */
public enum RunStatus {
    /**
     * Reordering these constants changes their ordinal() and compareTo results.
     */
    RUN_STATUS_NONE,

    RUN_STATUS_PAUSE, // 暂停

    RUN_STATUS_CANCELED, // 取消

    RUN_STATUS_ERROR, // 错误

    /**
     * 立即停止下载
     */
    RUN_STATUS_END_RIGHT_NOW,

    /**
     * 延迟重试
     */
    RUN_STATUS_RETRY_DELAY,

    RUN_STATUS_WAITING_ASYNC_HANDLER,

    /**
     * 下载文件已存在, 结束下载
     */
    RUN_STATUS_END_FOR_FILE_EXIST,

    /**
     * 重置后所有分块重试
     */
    RUN_STATUS_ALL_CHUNK_RETRY_WITH_RESET,
}
