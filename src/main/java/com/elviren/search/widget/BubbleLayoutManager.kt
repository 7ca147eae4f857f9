/*
 * Places RecyclerView items left to right in rows, wrapping when an item would overrun the parent
 * width, limited to maxLines rows when set. onLayoutChildren sets lastDisplayPos when it stops
 * early, and getLastShowPosition reads it back; maxLines is read only during layout.
 */
package com.elviren.search.widget

import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

open class BubbleLayoutManager : RecyclerView.LayoutManager(), IFlexBox {

    //最大行数，-1 表示不限制
    private var maxLines = -1

    //正在显示的条目数
    private var mVisibleCount = 0
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    override fun isAutoMeasureEnabled(): Boolean {
        return true
    }

    //最后显示的Item position
    private var lastDisplayPos = -1

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        //竖直方向的偏移量
        var offsetY = 0
        //每一行已经使用的宽度
        var hasUsedWidth = 0
        //当前行的最大高度
        var maxHeight = 0
        val availableWidth = width
        for (i in 0 until itemCount) {
            //重置lastDisplayPos
            lastDisplayPos = -1
            val itemView = recycler.getViewForPosition(i)
            measureChildWithMargins(itemView, 0, 0)
            val decorateWidth = getDecoratedMeasuredWidth(itemView)
            val decorateHeight = getDecoratedMeasuredHeight(itemView)
            //使用了更多宽度
            hasUsedWidth += decorateWidth
            // Example: width 300 and items 120 wide; the third brings the total to 360 and wraps.
            if (hasUsedWidth <= availableWidth) {
                //当前行放得下，直接排在后面
                addView(itemView)
                mVisibleCount++
                layoutDecorated(
                    itemView,
                    hasUsedWidth - decorateWidth,
                    offsetY,
                    hasUsedWidth,
                    offsetY + decorateHeight
                )
                maxHeight = max(maxHeight, decorateHeight)
            } else {
                //当前行还没有高度时，使用当前条目的高度
                if (maxHeight == 0) {
                    // An empty row takes this item's height so the wrap still moves down.
                    maxHeight = decorateHeight
                }
                //换行
                offsetY += maxHeight
                // The limit counts in heights of the current item: with maxLines 2 and 40-high
                // items, a second row at 40 is kept, a third at 80 stops layout.
                if (offsetY > (maxLines - 1) * decorateHeight && maxLines != -1) {
                    // The current item is not added, so the one before it is the last shown.
                    lastDisplayPos = i - 1
                    //超过最大行数，直接返回
                    break
                }

                // The wrapping item opens the new row and seeds its counters.
                hasUsedWidth = decorateWidth
                maxHeight = decorateHeight
                addView(itemView)
                mVisibleCount++
                layoutDecorated(itemView, 0, offsetY, hasUsedWidth, offsetY + decorateHeight)
            }

        }
    }

    override fun getLastShowPosition(): Int {
        return if (lastDisplayPos == -1) {
            // No early stop, so every item was laid out.
            itemCount - 1
        } else {
            lastDisplayPos
        }
    }

    override fun setMaxLines(maxLines: Int) {
        this.maxLines = maxLines
    }
}
