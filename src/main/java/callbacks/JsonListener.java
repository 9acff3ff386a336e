package callbacks;

import org.json.JSONObject;

/**
 * Local receiver of JSON settings under a key.
 */
public interface JsonListener {
    void onJson(JSONObject data);

    String getKey();
}
