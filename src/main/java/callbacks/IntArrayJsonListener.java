package callbacks;

/**
 * A JsonListener that also supplies an int array.
 */
public interface IntArrayJsonListener extends JsonListener {
    int[] getIntArray();
}
