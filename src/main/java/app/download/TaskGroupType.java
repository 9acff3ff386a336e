/*
 * Three task groups: main, sub and notification.
 */
package app.download;

/**
 * 下载的任务群组
 */
public enum TaskGroupType {
    MAIN,
    SUB,
    NOTIFICATION;
}
