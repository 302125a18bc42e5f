/*
 * Shows a full-screen guide banner of four pages that all use the same splash image, and tells a
 * listener when the banner's enter view is clicked. The click handler and the pages are set in
 * onViewCreated after super has run, by which point the banner field must be bound. The listener
 * can be set any time before the click, because it is read only when the click happens.
 */
package bravolio.online.shopUser.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGALocalImageSize;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.BaseFragment;

/**
 * app引导界面
 */
public class GuideFragment extends BaseFragment {



    /**
     * Implemented by the host to learn that the user has left the guide.
     */
    public interface OnGuidFinishListener {


        public void onGuideFinish();
    }

    /**
     * Null until setGuideFinishListener is called; a click before that does nothing.
     */
    OnGuidFinishListener guidFinishListener;


    @BindView(R.id.banner_guide_background)
    BGABanner bannerGuideBackground;


    @Override
    protected int getContentLayoutId() {
        return R.layout.frg_guide;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        setListener();
        setGuideData();
    }

    private void setListener() {

         /**
         * 设置引导界面跳过按钮的id和对应的回调
         */
        bannerGuideBackground.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, 0, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                if (guidFinishListener !=null){
                    guidFinishListener.onGuideFinish();
                }
            }
        });
    }

    private void setGuideData() {
        BGALocalImageSize bgaLocalImageSize = new BGALocalImageSize(720, 1280, 320, 640);
        bannerGuideBackground.setData(
                        bgaLocalImageSize,
                        ImageView.ScaleType.CENTER_CROP,
                        R.mipmap.bg_splash,
                        R.mipmap.bg_splash,
                        R.mipmap.bg_splash,
                       R.mipmap.bg_splash);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the banner's background is set to white each time the fragment
        // comes back.
        bannerGuideBackground.setBackgroundResource(android.R.color.white);
    }

    public void setGuideFinishListener(OnGuidFinishListener guidFinishListener){

        this.guidFinishListener = guidFinishListener;

    }

}
