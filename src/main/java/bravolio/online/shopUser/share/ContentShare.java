/*
 * Shares to a WeChat chat or to the timeline, using state set earlier on one shared instance. A
 * bitmap set with setShareBitmap wins over the page fields, and setShareContent clears it, so the
 * last kind of content set is what gets shared. Each share call creates and registers an API
 * object and stops with a toast if the app is not installed. It then sends either the image or a
 * web page, each with a square thumbnail; a remote thumbnail is loaded before the send.
 */
package bravolio.online.shopUser.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.utils.ToastUtil;

import me.zhengjun.netrequestlibrary.net.common.Constants;

/**
 * 分享到微信好友 / 朋友圈：一张图片，或一个带标题、描述和缩略图的网页链接。
 */
public class ContentShare {

    /**
     * Edge in pixels of every thumbnail, and the size requested from Glide for a remote one.
     */
    private static final int THUMB_SIZE = 150;
    private static ContentShare instance;

    private Context mContext;
    private Bitmap shareBitmap;
    private String title;
    private String content;
    private String imgUrl;
    private String url;

    private ContentShare() {
    }

    /**
     * The context is replaced on every call; only its application context is kept, so that this
     * singleton holds no screen.
     */
    public static ContentShare getInstance(Context context) {
        if (instance == null) {
            instance = new ContentShare();
        }
        instance.mContext = context.getApplicationContext();
        return instance;
    }

    public void setShareBitmap(Bitmap bitmap) {
        shareBitmap = bitmap;
    }

    /**
     * imgUrl may be null: the app logo is the thumbnail then. Replaces a bitmap set before.
     */
    public void setShareContent(String title, String content, String imgUrl, String url) {
        this.title = title;
        this.content = content;
        this.imgUrl = imgUrl;
        this.url = url;
        shareBitmap = null;
    }

    public void shareToWeiXin() {
        share(SendMessageToWX.Req.WXSceneSession);
    }

    public void shareToWeiXinCircle() {
        share(SendMessageToWX.Req.WXSceneTimeline);
    }

    private void share(final int scene) {
        final IWXAPI api = WXAPIFactory.createWXAPI(mContext.getApplicationContext(), Constants.WXAPP_ID);
        api.registerApp(Constants.WXAPP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtil.makeText(mContext, "请先安装微信");
            return;
        }
        // The full bitmap is sent together with a 150x150 copy as its thumbnail; a bitmap that is
        // not square gets stretched, not cropped.
        if (shareBitmap != null) {
            WXMediaMessage msg = new WXMediaMessage(new WXImageObject(shareBitmap));
            msg.setThumbImage(Bitmap.createScaledBitmap(shareBitmap, THUMB_SIZE, THUMB_SIZE, true));
            send(api, msg, scene);
        } else if (imgUrl == null) {
            send(api, webMessage(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo)), scene);
        } else {
            // The send happens later, inside a Glide callback, so share returns before anything is
            // sent. A failed load still shares the page, with the logo as thumbnail.
            Glide.with(mContext).asBitmap().load(imgUrl).centerCrop().into(new CustomTarget<Bitmap>(THUMB_SIZE, THUMB_SIZE) {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    send(api, webMessage(resource), scene);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    send(api, webMessage(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo)), scene);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        }
    }

    /**
     * Reads title, content and url as they stand when the message is built, which for a remote
     * thumbnail is when the load finishes.
     */
    private WXMediaMessage webMessage(Bitmap thumb) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
        msg.title = title;
        msg.description = content;
        msg.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        return msg;
    }

    private void send(IWXAPI api, WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds only labels the request, so two shares in the same
        // millisecond get the same label.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }
}
