/*
 * Puts shared constants and several UI routines on one class whose instances differ only by a kind
 * byte. The static fields hold alignment pairs and single biases at -1, 0 and 1, kind-tagged
 * instances, a unit TextMetrics, an all-NaN HitRect and a byte header. Each render method takes an
 * aa0 composer and a caller bitmask and compares its arguments to build 3-bit change slots. Its
 * body runs only when composer.N allows it, and afterwards the composer's restart scope gets a
 * holder of the resolved arguments. resolveTextStyle caches an a12 on the looked-up mm, and
 * createHostShortcut builds a launcher shortcut for a Host.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.core.graphics.drawable.IconCompat;

import app.jallatia.MainActivity;
import app.mirra.android.R;

import java.io.InputStream;

public final class Message implements ms, ri, ne1, dv1, xx1 {
    /**
     * The nine hg constants cover every pairing of -1, 0 and 1. The first argument follows the
     * Start/Center/End part of each name and the second follows the Top/Center/Bottom part.
     */
    public static final hg TopStart = new hg(-1.0f, -1.0f);
    public static final hg TopCenter = new hg(0.0f, -1.0f);
    public static final hg TopEnd = new hg(1.0f, -1.0f);
    public static final hg CenterStart = new hg(-1.0f, 0.0f);
    public static final hg Center = new hg(0.0f, 0.0f);
    public static final hg CenterEnd = new hg(1.0f, 0.0f);
    public static final hg BottomStart = new hg(-1.0f, 1.0f);
    public static final hg BottomCenter = new hg(0.0f, 1.0f);
    public static final hg BottomEnd = new hg(1.0f, 1.0f);
    /**
     * Single-value biases at -1, 0 and 1, with vertical ones as gg and horizontal ones as fg.
     */
    public static final gg VerticalBiasStart = new gg(-1.0f);
    public static final gg VerticalBiasCenter = new gg(0.0f);
    public static final gg VerticalBiasEnd = new gg(1.0f);
    public static final fg HorizontalBiasStart = new fg(-1.0f);
    public static final fg HorizontalBiasCenter = new fg(0.0f);
    public static final fg HorizontalBiasEnd = new fg(1.0f);
    /**
     * These shared instances differ only in kind. In the code shown, kind is read only by
     * toString, so every instance answers the interface methods the same way.
     */
    public static final Message DefaultPolicy = new Message((byte) 1);
    public static final Message ReferentialPolicy = new Message((byte) 2);
    public static final Logger SpecialPolicy = new Logger((byte) 3);
    public static final Message SnapshotPolicy = new Message((byte) 4);
    public static final Message StructuralPolicy = new Message((byte) 5);
    public static final v1 PolicyNineteen = new v1((byte) 19);
    public static final no ZeroRadius = new no((byte) 13);
    public static final no SmallRadius = new no((byte) 14);
    public static final no MediumRadius = new no((byte) 15);
    public static final no LargeRadius = new no((byte) 16);
    public static final OpcodeHandler PolicyFive = new OpcodeHandler((byte) 5);
    public static final y5 Level0 = new y5(0);
    public static final y5 Level1 = new y5(1);
    public static final y5 Level2 = new y5(2);
    public static final Message Variant7 = new Message((byte) 7);
    public static final Message Variant8 = new Message((byte) 8);
    public static final Message Variant9 = new Message((byte) 9);
    public static final Message Variant10 = new Message((byte) 10);
    public static final Message Variant11 = new Message((byte) 11);
    public static final Message Variant12 = new Message((byte) 12);
    /**
     * These finals are assigned in the static block below, which runs once at class initialization
     * in source order.
     */
    public static final tk0 LayoutDirectionLtr;
    public static final TextMetrics UnitScale;
    public static final Message Variant13;
    public static final Message Variant14;
    public static final Message Variant15;
    public static final HitRect UnspecifiedRect;
    public static final Message Variant17;
    public static final byte[] HeaderBytes;
    public static final Message Variant19;
    public static final Message Variant20;
    public static final Message Variant22;
    public static final Message Variant23;
    public static final Message Variant24;
    public static final Message Variant25;
    public static final Message Variant26;
    public static final Message Variant27;
    public static final Message Variant28;
    public static final Message Variant29;
    /**
     * This tag is fixed at construction. toString maps 25 to a fixed name and uses Object.toString
     * for every other value.
     */
    public final byte kind;

    static {
        tk0 layoutDirection = tk0.Ltr;
        LayoutDirectionLtr = layoutDirection;
        UnitScale = new TextMetrics(1.0f, 1.0f);
        Variant13 = new Message((byte) 13);
        Variant14 = new Message((byte) 14);
        Variant15 = new Message((byte) 15);
        // Every side is NaN, so this rect carries no real coordinates.
        UnspecifiedRect = new HitRect(Float.NaN, Float.NaN, Float.NaN, Float.NaN);
        Variant17 = new Message((byte) 17);
        HeaderBytes = new byte[]{-8, -26, 80, 0};
        Variant19 = new Message((byte) 19);
        Variant20 = new Message((byte) 20);
        Variant22 = new Message((byte) 22);
        Variant23 = new Message((byte) 23);
        Variant24 = new Message((byte) 24);
        Variant25 = new Message((byte) 25);
        Variant26 = new Message((byte) 26);
        Variant27 = new Message((byte) 27);
        Variant28 = new Message((byte) 28);
        Variant29 = new Message((byte) 29);
    }

    public Message(byte k) {
        this.kind = k;
    }

    /**
     * Returns the a12 cached in field l0 of the mm read through bv0.a. It rebuilds that a12 only
     * when it is missing or its k disagrees with the value read from n32.a, so later calls share
     * the cached instance.
     */
    public static a12 resolveTextStyle(aa0 composer) {
        mm m = ((yu0) composer.j(bv0.a)).a;
        a12 ts = m.l0;
        if (ts == null) {
            // Each branch opens a V group with its own key and closes it with p(false) before
            // leaving, so every path leaves the same nesting.
            composer.V(390452338);
            composer.p(false);
            ts = null;
        } else {
            m32 fontFamily = ts.k;
            composer.V(-1788520081);
            m32 contentFontFamily = (m32) composer.j(n32.a);
            // When ji0.g is false for the cached k and the n32.a value, this makes a full copy
            // that carries over every other field and changes only k. The copy replaces m.l0. A
            // null value from n32.a leaves the copy with the old k.
            if (!ji0.g(fontFamily, contentFontFamily)) {
                long color1 = ts.a;
                long color2 = ts.b;
                long color3 = ts.c;
                long color4 = ts.d;
                long color5 = ts.e;
                long color6 = ts.f;
                long color7 = ts.g;
                long color8 = ts.h;
                long color9 = ts.i;
                long color10 = ts.j;
                if (contentFontFamily != null) {
                    fontFamily = contentFontFamily;
                }
                ts = m.l0 = new a12(color1, color2, color3, color4, color5, color6, color7, color8, color9, color10, fontFamily, ts.l, ts.m, ts.n, ts.o, ts.p, ts.q, ts.r, ts.s, ts.t, ts.u, ts.v, ts.w, ts.x, ts.y, ts.z, ts.A, ts.B, ts.C, ts.D, ts.E, ts.F, ts.G, ts.H, ts.I, ts.J, ts.K, ts.L, ts.M, ts.N, ts.O, ts.P, ts.Q);
            }
            composer.p(false);
        }
        // With no cached style, a default is built from nm.d lookups on m using slots 17, 25, 1,
        // 23 and 18. Fields e through h take jm.f, and several entries are jm.b at 0.38 or 0.12
        // over slot 17 or 18. The result is cached so later calls take the first branch.
        if (ts == null) {
            composer.V(-1788321191);
            long defaultColor = jm.f;
            ts = new a12(nm.d(m, 17), nm.d(m, 17), jm.b(0.38f, nm.d(m, 17)), nm.d(m, 17), defaultColor, defaultColor, defaultColor, defaultColor, nm.d(m, 25), nm.d(m, 1), (m32) composer.j(n32.a), nm.d(m, 25), nm.d(m, 23), jm.b(0.12f, nm.d(m, 17)), nm.d(m, 1), nm.d(m, 18), nm.d(m, 18), jm.b(0.38f, nm.d(m, 17)), nm.d(m, 18), nm.d(m, 18), nm.d(m, 18), jm.b(0.38f, nm.d(m, 17)), nm.d(m, 1), nm.d(m, 25), nm.d(m, 18), jm.b(0.38f, nm.d(m, 17)), nm.d(m, 1), nm.d(m, 18), nm.d(m, 18), jm.b(0.38f, nm.d(m, 17)), nm.d(m, 18), nm.d(m, 18), nm.d(m, 18), jm.b(0.38f, nm.d(m, 17)), nm.d(m, 1), nm.d(m, 18), nm.d(m, 18), jm.b(0.38f, nm.d(m, 18)), nm.d(m, 18), nm.d(m, 18), nm.d(m, 18), jm.b(0.38f, nm.d(m, 18)), nm.d(m, 18));
            m.l0 = ts;
            composer.p(false);
        } else {
            composer.V(-1788515437);
            composer.p(false);
        }
        return ts;
    }

    /**
     * Builds a vs1 shortcut whose single intent opens MainActivity with action
     * app.jallatia.OPEN_HOST and the host id in extra "host"; rank goes into field l. After
     * logging, it returns null if the label is empty or no intent is set.
     */
    public static vs1 createHostShortcut(Context context, Host host, int rank) {
        Intent intent = new Intent(context, MainActivity.class).setAction("app.jallatia.OPEN_HOST").putExtra("host", host.id).addFlags(67108864);
        // A bitmap is attempted only when parseMacModel resolves the model and its icon is
        // non-null; otherwise the launcher mipmap is used.
        MacModel mac = MacConnectionUi.parseMacModel(host.model);
        String icon = mac != null ? mac.icon : null;
        Bitmap iconBitmap = null;
        if (icon != null) {
            Object result;
            // Any Throwable from opening or decoding is wrapped in je1, including one rethrown
            // after IoUtils.u receives the stream and the error. That wrapper becomes a null
            // bitmap, so a missing asset falls back to the launcher icon instead of failing the
            // shortcut.
            try {
                InputStream is = context.getAssets().open("mac/" + icon + ".webp");
                try {
                    // BitmapFactory.decodeStream returns null for data it cannot decode, which
                    // also leads to the launcher icon below.
                    result = BitmapFactory.decodeStream(is);
                } catch (Throwable e) {
                    IoUtils.u(is, e);
                    throw e;
                }
                // On success IoUtils.u gets a null error, so the stream is handed to it on both
                // paths.
                IoUtils.u(is, null);
            } catch (Throwable th) {
                result = new je1(th);
            }
            iconBitmap = result instanceof je1 ? null : (Bitmap) result;
        }
        String id = g4.k("host-", host.id);
        vs1 shortcut = new vs1();
        shortcut.a = context;
        shortcut.b = id;
        String label = cx1.N(24, host.name);
        // An empty result from cx1.N falls back to "Mac", so the short label stored in e is never
        // empty.
        shortcut.e = label.length() == 0 ? "Mac" : label;
        shortcut.f = cx1.N(40, "连接 ".concat(host.name));
        IconCompat obj;
        // A type 1 IconCompat holds the decoded bitmap; otherwise a type 2 icon refers to
        // R.mipmap.ic_launcher.
        if (iconBitmap != null) {
            obj = new IconCompat(1);
            obj.mObj1 = iconBitmap;
        } else {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            IconCompat iconCompat = new IconCompat(2);
            iconCompat.mInt1 = R.mipmap.ic_launcher;
            // With Resources present, mObj1 becomes the resolved resource name and mString1 the
            // package. A NotFoundException is logged and leaves the shortcut with a null icon.
            // Without Resources, both fields take the package name.
            if (resources != null) {
                try {
                    iconCompat.mObj1 = resources.getResourceName(R.mipmap.ic_launcher);
                    iconCompat.mString1 = packageName;
                } catch (Resources.NotFoundException unused) {
                    Logger.u("Icon resource cannot be found");
                    iconCompat = null;
                }
            } else {
                iconCompat.mObj1 = packageName;
                iconCompat.mString1 = packageName;
            }
            obj = iconCompat;
        }
        shortcut.h = obj;
        shortcut.c = new Intent[]{intent};
        shortcut.l = rank;
        // The label is checked first and the intent array second, each with its own log message
        // before returning null.
        if (!TextUtils.isEmpty(shortcut.e)) {
            Intent[] intents = shortcut.c;
            if (intents != null && intents.length != 0) {
                return shortcut;
            }
            Logger.u("Shortcut must have an intent");
            return null;
        }
        Logger.u("Shortcut must have a non-empty label");
        return null;
    }

    /**
     * Draws a box whose border width, border color and fill follow checked, interactionSource and
     * a focus flag read from enabled. textAlignment carries the caller's change bits, and i
     * carries default flags: 8 for modifier, 0x40 for innerPadding and 0x80 for endSpacing.
     */
    public final void renderAnimatedToggle(boolean checked, boolean interactionSource, my0 enabled, uw0 modifier, a12 outerPadding, yr1 maxLines, float innerPadding, float endSpacing, aa0 minLines, int textAlignment, int i) {
        aa0 composer = minLines;
        composer.W(1035477640);
        // Each argument takes a 3-bit slot with a lower code and a higher code, and the higher
        // code is used when the composer call returns true. For example, checked yields 4 or 2 in
        // bits 1-3, and enabled yields 256 or 128 in bits 7-9.
        int dirty = (composer.g(checked) ? 4 : 2) | textAlignment | (composer.g(interactionSource) ? 32 : 16) | (composer.f(enabled) ? 256 : 128);
        int modifierDefault = i & 8;
        uw0 modifier2 = modifier;
        // A defaulted modifier marks its slot 0xc00 without calling composer.f on the passed
        // value.
        if (modifierDefault != 0) {
            dirty |= 0xc00;
        } else if ((textAlignment & 0xc00) == 0) {
            dirty |= composer.f(modifier) ? 2048 : 1024;
        }
        int dirtyAll = dirty | (composer.f(outerPadding) ? 16384 : 8192) | (composer.f(maxLines) ? 131072 : 65536);
        // innerPadding and endSpacing are compared only when the caller left their slots open. A
        // default flag in i gives the lower code without calling composer.c.
        if ((0x180000 & textAlignment) == 0) {
            dirtyAll |= (i & 0x40) == 0 && composer.c(innerPadding) ? 1048576 : 524288;
        }
        if ((0xc00000 & textAlignment) == 0) {
            dirtyAll |= (i & 0x80) == 0 && composer.c(endSpacing) ? 8388608 : 4194304;
        }
        // The second argument to N is false only when bit 0 is clear and every masked slot holds
        // its lower code: 2, 16, 128 and so on up to 0x2000000.
        if (composer.N(dirtyAll & 1, (0x2492493 & dirtyAll) != 38347922)) {
            composer.S();
            // When bit 0 of textAlignment is set and composer.x() is false, no defaults are
            // applied and the passed values stay, though the defaulted slots are still cleared.
            if ((textAlignment & 1) != 0 && !composer.x()) {
                composer.Q();
                if ((i & 0x40) != 0) {
                    dirtyAll &= ~0x380000;
                }
                if ((i & 0x80) != 0) {
                    dirtyAll &= 0xfe3fffff;
                }
            } else {
                // Defaults come into effect only on this path: rw0.a for modifier, 2.0 for
                // innerPadding and 1.0 for endSpacing. Their slots are cleared so the stale
                // comparison bits are not passed on.
                if (modifierDefault != 0) {
                    modifier2 = rw0.a;
                }
                if ((i & 0x40) != 0) {
                    dirtyAll &= ~0x380000;
                    innerPadding = 2.0f;
                }
                if ((i & 0x80) != 0) {
                    endSpacing = 1.0f;
                    dirtyAll &= 0xfe3fffff;
                }
            }
            composer.q();
            // enabled's change bits are moved from bits 7-9 down to bits 1-3 and passed to qt.s,
            // whose Boolean value is used as the focus flag.
            boolean focused = ((Boolean) qt.s(enabled, composer, dirtyAll >> 6 & 0xe).getValue()).booleanValue();
            long indicatorColor;
            // Unchecked always picks n. Checked picks o if interactionSource is set, otherwise l
            // if focused, else m. For example, checked true, interactionSource false and focused
            // true gives outerPadding.l, a thickness target of innerPadding (2.0 by default) and
            // fill outerPadding.e.
            if (!checked) {
                indicatorColor = outerPadding.n;
            } else if (interactionSource) {
                indicatorColor = outerPadding.o;
            } else if (focused) {
                indicatorColor = outerPadding.l;
            } else {
                indicatorColor = outerPadding.m;
            }
            yv1 colorSpec = us.Y(4, composer);
            mw1 colorState;
            // Only when checked is the color passed through nt1.a with the us.Y(4) spec; otherwise
            // lm1.n wraps the fixed color in a state.
            if (checked) {
                composer.V(-1674528831);
                colorState = nt1.a(indicatorColor, colorSpec, composer, 0, 12);
                composer.p(false);
            } else {
                composer.V(-1674448076);
                colorState = lm1.n(new jm(indicatorColor), composer);
                composer.p(false);
            }
            yv1 thicknessSpec = us.Y(1, composer);
            mw1 thicknessState;
            // When checked, ba.a targets innerPadding if focused and endSpacing if not; unchecked
            // always holds endSpacing as a plain state.
            if (checked) {
                composer.V(-1674266664);
                thicknessState = ba.a(focused ? innerPadding : endSpacing, thicknessSpec, composer, 0);
                composer.p(false);
            } else {
                composer.V(-1674084601);
                thicknessState = lm1.n(new zx(endSpacing), composer);
                composer.p(false);
            }
            // The current thickness and color are combined by pc2.g into one border value, whose
            // width and brush are read back below.
            mw1 borderState = lm1.n(pc2.g(((zx) thicknessState.getValue()).b, ((jm) colorState.getValue()).a), composer);
            // The fill uses the same precedence with fields g, h, e and f, and unlike the border
            // it always goes through nt1.a.
            mw1 containerColorState = nt1.a(!checked ? outerPadding.g : interactionSource ? outerPadding.h : focused ? outerPadding.e : outerPadding.f, us.Y(4, composer), composer, 0, 12);
            ug border = (ug) borderState.getValue();
            float borderWidth = border.a;
            ov1 borderBrush = border.b;
            uw0 bordered = modifier2.c(new tg(borderWidth, borderBrush, maxLines));
            // jm0 receives containerColorState together with its getValue name and signature. b12
            // takes this wrapper rather than a color read at this point.
            jm0 containerColor = new jm0(containerColorState, mw1.class, "value", "getValue()Ljava/lang/Object;", 0, (byte) 3);
            b12 painter = new b12(containerColor);
            oh.a(xs1.s(bordered, new ej1(maxLines, painter, (byte) 12)), composer, 0);
        } else {
            composer.Q();
        }
        // On either path, a non-null restart scope gets an i41 holding this call's arguments.
        // modifier2 stands in for modifier, so a resolved default is kept.
        gc1 scope = composer.r();
        if (scope != null) {
            scope.d = new i41(this, checked, interactionSource, enabled, modifier2, outerPadding, maxLines, innerPadding, endSpacing, textAlignment, i);
        }
    }

    @Override
    public final zv b() {
        // Always the shared unit TextMetrics built with 1.0 and 1.0.
        return UnitScale;
    }

    @Override
    public final boolean c(Object value, Object b) {
        // Returns false for any pair of values.
        return false;
    }

    @Override
    public final long d() {
        // The same fixed long for every instance, whatever its kind.
        return 9205357640488583168L;
    }

    @Override
    public final void e(wx1 content) {
        // Empties the given wx1 and adds nothing to it.
        content.clear();
    }

    @Override
    public final tk0 getLayoutDirection() {
        return LayoutDirectionLtr;
    }

    @Override
    public final boolean h(Object obj, Object b) {
        return false;
    }

    @Override
    public final String toString() {
        // Only kind 25, the Variant25 instance, gets a custom name.
        switch (this.kind) {
            case 25:
                return "NeverEqualPolicy";
            default:
                return super.toString();
        }
    }

    /**
     * Turns headline into display text through trailingContent and builds an optional label from
     * interactionSource. It then passes everything to vl1.b with two repacked change masks.
     * minHeight is the caller's change bitmask, and padding defaults to 16 on each side.
     */
    public final void renderListRow(String headline, h90 onValueChange, boolean supportingContent, boolean leadingContent, aa2 trailingContent, my0 overlineContent, boolean enabled, h90 interactionSource, eo selected, eo modifier, eo paddingValues, a12 thumbStroke, f51 modifierAlpha, eo outerPadding, aa0 minimumInteractiveComponentSize, int minHeight) {
        aa0 composer = minimumInteractiveComponentSize;
        composer.W(-1732281618);
        int dirty;
        // A slot is compared only when the caller's bits for it are clear; otherwise the slot
        // keeps the caller's bits from minHeight.
        if ((minHeight & 6) == 0) {
            dirty = (composer.f(headline) ? 4 : 2) | minHeight;
        } else {
            dirty = minHeight;
        }
        if ((minHeight & 0x30) == 0) {
            dirty |= composer.h(onValueChange) ? 32 : 16;
        }
        if ((minHeight & 0x180) == 0) {
            dirty |= composer.g(supportingContent) ? 256 : 128;
        }
        if ((minHeight & 0xc00) == 0) {
            dirty |= composer.g(leadingContent) ? 2048 : 1024;
        }
        if ((minHeight & 0x6000) == 0) {
            dirty |= composer.f(trailingContent) ? 16384 : 8192;
        }
        if ((0x30000 & minHeight) == 0) {
            dirty |= composer.f(overlineContent) ? 131072 : 65536;
        }
        if ((minHeight & 0x180000) == 0) {
            dirty |= composer.g(enabled) ? 1048576 : 524288;
        }
        if ((minHeight & 0xc00000) == 0) {
            dirty |= composer.h(interactionSource) ? 8388608 : 4194304;
        }
        if ((minHeight & 0x6000000) == 0) {
            dirty |= composer.h(selected) ? 67108864 : 33554432;
        }
        if ((minHeight & 0x30000000) == 0) {
            // These bits come from comparing null, since no argument fills this slot here.
            dirty |= composer.h(null) ? 536870912 : 268435456;
        }
        // The second word compares modifier, paddingValues, thumbStroke and two null slots.
        // 0xd80000 and 0x10000 are set with no comparison.
        int dirty1 = 0xd80000 | (composer.h(modifier) ? 4 : 2) | (composer.h(null) ? 32 : 16) | (composer.h(null) ? 256 : 128) | (composer.h(paddingValues) ? 2048 : 1024) | (composer.f(thumbStroke) ? 16384 : 8192) | 0x10000;
        f51 padding;
        // The body is skipped only when bit 0 is clear and both words hold just lower codes in
        // their masked slots.
        if (composer.N(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty1 & 0x492493) != 4793490)) {
            composer.S();
            int dirty1Masked;
            // The skip-defaults path keeps the passed modifierAlpha. The other path makes a fresh
            // f51 of 16s. Both clear bits 16-18 of the second word.
            if ((minHeight & 1) != 0 && !composer.x()) {
                composer.Q();
                dirty1Masked = dirty1 & ~0x70000;
                padding = modifierAlpha;
            } else {
                padding = new f51(16.0f, 16.0f, 16.0f, 16.0f);
                dirty1Masked = dirty1 & ~0x70000;
            }
            composer.q();
            // The cached conversion is redone when headline's slot reads 4, when trailingContent's
            // slot reads 16384, or when K returns kp.a. The new value is written back with e0.
            boolean changed = (dirty & 0xe) == 4 || (dirty & 0xe000) == 16384;
            Object objK = composer.K();
            if (changed || objK == kp.a) {
                objK = trailingContent.a(new Input(headline));
                composer.e0(objK);
            }
            String text = ((v52) objK).a.f;
            r12 content = new r12();
            eo label;
            // Without interactionSource no label is built, and the V/p pair is still emitted with
            // its own key.
            if (interactionSource == null) {
                composer.V(1927010204);
                composer.p(false);
                label = null;
            } else {
                composer.V(1927010205);
                label = pc2.H(-1819131923, new oj(interactionSource, (byte) 6), composer);
                composer.p(false);
            }
            // Change bits are shifted to the slot each value occupies in vl1.b. For example,
            // selected's bits 25-27, shifted right by 12 and masked with 0xe000, land in bits
            // 13-15, the slot of vl1.b's fifth argument. onValueChange's 0x70 stays in place as
            // its second argument.
            int dirtyShr12 = dirty >> 12;
            int dirty1Shl18 = dirty1Masked << 18;
            vl1.b(text, onValueChange, content, label, selected, modifier, paddingValues, leadingContent, supportingContent, enabled, overlineContent, padding, thumbStroke, outerPadding, composer,
                    dirty & 0x70 | dirtyShr12 & 0xe000 | dirtyShr12 & 0x70000 | dirty1Shl18 & 0x380000 | dirty1Shl18 & 0x1c00000 | dirty1Shl18 & 0xe000000 | dirty1Shl18 & 0x70000000,
                    dirty >> 9 & 0xe | dirty >> 3 & 0x70 | dirtyShr12 & 0x380 | dirty >> 6 & 0x1c00 | dirty1Masked << 3 & 0x70000 | 0x180000);
        } else {
            composer.Q();
            padding = modifierAlpha;
        }
        // The j41 stores padding, which is the f51 actually used, not only what the caller passed.
        gc1 scope = composer.r();
        if (scope != null) {
            scope.d = new j41(this, headline, onValueChange, supportingContent, leadingContent, trailingContent, overlineContent, enabled, interactionSource, selected, modifier, paddingValues, thumbStroke, padding, outerPadding, minHeight);
        }
    }

    /**
     * state is cast to hg, so any other a3 throws ClassCastException. The resulting lh is chained
     * onto text through c.
     */
    public final uw0 withAlignment(uw0 text, a3 state) {
        return text.c(new lh((hg) state));
    }

    /**
     * Draws a drag handle through fy1.a with a resource-based description. Because dirty ORs
     * 0x2496 into content, masking with 0x2493 always yields 0x2492 plus content's bit 0. N's
     * second argument is therefore true exactly when that bit is set.
     */
    public final void renderDragHandle(uw0 modifier, float contentPadding, float indication, tg1 isError, long elevation, aa0 offset, int content) {
        aa0 composer = offset;
        composer.W(-1364277227);
        int dirty = content | 0x2496;
        tg1 shape;
        uw0 modifier2;
        if (composer.N(dirty & 1, (dirty & 0x2493) != 9362)) {
            composer.S();
            if ((content & 1) != 0 && !composer.x()) {
                composer.Q();
                modifier2 = modifier;
                shape = isError;
            } else {
                shape = ((yu0) composer.j(bv0.a)).c.e;
                elevation = nm.e(18, composer);
                modifier2 = rw0.a;
                contentPadding = 32.0f;
                indication = 4.0f;
            }
            composer.q();
            String description = tm1.g(R.string.m3c_bottom_sheet_drag_handle_description, composer);
            uw0 padded = q5.e0(modifier2, 0.0f, 22.0f, 1);
            boolean changed = composer.f(description);
            Object objK = composer.K();
            // The w2 holding the description is rebuilt only when the string changes or K returns
            // kp.a.
            if (changed || objK == kp.a) {
                objK = new w2(description, (byte) 2);
                composer.e0(objK);
            }
            // The handle's content is a pc2.H block built from vg with contentPadding and
            // indication.
            fy1.a(pn1.a(padded, false, (d90) objK), shape, elevation, 0L, 0.0f, 0.0f, pc2.H(-1039573072, new vg(contentPadding, indication), composer), composer, 12582912, 120);
        } else {
            composer.Q();
            modifier2 = modifier;
            shape = isError;
        }
        // The wg keeps the resolved shape, elevation, modifier and sizes so the scope can reuse
        // them.
        gc1 scope = composer.r();
        if (scope != null) {
            scope.d = new wg(this, modifier2, contentPadding, indication, shape, elevation, content);
        }
    }
}
