/*
 * Static predicates that sort integer download error codes into overlapping classes, so one code
 * can pass several of them: -1 is fatal, pausable, retryable, terminal, recoverable and a file
 * error.
 */
package app.download;

/**
 * 错误码分类判断
 */
public class ErrorCodes {

    /**
     * 判断是否是致命错误码
     */
    public static boolean isFatalError(int errorCode) {
        // Any negative code except -2 and -5 counts, so -3 is fatal and 0 is not.
        return errorCode < 0 && errorCode != -2
                && errorCode != -5;
    }

    public static boolean isProgressCode(int errorCode) {
        return errorCode > 0 && errorCode != 7
                && errorCode != 8;
    }

    public static boolean isPausable(int errorCode) {
        // Code 2 is the only positive code accepted here.
        return errorCode == 2 || errorCode == -3
                || errorCode == -1 || errorCode == -4
                || errorCode == -2;
    }

    public static boolean isRetryableCode(int errorCode) {
        return errorCode == -3 || errorCode == -1
                || errorCode == -4;
    }

    public static boolean isTerminalCode(int errorCode) {
        return errorCode == -3 || errorCode == -1
                || errorCode == -4
                || errorCode == -2 || errorCode == 5
                || errorCode == 7 || errorCode == 8;
    }

    /**
     * -5 and -7 are recoverable, yet neither is retryable or terminal.
     */
    public static boolean isRecoverable(int errorCode) {
        return errorCode == -1 || errorCode == -2
                || errorCode == -7 || errorCode == -4
                || errorCode == -5;
    }

    public static boolean isFileError(int binaryErrorCode) {
        return binaryErrorCode == -1
                || binaryErrorCode == -7;
    }

}
