/*
 * Adds the same pixel margin on both sides of each item, along the scroll axis of a linear list.
 * The orientation is read from the RecyclerView's layout manager on every offset request.
 */
package com.dj.xny.common.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MarginItemDecoration extends RecyclerView.ItemDecoration {

    public int margin;

    /**
     * @param margin px
     */
    public MarginItemDecoration(int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        LinearLayoutManager lm = requireLinearLayoutManager(parent);

        // Both sides get the margin, so two adjacent items end up 2 × margin apart, while the
        // first and last items sit one margin from the edges.
        if (lm.getOrientation() == LinearLayoutManager.VERTICAL) {
            //上下边距
            outRect.bottom = outRect.top = margin;
        } else {
            // 左右的边距
            outRect.right = outRect.left = margin;
        }
    }

    /**
     * Any other layout manager throws IllegalStateException, so the list fails on its first
     * layout. GridLayoutManager passes because it extends LinearLayoutManager.
     */
    public final LinearLayoutManager requireLinearLayoutManager(@NonNull RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return (LinearLayoutManager) lm;
        } else {
            throw new IllegalStateException("The layoutManager must be LinearLayoutManager");
        }
    }
}
