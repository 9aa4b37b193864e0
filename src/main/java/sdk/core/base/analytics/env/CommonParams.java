package sdk.core.base.analytics.env;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.res.text.codec.strings.StringDecoder2;

/**
 * Builds the body of an upload: a fresh object holding the (empty) events array that the queue fills.
 */
public class CommonParams {
    private static final CommonParams INSTANCE = new CommonParams();

    public static CommonParams getInstance() {
        return INSTANCE;
    }

    public JSONObject buildBody() throws JSONException {
        JSONObject body = new JSONObject();
        body.put(StringDecoder2.decode(new byte[]{}, 106), new JSONArray());
        return body;
    }
}
