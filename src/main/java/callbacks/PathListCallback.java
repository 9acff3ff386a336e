package callbacks;

import java.util.List;

/**
 * Takes the paths a filter accepts.
 */
public interface PathListCallback {
    void acceptPaths(List<String> paths);

    boolean isAccepted();
}
