/*
 * Stand-in for Compose UI's LayoutNode as a view: the layout node that Column, Row and Box emit. Its
 * measure policy (CompositionValue) decides what it is: a column is a vertical LinearLayout, a row
 * a horizontal one, and a box lays its children over each other as a FrameLayout does, each placed
 * by its own alignment or the box's content alignment. Size bounds from the modifier cap it. A
 * column with a vertical scroll modifier lays its children out at their full height and shows them
 * through its own height, scrolled by a drag as a ScrollView is.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.compose.runtime.MutableState;

public class NodeLayout extends LinearLayout {
    public boolean box;
    public int maxWidth = Integer.MAX_VALUE;
    public int maxHeight = Integer.MAX_VALUE;
    // verticalScroll: whether the column scrolls, and the scroll state that follows its position (px)
    public boolean scrollable;
    public MutableState scrollState;
    private int contentHeight;
    private float lastY;
    private boolean dragging;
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
        if (!box && scrollable) {
            // The children take the height they need; the column shows as much as its parent allows
            super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            this.contentHeight = getMeasuredHeight();
            int size = MeasureSpec.getSize(heightSpec);
            int mode = MeasureSpec.getMode(heightSpec);
            int height = mode == MeasureSpec.UNSPECIFIED ? this.contentHeight : mode == MeasureSpec.EXACTLY ? size : Math.min(size, this.contentHeight);
            setMeasuredDimension(getMeasuredWidth(), height);
            return;
        }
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

    // ---- verticalScroll ----

    private int maxScroll() {
        return Math.max(0, this.contentHeight - getHeight());
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, this.scrollable ? Math.max(0, Math.min(y, maxScroll())) : y);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollState != null) {
            this.scrollState.setValue(t);
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return this.scrollable ? this.contentHeight : super.computeVerticalScrollRange();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return this.scrollable ? getHeight() : super.computeVerticalScrollExtent();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return this.scrollable ? getScrollY() : super.computeVerticalScrollOffset();
    }

    // A move past the touch slop is a scroll: the column takes the gesture from the child under the finger
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!this.scrollable) {
            return super.onInterceptTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.lastY = event.getY();
            this.dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getY() - this.lastY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            this.dragging = true;
        }
        return this.dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.scrollable) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(0, Math.round(this.lastY - event.getY()));
                this.lastY = event.getY();
                this.dragging = true;
                return true;
            default:
                this.dragging = false;
                return true;
        }
    }
}
