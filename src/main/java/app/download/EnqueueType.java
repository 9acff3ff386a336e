package app.download;

/**
 * 任务入队方式
 */
public enum EnqueueType {
    /**
     * 不插入队列
     */
    ENQUEUE_NONE,
    /**
     * 前插，队列下载
     */
    ENQUEUE_HEAD,
    /**
     * 后插，队列下载
     */
    ENQUEUE_TAIL,
}
