/*
 * Gathers static helpers that work either on plain values or on app state. The value helpers
 * append to a StringBuilder, halve or pick bits from packed numbers, and copy Object arrays with a
 * pair or element inserted or removed. Other helpers read text-edit state to slice text around the
 * selection and route key events to the active SessionActivity's key remapper. The rest adjust
 * window decor fitting, start threads and record values on an aa0 composer. collectFilteredFlow
 * runs a launch that fills a FilterBuilder, then filters what was collected.
 */
package unnamed;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;

import app.jallatia.session.SessionActivity;
import app.mirra.android.R;

import java.io.IOException;
import java.lang.ref.Reference;

public abstract class ViewUtils {
    /**
     * A non-null transform takes precedence over the value's own type; a null value goes through
     * append(CharSequence), which adds the text "null".
     */
    public static void appendValue(StringBuilder sb, Object value, ActionFunction transform) throws IOException {
        if (transform != null) {
            sb.append((CharSequence) transform.apply(value));
        }
        else if (value == null || (value instanceof CharSequence)) {
            sb.append((CharSequence) value);
        }
        else if (value instanceof Character) {
            sb.append(((Character) value).charValue());
        }
        else {
            sb.append((CharSequence) value.toString());
        }
    }

    public static final SpecData collectFilteredFlow(Callback callback) {
        FilterBuilder builder = new FilterBuilder();
        FilterReference addFilter = new FilterReference(1, builder, FilterBuilder.class, "addFilter", "addFilter$foundation(Lkotlin/jvm/functions/Function1;)V", 0, (byte)18);
        TextEditSession session = new TextEditSession(builder, (byte)28);
        TextEditSession collector = new TextEditSession(session, addFilter, (byte)29);
        // The launch receives a collector built from the builder and its addFilter reference;
        // builder.elements and builder.predicates are read only after launch returns.
        Launcher.launch(callback, FilterSpecs.Default, collector);
        ElementList result = new ElementList();
        ElementList source = builder.elements;
        Object[] elements = source.elements;
        int size = source.size;
        int i = 0;
        boolean flag = true;
        FilterElement last = null;
        // Keeps non-sentinel elements that every predicate accepts, and drops leading sentinels,
        // repeated sentinels and one trailing sentinel; for example, S, A, S, S, B, S with all
        // accepted gives A, S, B. A sentinel that follows only rejected elements is kept, because
        // a rejection also clears flag.
        while (i < size) {
            FilterElement element = (FilterElement)elements[i];
            // Sentinels are skipped until something else was seen, and a sentinel never follows another one.
            if (flag && element == Sentinel.INSTANCE) {
                i++;
                continue;
            }
            if (element == Sentinel.INSTANCE && last == Sentinel.INSTANCE) {
                flag = false;
                i++;
                continue;
            }
            if (element != Sentinel.INSTANCE) {
                boolean flag2 = true;
                ElementList predicates = builder.predicates;
                Object[] aobj = predicates.elements;
                int j = predicates.size;
                for (int k = 0; k < j; k++) {
                    if (!(Boolean) ((ActionFunction) aobj[k]).apply(element)) {
                        flag2 = false;
                        break;
                    }
                }

                if (!flag2) {
                    flag = false;
                    i++;
                    continue;
                }

            }

            result.add(element);
            last = element;
            flag = false;
            i++;
        }
        Object obj = (FilterElement) (!result.isEmpty() ? result.elements[result.size - 1] : null);
        if (obj == Sentinel.INSTANCE) {
            result.removeAt(result.size - 1);
        }

        ElementListView view = result.view;
        if (view == null) {
            view = new ElementListView(result, (byte) 0);
            result.view = view;
        }

        return new SpecData(view);
    }

    public static void setDecorFitsSystem(Window window, boolean z) {
        // From API 35 only setDecorFitsSystemWindows is called; below that, the decor's system UI
        // visibility also has bit 256 cleared when z is true and set when z is false.
        if (Build.VERSION.SDK_INT >= 35) {
            window.setDecorFitsSystemWindows(z);
        }
        else {
            View decorView = window.getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(z ? systemUiVisibility & ~256 : systemUiVisibility | 256);
            window.setDecorFitsSystemWindows(z);
        }
    }

    public static void startNamedThread(String name, FrameListener task, int i) {

        // When i has bit 8 set, the given name is dropped and the thread keeps its default name;
        // the thread is started before this method returns.
        if ((i & 8) != 0) {
            name = null;
        }

        Thread thread = new ListenerThread(task);
        if (name != null) {
            thread.setName(name);
        }

        thread.start();
    }

    public static final long halveSize(long j) {
        // Treats the high and low 32 bits as two floats and halves each one; for example, 10.0f
        // and 4.0f become 5.0f and 2.0f in the same halves.
        float firstHalf = Float.intBitsToFloat((int) (j >> 32)) / 2.0f;
        return (Float.floatToRawIntBits(Float.intBitsToFloat((int) (j & 4294967295L)) / 2.0f) & 4294967295L) | (((long) Float.floatToRawIntBits(firstHalf)) << 32);
    }

    public static final ViewParent findViewTreeParent(View view) {
        ViewParent firstDescendant = view.getParent();
        if (firstDescendant != null) {
            return firstDescendant;
        }
        // A view without a parent falls back to a ViewParent stored as its
        // view_tree_disjoint_parent tag; any other tag value gives null.
        final Object tag = view.getTag(R.id.view_tree_disjoint_parent);
        if (tag instanceof ViewParent) {
            return (ViewParent) tag;
        }
        return null;
    }

    public static final Input selectedText(TextEditState state) {
        Input text = state.text;
        long j = state.selection;
        return text.subSequence(TextRangeUtils.getMin(j), TextRangeUtils.getMax(j));
    }

    public static final Input textAfterSelection(TextEditState state, int i) {
        Input text = state.text;
        Input fullText = state.text;
        long j = state.selection;
        // Returns up to i characters after the selection's upper end; for example, upper end 5, i
        // 3 and length 6 give the slice from 5 to 6.
        int max = TextRangeUtils.getMax(j) + i;
        // On overflow the end is clamped to the text length.
        if ((max ^ TextRangeUtils.getMax(j)) < 0 && (max ^ i) < 0) {
            max = fullText.text.length();
        }

        return text.subSequence(TextRangeUtils.getMax(j), Math.min(max, fullText.text.length()));
    }

    public static final Input textBeforeSelection(TextEditState state, int i) {
        Input text = state.text;
        long j = state.selection;
        // Returns up to i characters before the selection's lower end; for example, lower end 3
        // and i 5 give start -2, which is raised to 0, so the slice runs from 0 to 3.
        int start = TextRangeUtils.getMin(j) - i;
        // On overflow the start is clamped to zero.
        if ((TextRangeUtils.getMin(j) ^ start) < 0 && (TextRangeUtils.getMin(j) ^ i) < 0) {
            start = 0;
        }

        return text.subSequence(Math.max(0, start), TextRangeUtils.getMin(j));
    }

    public static final TextCursor resolveAffinity(AffinityResolver resolver, int i) {
        TextDelegate delegate = resolver.delegate;
        LineMap lineMap = resolver.lineMap;
        // Empty text always uses fallback; otherwise primary is used when offset i shares its line
        // with the character before or after it, so only an offset whose neighbours both lie on
        // other lines falls back.
        if (delegate.state.text.length() != 0) {
            int line = lineMap.lineOf(i);
            if ((i != 0 && line == lineMap.lineOf(i - 1)) || (i != delegate.state.text.length() && line == lineMap.lineOf(i + 1))) {
                return resolver.primary(i);
            }
        }

        return resolver.fallback(i);
    }

    public static final int extractBits(int i, int i2) {
        // Returns the five bits starting at bit i2; for example, i 96 and i2 5 give 3.
        return (i >> i2) & 31;
    }

    public static void recordKeyIfInserting(aa0 composer, Integer n) {
        StyleKey key = StyleTokens.LargeRadius;
        // b is called only when the composer's S flag is set; otherwise nothing is recorded.
        if (composer.S) {
            composer.b(key, n);
        }
    }

    /**
     * The result is two slots longer than the input, and obj and obj2 are written at i and i+1
     * after both copies, so those slots hold the new pair.
     */
    public static final Object[] insertPair(Object[] objArr, int i, Object obj, Object obj2) {
        Object[] objArr2 = new Object[objArr.length + 2];
        ArrayCopy.copyRange(objArr, objArr2, 0, i, 6);
        ArrayCopy.copyTail(objArr, objArr2, i + 2, i, objArr.length);
        objArr2[i] = obj;
        objArr2[i + 1] = obj2;
        return objArr2;
    }

    public static boolean dispatchKeyEvent(KeyEvent keyEvent) {

        Reference reference = SessionActivity.activeInstance;
        if (reference != null) {

            SessionActivity sessionActivity = (SessionActivity) reference.get();
            if (sessionActivity != null) {

                MirrorSession sessionController = sessionActivity.controller;
                if (sessionController != null) {

                    KeyboardMapper keyRemapper = sessionController.keyRemapper;
                    // Only key-down events are checked for a finishing, unfocused or
                    // picture-in-picture activity and for coming from an external keyboard; key-up
                    // and other actions go straight to handleKeyEvent. Without an active activity
                    // or controller, the event is not consumed.
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        if (sessionActivity.isFinishing() || !sessionActivity.hasWindowFocus() || sessionActivity.isInPictureInPictureMode()) {
                            return false;
                        }
                        if (!KeyboardMapper.isExternalKeyboard(keyEvent)) {
                            return false;
                        }
                    }
                    return keyRemapper.handleKeyEvent(keyEvent);
                }
            }
        }
        return false;
    }

    public static final void recordUnit(aa0 composer) {
        composer.b(new UnitKey((byte) 11), k72.a);
    }

    public static final Object[] removePair(int i, Object[] objArr) {
        // Needs at least two elements, because a shorter array gives a negative length and throws
        // NegativeArraySizeException.
        Object[] objArr2 = new Object[objArr.length - 2];
        ArrayCopy.copyRange(objArr, objArr2, 0, i, 6);
        ArrayCopy.copyTail(objArr, objArr2, i, i + 2, objArr.length);

        return objArr2;
    }

    public static final Object[] removeAt(int index, Object[] elementData) {
        // An empty array gives length -1 and throws NegativeArraySizeException.
        Object[] copy = new Object[elementData.length - 1];

        ArrayCopy.copyRange(elementData, copy, 0, index, 6);
        ArrayCopy.copyTail(elementData, copy, index, index + 1, elementData.length);

        return copy;
    }

    public static final void recordIfChanged(h90 block, aa0 composer, Object obj) {
        // e0 and b run when S is set or when ji0.g rejects the pair of K() and obj; otherwise
        // nothing is recorded.
        if (composer.S || !ji0.g(composer.K(), obj)) {
            composer.e0(obj);
            composer.b(block, obj);
        }
    }
}
