package callbacks;

/**
 * Local receiver of a range.
 */
public interface RangeNotifier {
    void onRange(int start, int end);
}
