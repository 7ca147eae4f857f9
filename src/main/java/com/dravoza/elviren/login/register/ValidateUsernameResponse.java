/*
 * Gson maps the server's validate flag onto isValidate, which decides whether the first step's
 * confirm proceeds.
 */
package com.dravoza.elviren.login.register;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用户名合法查询后端响应的实体类
 */
public class ValidateUsernameResponse implements Serializable {
    @SerializedName("validate")
    public boolean isValidate;
}
