package com.dravoza.elviren.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 手机号登录后端响应的实体类
 */
public class PhoneLoginResponse implements Serializable {
    private static final long serialVersionUID = -3120596641268763307L;

    /**
     * Empty when the number has no account yet; then registered is false and only phone_num is set.
     */
    @SerializedName("token")
    public String token;

    @SerializedName("user_id")
    public String userId;

    @SerializedName("user_name")
    public String userName;

    @SerializedName("nick_name")
    public String nickName;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("age")
    public int age;

    /**
     * 0 male, 1 female, as the register and settings pages send it.
     */
    @SerializedName("gender")
    public int gender;

    @SerializedName("birthday")
    public String birthday;

    @SerializedName("location")
    public String location;

    @SerializedName("phone_num")
    public String phoneNum;

    /**
     * Styles joined with '*', e.g. "流行*拉丁", as the register page sends them.
     */
    @SerializedName("styles")
    public String styles;

    @SerializedName("registered")
    public boolean registered;
}
