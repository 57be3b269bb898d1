package com.zalrador.labour.view.dynamic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap after every row of a RecyclerView (to the right of every item in a horizontal list),
 * painted in the space colour when one is set. The setters return this so they can be chained.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final float density;
    private int space;
    private final Paint paint = new Paint();
    private boolean hasColor = false;

    public SpaceItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * space is in dp, e.g. 1 for a hairline divider.
     */
    public SpaceItemDecoration setSpace(int space) {
        // Rounds dp to the nearest whole pixel. For example, 1 dp at density 2.75 gives 2.75 + 0.5
        // = 3.25, which the cast truncates to 3 px.
        this.space = (int) (space * density + 0.5f);
        return this;
    }

    /**
     * An ARGB colour such as 0xffececec; without one the gap shows the list's background.
     */
    public SpaceItemDecoration setSpaceColor(int color) {
        paint.setColor(color);
        hasColor = true;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The gap goes only on the trailing side, so the last item gets one too. Any layout
        // manager other than a horizontal LinearLayoutManager, or none at all, puts the gap below.
        if (isHorizontal(parent)) {
            outRect.set(0, 0, space, 0);
        } else {
            outRect.set(0, 0, 0, space);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Offsets from getItemOffsets still apply here, so without a colour the gap stays but
        // nothing is painted.
        if (!hasColor || space == 0) {
            return;
        }
        boolean horizontal = isHorizontal(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (horizontal) {
                // Paints each attached child's gap just past its edge, over the full height (or
                // width) of that child.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + space, child.getBottom(), paint);
            } else {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + space, paint);
            }
        }
    }

    private boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }
}
