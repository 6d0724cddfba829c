/*
 * Adds even gaps between the items of a grid list. The dp gaps are turned into pixels once, in the
 * constructor. Each time RecyclerView asks for an item's offsets, the column is taken from the
 * adapter position. The horizontal gap is then split between neighbours, and a vertical gap goes
 * above every row except the first.
 */
package com.dj.xny.common.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.xny.common.utils.PxUtils;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final String tag = "GridSpaceItemDecoration";
    public int horizontalSpacing;//水平间距
    public int verticalSpacing;//垂直间距
    public int spanCount;//RecycleView的列数

    /**
     * 展示有间隔的网格列表，间距以dp传入
     */
    public GridSpaceItemDecoration(Context context,int spanCount, int verticalSpacing, int horizontalSpacing) {
        this.spanCount = spanCount;
        // The pixel value is cast to int, so any fraction of a pixel is dropped.
        this.verticalSpacing = (int) PxUtils.INSTANCE.dpToPx(context,verticalSpacing);
        this.horizontalSpacing = (int) PxUtils.INSTANCE.dpToPx(context,horizontalSpacing);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        //因为我们只考虑了等列的情况，所以间隔要根据屏幕中显示的Item来平分间距
        outRect.left = position % spanCount * horizontalSpacing / spanCount;
        // Right is what the full gap leaves after the next column's left, so two neighbours
        // together make one full gap and the outer edges get none. For example, 3 columns and 30
        // px give left/right of 0/20, 10/10 and 20/0.
        outRect.right = horizontalSpacing - (position % spanCount + 1) * horizontalSpacing / spanCount;
        // Positions below spanCount form the first row, which gets no top offset.
        if (position >= spanCount) {
            //当控件的位置大于列数的时候，在上面增加间隔
            outRect.top = verticalSpacing;
        }
    }
}
