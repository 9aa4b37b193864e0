package shell.core.base.common.download;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.zip.CRC32;

/**
 * 下载缓存记录：按下载地址记下已下载文件的路径与状态，并给出地址的摘要（任务 id）。
 */
public class DownloadStore {

    private static final String STORE = "download_store";
    private static final String STATUS = "#status";

    private static DownloadStore instance;

    private final SharedPreferences prefs;
    /** 最近一次 findFile 查到的地址，updateStatus 更新它的状态。 */
    private String currentUrl;

    private DownloadStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public static synchronized DownloadStore getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadStore(context);
        }
        return instance;
    }

    /**
     * 数据的 CRC32 摘要。
     */
    public long digest(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    /**
     * 记下下载完成的文件。
     */
    public void putFile(String url, File file) {
        prefs.edit().putString(url, file.getPath()).apply();
    }

    /**
     * 地址对应的已下载文件，没有记录或文件已不在时为 null。
     */
    public File findFile(String url) {
        currentUrl = url;
        String path = url == null ? null : prefs.getString(url, null);
        if (path == null) {
            return null;
        }
        File file = new File(path);
        return file.exists() ? file : null;
    }

    public void updateStatus(int status) {
        if (currentUrl != null) {
            prefs.edit().putInt(currentUrl + STATUS, status).apply();
        }
    }

    public int getStatus(String url) {
        return prefs.getInt(url + STATUS, 0);
    }

    /**
     * 删除地址的记录（文件与状态留下）。
     */
    public void removeTask(String url) {
        prefs.edit().remove(url).apply();
    }
}
