package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

import encrypted.strings.strings.TaskExecutor.TaskExecutor.StringDecoder;
import encrypted.strings.strings.TaskExecutor.TaskExecutor.ByteDecoder;

public class EnableFloatClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager floatManager;
    public final Dialog dialog;
    public final MiFloatManager.OnFloatDismissListener dismissListener;

    public EnableFloatClickListener(MiFloatManager manager, Dialog dialog, MiFloatManager.OnFloatDismissListener dismissListener) {
        this.floatManager = manager;
        this.dialog = dialog;
        this.dismissListener = dismissListener;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1252, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        dialog.dismiss();

        MiFloatManager.setSensorManager(floatManager,
                (SensorManager) MiFloatManager.getContext(floatManager).getSystemService(StringDecoder.decode(new byte[]{}, 115)));

        if (MiFloatManager.getSensorManager(floatManager) != null) {
            String logMessage;

            List<Sensor> sensorList = MiFloatManager.getSensorManager(floatManager).getSensorList(Sensor.TYPE_ACCELEROMETER);
            if (sensorList == null) {
                logMessage = ByteDecoder.decode(new byte[]{}, 178);
            } else if (sensorList.size() != 0) {
                boolean success = MiFloatManager.getSensorManager(floatManager)
                        .registerListener(MiFloatManager.getSensorListener(floatManager), sensorList.get(0), SensorManager.SENSOR_DELAY_UI);
                logMessage = StringDecoder.decode(new byte[]{}, 61) + success;
            } else {
                logMessage = ByteDecoder.decode(new byte[]{}, 35);
            }
            Logger.e(logMessage);
        }

        SharedPreferences.Editor editor = MiFloatManager.getContext(floatManager).getSharedPreferences(StringDecoder.decode(new byte[]{}, 46), 0).edit();
        editor.putBoolean(ByteDecoder.decode(new byte[]{}, 170), true);
        editor.apply();

        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
