package me.zhengjun.netrequestlibrary.net.common;

public class Constants {
    /**
     * Server address without a trailing slash, taken from the "shop.server.url" setting.
     */
    public static String API_SERVER_URL = System.getProperty("shop.server.url", "http://127.0.0.1:8080");
    /**
     * App version name, set at start by the application.
     */
    public static String VERSION = "";
    public static final String UMENG_ID = "umeng-app-key";
    public static final String WXAPP_ID = "wx-app-id";
    public static final String WX_APPKEY = "wx-app-secret";
}
