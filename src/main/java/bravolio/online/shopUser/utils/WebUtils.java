/*
 * Drives the app's web component through the IWeb object held by ShopApplication, or opens
 * TitleAutoLoadWebViewActivity with the URL and color extras. Calls to IWeb can throw
 * RemoteException, which is printed and not rethrown, so callers get no signal that a call failed.
 * Title and back-key changes are sent as RemoteViews actions through setContent.
 */
package bravolio.online.shopUser.utils;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.widget.RemoteViews;

import com.xx.easyweb.IWeb;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.ShopApplication;
import bravolio.online.shopUser.ui.activity.TitleAutoLoadWebViewActivity;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

//必须要绑定后台否则不能使用这个类
public class WebUtils {
    private static final String TAG = "WebUtils";

    //获得这个服务
    private static IWeb getApplicationWeb(Context context) {
        // The application object must be a ShopApplication, or this cast throws
        // ClassCastException.
        ShopApplication application = (ShopApplication) context.getApplicationContext();
        return application.webServiceImpl;
    }
    /**
     * 加载一个url 带标题
     * @param url 加载地址
     */
    public static void loadUrl(Context context, String url, String title) {
        IWeb web = getApplicationWeb(context);
        try {
            web.loadUrl(url);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // The title is sent as a separate call after the load, so it is still sent even if loadUrl
        // threw.
        setTitle(context, title);
    }
    /**
     * 加载一个url  无标题
     * @param url 加载地址
     */
    public static void loadUrl(Context context, String url) {
        // This overload skips IWeb and passes the URL to the activity as the "url" extra.
        Intent intent = new Intent(context, TitleAutoLoadWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
    /**
     * 加载一个url  title标题颜色
     * @param url 加载地址
     * @param color 标题色
     * @param textColor 字体色
     */
    public static void loadUrl(Context context, String url, int color, int textColor) {
        Intent intent = new Intent(context, TitleAutoLoadWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("titleColor", color);
        intent.putExtra("titleTextColor", textColor);
        context.startActivity(intent);
    }
    /**
     * post一个url
     */
    public static void postUrl(Context context, String url, Map<String, Object> map) {
        IWeb web = getApplicationWeb(context);
        // Builds a form body. For example, {a:1, b:"x y"} becomes "&a=1&b=x+y", and replaceFirst
        // drops the leading & to give "a=1&b=x+y". An empty map gives an empty body. Pair order
        // follows the map's iteration order, and every value must be non-null for toString.
        String param = "";
        Set<String> keySet = map.keySet();
        Iterator<String> keys = keySet.iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            param += "&" + key + "=" + URLEncoder.encode(map.get(key).toString());
        }
        try {
            web.postUrl(url, param.replaceFirst("&", "").getBytes());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    /**
     * 加载一段字符串数据
     */
    public static void loadData(Context context, String data, String type, String encode) {
        IWeb web = getApplicationWeb(context);
        try {
            web.loadData(data, type, encode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否显示返回键
     *
     * @param visible
     */
    public static void setBackkeyVisible(Context context, int visible) {
        // Layout id 0 means this RemoteViews only carries the visibility action for R.id.back;
        // setContent passes it to IWeb.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 0);
        // visible takes a View visibility constant such as View.VISIBLE or View.GONE.
        remoteViews.setViewVisibility(R.id.back, visible);
        setContent(context, remoteViews);
    }
    /**
     * 设置标题
     * @param title 显示在标题的字符串
     */
    public static void setTitle(Context context, String title) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 0);
        remoteViews.setTextViewText(R.id.title, title);
        setContent(context, remoteViews);
    }
    /**
     * 设置根布局内容
     *
     * @param remoteViews
     */
    public static void setContent(Context context, RemoteViews remoteViews) {
        IWeb web = getApplicationWeb(context);
        try {
            web.setContent(remoteViews);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭所有webview
     */
    public static void closeAll(Context context) {
        IWeb web = getApplicationWeb(context);
        try {
            web.closeAll();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
