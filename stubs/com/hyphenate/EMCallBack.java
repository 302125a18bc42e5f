// Stand-in for the Hyphenate chat SDK: result callback of login and of a sent message.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
