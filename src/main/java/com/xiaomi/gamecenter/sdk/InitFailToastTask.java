/*
 * Shows a short toast with a decoded message, using the context of the SdkInitTask it was built
 * from. SdkInitTask posts it to MiCommplatform.MainHandler when the init response code is 1549.
 */
package com.xiaomi.gamecenter.sdk;

import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import gamecenter.text.codec.GameByteDecoder;

/*
 * 类名: InitFailToastTask
 * 类用途：初始化失败
 */
public class InitFailToastTask implements Runnable {
    //region ====< 通用变量定义 >======================================================================
    public static ChangeQuickRedirect changeQuickRedirect;

    public final SdkInitTask task;

    public InitFailToastTask(SdkInitTask t) {
        this.task = t;
    }




    //endregion =======================================================================================

    //region ====< 重写函数(eg:override) >===================================================================

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 190, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // task.context is the Context given to SdkInitTask. Toast.makeText needs a thread with a
        // Looper, which is why SdkInitTask posts this task through the handler instead of calling
        // it directly.
        Toast.makeText(task.context, GameByteDecoder.decode(new byte[]{}, 21), Toast.LENGTH_SHORT).show();

    }
    //endregion =======================================================================================
}
