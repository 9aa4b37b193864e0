package com.xiaomi.gamecenter.sdk.ui.fault;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.protocol.login.FaultInfo;

import u6b1au8975u6b1au7e92u8975.u6b1au77d8u8070u8975u8070.u6b1au77d8u8070u8975u8070.u6b1au8070u77d8u77d8.u6b1au8070u77d8u77d8.u6b1au77d8u8070u8975u8070_2;

/**
 * Shows a fault notice of the game's servers.
 */
public class ViewFaultNoticeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FaultInfo info = (FaultInfo) getIntent().getSerializableExtra(u6b1au77d8u8070u8975u8070_2.欚聰矘矘(new byte[]{}, 11));
        TextView view = new TextView(this);
        if (info != null) {
            view.setText(info.getTitle() + "\n" + info.getContent());
        }
        setContentView(view);
    }
}
