/*
 * Caches events in per-day text files under the app's files directory and hands them back for
 * upload. Each record is a JSON object holding the event name and its data, encrypted by
 * EventStore, Base64-encoded and appended as one line to the file named after today's date.
 * Reading decodes today's file line by line and keeps the newest 100 records. The available flag
 * tracks whether cached data may exist; together with the uploading flag it gates startUpload,
 * which raises uploading before queuing a CacheUploadTask that lowers it again. Appending,
 * reading, clearing and starting an upload all synchronize on the class.
 */
package com.xiaomi.onetrack.async;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.api.UploadListener;
import com.xiaomi.onetrack.codec.Base64Util;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import DataCache.text.text.TaskExecutor.TaskExecutor.StringDecoder;
import DataCache.text.text.TaskExecutor.TaskExecutor.ByteDecoder;

public class CacheFileStore {
    private static final String TAG_LOG = StringDecoder.decode(new byte[]{}, 19);
    private static final String TAG_STORAGE = StringDecoder.decode(new byte[]{}, 12);
    public static final String TAG_CACHE = ByteDecoder.decode(new byte[]{}, 116);
    public static final String TAG_UPLOAD = ByteDecoder.decode(new byte[]{}, 67);

    // 缓存文件命名规则
    private static String fileNameFormat = ByteDecoder.decode(new byte[]{}, 81);

    // 缓存文件时间格式 fileNameFormat
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(ByteDecoder.decode(new byte[]{}, 137));

    private static boolean busy = false;

    /**
     * True when cached records may exist. It is set after a successful append or a non-empty read,
     * and cleared when the cache directory is missing or is empty after a clear. It is volatile
     * because canUpload can read it outside the class lock.
     */
    private static volatile boolean available = true;

    public static boolean isBusy() {
        return busy;
    }

    /**
     * Writes on the calling thread; postCacheEvent queues the work on the executor instead.
     */
    public static void cacheEvent(String event, String data) {
        appendRecord(event, data);
    }

    public static final long STATE_IDLE = 0L;
    public static final long STATE_PENDING = 1L;
    public static final long STATE_DONE = 2L;

    /**
     * Set by startUpload before the task is queued and reset by CacheUploadTask when it finishes,
     * so a second startUpload returns early while an upload is in progress.
     */
    private static volatile boolean uploading = false;

    /**
     * Creates the parent directory and the file on the first write of the day, then appends one
     * line. Failures are logged and swallowed, and leave available unchanged.
     */
    private static synchronized void appendRecord(String event, String record) {
        String now = dateFormat.format(new Date());
        String filename = String.format(fileNameFormat, now);
        File file = new File(getCacheDir(), filename);
        FileWriter writer = null;
        BufferedWriter bWriter = null;
        try {
            if (!file.exists()) {
                if (file.getParentFile().exists()) {
                    file.createNewFile();
                } else {
                    new File(file.getParentFile().getAbsolutePath()).mkdirs();
                    file.createNewFile();
                }
            }

            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(new byte[]{}, 76), event);
            object.put(ByteDecoder.decode(new byte[]{}, 132), record);
            // Encrypting before Base64 turns each record into a single text line, which readLine
            // can later split back out.
            byte[] payload = EventStore.encrypt(object.toString());

            // Append mode keeps the earlier records of the same day.
            writer = new FileWriter(file, true);
            bWriter = new BufferedWriter(writer);
            bWriter.write(Base64Util.encode(payload));
            bWriter.newLine();
            CacheFileStore.available = true;
        } catch (Exception e) {
            Logger2.warn(ByteDecoder.decode(new byte[]{}, 226),
                    ByteDecoder.decode(new byte[]{}, 80) + e.toString());
            e.printStackTrace();
        } finally {
            IoUtils.close(bWriter);
            IoUtils.close(writer);
        }
    }

    /**
     * Returns its argument so a caller can use the assignment inline.
     */
    public static boolean setUploading(boolean uploadingState) {
        uploading = uploadingState;
        return uploadingState;
    }

    /***
     * 获取缓存日志的目录
     */
    private static String getCacheDir() {
        return AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator
                + ByteDecoder.decode(new byte[]{}, 109);
    }

    public static void setBusy(boolean busy) {
        CacheFileStore.busy = busy;
    }

    /**
     * Enabled exactly while the named marker file is absent from the files directory.
     */
    public static boolean isEnabled() {
        return !new File(AppContext.getContext().getFilesDir(), StringDecoder.decode(new byte[]{}, 36)).exists();
    }

    /**
     * Both conditions must hold: no upload is in progress, and cached data may be present.
     */
    public static boolean canUpload() {
        return !uploading && available;
    }

    /**
     * 异步缓存埋点数据
     */
    public static void postCacheEvent(String event, String data) {
        TaskExecutor.execute(new CacheWriteTask(event, data));
    }

    /**
     * The check and the set of uploading happen under the class lock, so two concurrent calls
     * cannot both queue a task. A null callback or a disabled store returns without touching the
     * flag.
     */
    public static synchronized void startUpload(UploadListener callback) {
        if (!canUpload()) {
            return;
        }

        if (callback == null || !CacheFileStore.isEnabled()) {
            return;
        }

        CacheFileStore.uploading = true;
        TaskExecutor.execute(new CacheUploadTask(callback));
    }

    /**
     * Keeps the two marker files mutually exclusive: the file for the requested state is created
     * and the other is deleted. createNewFile leaves an existing file in place, and an IOException
     * is logged with the requested value.
     */
    public static void setMarker(boolean disable) {
        File enable = new File(AppContext.getContext().getFilesDir(), ByteDecoder.decode(new byte[]{}, 229));
        File disableFile = new File(AppContext.getContext().getFilesDir(), StringDecoder.decode(new byte[]{}, 70));

        try {
            if (disable) {
                enable.createNewFile();
                if (disableFile.exists()) {
                    disableFile.delete();
                }
            } else {
                disableFile.createNewFile();
                if (enable.exists()) {
                    enable.delete();
                }
            }
        } catch (IOException e) {
            Logger2.warn(ByteDecoder.decode(new byte[]{}, 129),
                    ByteDecoder.decode(new byte[]{}, 208) + disable + StringDecoder.decode(new byte[]{}, 143), e);
        }
    }

    /**
     * 清理缓存文件
     *
     * @param isAll 是否清空全部记录，false时保留当天的缓存文件
     */
    public static synchronized void clearCache(boolean isAll) {
        try {
            File cacheDir = new File(getCacheDir());
            if (cacheDir.exists() && cacheDir.isDirectory()) {
                String now = dateFormat.format(new Date());
                String filename = String.format(fileNameFormat, now);
                File[] files = cacheDir.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile()) {
                        if (isAll || !files[i].getName().equalsIgnoreCase(filename)) {
                            files[i].delete();
                        }
                    }
                }
                // The directory is listed again after deleting, so a file whose delete failed, or
                // any subdirectory, still counts as remaining.
                if (cacheDir.listFiles().length == 0) {
                    CacheFileStore.available = false;
                }
            } else {
                CacheFileStore.available = false;
            }
        } catch (Exception e) {
            Logger2.warn(ByteDecoder.decode(new byte[]{}, 182),
                    StringDecoder.decode(new byte[]{}, 229) + e.toString());
            e.printStackTrace();
        }
    }

    /***
     * 读取本地缓存的埋点数据，最多返回100条记录
     */
    public static synchronized List<JSONObject> readCachedRecords() {
        String now = dateFormat.format(new Date());
        String filename = String.format(fileNameFormat, now);
        File file = new File(getCacheDir(), filename);
        if (!file.exists()) {
            return null;
        }
        List<JSONObject> records = new ArrayList<JSONObject>();
        FileReader fsReader = null;
        BufferedReader reader = null;
        try {
            fsReader = new FileReader(file);
            reader = new BufferedReader(fsReader);
            String line = null;
            while ((line = reader.readLine()) != null) {
                line = EventStore.decrypt(Base64Util.decode(line));
                records.add(new JSONObject(line));
            }
        } catch (Exception e) {
            Logger2.warn(ByteDecoder.decode(new byte[]{}, 139),
                    ByteDecoder.decode(new byte[]{}, 20) + e.toString());
            e.printStackTrace();
        } finally {
            IoUtils.close(reader);
            IoUtils.close(fsReader);
        }

        if (records.size() > 100) {
            // Keeps the newest 100 lines; for example, 130 records yield indices 30 to 129.
            // subList returns a view backed by the original list.
            records = records.subList(records.size() - 100, records.size());
        }

        if (records.size() > 0) {
            CacheFileStore.available = true;
        }

        return records;
    }
}
