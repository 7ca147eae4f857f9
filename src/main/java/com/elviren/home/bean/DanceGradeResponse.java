/*
 * Extends the paged response with a total count read from the JSON "total" field.
 */
package com.elviren.home.bean;

import com.google.gson.annotations.SerializedName;
import com.elviren.bean.PageResponse;

public class DanceGradeResponse<T> extends PageResponse<T>{
    @SerializedName("total")
    public int mTotal;
}
