package bravolio.online.shopUser.im_huanxin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.easeui.ui.VideoCallActivity;

/**
 * Incoming call broadcast of the chat SDK (extras "from" and "type"): a video call opens the
 * video call screen as the called side. Ignored while no chat user is logged in.
 */
public class VideoCallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!HuanxinHelper.getInstance().isLoggedIn()) {
            return;
        }
        // 只处理视频通话
        if ("video".equals(intent.getStringExtra("type"))) {
            context.startActivity(new Intent(context, VideoCallActivity.class)
                    .putExtra("username", intent.getStringExtra("from"))
                    .putExtra("isComingCall", true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
