/*
 * Stand-in for Compose UI's LayoutNode as a view: the layout node that Column, Row and Box emit. Its
 * measure policy (CompositionValue) decides what it is: a column is a vertical LinearLayout, a row
 * a horizontal one, and a box lays its children over each other as a FrameLayout does, each placed
 * by its own alignment or the box's content alignment. Size bounds from the modifier cap it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class NodeLayout extends LinearLayout {
    public boolean box;
    public int maxWidth = Integer.MAX_VALUE;
    public int maxHeight = Integer.MAX_VALUE;
    private final Rect container = new Rect();
    private final Rect placed = new Rect();

    public NodeLayout(Context context) {
        super(context);
    }

    private static int cap(int spec, int max) {
        if (max == Integer.MAX_VALUE) {
            return spec;
        }
        int mode = MeasureSpec.getMode(spec);
        return mode == MeasureSpec.UNSPECIFIED ? MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec(Math.min(max, MeasureSpec.getSize(spec)), mode);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        widthSpec = cap(widthSpec, maxWidth);
        heightSpec = cap(heightSpec, maxHeight);
        if (!box) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }
        // A box is as large as its largest child
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthSpec, 0, heightSpec, 0);
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                width = Math.max(width, child.getMeasuredWidth() + params.leftMargin + params.rightMargin);
                height = Math.max(height, child.getMeasuredHeight() + params.topMargin + params.bottomMargin);
            }
        }
        width = Math.max(width + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        height = Math.max(height + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthSpec), resolveSize(height, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!box) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        container.set(getPaddingLeft(), getPaddingTop(), right - left - getPaddingRight(), bottom - top - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
                Gravity.apply(gravity >= 0 ? gravity : getGravity(), child.getMeasuredWidth(), child.getMeasuredHeight(),
                        container, placed, getLayoutDirection());
                child.layout(placed.left, placed.top, placed.right, placed.bottom);
            }
        }
    }
}
