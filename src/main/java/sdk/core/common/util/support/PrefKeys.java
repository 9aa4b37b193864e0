package sdk.core.common.util.support;

/**
 * PrefStore keys of the three tags that the upload server hands out.
 */
public final class PrefKeys {
    public static final String KEY_1 = "analytics.tag_1";
    public static final String KEY_2 = "analytics.tag_2";
    public static final String KEY_3 = "analytics.tag_3";

    private PrefKeys() {
    }
}
