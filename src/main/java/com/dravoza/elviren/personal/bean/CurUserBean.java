package com.dravoza.elviren.personal.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The current user in memory, shared by the personal, login and register pages.
 */
public class CurUserBean {
    private static CurUserBean sInstance;

    public String userName;
    public String nickName;
    public String phoneNumber;
    public String avatar;
    public String birthday;
    public String location;
    public int age;
    public int month;
    public int day;
    /**
     * 0 male, 1 female.
     */
    public int gender;
    public boolean login;
    public List<String> styleList = new ArrayList<>();

    /**
     * A fresh, logged-out user when none is set.
     */
    public static synchronized CurUserBean getInstance() {
        if (sInstance == null) {
            sInstance = new CurUserBean();
        }
        return sInstance;
    }

    /**
     * null drops the current user.
     */
    public static synchronized void setInstance(CurUserBean user) {
        sInstance = user;
    }
}
