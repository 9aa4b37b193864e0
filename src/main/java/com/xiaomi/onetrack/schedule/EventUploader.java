/*
 * Drains cached events to the network in batches when uploading is allowed. canUpload checks a
 * device flag, connectivity and a non-empty cache, in that order; upload then repeatedly prunes
 * old records, queries a batch from EventCache, sends each record's data through
 * HttpUtil.probeUrl, deletes the ids that succeeded and passes the failed ids to updateBatch. The
 * loop ends on an empty batch, a batch marked last, or after a fixed number of rounds, and any
 * Throwable is logged instead of propagated.
 */
package com.xiaomi.onetrack.schedule;

import com.xiaomi.onetrack.cache.EventCache;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.network.HttpUtil;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceInfoUtil;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import protect.strings.runtime.decode.impl.StringDecoder;
import protect.strings.runtime.decode.impl.ByteDecoder;

public class EventUploader {
    private static final String LOG_TAG = null;

    public static void upload() {
        try {
            if (!canUpload()) {
                return;
            }

            Logger2.log(ByteDecoder.decode(new byte[]{}, 65), ByteDecoder.decode(new byte[]{}, 237));
            int uploadCount = 0;
            // Because the test is <= and uploadCount starts at 0, up to 21 batches are processed
            // per call (counts 0 through 20).
            int maxUploadCount = 20;
            while (uploadCount <= maxUploadCount) {
                // 删除废旧数据
                EventCache.getInstance().deleteOldRecords();
                // 读取缓存的数据
                EventResult result = EventCache.getInstance().queryEvents();
                // A null result, a null list and an empty list all mean nothing is left, ending
                // the call.
                if (result == null || result.records == null || result.records.size() <= 0) {
                    Logger2.log(StringDecoder.decode(new byte[]{83, 60, 80, 60, 85, 59, 92, 9, 121, 21, 122, 27, 127, 26, 104}, 3),
                            ByteDecoder.decode(new byte[]{}, 237));
                    return;
                }
                ArrayList<Integer> successEventIds = new ArrayList<>();
                ArrayList<Integer> failEventIds = new ArrayList<>();

                for (EventRecord record : result.records) {
                    // Records are sent one at a time; a false return marks only that record's id
                    // as failed, and the rest of the batch still goes out.
                    boolean success = HttpUtil.probeUrl(record.getData());
                    int id = record.getId();
                    if (success) {
                        successEventIds.add(id);
                    } else {
                        failEventIds.add(id);
                    }
                }

                // 上传成功的直接从缓存删除
                if (successEventIds.size() > 0) {
                    // Deletion and the failure update run only for non-empty id lists, so a batch
                    // that is all success or all failure makes just one cache call.
                    EventCache.getInstance().deleteByIds(successEventIds);
                }
                // 上传失败的更新状态
                if (failEventIds.size() > 0) {
                    // Failed records are not deleted here; their ids are only passed to
                    // updateBatch.
                    EventCache.getInstance().updateBatch(failEventIds);
                }

                // Counted after the batch is stored, so the round limit applies to batches
                // actually sent.
                uploadCount++;

                // 已是最后一批数据时结束
                if (result.isLast) {
                    // isLast ends the loop once this batch's results are stored; without it the
                    // loop would keep querying until an empty batch or the round limit.
                    Logger2.log(ByteDecoder.decode(new byte[]{82, 121, 104, 69, 75, 69, 69, 118, 83, 66, 49, 116, 65, 87, 52, 80, 97, 119, 53, 56, 10}, 23),
                            StringDecoder.decode(new byte[]{}, 178));
                    return;
                }
            }
        } catch (Throwable e) {
            // Catching Throwable keeps errors of any kind from escaping to the caller, such as the
            // scheduler's handler thread.
            Logger2.log(StringDecoder.decode(new byte[]{}, 142), ByteDecoder.decode(new byte[]{}, 211) + e.getMessage());
        }
    }

    /**
     * 返回是否能上传
     */
    private static boolean canUpload() {
        // The first failing check logs and returns false; the record count is checked last, so the
        // cache is queried only when the flag is clear and a network is connected.
        if (DeviceInfoUtil.isFlagSet(ByteDecoder.decode(new byte[]{}, 140))) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 66), ByteDecoder.decode(new byte[]{}, 109));
            return false;
        } else if (!NetworkUtils.isNetworkConnected()) {
            Logger2.log(ByteDecoder.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 228));
            return false;
        } else if (EventCache.getInstance().getRecordCount() == 0L) {
            Logger2.log(ByteDecoder.decode(new byte[]{}, 173), ByteDecoder.decode(new byte[]{}, 161));
            return false;
        }

        return true;
    }
}
