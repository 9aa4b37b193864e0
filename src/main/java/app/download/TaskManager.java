/*
 * Schedules file downloads as WorkManager jobs and routes their progress events back to per-task
 * listeners. A caller builds a TaskParams and passes it to addTask, which records the URL's
 * wifi-only and cacheable flags and then calls enqueue. enqueue derives a target file and a
 * numeric id from the URL, packs the parameters into work input data, and submits unique work
 * named and tagged with that id. TaskEvent objects posted on the default EventBus reach
 * onMessageEvent on the main thread and go to the listener registered for the event's id. The four
 * maps are shared state keyed by task id or URL, and removeTask clears a URL's entries from all of
 * them.
 */
package app.download;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core.lib.common.util.StatsRecorder;
import app.core.security.crypto.asset.LogUtils;
import app.text.codec.strings.decode.Placeholder;
import app.text.codec.strings.decode.StringDecoder;
import shell.core.base.common.download.DownloadStore;

/**
 * 下载任务管理类
 */
public class TaskManager {
	
    public Context context;
    /**
     * Parameters of each enqueued task by id; enqueue adds entries and removeTask deletes them,
     * but cancel leaves them in place.
     */
    public HashMap<Long, TaskParams> paramsById;
    /**
     * Flags recorded per URL by addTask; removeTask reads the cacheable flag to decide whether to
     * also clear the download store entry.
     */
    public HashMap<String, Boolean> wifiOnlyByUrl;
    public HashMap<String, Boolean> cacheableByUrl;
    /**
     * Holds at most one listener per task id; addListener replaces any earlier one.
     */
    public HashMap<Long, TaskListener> listeners;
    
    public static TaskManager instance;

    public interface TaskListener {
        void onEvent(TaskEvent event);
    }

    /**
     * Created on the first call; the Context passed then is kept, and Contexts passed on later
     * calls are ignored.
     */
    public static TaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new TaskManager(context);
        }
        return instance;
    }

    public TaskManager(Context context) {
        this.context = context;
        paramsById = new HashMap<>();
        wifiOnlyByUrl = new HashMap<>();
        cacheableByUrl = new HashMap<>();
        listeners = new HashMap<>();
        // Registering here is what lets onMessageEvent receive TaskEvents posted on the default
        // bus.
        EventBus.getDefault().register(this);
    }

    /**
     * Setters return this so calls can be chained; the static getters read the fields of the
     * instance they are given.
     */
    public static class TaskParams {
        public String url;
        public String name;
        public String mimeType;
        public boolean cacheable;
        public boolean wifiOnly;
        public String directory;
        public int priority;
        public int maxRetries;

        /**
         * Defaults are an empty directory and MIME type, priority 1, one retry, both flags false
         * and a null name.
         */
        public TaskParams(String url) {
            this.url = url;
            directory = "";
            priority = 1;
            maxRetries = 1;
            mimeType = "";
        }

        public TaskParams setName(String name) {
            this.name = name;
            return this;
        }

        public TaskParams setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public TaskParams setWifiOnly(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
            return this;
        }

        public TaskParams setCacheable(boolean cacheable) {
            this.cacheable = cacheable;
            return this;
        }

        public TaskParams setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public TaskParams setMaxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
            return this;
        }

        public static String getName(TaskParams params) {
            return params.name;
        }

        public static String getMimeType(TaskParams params) {
            return params.mimeType;
        }

        public static boolean isWifiOnly(TaskParams params) {
            return params.wifiOnly;
        }

        public static int getPriority(TaskParams params) {
            return params.priority;
        }

        public static String getUrl(TaskParams params) {
            return params.url;
        }

        public static boolean getCacheable(TaskParams params) {
            return params.cacheable;
        }

        public static String getDirectory(TaskParams params) {
            return params.directory;
        }

        public static int getMaxRetries(TaskParams params) {
            return params.maxRetries;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaskEvent event) {
        if (event == null) {
            return;
        }

        // Events whose id has no registered listener are dropped.
        TaskListener listener = listeners.get(event.getId());
        if (listener != null) {
            listener.onEvent(event);
        }
    }

    /**
     * Prefers the external cache directory and falls back to the internal one when
     * getExternalCacheDir returns null, then appends a fixed decoded suffix to the path.
     */
    public final String getCacheDirPath(@NonNull Context context) {
        String dir = StringDecoder.decode(new byte[]{}, 214);
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            return context.getCacheDir().getPath() + dir;
        } else {
            return cacheDir.getPath() + dir;
        }
    }

    public final long enqueue(TaskParams params) {
        String name = TaskParams.getName(params);
        String dir = TaskParams.getDirectory(params);
        String url = TaskParams.getUrl(params);
        String filename = "";
        
        // The filename is taken from after the last occurrence of a decoded separator, but only
        // when a decoded marker appears in the URL; otherwise it stays empty.
        if (url.indexOf(StringDecoder.decode(new byte[]{}, 160)) != -1) {
            filename = url.substring(url.lastIndexOf(StringDecoder.decode(new byte[]{}, 249)) + 1);
        }
        
        // replaceAll treats the decoded pattern as a regular expression, so every match is
        // stripped from the name.
        if (filename.contains(Placeholder.decode(new byte[]{}, 241))) {
            filename = filename.replaceAll(StringDecoder.decode(new byte[]{}, 109), "");
        }
        
        LogUtils.logInfo(Placeholder.decode(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 43) + filename);
        
        File file;
        // An explicit directory wins; otherwise the cache path from getCacheDirPath is used.
        if (!TextUtils.isEmpty(dir)) {
            file = new File(dir, filename);
        } else {
            file = new File(getCacheDirPath(context), filename);
        }
        
        // Parent directories are created here, before the work is scheduled.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        
        // task id is the URL's hash truncated to an int
        long id = (int) DownloadStore.getInstance(context).digest(url.getBytes());
        
        // The same URL always yields the same id, so any earlier work with that tag is cancelled
        // and its listener removed before the new params replace the old ones.
        if (paramsById.containsKey(id)) {
            cancel(id);
        }
        
        paramsById.put(id, params);
        
        // Worker input holds the URL, target path, id, cacheable flag, priority, retry limit,
        // wifi-only flag, name and MIME type, each under a decoded key.
        Data.Builder dataBuilder = new Data.Builder()
                .putString(Placeholder.decode(new byte[]{}, 41), url)
                .putString(Placeholder.decode(new byte[]{}, 65), file.getPath())
                .putLong(StringDecoder.decode(new byte[]{}, 42), id)
                .putBoolean(StringDecoder.decode(new byte[]{}, 201), TaskParams.getCacheable(params))
                .putInt(StringDecoder.decode(new byte[]{}, 160), TaskParams.getPriority(params))
                .putInt(Placeholder.decode(new byte[]{}, 187), TaskParams.getMaxRetries(params))
                .putBoolean(StringDecoder.decode(new byte[]{}, 245), TaskParams.isWifiOnly(params))
                .putString(Placeholder.decode(new byte[]{}, 36), name)
                .putString(Placeholder.decode(new byte[]{}, 86), TaskParams.getMimeType(params));
        
        Data data = dataBuilder.build();
        
        // The id tag is what lets cancel and removeTask reach this job through cancelAllWorkByTag.
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .addTag(String.valueOf(id))
                .setInputData(data)
                .build();
        
        // Unique work named by the id with KEEP: if unfinished work of that name already exists,
        // this request is dropped instead of replacing it.
        WorkManager.getInstance(context).enqueueUniqueWork(
                String.valueOf(id), 
                ExistingWorkPolicy.KEEP, 
                work);
        
        // Records the enqueue as a statistics entry carrying the id.
        StatsRecorder.record(StringDecoder.decode(new byte[]{}, 217), 
                Placeholder.decode(new byte[]{}, 183), 
                String.valueOf(id));
        
        return id;
    }

    /**
     * Stops all work tagged with the id and detaches its listener; the params entry stays until
     * enqueue overwrites it or removeTask deletes it.
     */
    public final void cancel(long id) {
        WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(id));
        if (listeners != null && listeners.containsKey(id)) {
            listeners.remove(id);
        }
    }

    /**
     * Finds the id by comparing the URL with each stored task's URL and takes the first match;
     * with no match taskId stays 0. It then drops the store entry for cacheable URLs, cancels the
     * tagged work and removes the task from all four maps.
     */
    public void removeTask(String url) {
        try {
            long taskId = 0;
            
            if (paramsById != null) {
                for (long id : paramsById.keySet()) {
                    String taskUrl = TaskParams.getUrl(paramsById.get(id));
                    if (!TextUtils.isEmpty(taskUrl) && url.equals(taskUrl)) {
                        taskId = id;
                        break;
                    }
                }
            }
            
            // The containsKey check runs before the stored Boolean is unboxed.
            if (cacheableByUrl != null && cacheableByUrl.containsKey(url) && cacheableByUrl.get(url)) {
                DownloadStore.getInstance(context).removeTask(url);
            }
            
            WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(taskId));
            
            if (listeners != null && listeners.containsKey(taskId)) {
                listeners.remove(taskId);
            }
            
            if (paramsById != null && paramsById.containsKey(taskId)) {
                paramsById.remove(taskId);
            }
            
            if (wifiOnlyByUrl != null && wifiOnlyByUrl.containsKey(url)) {
                wifiOnlyByUrl.remove(url);
            }
            
            if (cacheableByUrl != null && cacheableByUrl.containsKey(url)) {
                cacheableByUrl.remove(url);
            }
        } catch (IllegalArgumentException e) {
            // 忽略异常
        }
    }

    /**
     * Returns the id from enqueue, or 0 when params is null; the flags are stored first so that
     * removeTask can read them later.
     */
    public long addTask(TaskParams params) {
        long result = 0;
        
        if (params != null) {
            String url = TaskParams.getUrl(params);
            wifiOnlyByUrl.put(url, TaskParams.isWifiOnly(params));
            cacheableByUrl.put(url, TaskParams.getCacheable(params));
            
            // An empty or null name defaults to the current time in milliseconds as a string.
            if (TextUtils.isEmpty(TaskParams.getName(params))) {
                params.setName(String.valueOf(System.currentTimeMillis()));
            }
            
            result = enqueue(params);
        }
        
        return result;
    }

    /**
     * Use the id returned by addTask; events with that id then reach this listener on the main
     * thread.
     */
    public void addListener(long id, TaskListener listener) {
        listeners.put(id, listener);
    }
}
