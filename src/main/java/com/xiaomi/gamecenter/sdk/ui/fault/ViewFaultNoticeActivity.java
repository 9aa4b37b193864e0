package com.xiaomi.gamecenter.sdk.ui.fault;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.protocol.login.FaultInfo;

import gamecenter.text.codec.GameByteDecoder;

/**
 * Shows a fault notice of the game's servers.
 */
public class ViewFaultNoticeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FaultInfo info = (FaultInfo) getIntent().getSerializableExtra(GameByteDecoder.decode(new byte[]{}, 11));
        TextView view = new TextView(this);
        if (info != null) {
            view.setText(info.getTitle() + "\n" + info.getContent());
        }
        setContentView(view);
    }
}
