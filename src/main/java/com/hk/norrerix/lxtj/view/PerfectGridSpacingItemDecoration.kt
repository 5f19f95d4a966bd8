/*
 * Gives RecyclerView grid items their offsets. From the item's adapter position and the span count
 * it works out the column and row and whether the item sits on a grid edge. It then fills outRect
 * according to the SpacingMode passed in, which is UNIFORM by default.
 */
package com.hk.norrerix.lxtj.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格布局间隙装饰器
 * 支持多种间隙规则
 */
class PerfectGridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val mode: SpacingMode = SpacingMode.UNIFORM
) : RecyclerView.ItemDecoration() {

    enum class SpacingMode {
        /**
         * 统一间隙 - 列间隙 = 行间隙，所有边距等间隙
         */
        UNIFORM,

        /**
         * 仅内部间隙 - 只在元素之间加间隙，边缘无间隙
         */
        INTERNAL_ONLY,

        /**
         * 边缘调整间隙 - 每个元素四边均为间隙的一半
         */
        EDGE_ADJUSTED
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)

        // Rows fill left to right: with spanCount 3, position 7 is column 1, row 2. spanCount must
        // not be 0, or % and / throw ArithmeticException.
        val column = position % spanCount
        val row = position / spanCount

        val totalItem = state.itemCount
        // Ceiling division: 10 items in 3 columns give (10 + 2) / 3 = 4 rows, so position 9, alone
        // in row 3, counts as the last row.
        val totalRows = (totalItem + spanCount - 1) / spanCount

        val isFirstColumn = column == 0
        // Only the true final column counts, so the last item of a short final row, such as
        // position 9 above, is not marked as last column.
        val isLastColumn = column == spanCount - 1
        val isFirstRow = row == 0
        val isLastRow = row == totalRows - 1

        when (mode) {
            SpacingMode.UNIFORM -> {
                // 统一间隙 - 所有边距使用相同间隙
                outRect.left = spacing
                outRect.right = spacing
                outRect.top = spacing
                outRect.bottom = spacing
            }

            SpacingMode.INTERNAL_ONLY -> {
                // 仅内部间隙 - 只在元素之间加间隙，边缘无间隙
                outRect.left = if (isFirstColumn) 0 else spacing / 2
                outRect.right = if (isLastColumn) 0 else spacing / 2
                outRect.top = if (isFirstRow) 0 else spacing / 2
                outRect.bottom = if (isLastRow) 0 else spacing / 2
            }

            SpacingMode.EDGE_ADJUSTED -> {
                // 边缘调整间隙 - 各位置四边均为间隙的一半
                when {
                    // 第一行第一列 - 左上角
                    isFirstColumn && isFirstRow -> {
                        // Every branch in this mode sets all four sides to spacing / 2, so corner,
                        // edge and inner items are offset alike, for example 5 on each side for
                        // spacing 10.
                        outRect.left = spacing / 2
                        outRect.top = spacing / 2
                        outRect.right = spacing / 2
                        outRect.bottom = spacing / 2
                    }
                    // 第一行其他列 - 上边
                    isFirstRow -> {
                        outRect.left = spacing / 2
                        outRect.top = spacing / 2
                        outRect.right = spacing / 2
                        outRect.bottom = spacing / 2
                    }
                    // 最后一行其他列 - 下边
                    isLastRow -> {
                        outRect.left = spacing / 2
                        outRect.top = spacing / 2
                        outRect.right = spacing / 2
                        outRect.bottom = spacing / 2
                    }
                    // 第一列其他行 - 左边
                    isFirstColumn -> {
                        outRect.left = spacing / 2
                        outRect.top = spacing / 2
                        outRect.right = spacing / 2
                        outRect.bottom = spacing / 2
                    }
                    // 最后一列其他行 - 右边
                    isLastColumn -> {
                        outRect.left = spacing / 2
                        outRect.top = spacing / 2
                        outRect.right = spacing / 2
                        outRect.bottom = spacing / 2
                    }
                    // 中间元素 - 四边都有间隙
                    else -> {
                        outRect.left = spacing / 2
                        outRect.top = spacing / 2
                        outRect.right = spacing / 2
                        outRect.bottom = spacing / 2
                    }
                }
            }
        }
    }


}
