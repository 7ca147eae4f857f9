/*
 * Gson-mapped registration reply; the last step shows its state string in a toast.
 */
package com.dravoza.elviren.login.register;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 新用户注册服务器响应的实体类
 */
public class UserRegisterResponse implements Serializable {
    private static final long serialVersionUID = 91336092233617198L;
    @SerializedName("state")
    public String state;
}
