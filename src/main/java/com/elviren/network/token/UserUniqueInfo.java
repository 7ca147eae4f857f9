/*
 * Keeps the signed-in user's token, id, name, avatar, age and policy consent in memory and mirrors
 * them into the private preferences file "uui". A single shared instance comes from getInstance.
 * init must run before any update, since it creates the preferences handle; it also loads the
 * saved values, so the getters reflect the last stored state. Updates change the fields first and
 * then write asynchronously through apply, so getters see new values at once.
 */
package com.elviren.network.token;

import android.content.Context;
import android.content.SharedPreferences;

public class UserUniqueInfo {
    public static final String TOKEN = "token";
    public static final String USER_ID = "id";
    public static final String USER_NAME = "user_name";
    public static final String AVATAR = "avatar";
    public static final String AGREE_POLICY = "agree_policy";

    private static UserUniqueInfo sInstance;
    public static final String AGE = "age";
    private SharedPreferences sp;

    public static UserUniqueInfo getInstance() {
        if (sInstance == null) {
            synchronized (UserUniqueInfo.class) {
                if (sInstance == null) {
                    sInstance = new UserUniqueInfo();
                }
            }
        }
        return sInstance;
    }

    private String token;
    private String userId;
    private String userName;
    private String avatar;
    private boolean hasAgreePolicy;
    private int age;

    /**
     * Missing keys fall back to empty strings, false and 0. Before init runs, the string getters
     * return null.
     */
    public void init(Context context) {
        this.sp = context.getSharedPreferences("uui", Context.MODE_PRIVATE);
        this.token = sp.getString(TOKEN, "");
        this.userId = sp.getString(USER_ID, "");
        this.userName = sp.getString(USER_NAME, "");
        this.avatar = sp.getString(AVATAR, "");
        this.hasAgreePolicy = sp.getBoolean(AGREE_POLICY, false);
        this.age = sp.getInt(AGE, 0);
    }

    /**
     * Overwrites all five session fields together. Policy agreement is untouched here and is
     * stored only through updateHasAgreePolicy.
     */
    public void updateInfo(String token, String userId, int age, String avatar, String userName) {
        this.token = token;
        this.userId = userId;
        this.age = age;
        this.avatar = avatar;
        this.userName = userName;
        sp.edit().putString(TOKEN, token).
                putString(USER_ID, userId).
                putString(AVATAR, avatar).
                putInt(AGE, age).
                putString(USER_NAME, userName).apply();
    }

    public void updateHasAgreePolicy(boolean hasAgreePolicy) {
        this.hasAgreePolicy = hasAgreePolicy;
        sp.edit().putBoolean(AGREE_POLICY, hasAgreePolicy).apply();
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isHasAgreePolicy() {
        return hasAgreePolicy;
    }
}
