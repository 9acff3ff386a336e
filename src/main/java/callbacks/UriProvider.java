/*
 * Maps a schema and host to a Uri, with no binder involved.
 */
package callbacks;

import android.net.Uri;

/**
 * Local resolver of a download uri.
 */
public interface UriProvider {
    Uri resolve(String schema, String host);
}
