/*
 * Turns user actions on a notice dialog into tracking records. Every callback first offers its
 * call to PatchProxy and returns at once if the proxy reports it as supported. Otherwise it builds
 * a OneTrackEventBean whose page id is the notice's id and sends it through
 * DataCollectFactory.trackClick. The show, detail, cancel and confirm callbacks may also send a
 * OneTrackNumBean through trackNum. Its number is either fixed or picked from the dialog type that
 * DialogUtils.getDialogType returns. The callbacks share no mutable state, so the order in which
 * the dialog calls them does not matter here.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.notice.dialog.DialogUtils;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeDialogListener;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

import gamecenter.text.codec.GameByteDecoder;
import gamecenter.text.codec.GameStringDecoder;

public class NoticeTrackListener implements NoticeDialogListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiCommplatform platform;

    public NoticeTrackListener(MiCommplatform platform) {
        this.platform = platform;
    }


    @Override
    public void onLinkClick(NoticeConfig sdkNotice) {
        // Arguments reach PatchProxy as an Object array with a matching Class array and a number
        // distinct to this method. A null NoticeConfig would fail below, at getNoticeId.
        if (PatchProxy.proxy(new Object[]{sdkNotice}, this, changeQuickRedirect, false, 210,
                new Class[]{NoticeConfig.class}, void.class).isSupported) {
            return;
        }
        // Link, close and jump clicks differ only in their decoded page name. None of them sets an
        // event name or sends a number record.
        OneTrackEventBean oneTrackEventBean = new OneTrackEventBean.Builder()
                .curpageName(GameByteDecoder.decode(new byte[]{}, 28))
                .curpageId(sdkNotice.getNoticeId())
                .build();
        DataCollectFactory.getInstance().trackClick(oneTrackEventBean);
    }


    @Override
    public void onCloseClick(NoticeConfig sdkNotice) {
        if (PatchProxy.proxy(new Object[]{sdkNotice}, this, changeQuickRedirect, false, 209,
                new Class[]{NoticeConfig.class}, void.class).isSupported) {
            return;
        }
        OneTrackEventBean oneTrackEventBean = new OneTrackEventBean.Builder()
                .curpageName(GameStringDecoder.decode(new byte[]{}, 26))
                .curpageId(sdkNotice.getNoticeId())
                .build();
        DataCollectFactory.getInstance().trackClick(oneTrackEventBean);
    }


    @Override
    public void onJumpClick(NoticeConfig sdkNotice) {
        if (PatchProxy.proxy(new Object[]{sdkNotice}, this, changeQuickRedirect, false, 208,
                new Class[]{NoticeConfig.class}, void.class).isSupported) {
            return;
        }
        OneTrackEventBean oneTrackEventBean = new OneTrackEventBean.Builder()
                .curpageName(GameByteDecoder.decode(new byte[]{}, 150))
                .curpageId(sdkNotice.getNoticeId())
                .build();
        DataCollectFactory.getInstance().trackClick(oneTrackEventBean);
    }


    @Override
    public void onDetailClick(NoticeConfig sdkNotice) {
        if (PatchProxy.proxy(new Object[]{sdkNotice}, this, changeQuickRedirect, false, 206,
                new Class[]{NoticeConfig.class}, void.class).isSupported) {
            return;
        }
        OneTrackEventBean oneTrackEventBean = new OneTrackEventBean.Builder()
                .curpageName(GameStringDecoder.decode(new byte[]{}, 160))
                .curpageId(sdkNotice.getNoticeId())
                .curpageEventName(GameByteDecoder.decode(new byte[]{}, 156))
                .build();
        DataCollectFactory.getInstance().trackClick(oneTrackEventBean);

        // A dialog type above -1 adds a number record with the fixed value 2020, whatever the type
        // is. Type -1 sends the click record alone.
        int step = DialogUtils.getDialogType(sdkNotice);
        if (step > -1) {
            OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder()
                    .num(2020)
                    .step(sdkNotice.getNoticeId())
                    .build();
            DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
        }
    }


    @Override
    public void onCancelClick(NoticeConfig sdkNotice, boolean isHide) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, so that it fits the proxy's
        // Object argument array.
        if (PatchProxy.proxy(new Object[]{sdkNotice, new Byte(isHide ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 207,
                new Class[]{NoticeConfig.class, boolean.class}, void.class).isSupported) {
            return;
        }
        String event;
        // isHide picks both the decoded event name and the decoded page name, so the two cases are
        // reported as separate pages, not just as separate events.
        if (isHide) {
            event = GameByteDecoder.decode(new byte[]{}, 70);
            OneTrackEventBean oneTrackEventBean = new OneTrackEventBean.Builder()
                    .curpageName(GameByteDecoder.decode(new byte[]{}, 99))
                    .curpageId(sdkNotice.getNoticeId())
                    .curpageEventName(event)
                    .build();
            DataCollectFactory.getInstance().trackClick(oneTrackEventBean);
        } else {
            event = GameByteDecoder.decode(new byte[]{}, 132);
            OneTrackEventBean oneTrackEventBean = new OneTrackEventBean.Builder()
                    .curpageName(GameByteDecoder.decode(new byte[]{}, 91))
                    .curpageId(sdkNotice.getNoticeId())
                    .curpageEventName(event)
                    .build();
            DataCollectFactory.getInstance().trackClick(oneTrackEventBean);
        }
        int step = DialogUtils.getDialogType(sdkNotice);
        if (step > -1) {
            int num = -1;
            // Cancel numbers follow 200 + 10 × type + 2: type 0 gives 202, type 1 gives 212 and
            // type 2 gives 222. A non-negative type outside 0 to 2 leaves num at -1, and that
            // value is still sent.
            if (step == 0) {
                num = 202;
            } else if (step == 2) {
                num = 222;
            } else if (step == 1) {
                num = 212;
            }
            OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder()
                    .num(num)
                    .step(sdkNotice.getNoticeId())
                    .build();
            DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
        }
    }

    @Override
    public void onConfirmClick(NoticeConfig sdkNotice, boolean isHide) {
        if (PatchProxy.proxy(new Object[]{sdkNotice, new Byte(isHide ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 204,
                new Class[]{NoticeConfig.class, boolean.class}, void.class).isSupported) {
            return;
        }
        String event;
        // The structure is the same as in onCancelClick, but the decoded page and event names come
        // from their own set.
        if (isHide) {
            event = GameStringDecoder.decode(new byte[]{}, 48);
            OneTrackEventBean oneTrackEventBean = new OneTrackEventBean.Builder()
                    .curpageName(GameStringDecoder.decode(new byte[]{}, 185))
                    .curpageId(sdkNotice.getNoticeId())
                    .curpageEventName(event)
                    .build();
            DataCollectFactory.getInstance().trackClick(oneTrackEventBean);
        } else {
            event = GameByteDecoder.decode(new byte[]{}, 227);
            OneTrackEventBean oneTrackEventBean = new OneTrackEventBean.Builder()
                    .curpageName(GameByteDecoder.decode(new byte[]{}, 205))
                    .curpageId(sdkNotice.getNoticeId())
                    .curpageEventName(event)
                    .build();
            DataCollectFactory.getInstance().trackClick(oneTrackEventBean);
        }
        int step = DialogUtils.getDialogType(sdkNotice);
        if (step > -1) {
            int num = -1;
            // Confirm numbers use the same layout with 1 as the last digit, so type 1 gives 211.
            // Show uses 0 and cancel uses 2, which keeps the three actions apart for each dialog
            // type.
            if (step == 0) {
                num = 201;
            } else if (step == 2) {
                num = 221;
            } else if (step == 1) {
                num = 211;
            }
            OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder()
                    .num(num)
                    .step(sdkNotice.getNoticeId())
                    .build();
            DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
        }
    }

    @Override
    public void onShow(NoticeConfig sdkNotice) {
        if (PatchProxy.proxy(new Object[]{sdkNotice}, this, changeQuickRedirect, false, 205,
                new Class[]{NoticeConfig.class}, void.class).isSupported) {
            return;
        }
        int step = DialogUtils.getDialogType(sdkNotice);
        Logger.d(MiCommplatform.TAG, GameStringDecoder.decode(new byte[]{}, 112) + sdkNotice);
        // ReportData.startEvent is called on every show, before either record is built or sent.
        ReportData.startEvent();
        String event = null;
        int num = -1;
        // Unlike the other callbacks, show has no type guard. Types 1, 0 and 2 give the numbers
        // 210, 200 and 220 with their own decoded event names. Any other type, including -1, still
        // sends the event record with a null event name and the number record with -1.
        if (step == 1) {
            event = GameStringDecoder.decode(new byte[]{}, 193);
            num = 210;
        } else if (step == 0) {
            event = GameStringDecoder.decode(new byte[]{}, 43);
            num = 200;
        } else if (step == 2) {
            event = GameByteDecoder.decode(new byte[]{}, 229);
            num = 220;
        }
        OneTrackEventBean oneTrackEventBean = new OneTrackEventBean.Builder()
                .curpageName(GameByteDecoder.decode(new byte[]{}, 3))
                .curpageId(sdkNotice.getNoticeId())
                .curpageEventName(event)
                .build();
        DataCollectFactory.getInstance().trackClick(oneTrackEventBean);

        // As in every number record here, the notice id is passed as the step.
        OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder()
                .num(num)
                .step(sdkNotice.getNoticeId())
                .build();
        DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
    }
}
