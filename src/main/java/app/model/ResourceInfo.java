package app.model;

/**
 * One resource entry: key, type, source, path and version, as text.
 */
public class ResourceInfo {
    public String key;
    public String type;
    public String source;
    public String path;
    public String version;

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public String getSource() {
        return source;
    }

    public String getPath() {
        return path;
    }

    public String getVersion() {
        return version;
    }
}
