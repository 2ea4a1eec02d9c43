/*
 * Gathers several unrelated helpers under one type. Static methods pick the font in a family
 * closest to normal upright style and manage snapshot read observers, where enterUnobserved and
 * restoreUnobserved are called as a pair around work, while observeReads brackets a block by
 * itself. Instance methods build a FontFamily from font URIs, collect result URIs from an Intent,
 * and implement the k82 and v92 methods; the kind byte chosen by the constructor only changes
 * toString.
 */
package unnamed;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;

public class TypefaceCompatApi29Impl implements k82, v92 {
    public static TypefaceCompatApi29Impl primaryInstance;
    public static TypefaceCompatApi29Impl secondaryInstance;
    /**
     * Set to 11 by the no-argument constructor, 10 by the m7 one, or any given byte; toString
     * labels only 2, 3 and 5.
     */
    public final byte kind;

    public TypefaceCompatApi29Impl() {
        kind = 11;
    }

    public static Font findClosestFont(FontFamily fontFamily) {
        FontStyle targetStyle = new FontStyle(FontStyle.FONT_WEIGHT_NORMAL, FontStyle.FONT_SLANT_UPRIGHT);
        // Starts from font 0, so the family must hold at least one font.
        Font closestFont = fontFamily.getFont(0);
        int minDistance = styleDistance(targetStyle, closestFont.getStyle());

        for (int i = 1; i < fontFamily.getSize(); i++) {
            Font candidateFont = fontFamily.getFont(i);
            int candidateDistance = styleDistance(targetStyle, candidateFont.getStyle());
            // Strict less-than keeps the earliest font on ties.
            if (candidateDistance < minDistance) {
                closestFont = candidateFont;
                minDistance = candidateDistance;
            }
        }
        return closestFont;
    }

    public static pu1 currentSnapshot() {
        return (pu1) wu1.b.f();
    }

    public static int styleDistance(FontStyle q, FontStyle f) {
        // Integer division buckets weights by hundreds: target 400 against 450 costs 0 and against
        // 700 costs 3; a slant mismatch adds 2, so 400 italic (2) beats 700 upright (3).
        final int ws = Math.abs(q.getWeight() - f.getWeight()) / 100;
        final int slant = (q.getSlant() == f.getSlant()) ? 0 : 2;
        return ws + slant;
    }

    // Drops the read observer of a transparent snapshot owned by this thread, otherwise enters a new nested snapshot.
    public static pu1 enterUnobserved(pu1 snapshot) {
        if (snapshot instanceof g62) {
            g62 transparent = (g62) snapshot;
            if (transparent.t == Launcher.e()) {
                // The caller must read the old observer before this call, since it is cleared here
                // and restoreUnobserved needs it; returning the same object lets restoreUnobserved
                // see previous == snapshot and put it back instead of disposing anything.
                transparent.r = null;
                return snapshot;
            }
        }
        if (snapshot instanceof h62) {
            h62 transparent = (h62) snapshot;
            if (transparent.i == Launcher.e()) {
                transparent.h = null;
                return snapshot;
            }
        }
        // A transparent snapshot owned by another thread also falls through to this path.
        pu1 nested = wu1.e(snapshot, null, false);
        nested.j();
        return nested;
    }

    // Runs the block while reads are reported to the given observer.
    public static Object observeReads(ew observer, FrameListener block) {
        pu1 current = (pu1) wu1.b.f();
        if (current instanceof g62) {
            g62 transparent = (g62) current;
            // Fast path for this thread's transparent snapshot: the new read observer is derived
            // from both the given and the previous one, and both fields are restored in finally
            // even if the block throws, so nested calls unwind in order.
            if (transparent.t == Launcher.e()) {
                d90 previousReadObserver = transparent.r;
                d90 previousWriteObserver = transparent.s;
                try {
                    transparent.r = wu1.i(observer, previousReadObserver, true);
                    transparent.s = previousWriteObserver;
                    return block.a();
                } finally {
                    transparent.r = previousReadObserver;
                    transparent.s = previousWriteObserver;
                }
            }
        }
        pu1 nested;
        // A missing snapshot or an iz0 gets a fresh g62 with that iz0, or null, as its first
        // argument; any other snapshot supplies one through u(observer).
        if (current != null && !(current instanceof iz0)) {
            nested = current.u(observer);
        } else {
            nested = new g62(current instanceof iz0 ? (iz0) current : null, observer, null, true, false);
        }
        Object result;
        try {
            // The value j() returns goes back to pu1.q in the inner finally, before c() on the
            // nested snapshot in the outer finally, so both run even when the block throws.
            pu1 previous = nested.j();
            try {
                result = block.a();
            } finally {
                pu1.q(previous);
            }
        } finally {
            nested.c();
        }
        return result;
    }

    // Undoes enterUnobserved: restores the read observer or leaves and disposes the nested snapshot.
    public static void restoreUnobserved(pu1 previous, pu1 snapshot, d90 readObserver) {
        // previous == snapshot only when enterUnobserved reused a transparent snapshot; then only
        // the observer is put back.
        if (previous == snapshot) {
            if (previous instanceof g62) {
                ((g62) previous).r = readObserver;
                return;
            }
            if (previous instanceof h62) {
                ((h62) previous).h = readObserver;
                return;
            }
            a.g(previous, "Non-transparent snapshot was reused: ");
            return;
        }
        pu1.q(previous);
        snapshot.c();
    }

    @Override
    public s92 c(Class modelClass) {
        return hs.o(modelClass);
    }

    @Override
    public s92 d(Class modelClass, gy0 extras) {
        // extras is ignored and c is overridable, so a subclass that overrides c changes d and e
        // as well.
        return c(modelClass);
    }

    @Override
    public final s92 e(ml modelClass, gy0 extras) {
        return d(modelClass.a, extras);
    }

    public final FontFamily buildFontFamily(l80[] fonts, ContentResolver resolver) {
        FontFamily.Builder baseFamily = null;
        for (l80 fontInfo : fonts) {
            Font font = null;
            // Entries with the systemfont scheme go to loadFont, which here always throws
            // UnsupportedOperationException, so only a subclass overriding it can accept them.
            if (Objects.equals(fontInfo.a.getScheme(), "systemfont")) {
                font = loadFont(fontInfo);
            } else {
                // Opened read-only and closed by try-with-resources after the font is built; a
                // null descriptor leaves font null and the entry is skipped.
                try (ParcelFileDescriptor fd = resolver.openFileDescriptor(fontInfo.a, "r", null)) {
                    if (fd != null) {
                        Font.Builder builder = new Font.Builder(fd)
                                .setWeight(fontInfo.c)
                                .setSlant(fontInfo.d ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
                                .setTtcIndex(fontInfo.b);
                        String variationSettings = fontInfo.e;
                        if (!TextUtils.isEmpty(variationSettings)) {
                            builder.setFontVariationSettings(variationSettings);
                        }
                        font = builder.build();
                    }
                } catch (IOException e) {
                    // FileNotFoundException from opening and IOException from build both land
                    // here; the entry is logged and skipped rather than failing the family.
                    Log.w("TypefaceCompatApi29Impl", "Font load failed", e);
                    continue;
                }
            }

            if (font == null) {
                continue;
            }

            // The first font that loads seeds the builder and later ones are added to it;
            // duplicate styles are not filtered here.
            if (baseFamily == null) {
                baseFamily = new FontFamily.Builder(font);
            } else {
                baseFamily.addFont(font);
            }
        }

        // Null when no entry produced a font, including for an empty array.
        if (baseFamily == null) {
            return null;
        }
        return baseFamily.build();
    }

    public Font loadFont(l80 fontInfo) {
        throw new UnsupportedOperationException("Getting font from Typeface is not supported before API31");
    }

    @Override
    public final int k() {
        return 0;
    }

    @Override
    public final qb l(long time, qb first, qb second, qb third) {
        return third;
    }

    @Override
    public final int o() {
        return 0;
    }

    @Override
    public final qb p(long time, qb first, qb second, qb third) {
        // Negative time picks first, zero or more picks second; by contrast k and o above return 0
        // and l always returns third.
        if (time < 0L) {
            return first;
        }
        return second;
    }

    // Collects the URIs of a successful result, from both the data and the clip data.
    public final Object parseResult(Intent intent, int resultCode) {
        // Any result code other than -1 is treated like a missing intent.
        if (resultCode != -1) {
            intent = null;
        }
        if (intent != null) {
            // The LinkedHashSet keeps the data URI first, then clip items in order, and drops
            // repeats.
            AbstractCollection<Uri> uris = new LinkedHashSet<>();
            Uri data = intent.getData();
            if (data != null) {
                uris.add(data);
            }
            ClipData clipData = intent.getClipData();
            // With no clip data and no data URI the shared x10.b is returned, whereas clip data
            // without URIs still yields an empty ArrayList.
            if (clipData == null) {
                if (uris.isEmpty()) {
                    return x10.b;
                }
            } else {
                int itemCount = clipData.getItemCount();
                for (int i = 0; i < itemCount; i++) {
                    Uri uri = clipData.getItemAt(i).getUri();
                    if (uri != null) {
                        uris.add(uri);
                    }
                }
            }
            return new ArrayList<>(uris);
        }
        return x10.b;
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 2:
                return "SharingStarted.Eagerly";
            case 3:
                return "SharingStarted.Lazily";
            case 5:
                return "ReusedSlotId";
            default:
                return super.toString();
        }
    }

    public TypefaceCompatApi29Impl(m7 source) {
        kind = 10;
    }

    public TypefaceCompatApi29Impl(byte kind) {
        this.kind = kind;
    }
}
