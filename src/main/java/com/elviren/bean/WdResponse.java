/*
 * Generic Gson-mapped network response holding a status code, a typed data payload and a message.
 */
package com.elviren.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 网络请求返回
 **/
public class WdResponse<T> {
    @SerializedName("code")
    public int mResponseCode;

    @SerializedName("data")
    public T mData;

    @SerializedName("msg")
    public String mMessage;
}
