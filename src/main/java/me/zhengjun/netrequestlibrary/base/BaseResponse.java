package me.zhengjun.netrequestlibrary.base;

/**
 * Response envelope {code, msg, data}. The code is kept as text ("200" is success).
 */
public class BaseResponse<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
