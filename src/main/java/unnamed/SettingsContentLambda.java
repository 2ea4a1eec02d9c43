/*
 * Implements a two-argument callback whose behavior is fixed by the byte index given at
 * construction, so one class serves thirty bodies: indexes 0 to 28 plus a default. Most branches
 * take an aa0 and an Integer and pass the Integer's low bits to composer.N. When N returns true
 * they render one element: a label through b32.b, an icon through qe0.a, or an hb1.a call. When N
 * returns false they call composer.Q, and indexes 4 to 9 render nothing in either case. Indexes 2
 * and 3 instead build text, and index 15 builds its delete icon once and keeps it in the static
 * MacConnectionUi.deleteIcon for reuse.
 */
package unnamed;

import java.util.ArrayList;

public final class SettingsContentLambda implements h90 {
    /**
     * Picks the branch in f; it is final, so each instance always runs the same body.
     */
    public final byte index;

    /**
     * The index is stored as given; values above 28 and negative bytes all reach the default
     * branch.
     */
    public SettingsContentLambda(byte b) {
        this.index = b;
    }

    // Each index selects one of the lambda bodies sharing this class.
    @Override
    public final Object f(Object obj, Object obj2) {
        // Reads the index once and switches on it; the expected argument types depend on the
        // branch, so an index paired with the wrong arguments fails its casts with
        // ClassCastException.
        byte b = this.index;
        // Shared return value for every branch except 2 and 3, which return the text they build.
        k72 unit = k72.a;
        // Starting value that indexes 16 and 21 pass through ut1.h (and also q5.c0 for 16) with
        // numeric arguments before drawing.
        rw0 defaultModifier = rw0.a;
        switch (b) {
            case 0: {
                aa0 composer = (aa0) obj;
                ((Integer) obj2).getClass();
                // Indexes 0 and 1 run the same body: they skip the composer.N check and always
                // call ScreenContent.render with interleaveBits(1) and the composer.
                ScreenContent.render(MacConnectionUi.interleaveBits(1), composer);
                return unit;
            }
            case 1: {
                aa0 composer = (aa0) obj;
                ((Integer) obj2).getClass();
                ScreenContent.render(MacConnectionUi.interleaveBits(1), composer);
                return unit;
            }
            case 2: {
                String str = (String) obj;
                ls element = (ls) obj2;
                // Both getClass calls reject a null argument with NullPointerException before any
                // joining happens.
                str.getClass();
                element.getClass();
                // Joins without a leading separator: accumulator "" with element x gives x's text
                // alone, while accumulator "a" with element b gives "a, b".
                return str.length() == 0 ? element.toString() : new StringBuilder(str).append(", ").append(element).toString();
            }
            case 3: {
                StringBuilder sb = (StringBuilder) obj;
                sw0 item = (sw0) obj2;
                // The separator is added only once the builder holds more than one character, so a
                // builder that starts with a single character gets no comma before its first item:
                // at length 1 the item is appended directly, at length 4 ", " goes first.
                if (sb.length() > 1) {
                    sb.append(", ");
                }
                // Returns the same builder it was given, so successive calls keep appending to one
                // buffer.
                return sb.append(item);
            }
            case 4: {
                aa0 composer = (aa0) obj;
                int intValue = ((Integer) obj2).intValue();
                // N gets the low bit as its first argument and, as its second, whether the two low
                // bits differ from binary 10: for 3 that is (1, true), for 2 it is (0, false), for
                // 0 it is (0, true). Only a false result leads to composer.Q.
                if (!composer.N(intValue & 1, (intValue & 3) != 2)) {
                    composer.Q();
                }
                return unit;
            }
            case 5: {
                aa0 composer = (aa0) obj;
                int intValue = ((Integer) obj2).intValue();
                if (!composer.N(intValue & 1, (intValue & 3) != 2)) {
                    composer.Q();
                }
                return unit;
            }
            case 6: {
                aa0 composer = (aa0) obj;
                int intValue = ((Integer) obj2).intValue();
                if (!composer.N(intValue & 1, (intValue & 3) != 2)) {
                    composer.Q();
                }
                return unit;
            }
            case 7: {
                aa0 composer = (aa0) obj;
                int intValue = ((Integer) obj2).intValue();
                if (!composer.N(intValue & 1, (intValue & 3) != 2)) {
                    composer.Q();
                }
                return unit;
            }
            case 8: {
                aa0 composer = (aa0) obj;
                int intValue = ((Integer) obj2).intValue();
                if (!composer.N(intValue & 1, (intValue & 3) != 2)) {
                    composer.Q();
                }
                return unit;
            }
            case 9: {
                aa0 composer = (aa0) obj;
                int intValue = ((Integer) obj2).intValue();
                if (!composer.N(intValue & 1, (intValue & 3) != 2)) {
                    composer.Q();
                }
                return unit;
            }
            case 10: {
                aa0 composer = (aa0) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    // The label branches (10 to 14, 17 to 20, 22 to 28 and the default) each pass
                    // one fixed string to b32.b with the same trailing arguments; only the text
                    // changes, except that index 12 passes 0 where the others pass 6.
                    b32.b("专用虚拟屏幕（推荐）", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 11: {
                aa0 composer = (aa0) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    // Indexes 10 and 11 give the title and description of the dedicated
                    // virtual-screen choice, and 12 and 13 give those of the shared-screen choice.
                    b32.b("Mac 按这台设备的尺寸新建一块屏幕，可以用高性能模式。用同一个账户连接时，Mac 自己的显示器会黑屏。", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 12: {
                aa0 composer = (aa0) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    zq i = dx.i;
                    b32.b("共享 Mac 的屏幕", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 13: {
                aa0 composer = (aa0) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    b32.b("和 Mac 显示器上看到的一样，Mac 显示器照常亮着。只能用标准模式，按 Mac 显示器的分辨率缩小显示，字会比较小。", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 14: {
                aa0 composer = (aa0) obj;
                int changed = ((Integer) obj2).intValue();
                if (composer.N(changed & 1, (changed & 3) != 2)) {
                    b32.b("删除", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 15: {
                aa0 composer = (aa0) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    // Reads the icon from a static field; null means it has not been built yet.
                    ue0 icon = MacConnectionUi.deleteIcon;
                    // Build the "Filled.Delete" vector once and cache it.
                    if (icon == null) {
                        // Builder for a 24 by 24 vector named Filled.Delete; the two subpaths
                        // below, each closed by path.i(), are added to it with the fill made from
                        // jm.b.
                        te0 builder = new te0("Filled.Delete", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = e82.a;
                        ov1 fill = new ov1(jm.b);
                        s5 path = new s5((byte) 19);
                        path.y(6.0f, 19.0f);
                        path.n(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        path.u(8.0f);
                        path.n(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        path.K(7.0f);
                        path.t(6.0f);
                        path.L(12.0f);
                        path.i();
                        path.y(19.0f, 4.0f);
                        path.u(-3.5f);
                        path.x(-1.0f, -1.0f);
                        path.u(-5.0f);
                        path.x(-1.0f, 1.0f);
                        path.t(5.0f);
                        path.L(2.0f);
                        path.u(14.0f);
                        path.K(4.0f);
                        path.i();
                        // Hands the collected path commands in path.f to the builder; builder.b()
                        // then produces the finished icon.
                        te0.a(builder, (ArrayList) path.f, fill);
                        icon = builder.b();
                        // Because the field is static, every later render of index 15, from any
                        // instance, skips the build and reuses this icon.
                        MacConnectionUi.deleteIcon = icon;
                    }
                    // Draws either the cached icon or the one just built.
                    qe0.a(icon, null, null, 0L, composer, 48, 12);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 16: {
                aa0 composer = (aa0) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    // Draws the icon from pc2.w() on defaultModifier passed through q5.c0 with 14
                    // and ut1.h with 28, with the fourth argument read from field a.i of the yu0
                    // that composer.j returns for bv0.a.
                    qe0.a(pc2.w(), null, ut1.h(q5.c0(defaultModifier, 14.0f), 28.0f), ((yu0) composer.j(bv0.a)).a.i, composer, 432, 0);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 17: {
                aa0 composer = (aa0) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    b32.b("名称", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 18: {
                aa0 composer = (aa0) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    b32.b("例如：书房的 Mac mini", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 19: {
                aa0 composer = (aa0) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    b32.b("已通过局域网自动获取；地址变了，连接时会自动更新", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 20: {
                aa0 composer = (aa0) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    b32.b("没能自动获取地址，可以手动填写；留空则每次连接时再查找", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 21: {
                aa0 composer = (aa0) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    // Index 21 calls hb1.a instead of drawing a label, on defaultModifier passed
                    // through ut1.h with 20, with 2 as its float argument.
                    hb1.a(ut1.h(defaultModifier, 20.0f), 0L, 2.0f, 0L, 0, 0.0f, composer, 390, 58);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 22: {
                aa0 composer = (aa0) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    b32.b("没能添加到桌面", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 23: {
                aa0 composer = (aa0) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    b32.b("IP 地址或主机名", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 24: {
                aa0 composer = (aa0) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    b32.b("端口", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 25: {
                aa0 composer = (aa0) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    b32.b("账户和密码", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 26: {
                aa0 composer = (aa0) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    b32.b("请求控制", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 27: {
                aa0 composer = (aa0) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    b32.b("Mac 账户名", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 28: {
                aa0 composer = (aa0) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    b32.b("终端里 whoami 的结果", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.Q();
                }
                return unit;
            }
            // Any index outside 0 to 28, for example 29 or a negative byte, lands here.
            default: {
                aa0 composer = (aa0) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    b32.b("密码", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.Q();
                }
                return unit;
            }
        }
    }

    /**
     * The int argument is ignored, so this builds the same object as the one-argument constructor.
     */
    public SettingsContentLambda(byte b, int i) {
        this.index = b;
    }
}
