/*
 * Sends stored analytics events to the configured server and deletes them locally once the server
 * reports success. A lazily built singleton starts a background HandlerThread whose looper drives
 * a RetryScheduler, and dispatch passes requests on to that scheduler. flushTasks loops over
 * batches from EventStore: each one is gzipped, encrypted and posted, and its rows are deleted by
 * id after a successful reply. A reply code of 0 also hands the reply JSON to the config update,
 * while -3 starts a config fetch.
 */
package com.xiaomi.onetrack.async;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.xiaomi.onetrack.codec.Base64Util;
import com.xiaomi.onetrack.codec.CipherUtils;
import com.xiaomi.onetrack.network.HttpUtil;
import com.xiaomi.onetrack.util.AppConfig;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import encoded.strings.runtime.decoder.impl.StringDecoder;
import encoded.strings.runtime.decoder.impl.ByteDecoder;

public class UploadManager {
    private static final String unusedConstantF = null;
    private static final String unusedConstantE = null;
    private static final String unusedConstantD = null;
    public static final String unusedConstantC = null;
    public static final String unusedConstantB = null;
    public static final String unusedConstantA = null;
    /**
     * Assigned once, in the constructor through startWorker; dispatch still checks it for null
     * before use.
     */
    private RetryScheduler handler;

    /**
     * The JVM creates instance only when this holder class is first used, and class initialisation
     * runs once, so every caller gets the same UploadManager.
     */
    public static class SingletonHolder {
        private static final UploadManager instance = new UploadManager();

        private SingletonHolder() {
        }

        public static UploadManager getInstance() {
            return instance;
        }
    }

    public static UploadManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private UploadManager() {
        startWorker();
    }

    private void startWorker() {
        // start() must come before getLooper(), because a HandlerThread has no looper until its
        // thread is running.
        HandlerThread thread = new HandlerThread(ByteDecoder.decode(new byte[0], 74));
        thread.start();
        this.handler = new RetryScheduler(thread.getLooper());
    }

    /**
     * Synchronized, so concurrent callers reach the scheduler one at a time; both arguments are
     * passed on unchanged.
     */
    public synchronized void dispatch(int i, boolean z) {
        RetryScheduler scheduler = this.handler;
        if (scheduler != null) {
            scheduler.scheduleMessage(i, z);
        } else {
            Logger2.error(ByteDecoder.decode(new byte[0], 245), ByteDecoder.decode(new byte[0], 172));
        }
    }

    /**
     * Returns true only when the reply parses and its code is 0. Code -3, any other code or a
     * parse error returns false, so the caller keeps the batch.
     */
    private boolean handleResponse(String str) {
        boolean z = false;
        try {
            JSONObject jSONObject = new JSONObject(str);
            int optInt = jSONObject.optInt(StringDecoder.decode(new byte[0], 203));
            if (optInt == 0) {
                Logger2.debug(StringDecoder.decode(new byte[0], 199), StringDecoder.decode(new byte[0], 112));
                com.xiaomi.onetrack.config.ConfigManager.updateConfigs(jSONObject);
                z = true;
            } else if (optInt == -3) {
                Logger2.error(StringDecoder.decode(new byte[0], 149), ByteDecoder.decode(new byte[0], 196));
                com.xiaomi.onetrack.codec.ConfigManager.getInstance().fetchConfig();
            } else {
                Logger2.error(StringDecoder.decode(new byte[0], 201), ByteDecoder.decode(new byte[0], 219) + optInt);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[0], 164), ByteDecoder.decode(new byte[0], 58), e);
        }
        return z;
    }

    /**
     * Returns false only when an upload fails, leaving that batch stored. It returns true when the
     * store has no batch, when the last batch is deleted, or when a delete removes nothing.
     */
    public boolean flushTasks(int i) {
        Logger2.debug(StringDecoder.decode(new byte[0], 117), StringDecoder.decode(new byte[0], 41));
        // Uploads stored batches one by one until the store marks a batch as the last one.
        while (true) {
            EventBatch batch = EventStore.getInstance().queryEvents(i);
            if (batch == null) {
                Logger2.debug(StringDecoder.decode(new byte[0], 218), StringDecoder.decode(new byte[0], 134) + i);
                return true;
            }
            ArrayList<Long> list = batch.ids;
            boolean upload = upload(batch.events);
            Logger2.debug(StringDecoder.decode(new byte[0], 253), ByteDecoder.decode(new byte[0], 244) + upload);
            if (upload) {
                // A count of 0 means the sent rows are still stored. Stopping here keeps them from
                // being sent again in this loop.
                if (EventStore.getInstance().deleteByIds(list) == 0) {
                    Logger2.error(StringDecoder.decode(new byte[0], 9), StringDecoder.decode(new byte[0], 10), new Throwable());
                    return true;
                } else if (batch.isLast) {
                    Logger2.debug(StringDecoder.decode(new byte[0], 38), StringDecoder.decode(new byte[0], 24) + i);
                    return true;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Any step that fails gives false. If compress returns null, encrypt also returns null, and
     * reading its length throws an exception that the catch below turns into false.
     */
    private boolean upload(JSONArray jSONArray) {
        boolean z = false;
        try {
            AppConfig config = AppConfig.getInstance();
            String url = config.getServerUrl();
            String jSONArray2 = jSONArray.toString();
            Logger2.debug(StringDecoder.decode(new byte[]{-50, -66, -46, -67, -36, -72, -35, -81, -22, -124, -29, -118, -28, -127}, 155), ByteDecoder.decode(new byte[0], 9) + jSONArray2);
            byte[] encrypt = encrypt(compress(jSONArray2));
            Logger2.debug(ByteDecoder.decode(new byte[0], 13), ByteDecoder.decode(new byte[0], 122) + jSONArray2.length() + ByteDecoder.decode(new byte[0], 79) + encrypt.length);
            String postBytes = HttpUtil.postBytes(url, encrypt);
            Logger2.debug(StringDecoder.decode(new byte[]{-24, -104, -12, -101, -6, -98, -5, -119, -52, -94, -59, -84, -62, -89}, 189), ByteDecoder.decode(new byte[0], 29) + postBytes);
            // A null or empty reply counts as a failed upload.
            if (!TextUtils.isEmpty(postBytes)) {
                z = handleResponse(postBytes);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[0], 166), StringDecoder.decode(new byte[0], 52), e);
        }
        return z;
    }

    private static byte[] compress(String str) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPOutputStream gZIPOutputStream = null;
        try {
            // The buffer starts at the input's byte length. Compressed output is usually no longer
            // than that, so it seldom has to grow.
            byteArrayOutputStream = new ByteArrayOutputStream(str.getBytes(ByteDecoder.decode(new byte[0], 41)).length);
            gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gZIPOutputStream.write(str.getBytes(ByteDecoder.decode(new byte[0], 126)));
            // finish() writes the gzip trailer into the buffer. Without it, toByteArray would
            // return an incomplete stream.
            gZIPOutputStream.finish();
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            Logger2.error(ByteDecoder.decode(new byte[0], 138), ByteDecoder.decode(new byte[0], 16) + e.toString());
            return null;
        } finally {
            IoUtils.closeQuietly(byteArrayOutputStream);
            IoUtils.closeQuietly(gZIPOutputStream);
        }
    }

    private byte[] encrypt(byte[] bArr) {
        if (bArr != null) {
            // The key comes from Base64-decoding the first entry of getHosts().
            return CipherUtils.encryptBytes(bArr, Base64Util.decode(com.xiaomi.onetrack.codec.ConfigManager.getInstance().getHosts()[0]));
        }
        // A null input, such as a failed compression, is logged here and passed on as null.
        Logger2.error(StringDecoder.decode(new byte[0], 148), StringDecoder.decode(new byte[0], 146));
        return null;
    }
}
