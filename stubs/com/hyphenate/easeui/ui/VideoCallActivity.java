// Stand-in for the Hyphenate EaseUI kit: the video call screen; it shows whom the call is with, but a call needs a device and a media service.
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.util.DensityUtil;

public class VideoCallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String username = getIntent().getStringExtra("username");
        boolean isComingCall = getIntent().getBooleanExtra("isComingCall", false);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        root.addView(text(EaseConversationListFragment.nickname(username), 22));
        root.addView(text(isComingCall ? "邀请你视频通话" : "正在呼叫…", 16));
        root.addView(text("视频通话需要设备，当前无法接通", 14));
        Button hangUp = new Button(this);
        hangUp.setText("挂断");
        // Hanging up only closes this screen, and nothing in this stub places or answers a call.
        // The EaseUI screen starts or takes the call through the chat client's call manager.
        hangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(hangUp);
        setContentView(root);
    }

    private TextView text(String value, int sizeSp) {
        TextView textView = new TextView(this);
        textView.setText(value);
        textView.setTextSize(sizeSp);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 0, 0, DensityUtil.dip2px(this, 12));
        return textView;
    }
}
