package callbacks;

/**
 * Local filter over a list of paths.
 */
public interface PathListFilter {
    boolean match(PathListCallback callback);
}
