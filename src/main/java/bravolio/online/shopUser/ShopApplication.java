/*
 * Application object for the shop app. On startup it stores itself as a static instance and
 * registers itself for activity lifecycle events. Only in the main process, whose name equals the
 * package name, does it bind the easy-web service and initialize HuanxinHelper. In every process
 * it then sets the version constant, configures sharing and initializes several utility
 * singletons. The lifecycle callbacks keep AppConfig.activityList in step with created and
 * destroyed activities and count resumed activities.
 */
package bravolio.online.shopUser;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.xx.easyweb.IWeb;
import com.xx.easyweb.manager.WebServiceManager;
import com.xx.listener.OnServiceConnectListener;

import hos.ckjr.com.customview.utils.SharedPreferenceUtil;
import hos.ckjr.com.customview.utils.SysUtil;

import bravolio.online.shopUser.common.AppConfig;
import bravolio.online.shopUser.im_huanxin.HuanxinHelper;
import bravolio.online.shopUser.preference.PresereceUtil;
import bravolio.online.shopUser.utils.ScreenUtils;
import bravolio.online.shopUser.webview.CkEasyIntentService;
import bravolio.online.shopUser.webview.RealEasyWebview;

import java.util.concurrent.atomic.AtomicInteger;

import me.zhengjun.netrequestlibrary.net.common.Constants;
import me.zhengjun.netrequestlibrary.utils.Utils;

public class ShopApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    private static ShopApplication instance;
    /**
     * Stays null until the web service connects, because it is assigned later from the
     * OnServiceConnectListener callback; callers must check for null.
     */
    public IWeb webServiceImpl;


    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before any other setup, so activity events from this point on are recorded.
        registerActivityLifecycleCallbacks(this);

        MultiDex.install(this);

        instance = this;
        String curProcessName = SysUtil.getCurProcessName(this);
        // Every process of the app runs onCreate; this check limits web service binding and
        // HuanxinHelper setup to the main process.
        if (curProcessName.equalsIgnoreCase(getApplicationContext().getPackageName())) {
            this.initEasyWeb();
            HuanxinHelper.getInstance().init(getApplicationContext());
        }

        // Set before initShareParams and the utility initializers, which run after this line.
        Constants.VERSION = SysUtil.getAppVersion(getApplicationContext());
        this.initShareParams();

        ScreenUtils.init(getApplicationContext());


        Utils.init(getApplicationContext());
        SharedPreferenceUtil.init(this);
        PresereceUtil.init(this);
    }


    public static ShopApplication getInstance(){
        return instance;
    }
    private void initShareParams() {

        // Reads the app id and keys from Constants; the Weixin platform keys are set after the
        // Umeng SDK is initialized.
        UMConfigure.init(this, Constants.UMENG_ID,"Umeng",UMConfigure.DEVICE_TYPE_PHONE,null);
        PlatformConfig.setWeixin(Constants.WXAPP_ID, Constants.WX_APPKEY);
    }



    private void initEasyWeb() {
        Boolean isEasyWeb = com.xx.util.SysUtil.isEasyWebProcess(this);
        // Skips binding when this code runs inside the easy-web process itself.
        if (!isEasyWeb) {
            bindWebService();
        }
    }

    private void bindWebService() {
        //初始化；可在此处传入自定义的webservice
        WebServiceManager.bindWebService(RealEasyWebview.class);

        //绑定IntentService的类
        WebServiceManager.bindIntentService(CkEasyIntentService.class);
        // Both service classes are registered before init, so the manager has them when it starts;
        // the connected service arrives later through the callback.
        WebServiceManager.getInstance().init(this, new OnServiceConnectListener() {
            @Override
            public void onServiceConnected(IWeb webService) {
                webServiceImpl = webService;
            }
        });
    }



    //Activity生命周期监听
    private AtomicInteger resumedCount = new AtomicInteger();
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Stores the class name, not the instance, so two instances of one activity add equal
        // entries.
        AppConfig.activityList.add(activity.getClass().getName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Paired with the decrement in onActivityPaused, so the count equals the activities
        // currently between resume and pause.
        resumedCount.addAndGet(1);
    }


    @Override
    public void onActivityPaused(Activity activity) {
        resumedCount.decrementAndGet();
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        String clsName = activity.getClass().getName();
        // Removal is by class name and happens only when a matching entry is present.
        if(AppConfig.activityList.contains(clsName)){
            AppConfig.activityList.remove(clsName);
        }
    }
}
