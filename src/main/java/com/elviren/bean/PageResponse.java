/*
 * Paged response whose data is a list, plus a more-pages flag.
 */
package com.elviren.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分页数据返回
 **/
public class PageResponse<T> extends WdResponse<List<T>>{
    @SerializedName("hasMore")
    public boolean mHasMore;
}
