package app.download;

/**
 * 已下载的文件是否有效
 */
public enum FileValidity {
    /**
     * 文件有效
     */
    VALID,

    /**
     * downFile 不存在
     */
    INVALID_FILE_NO_EXIST,

    /**
     * md5 不存在
     */
    INVALID_FILE_MD5_EMPTY,

    /**
     * md5 校验失败
     */
    INVALID_MD5_NOT_EQUALS;
}
