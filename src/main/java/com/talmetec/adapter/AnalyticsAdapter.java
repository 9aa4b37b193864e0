/*
 * Forwards payment and event callbacks from the bridge to Umeng's UMGameAgent and MobclickAgent.
 * Pay calls pass straight through, and init hands the context to AnalyticsHelper. onEvent picks a
 * progress name from the event key and copies the key-value map, turning some values into
 * Integers. It then adds device identifiers, sanitizes the map and reports one or two events whose
 * names depend on that progress name. The remaining lifecycle and event callbacks do nothing.
 */
package com.talmetec.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import ads.sdk.plugin.SdkBridge;
import app.core.security.crypto.asset.LogUtils;
import ads.core.text.codec.strings.TaskExecutor;
import ads.core.text.codec.strings.StringDecoder;
import app.core.state.helper.AnalyticsHelper;

public class AnalyticsAdapter extends SdkBridge {
    private static final String TAG = null;

    @Override
    public void payItem(double amount, String itemName, int number, double currencyAmount, int source) {
        // Item purchases go to UMGameAgent unchanged, with the item name and count.
        UMGameAgent.pay(amount, itemName, number, currencyAmount, source);
    }

    @Override
    public void payCoins(double coins, double currencyAmount, int source) {
        // Coin purchases use the pay overload that takes no item name or count.
        UMGameAgent.pay(coins, currencyAmount, source);
    }

    @Override
    public void onEvent(Context context, String keyNode, HashMap<String, String> kvs) {
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 75), TaskExecutor.decode(new byte[]{}, 76) + keyNode);
        // progName stays empty unless keyNode equals one of the six keys below. An empty progName
        // routes the call to the plain report at the end.
        String progName = "";
        HashMap<String, Object> newData = new HashMap<>();

        // 确定 progName
        if (keyNode.equals(StringDecoder.decode(new byte[]{}, 36))) progName = TaskExecutor.decode(new byte[]{}, 146);
        else if (keyNode.equals(StringDecoder.decode(new byte[]{}, 34))) progName = StringDecoder.decode(new byte[]{}, 103);
        else if (keyNode.equals(TaskExecutor.decode(new byte[]{}, 245))) progName = TaskExecutor.decode(new byte[]{}, 24);
        else if (keyNode.equals(StringDecoder.decode(new byte[]{}, 204))) progName = StringDecoder.decode(new byte[]{}, 3);
        else if (keyNode.equals(TaskExecutor.decode(new byte[]{}, 152))) progName = TaskExecutor.decode(new byte[]{}, 154);
        else if (keyNode.equals(TaskExecutor.decode(new byte[]{}, 127))) progName = TaskExecutor.decode(new byte[]{}, 217);

        // 处理 kvs
        for (String key : kvs.keySet()) {
            // One key is left out of the reported map entirely.
            if (StringDecoder.decode(new byte[]{}, 195).equals(key)) continue;
            String value = kvs.get(key);
            // For keys containing a given substring, a non-empty value is parsed as an Integer, so
            // "12" becomes 12. "abc" throws NumberFormatException, and the catch keeps it as the
            // string. Empty or null values are copied without parsing.
            if (key.contains(StringDecoder.decode(new byte[]{}, 227)) && !TextUtils.isEmpty(value)) {
                try {
                    newData.put(key, Integer.valueOf(value));
                } catch (Exception e) {
                    newData.put(key, value);
                }
            } else {
                newData.put(key, value);
            }
        }

        // 添加常用信息
        newData.put(StringDecoder.decode(new byte[]{}, 1), DeviceInfo.getDeviceId());
        // These identifier puts run after the copy loop, so in the HashMap they replace any
        // incoming entries stored under the same keys.
        newData.put(TaskExecutor.decode(new byte[]{}, 147), DeviceInfo.getDeviceUuid());
        newData.put(TaskExecutor.decode(new byte[]{}, 129), DeviceInfo.getOrComputeHash());

        // The cached phone number and saved code are added only when they are non-empty.
        if (!TextUtils.isEmpty(DeviceInfo.getCachedPhoneNumber())) {
            newData.put(TaskExecutor.decode(new byte[]{}, 217), DeviceInfo.getCachedPhoneNumber());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getSavedCode())) {
            newData.put(StringDecoder.decode(new byte[]{}, 36), DeviceInfo.getSavedCode());
        }

        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 66),
                StringDecoder.decode(new byte[]{}, 92) + keyNode + TaskExecutor.decode(new byte[]{}, 199) + progName + TaskExecutor.decode(new byte[]{}, 226) + newData.toString());

        // Each MobclickAgent call below sends this sanitized map, while newData itself is only
        // logged.
        HashMap<String, Object> mapToMap = AnalyticsHelper.sanitizeMap(newData);
        // 处理 progName 逻辑
        if (progName.length() > 0) {
            // For these three keys, an extra event is reported first. Its name joins a kvs value
            // with progName, and a missing kvs entry appears as "null" through string
            // concatenation.
            if (keyNode.equals(StringDecoder.decode(new byte[]{}, 207))
                    || keyNode.equals(TaskExecutor.decode(new byte[]{}, 44))
                    || keyNode.equals(TaskExecutor.decode(new byte[]{}, 218))) {
                MobclickAgent.onEventObject(context,
                        TaskExecutor.decode(new byte[]{}, 54) + kvs.get(StringDecoder.decode(new byte[]{}, 244)) + TaskExecutor.decode(new byte[]{}, 37) + progName,
                        mapToMap);
            }

            String chapNumStr = kvs.get(StringDecoder.decode(new byte[]{}, 152));
            // chapName is a fixed string when progName contains a given substring. Otherwise it is
            // the chapter value from kvs, which may be null.
            String chapName = (progName.contains(TaskExecutor.decode(new byte[]{}, 75))) ? StringDecoder.decode(new byte[]{}, 192) : chapNumStr;

            MobclickAgent.onEventObject(context,
                    TaskExecutor.decode(new byte[]{}, 190) + kvs.get(StringDecoder.decode(new byte[]{}, 214)) + TaskExecutor.decode(new byte[]{}, 232) + chapName + TaskExecutor.decode(new byte[]{}, 133) + progName,
                    mapToMap);
        } else {
            // Without a progName, the event is reported under keyNode itself with the same
            // sanitized map.
            MobclickAgent.onEventObject(context, keyNode, mapToMap);
        }
    }

    @Override
    public boolean init(Context context) {
        LogUtils.logWarn(TaskExecutor.decode(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 77));
        AnalyticsHelper.initialize(context);
        // Reports success whatever AnalyticsHelper.initialize does, as long as it returns without
        // throwing.
        return true;
    }

    /**
     * This and the following overrides are empty, so lifecycle, activity-result and simple-event
     * callbacks reach no analytics call.
     */
    @Override
    public void onStart(Activity activity) {}

    @Override
    public void onStop(Activity activity) {}

    @Override
    public void onResume(Activity activity) {}

    @Override
    public void onPause(Activity activity) {}

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}

    @Override
    public void onEventData(Context context, String key, String data) {}

    @Override
    public void onEventSimple(Context context, String keyNode) {}
}
