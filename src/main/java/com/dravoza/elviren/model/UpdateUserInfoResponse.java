/*
 * Gson-mapped user profile returned by the profile update call, each field bound to the JSON key
 * of the same name. age is a primitive int, so a missing key leaves 0 rather than null.
 */
package com.dravoza.elviren.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateUserInfoResponse implements Serializable {

    private static final long serialVersionUID = -6434228790725492974L;
    @SerializedName("userName")
    public String userName;
    @SerializedName("phoneNum")
    public String phoneNum;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("gender")
    public String gender;
    @SerializedName("age")
    public int age;
    @SerializedName("birthday")
    public String birthday;
}
