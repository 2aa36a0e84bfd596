/*
 * Extends RecyclerView so that a GridLayoutAnimationController can animate its children by row and
 * column. setLayoutManager accepts only a GridLayoutManager, and attachLayoutAnimationParameters
 * works out each child's grid cell from its index, the child count and that manager's span count.
 */
package com.telsafen.coupletraditionphotosuits_weddingsuit.ImageEraser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridRecyclerView extends RecyclerView {

    public GridRecyclerView(final Context context) {
        super(context);
    }

    public GridRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public GridRecyclerView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setLayoutManager(final LayoutManager layout) {
        // A null manager also fails this instanceof test, so it throws too.
        if (!(layout instanceof GridLayoutManager)) {
            throw new ClassCastException("You should only use a GridLayoutManager with GridRecyclerView.");
        }
        super.setLayoutManager(layout);
    }

    @Override
    protected void attachLayoutAnimationParameters(final View child, final ViewGroup.LayoutParams params, final int index,
                                                   final int count) {
        // With no adapter or no grid manager, the default non-grid animation parameters are used.
        if (getAdapter() != null && getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutAnimationController.AnimationParameters animationParams
                    = (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;

            // Reuses parameters already attached to the child's layout params and creates them
            // only the first time.
            if (animationParams == null) {
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }

            final int columns = ((GridLayoutManager) getLayoutManager()).getSpanCount();
            animationParams.count = count;
            animationParams.index = index;
            animationParams.columnsCount = columns;
            // Ceiling division, so a partial row still counts: 7 children in 3 columns give (7 + 3
            // - 1) / 3 = 3 rows.
            animationParams.rowsCount = (count + columns - 1) / columns;

            // Counting from the last child fills the bottom row and leaves any short row at the
            // top, aligned right. With 7 children and 3 columns, index 0 has inverted index 6, so
            // column 2 - 0 = 2 and row 2 - 2 = 0. Index 4 has inverted index 2, so column 0 and
            // row 2.
            final int invertedIndex = count - 1 - index;
            animationParams.column = columns - 1 - (invertedIndex % columns);
            animationParams.row = animationParams.rowsCount - 1 - invertedIndex / columns;

        } else {
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }
}
