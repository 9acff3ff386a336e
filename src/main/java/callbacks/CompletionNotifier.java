package callbacks;

/**
 * Local completion signal.
 */
public interface CompletionNotifier {
    void onComplete();
}
