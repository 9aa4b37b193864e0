package app.core.security.crypto.asset;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

import app.obfuscation.strings.codec.decoder.ByteDecoder;
import app.obfuscation.strings.codec.decoder.StringDecoder;

public final class ProcessUtils {

    public static String getProcessNameByReflection(Context context) {
        String str = StringDecoder.decode(new byte[]{}, 10);
        try {
            Class<?> cls = Class.forName(str, false, Application.class.getClassLoader());
            Method declaredMethod = cls.getDeclaredMethod(ByteDecoder.decode(new byte[]{}, 70));
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null);
            if (invoke instanceof String) {
                return (String) invoke;
            }
            return "";
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    // Reads up to 256 bytes, stopping at the first zero byte or end of stream.
    public static String readProcessNameFromFile() {
        FileInputStream fileInputStream = null;
        String str = ByteDecoder.decode(new byte[]{}, 232);
        try {
            fileInputStream = new FileInputStream(str);
            byte[] bArr = new byte[256];
            int i = 0;
            while (true) {
                int read = fileInputStream.read();
                if (read <= 0 || i >= 256) {
                    break;
                }
                bArr[i] = (byte) read;
                i++;
            }
            if (i <= 0) {
                try {
                    fileInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
            String str2 = new String(bArr, 0, i, ByteDecoder.decode(new byte[]{}, 89));
            try {
                fileInputStream.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return str2;
        } catch (Throwable th) {
            try {
                th.printStackTrace();
                return "";
            } finally {
                try {
                    fileInputStream.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
    }

    public static String getProcessNameFromActivityManager(Context context) {
        int myPid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 119))).getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            if (runningAppProcessInfo.pid == myPid) {
                return runningAppProcessInfo.processName;
            }
        }
        return "";
    }

    public static String getCurrentProcessName(Context context) {
        String processNameByReflection = getProcessNameByReflection(context);
        if (processNameByReflection.isEmpty() && (processNameByReflection = readProcessNameFromFile()) .isEmpty()) {
            processNameByReflection = getProcessNameFromActivityManager(context);
        }
        return processNameByReflection;
    }

    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String currentProcessName = getCurrentProcessName(context);
        return packageName.equals(currentProcessName) && currentProcessName.length() > 0;
    }
}
