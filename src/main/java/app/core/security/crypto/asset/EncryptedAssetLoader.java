package app.core.security.crypto.asset;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the plugin entries that the config names: the asset holds one XML entry a line.
 */
public class EncryptedAssetLoader {

    /** The entries of asset {@code name}; empty when the name is empty or the asset is missing. */
    public static List<String> loadEntries(Context context, String name) {
        List<String> entries = new ArrayList<>();
        if (context == null || name == null || name.isEmpty()) {
            return entries;
        }
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(name), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    entries.add(line);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entries;
    }
}
