/*
 * Wraps RxJava's DisposableObserver so every request handles results the same way. onStart shows
 * the view's loading indicator. onNext reads the reply's code and routes it to onSuccess, onFail,
 * or a login redirect for "9999". onError turns exception types into an onFail call with a
 * localized message. onError and onComplete hide the indicator, because exactly one of them ends
 * the stream. Subclasses only implement onSuccess and onFail.
 */
package bravolio.online.shopUser.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import hos.ckjr.com.customview.utils.ToastFactory;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.ui.activity.LoginActivity;

import io.reactivex.observers.DisposableObserver;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.ParseException;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;
import me.zhengjun.netrequestlibrary.net.exception.NoDataExceptionException;
import me.zhengjun.netrequestlibrary.net.exception.ServerResponseException;
import me.zhengjun.netrequestlibrary.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * description：请使用该类替换Observer，进行异常统一处理
 */
public abstract class DefaultObserver<T> extends DisposableObserver<T> {

    /**
     * May be null. Every use is guarded, so passing null simply skips the loading indicator.
     */
    protected IViewBase view;
    /**
     * Used only to start LoginActivity and show the toast when the code is "9999".
     */
    Context mContext;

    public DefaultObserver(IViewBase view, Context mContext) {
        this.mContext = mContext;
        this.view = view;
    }


    /**
     * RxJava calls this once on subscription, before any item arrives.
     */
    @Override
    protected void onStart() {
        if (view != null) {
            view.showLoading();
        }
    }
    @Override
    public void onNext(T value) {
        // The Gson tree is reparsed with org.json just to read code and msg. optString returns ""
        // for a missing key, so such a reply goes to onFail. A numeric {"code":200} reads as "200"
        // and counts as success.
        if (value instanceof JsonObject) {
            try {
                JSONObject jsonObject = new JSONObject(value.toString());
                String resCode = jsonObject.optString("code");
                String codeDesc = jsonObject.optString("msg");
                if ("200".equals(resCode)) {
                    onSuccess(value);
                } else {
                    onFail(resCode, codeDesc);
                }
            } catch (JSONException e) {
                // Reparse failures are reported with the same "400" code the error path uses.
                onFail("400", Utils.getContext().getString(R.string.parse_error));
                e.printStackTrace();
            }
        } else if (value instanceof BaseResponse) {
            // Codes are compared as strings, so only an exact "200" counts as success.
            if ("200".equals(((BaseResponse) value).getCode())) {
                onSuccess(value);
            } else if ("9999".equals(((BaseResponse) value).getCode())) {
                // 登录失效，跳转登录页
                Bundle bundle = new Bundle();
                bundle.putInt("fromType", LoginActivity.TYPE_FINISH);
                Intent it = new Intent(mContext, LoginActivity.class);
                it.putExtras(bundle);
                // In this case neither onSuccess nor onFail runs. The caller gets only the
                // redirect and a toast of the server message.
                mContext.startActivity(it);
                ToastFactory.toastShort(mContext, ((BaseResponse) value).getMsg());
            }
            else {
                // Any other code passes the server's own code and message through unchanged.
                onFail(((BaseResponse) value).getCode(), ((BaseResponse) value).getMsg());
            }
        } else {
            // Replies of any other type are delivered without a code check.
            onSuccess(value);
        }
    }

    @Override
    public void onError(Throwable e) {
        // onComplete never follows onError, so the loading indicator must be hidden here too.
        if (view != null) {
            view.hideLoading();
        }
        // The order of checks matters. ConnectException is a SocketException, so it must be tested
        // before the generic network branch below. SocketTimeoutException is an
        // InterruptedIOException, so timeouts land in the timeout branch.
        if (e instanceof HttpException) {     //   HTTP错误
            onFail("400", Utils.getContext().getString(R.string.bad_network));
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {   //   连接错误
            onFail("400", Utils.getContext().getString(R.string.connect_error));
        } else if (e instanceof InterruptedIOException) {   //  连接超时
            onFail("400", Utils.getContext().getString(R.string.connect_timeout));
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {   //  解析错误
            onFail("400", Utils.getContext().getString(R.string.parse_error));
        } else if (e instanceof ServerResponseException) {   //  服务器内部错误
            onFail("400", e.getMessage());
        } else if (e instanceof NoDataExceptionException) {   //  数据为空
            // An empty-data error counts as success with null, so onSuccess implementations must
            // accept null.
            onSuccess(null);
        } else if (e instanceof SocketException) {   //  网络错误
            onFail("400", Utils.getContext().getString(R.string.NetError));
        } else {
            // Every client-side failure reports code "400", whatever the actual HTTP status was.
            onFail("400", Utils.getContext().getString(R.string.unknown_error));    //  未知错误
        }
    }

    @Override
    public void onComplete() {
        if (view != null) {
            view.hideLoading();
        }
    }
    /**
     * Receives the whole reply (the BaseResponse or JsonObject), not its unwrapped data.
     */
    public abstract void onSuccess(T t);

    /**
     * code is either the server's code string or "400" for local failures.
     */
    public abstract void onFail(String code, String msg);
}
