/*
 * Keeps one shared Retrofit instance, built with Gson conversion, RxJava2 call adapters and an
 * OkHttpClient that has fixed timeouts and a token interceptor, and creates API service proxies
 * from it. getRetrofit compares the current server address with the one the instance was built
 * for, and rebuilds when Constants.API_SERVER_URL has changed. Services created before such a
 * change keep the old instance. The interceptor adds the stored access token to each request when
 * a non-empty token is stored.
 */
package me.zhengjun.netrequestlibrary;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;

import hos.ckjr.com.customview.utils.SharedPreferenceUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import me.zhengjun.netrequestlibrary.net.common.Constants;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services on Constants.API_SERVER_URL. Responses pass through unchanged;
 * DefaultObserver reads their codes.
 */
public class RetrofitHelper {
    private static Retrofit retrofit;
    private static String baseUrl;

    public static <T> T getApiService(Class<T> cls) {
        return getRetrofit().create(cls);
    }

    /**
     * synchronized, so two threads cannot build and store instances at the same time.
     */
    private static synchronized Retrofit getRetrofit() {
        // Retrofit requires a base URL that ends in a slash; the setting is kept without one, so
        // one is appended here.
        String url = Constants.API_SERVER_URL + "/";
        // Rebuilt only when the server address setting changed.
        if (retrofit == null || !url.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(new TokenInterceptor())
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(
                            new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            baseUrl = url;
        }
        return retrofit;
    }

    /**
     * Sends the stored login token, read at call time, in the "accessToken" header.
     */
    private static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Read on every request, so a login or logout takes effect without rebuilding the
            // client; an empty value leaves the request unchanged.
            String token = SharedPreferenceUtil.getStringValue("accessToken", "");
            if (!TextUtils.isEmpty(token)) {
                // header() replaces any accessToken header the request already carries.
                request = request.newBuilder().header("accessToken", token).build();
            }
            return chain.proceed(request);
        }
    }
}
