/*
 * Runnable that records a count event of 10000 and then sends the given MiReportOrder to the
 * server through ReqReportOrder. It uses MiCommplatform.sApplication and MiCommplatform.appInfo,
 * not the stored platform. Any Throwable from either step is swallowed, so the thread running the
 * task never sees a failure.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.milink.ReqReportOrder;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import gamecenter.text.codec.GameStringDecoder;

/*
 * 类名: ReportOrderTask
 * 类用途：用来上报订单
 */
public class ReportOrderTask implements Runnable {
    //region ====< 公开的变量 >====================================================================
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiCommplatform platform;
    public final MiReportOrder order;

    public ReportOrderTask(MiCommplatform p,MiReportOrder o){
        this.platform = p;
        this.order = o;
    }





    //endregion ======================================================================================

    //region ====< 重写函数(eg:override) >===================================================================

    @Override
    public void run() {
        // If PatchProxy reports the call as supported, nothing is tracked or reported.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 193, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Throwable is caught, not just Exception, so Errors raised while tracking or reporting
        // also stop here instead of reaching the executing thread.
        try{
            // The count event is built and tracked before the report call, so it is recorded even
            // when the report itself throws.
            OneTrackNumBean numBean = new OneTrackNumBean.Builder().num(10000)
                    .eventType(GameStringDecoder.decode(new byte[]{}, 170)).build();
            DataCollectFactory.getInstance().trackNum(numBean);
            // 上报订单
            ReqReportOrder.report(MiCommplatform.sApplication, order, MiCommplatform.appInfo);
        }catch (Throwable throwable) {
            // 上报失败时忽略
        }


    }
    //endregion =======================================================================================
}
