package app.core.security.crypto.asset;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import app.obfuscation.strings.codec.decoder.ByteDecoder;
import app.obfuscation.strings.codec.decoder.StringDecoder;

public class CacheCleaner {

    public static void clearDataDir(Context context) {
        deleteRecursively(new File(StringDecoder.decode(new byte[]{}, 227) + context.getPackageName() + ByteDecoder.decode(new byte[]{}, 15)));
    }

    public static void deleteRecursively(File file) {
        if (file != null && file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            for (File file2 : files != null ? files : new File[0]) {
                String str = ByteDecoder.decode(new byte[]{}, 195) + file2.getPath();
                Log.i(ByteDecoder.decode(new byte[]{}, 32), str);
                try {
                    if (file2.isDirectory()) {
                        deleteRecursively(file2);
                    } else {
                        boolean delete = file2.delete();
                        String str2 = StringDecoder.decode(new byte[]{}, 123);
                        Log.i(str2, ByteDecoder.decode(new byte[]{}, 217) + delete);
                    }
                } catch (Exception e) {
                    String str3 = ByteDecoder.decode(new byte[]{}, 230) + e.toString();
                    Log.i(StringDecoder.decode(new byte[]{}, 203), str3);
                }
            }
            file.delete();
        }
    }

    public static void clearSdcardDataDir(Context context) {
        deleteRecursively(new File(ByteDecoder.decode(new byte[]{}, 136) + context.getPackageName() + ByteDecoder.decode(new byte[]{}, 57)));
    }

    public static void deleteDir(String str) {
        deleteRecursively(new File(str));
    }

    public static void clearFilesDir(Context context) {
        deleteRecursively(context.getFilesDir());
    }

    public static void clearAll(Context context, String... strArr) {
        clearCacheDir(context);
        clearExternalCacheDir(context);
        clearSdcardDataDir(context);
        clearDataDir(context);
        clearFilesDir(context);
        for (String deleteDir : strArr) {
            deleteDir(deleteDir);
        }
    }

    public static void clearExternalCacheDir(Context context) {
        if (Environment.getExternalStorageState().equals(ByteDecoder.decode(new byte[]{}, 243))) {
            deleteRecursively(context.getExternalCacheDir());
        }
    }

    public static void clearCacheDir(Context context) {
        deleteRecursively(context.getCacheDir());
    }

}
