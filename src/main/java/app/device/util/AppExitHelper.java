/*
 * Reads integer settings from a value map and falls back to a local XML file in the app's files
 * directory when the holder has no map. Two of these settings are exposed as boolean flags, where
 * any value above zero counts as enabled. readIntSetting is the hub: hasSetting and both flag
 * methods go through it, and it calls readXmlValue only on the fallback path. exitApp separately
 * shuts the app down by finishing its tasks, killing the other listed processes, finishing the
 * activity and then killing its own process.
 */
package app.device.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import ads.manager.AppContextHolder;
import app.config.remote2.XmlValueMap;
import app.util.codec.ByteDecoder;
import app.util.codec.StringDecoder;
import app.core.security.crypto.asset.LogUtils;

public class AppExitHelper {

    public static boolean isConfigFlagEnabled() {

        boolean flag = hasSetting(StringDecoder.decode(new byte[]{}, 189));
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 201), ByteDecoder.decode(new byte[]{}, 7) + flag);
        return flag;
    }

    public static boolean hasSetting(String key) {
        // A value of 0, a missing key or a non-numeric value all give false, because
        // readIntSetting maps the last two to -1.
        return readIntSetting(key) > 0;
    }

    public static void exitApp(Activity activity) {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(ByteDecoder.decode(new byte[]{}, 223));
        // AppTask and getAppTasks need API 21, so older devices go straight to the process loop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            if (appTasks != null){
                for(ActivityManager.AppTask appTask : appTasks){
                    LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 24) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }

        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : processInfoList) {
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 54), ByteDecoder.decode(new byte[]{}, 189) + procInfo.processName);
            // Skips its own pid so that the current process survives until the activity has been
            // finished below.
            if (procInfo.pid != android.os.Process.myPid()) {
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 202) + procInfo.processName);
                android.os.Process.killProcess(procInfo.pid);
            }
        }

        if (activity != null) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }

        // Killing its own process comes last; System.exit(0) follows as a further exit step.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static String readXmlValue(String key) {
        String filesDirPath = AppContextHolder.getInstance().getContext().getFilesDir().getAbsolutePath();
        File xmlFile = new File(filesDirPath + (File.separator) + ByteDecoder.decode(new byte[]{}, 54));

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // 禁止DOCTYPE，防止外部实体注入；解析器不支持时忽略
        try {
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
        }

        // 解析xml文件
        try (FileInputStream fis = new FileInputStream(xmlFile)) {
            Document doc = dbf.newDocumentBuilder().parse(fis);

            Element root = doc.getDocumentElement();
            // Takes only the first element with this tag anywhere under the root, and its text
            // content includes the text of any nested elements.
            Element filterNode = (Element) root.getElementsByTagName(key).item(0);
            return filterNode != null ? filterNode.getTextContent() : null;
        } catch (Exception e) {

        }
        // Any failure, such as a missing file or malformed XML, is swallowed, so callers cannot
        // tell it apart from an absent tag.
        return null;
    }

    public static int readIntSetting(String key) {
        XmlValueMap xmlEvalueMap = AppContextHolder.getInstance().getXmlValueMap();
        // 配置表为空时从本地xml文件读取
        if (xmlEvalueMap == null) {
            // The fallback map is built on each call and is not stored in the holder, so every
            // lookup rereads and parses the file.
            String xmlValueString = readXmlValue(ByteDecoder.decode(new byte[]{}, 151));
            if (xmlValueString != null && xmlValueString.length() > 0) {
                xmlEvalueMap = XmlValueMap.fromXml(xmlValueString);
            }
        }

        if (xmlEvalueMap != null) {
            String strValue = xmlEvalueMap.getValue(key, "");
            LogUtils.logDebug(ByteDecoder.decode(new byte[]{}, 195), ByteDecoder.decode(new byte[]{}, 193) + key + ByteDecoder.decode(new byte[]{}, 232) + strValue);
            // A key that is absent from the map comes back as the "" default and is reported as
            // -1.
            if (TextUtils.isEmpty(strValue)) {
                return -1;
            } else {
                try {
                    // For example, "3" gives 3 and hasSetting returns true, "0" gives 0 and false,
                    // and "abc" throws and returns -1.
                    return Integer.parseInt(strValue);
                } catch (Exception e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    public static boolean isVerboseEnabled() {
        boolean flag = hasSetting(StringDecoder.decode(new byte[]{}, 203));
        LogUtils.logDebug(ByteDecoder.decode(new byte[]{}, 9), ByteDecoder.decode(new byte[]{}, 203) + flag);
        return flag;
    }

    public static void sleepQuietly(int sleeptime) {
        try {
            // The argument is in milliseconds.
            Thread.sleep(sleeptime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
