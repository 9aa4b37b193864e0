package app.config.remote2;

import java.util.HashMap;

public class AttributeHolder {

    // The element's attributes are accepted but not kept.
    @SuppressWarnings("unused")
    public AttributeHolder(HashMap<String, String> atrb) {
    }
}
