package callbacks;

/**
 * Local check of a byte range; the notifier signals when the check is done.
 */
public interface RangeCallback {
    boolean checkRange(long startOld, long endOld, CompletionNotifier notifier);
}
