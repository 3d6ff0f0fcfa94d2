/*
 * Gives each grid cell offsets so that the gaps between columns are equal, and so are the outer
 * edges when includeEdge is set.
 */
package com.teltavia.basecomponet.customview.recycleview.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a grid, and around it when {@code includeEdge}.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final boolean includeEdge;
    /** How many items at the end of the list get no gap. */
    private int endFromSize;

    public GridSpaceItemDecoration(int spacing, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    public void setEndFromSize(int endFromSize) {
        this.endFromSize = endFromSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position get no offsets, nor do the last endFromSize items:
        // with 10 items and endFromSize 2, positions 8 and 9 get none.
        if (position < 0 || position >= state.getItemCount() - endFromSize) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any layout manager other than a grid counts as one column.
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int column = position % spanCount;
        if (includeEdge) {
            // Column c of n gets left spacing − c·spacing/n and right (c+1)·spacing/n. With
            // spacing 30 and 3 columns, the columns get (30,10), (20,20) and (10,30), so each
            // inner gap and each edge is 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            outRect.top = position < spanCount ? spacing : 0;
            outRect.bottom = spacing;
        } else {
            // Outer sides get 0 and inner gaps still add up to spacing: with spacing 30 and 3
            // columns, the columns get (0,20), (10,10) and (20,0). Only the rows after the first
            // get a top gap.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            outRect.top = position >= spanCount ? spacing : 0;
        }
    }
}
