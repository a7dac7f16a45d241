package lib.common.analytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A screen that names itself, and its parameters, to the page statistics.
 */
public interface PageInfo {
    String getPageName();

    JSONObject getPageParams() throws JSONException;
}
