package com.talrelia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

import shell.core.base.common.download.DownloadStore;
import app.download.TaskManager;
import app.core.security.crypto.asset.FileOpener;
import app.core.security.crypto.asset.MainHandler;
import shell.strings.codec.impl.decoder.StringDecoder;

public class FileStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Looks up the file for the broadcast key, opens it if asked, then updates the status and drops the task.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                String action = intent.getAction();
                String bizKey = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 186));
                int downloadType = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 24), -1);
                File file = DownloadStore.getInstance(context).findFile(bizKey);
                if (file != null && action.equals(StringDecoder.decode(new byte[]{}, 254))) {
                    int currentStatus = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 59), 0);
                    if (downloadType == 1) {
                        FileOpener.openFile(context, file);
                    }
                    DownloadStore.getInstance(context).updateStatus(currentStatus);
                    TaskManager.getInstance(context).removeTask(bizKey);
                }
            }
        });
    }
}
