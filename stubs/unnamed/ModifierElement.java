/*
 * Stand-in for the Compose UI modifier elements that carry what a person sees and does: padding,
 * size, fill, size bounds, weight, alignment, background colour, click, toggle, placement and drag
 * callbacks, window-inset padding, focus requesters, vertical scrolling, offsets and pointer input.
 * Drawing effects (clip, graphics layer, size animation) are not elements here: their factories
 * return the chain unchanged. applyTo folds a chain into one set of view properties and puts them
 * on the view that the chain is set on.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModifierElement implements Modifier {
    public static final byte PADDING = 0;
    public static final byte SIZE = 1;
    public static final byte FILL = 2;
    public static final byte SIZE_IN = 3;
    public static final byte WEIGHT = 4;
    public static final byte ALIGN = 5;
    public static final byte BACKGROUND = 6;
    public static final byte CLICK = 7;
    public static final byte TOGGLE = 8;
    public static final byte PLACED = 9;
    public static final byte DRAG = 10;
    public static final byte INSETS = 11;
    public static final byte FOCUS = 12;
    public static final byte SCROLL = 13;
    public static final byte OFFSET = 14;
    public static final byte POINTER = 15;

    public final byte kind;
    // PADDING: start, top, end, bottom (dp); SIZE: width, height (dp, NaN = unset); FILL: width
    // and height fractions (0 = unset); SIZE_IN: min/max width, min/max height (dp, NaN = unset);
    // WEIGHT: weight; ALIGN: a = gravity; OFFSET: x and y (px)
    public final float a;
    public final float b;
    public final float c;
    public final float d;
    // CLICK: Task; TOGGLE: StateObserver of the new value; PLACED: StateObserver of the bounds in
    // the window (RectF, px); DRAG: StateObserver of the drag delta (an Offset, px);
    // BACKGROUND: the RoundShape or null; INSETS: the WindowInsets.Type mask; SCROLL: the scroll state;
    // POINTER: the PointerInputEventHandler
    public final Object action;
    // BACKGROUND: the packed colour; CLICK: the click label; TOGGLE: the current value; INSETS:
    // Boolean.TRUE to pad the bottom only; FOCUS: the PanelRequester
    public final Object value;
    public final boolean enabled;

    public ModifierElement(byte kind, float a, float b, float c, float d, Object action, Object value, boolean enabled) {
        this.kind = kind;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.action = action;
        this.value = value;
        this.enabled = enabled;
    }

    public static Modifier of(Modifier chain, byte kind, float a, float b, float c, float d) {
        return chain.then(new ModifierElement(kind, a, b, c, d, null, null, true));
    }

    public static Modifier of(Modifier chain, byte kind, Object action, Object value, boolean enabled) {
        return chain.then(new ModifierElement(kind, 0f, 0f, 0f, 0f, action, value, enabled));
    }

    @Override
    public final Object foldIn(Function2 operation, Object initial) {
        return operation.invoke(initial, this);
    }

    @Override
    public final boolean all(StateObserver predicate) {
        return (Boolean) predicate.invoke(this);
    }

    /** The properties a chain gives a view, gathered by folding its elements in order. */
    private static final class Folded {
        float start, top, end, bottom;
        boolean padded;
        float width = Float.NaN, height = Float.NaN, fillWidth, fillHeight;
        float minWidth = Float.NaN, maxWidth = Float.NaN, minHeight = Float.NaN, maxHeight = Float.NaN;
        float weight;
        int gravity = -1;
        ModifierElement background, click, toggle, placed, drag, focus, scroll, offset, pointer;
        int insets;
        boolean insetsBottomOnly;
    }

    /** Puts the chain's properties on the view; dp values are turned into pixels of its display. */
    public static void applyTo(Modifier chain, View view) {
        Folded f = new Folded();
        chain.foldIn((acc, element) -> {
            if (element instanceof ModifierElement) {
                ((ModifierElement) element).fold(f);
            }
            return acc;
        }, f);
        float density = view.getResources().getDisplayMetrics().density;
        if (f.padded) {
            view.setPaddingRelative(px(f.start, density), px(f.top, density), px(f.end, density), px(f.bottom, density));
        }
        // Outer size: a fixed size wins over fill, and neither means wrap the content
        int width = !Float.isNaN(f.width) ? px(f.width, density) : f.fillWidth > 0f ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = !Float.isNaN(f.height) ? px(f.height, density) : f.fillHeight > 0f ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height, f.weight);
        params.gravity = f.gravity;
        if (view.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(width, height);
            frameParams.gravity = f.gravity;
            view.setLayoutParams(frameParams);
        } else {
            view.setLayoutParams(params);
        }
        view.setMinimumWidth(Float.isNaN(f.minWidth) ? 0 : px(f.minWidth, density));
        view.setMinimumHeight(Float.isNaN(f.minHeight) ? 0 : px(f.minHeight, density));
        if (view instanceof NodeLayout) {
            ((NodeLayout) view).scrollable = f.scroll != null && f.scroll.enabled;
            ((NodeLayout) view).scrollState = f.scroll != null ? (androidx.compose.runtime.MutableState) f.scroll.action : null;
            ((NodeLayout) view).maxWidth = Float.isNaN(f.maxWidth) ? Integer.MAX_VALUE : px(f.maxWidth, density);
            ((NodeLayout) view).maxHeight = Float.isNaN(f.maxHeight) ? Integer.MAX_VALUE : px(f.maxHeight, density);
        } else if (view instanceof android.widget.TextView && !Float.isNaN(f.maxWidth)) {
            ((android.widget.TextView) view).setMaxWidth(px(f.maxWidth, density));
        }
        if (f.background != null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(ColorOps.toArgb((Long) f.background.value));
            if (f.background.action instanceof RoundShape) {
                drawable.setCornerRadius(((RoundShape) f.background.action).radiusPx(density, view.getHeight()));
            }
            view.setBackground(drawable);
        }
        if (f.click != null) {
            ModifierElement click = f.click;
            view.setOnClickListener(v -> ((Task) click.action).invoke());
            view.setClickable(click.enabled);
            if (click.value != null) {
                view.setContentDescription((String) click.value);
            }
        } else if (f.toggle != null) {
            ModifierElement toggle = f.toggle;
            boolean checked = (Boolean) toggle.value;
            view.setSelected(checked);
            view.setOnClickListener(v -> ((StateObserver) toggle.action).invoke(!checked));
            view.setClickable(toggle.enabled);
        } else if (view instanceof NodeLayout && !(view instanceof ButtonLayout)) {
            // A layout whose chain no longer holds a click takes no taps
            view.setOnClickListener(null);
            view.setClickable(false);
        }
        if (f.placed != null) {
            StateObserver onPlaced = (StateObserver) f.placed.action;
            view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
                int[] origin = new int[2];
                v.getLocationInWindow(origin);
                onPlaced.invoke(new RectF(origin[0], origin[1], origin[0] + (r - l), origin[1] + (b - t)));
            });
        }
        if (f.drag != null) {
            StateObserver onDrag = (StateObserver) f.drag.action;
            float[] last = PointerInputs.touchOf(view);
            // Each move reports its delta from the last touch point, as a draggable does
            view.setOnTouchListener((v, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    last[0] = event.getRawX();
                    last[1] = event.getRawY();
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    float dx = event.getRawX() - last[0];
                    float dy = event.getRawY() - last[1];
                    onDrag.invoke(new Offset((long) Float.floatToRawIntBits(dx) << 32 | Float.floatToRawIntBits(dy) & 0xffffffffL));
                    last[0] = event.getRawX();
                    last[1] = event.getRawY();
                }
                return false;
            });
        }
        if (f.offset != null) {
            // offset: the view is drawn and touched where it is moved to, its layout stays
            view.setTranslationX(f.offset.a);
            view.setTranslationY(f.offset.b);
        }
        if (f.pointer != null) {
            // pointerInput: the handler runs with the view as its pointer scope, whose gesture
            // detectors (PointerInputs) take the view's touches
            ((PointerInputEventHandler) f.pointer.action).invoke(view, null);
        }
        if (f.focus != null) {
            // focusRequester: the requester focuses this view
            ((PanelRequester) f.focus.action).view = view;
            view.setFocusable(true);
        }
        if (f.insets != 0) {
            // Pads by the window's insets of those types, as windowInsetsPadding does
            int types = f.insets;
            boolean bottomOnly = f.insetsBottomOnly;
            view.setOnApplyWindowInsetsListener((v, insets) -> {
                android.graphics.Insets bars = insets.getInsets(types);
                v.setPadding(bottomOnly ? 0 : bars.left, bottomOnly ? 0 : bars.top, bottomOnly ? 0 : bars.right, bars.bottom);
                return insets;
            });
            view.requestApplyInsets();
        }
    }

    private void fold(Folded f) {
        switch (kind) {
            case PADDING:
                f.start += a;
                f.top += b;
                f.end += c;
                f.bottom += d;
                f.padded = true;
                break;
            case SIZE:
                // The outermost size wins, as in Compose where the first size constraint is final
                if (Float.isNaN(f.width)) f.width = a;
                if (Float.isNaN(f.height)) f.height = b;
                break;
            case FILL:
                if (f.fillWidth == 0f) f.fillWidth = a;
                if (f.fillHeight == 0f) f.fillHeight = b;
                break;
            case SIZE_IN:
                if (!Float.isNaN(a)) f.minWidth = a;
                if (!Float.isNaN(b)) f.maxWidth = b;
                if (!Float.isNaN(c)) f.minHeight = c;
                if (!Float.isNaN(d)) f.maxHeight = d;
                break;
            case WEIGHT:
                f.weight = a;
                break;
            case ALIGN:
                f.gravity = (int) a;
                break;
            case BACKGROUND:
                f.background = this;
                break;
            case CLICK:
                f.click = this;
                break;
            case TOGGLE:
                f.toggle = this;
                break;
            case PLACED:
                f.placed = this;
                break;
            case DRAG:
                f.drag = this;
                break;
            case FOCUS:
                f.focus = this;
                break;
            case SCROLL:
                f.scroll = this;
                break;
            case OFFSET:
                f.offset = this;
                break;
            case POINTER:
                f.pointer = this;
                break;
            case INSETS:
                f.insets |= (Integer) action;
                f.insetsBottomOnly = Boolean.TRUE.equals(value);
                break;
            default:
                break;
        }
    }

    private static int px(float dp, float density) {
        return Math.round(dp * density);
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ModifierElement)) {
            return false;
        }
        ModifierElement o = (ModifierElement) other;
        return kind == o.kind && Float.compare(a, o.a) == 0 && Float.compare(b, o.b) == 0 && Float.compare(c, o.c) == 0
                && Float.compare(d, o.d) == 0 && java.util.Objects.equals(action, o.action)
                && java.util.Objects.equals(value, o.value) && enabled == o.enabled;
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hash(kind, a, b, c, d, action, value, enabled);
    }
}
