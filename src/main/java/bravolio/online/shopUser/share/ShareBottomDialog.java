/*
 * Shows a bottom sheet that shares either a bitmap or a titled link through the targets that
 * ContentShare offers. One shared instance, created lazily by the holder class, keeps the Context
 * from the last init call. showShareDialog builds the sheet with that Context, so an init method
 * must run before each show, because dismissing the sheet clears it again.
 */
package bravolio.online.shopUser.share;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import bravolio.online.shopUser.R;

public class ShareBottomDialog {

    Context mContext;

    private static class MyInstanceHolder {
        /**
         * Created the first time getInstance touches MyInstanceHolder; JVM class initialization
         * makes this happen only once, even across threads.
         */
        private static ShareBottomDialog instance = new ShareBottomDialog();
    }

    private ShareBottomDialog(){}

    public static ShareBottomDialog getInstance(){
        return MyInstanceHolder.instance;
    }



    /**
     * Replaces mContext, so the next showShareDialog uses this caller's screen.
     */
    public void initShareBitmap(Context context,Bitmap bitmap){
        mContext=context;
        ContentShare.getInstance(mContext).setShareBitmap(bitmap);
    }

    public void initShareContent(Context context, String shareTitle, String shareContent, String ImgUrl, String url){
        mContext=context;
        ContentShare.getInstance(mContext).setShareContent(shareTitle,shareContent,ImgUrl,url);
    }


    public void showShareDialog(){

        final BottomSheetDialog dialog=new BottomSheetDialog(mContext);
        View view=View.inflate(mContext,R.layout.dialog_share_view,null);
        view.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentShare.getInstance(mContext).shareToWeiXin();
            }
        });
        view.findViewById(R.id.ll_wxp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentShare.getInstance(mContext).shareToWeiXinCircle();
            }
        });

        view.findViewById(R.id.share_closeIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.setContentView(view);
        // The singleton outlives the screen, so it lets the screen go when the sheet closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mContext = null;
            }
        });
        dialog.show();
        // Set after show, this lets a back press or a touch outside close the sheet, which also
        // runs the dismiss listener.
        dialog.setCancelable(true);
    }
}
