/*
 * Draws a one-dp divider between RecyclerView rows: getItemOffsets reserves that height above each
 * row except the first, and onDraw paints the drawable just below each visible child.
 */
package com.simple.nightclock.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.simple.nightclock.R;
import com.simple.nightclock.utils.ViewUtils;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Converted to pixels once, when the class loads.
     */
    private static final int DIVIDER_HEIGHT = (int) ViewUtils.dpToPx(1f);

    private Drawable mDivider;

    public DividerItemDecoration(Context context) {
        this(context, /* divider */null);
    }

    public DividerItemDecoration(Context context, Drawable divider) {
        // A null drawable falls back to R.drawable.divider.
        mDivider = (divider != null) ? divider
                : ContextCompat.getDrawable(context, R.drawable.divider);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        // Only adapter position 0 gets no gap; a child with NO_POSITION (-1), such as one being
        // removed, still gets it.
        if (itemPosition == 0) {
            return;
        }
        outRect.top = DIVIDER_HEIGHT;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts after the child's bottom margin and spans the parent's width inside its
            // horizontal padding.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + DIVIDER_HEIGHT;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }

    }
}
