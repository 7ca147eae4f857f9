/*
 * Lets callers cap a layout's row count and read its last shown position.
 */
package com.elviren.search.widget

interface IFlexBox  {

    //最后显示的Item position
    fun getLastShowPosition(): Int

    //设置最大行数
    fun setMaxLines(maxLines: Int)
}
