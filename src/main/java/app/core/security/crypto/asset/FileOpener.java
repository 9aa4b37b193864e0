package app.core.security.crypto.asset;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import app.obfuscation.strings.codec.decoder.ByteDecoder;

public class FileOpener {
    public static void openFile(Context context, File file) {
        Intent intent;
        Uri fromFile;
        String mimeType;
        if (file != null) {
            if (Build.VERSION.SDK_INT >= 24) {
                intent = new Intent(ByteDecoder.decode(new byte[]{}, 52));
                intent.setFlags(1);
                fromFile = FileProvider.getUriForFile(context, context.getPackageName() + ByteDecoder.decode(new byte[]{}, 143), file);
                mimeType = ByteDecoder.decode(new byte[]{}, 215);
            } else {
                intent = new Intent(ByteDecoder.decode(new byte[]{}, 124));
                fromFile = Uri.fromFile(file);
                mimeType = ByteDecoder.decode(new byte[]{}, 189);
            }
            intent.setDataAndType(fromFile, mimeType);
            intent.addFlags(268435456);
            context.startActivity(intent);
        }
    }
}
