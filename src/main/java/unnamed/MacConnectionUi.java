/*
 * Static helpers and UI functions for a host connection screen: layer drawing on software or
 * hardware canvases, focus and hit-test queries, key mapping, arithmetic on longs that pack two
 * 32-bit halves (x or width high, y or height low), model-identifier parsing, and the screens that
 * list hosts and edit one host with its SSH settings. MacAccountScreen opens EditHostDialog for
 * the host held in its editing state, and EditHostForm builds the fields, includes SshSection and
 * hands edited state to onSave. Each UI function opens a group with W, builds a dirty mask of
 * change codes, calls Q when N returns false, then stores its arguments in the d field of the
 * scope from r.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RenderNode;
import android.view.KeyEvent;
import android.view.View;

import app.mirra.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Abstract with only static members, so everything is reached through the class name and the only
 * shared state is the static icon fields below.
 */
public abstract class MacConnectionUi {
    public static ue0 cachedBadgeIcon;
    public static v00 cachedTheme;
    /**
     * Filled by getExpandMoreIcon on its first call and returned from then on; set it back to null
     * to force the image to be rebuilt.
     */
    public static ue0 expandMoreIcon;
    public static ue0 unusedIconCache;
    public static ue0 cachedVectorIcon;

    /**
     * Paints layer into the canvas held by drawScope's context. On a software canvas the layer's
     * bounds, alpha, blend mode and render-node matrix are applied by hand with save or saveLayer,
     * translate and concat, and the layer then draws itself through layer.c; on a hardware canvas
     * the RenderNode is drawn directly. It also records the layer as a dependency of the enclosing
     * layer, if there is one, and writes back the original layer.h at the end.
     */
    public static final void drawLayer(wz drawScope, ab0 layer) {
        tj canvasHolder = drawScope.G().g();
        // The layer stored in the context's b field is treated as the parent; when it is null, the
        // dependency bookkeeping further down is skipped entirely.
        ab0 parentLayer = (ab0) drawScope.G().b;
        eb0 impl = layer.a;
        eb0 implRef = layer.a;
        RenderNode renderNode = impl.c;
        // With the s flag set nothing is drawn and no canvas state is pushed, so the caller needs
        // no matching restore and layer.h is untouched.
        if (layer.s) {
            return;
        }
        // Kept so the temporary shift that the software branch adds to layer.h can be undone; it
        // is written back as the very last step of the method.
        long savedOffset = layer.h;
        Canvas canvas = k4.a(canvasHolder);
        // The final canvas.restore depends on this same value, so the save chosen in this branch
        // and the restore at the end always stay paired.
        boolean hardwareAccelerated = canvas.isHardwareAccelerated();
        if (!hardwareAccelerated) {
            // Bounds come from layer.t (integer top-left) and layer.u (integer size), pushed out
            // by v and w on the left and top and by x and y on the right and bottom. Example:
            // top-left (10, 20), size 100 by 50, v 2, w 3, x and y 4 give a clip box from (8, 17)
            // to (114, 74).
            long topLeft = layer.t;
            float left = (int) (topLeft >> 32);
            float clipLeft = left - layer.v;
            float top = (int) (topLeft & 0xffffffffL);
            float clipTop = top - layer.w;
            long size = layer.u;
            float clipRight = left + (int) (size >> 32) + layer.x;
            float clipBottom = top + (int) (size & 0xffffffffL) + layer.y;
            float alpha = implRef.h;
            byte blendMode = impl.i;
            // Only a fully opaque layer with blend mode value 3 and impl.C other than 1 gets a
            // plain save; every other combination needs an offscreen saveLayer over the outset box
            // so the paint's alpha and blend mode apply to the layer's combined output. Example:
            // alpha 0.5 forces saveLayer even when the blend mode is 3.
            if (!(alpha < 1.0F) && blendMode == 3 && impl.C != 1) {
                canvas.save();
            } else {
                p7 paint = layer.p;
                // The paint is created once through xs1.g and kept in layer.p, then reconfigured
                // with the current alpha, blend mode and a null f value on every draw, so stale
                // settings never carry over.
                if (paint == null) {
                    paint = xs1.g();
                    layer.p = paint;
                }
                paint.c(alpha);
                paint.d(blendMode);
                paint.f(null);
                canvas.saveLayer(clipLeft, clipTop, clipRight, clipBottom, paint.a);
            }
            // After moving the origin to the outset corner, the node's matrix is pre-translated by
            // (v, w), so content drawn at the layer's own origin lands back at (left, top).
            // Example: left 10 and v 2 put the origin at 8, and the pre-translate adds the 2 back
            // before the matrix applies.
            canvas.translate(clipLeft, clipTop);
            Matrix matrix = impl.f;
            // Allocated once and stored in impl.f; getMatrix overwrites its contents each time, so
            // repeated draws allocate nothing here.
            if (matrix == null) {
                matrix = new Matrix();
                impl.f = matrix;
            }
            renderNode.getMatrix(matrix);
            matrix.preTranslate(layer.v, layer.w);
            canvas.concat(matrix);
            long offset = layer.h;
            float dx = layer.v;
            float dy = layer.w;
            // For the duration of this draw layer.h is combined through x11.d with (v, w), packed
            // as raw float bits with v in the high half and w in the low half; savedOffset
            // restores it afterwards.
            layer.h = x11.d(offset, (long) Float.floatToRawIntBits(dx) << 32 | Float.floatToRawIntBits(dy) & 0xffffffffL);
        }
        // layer.a() runs before the display-list check; when the render node has no display list,
        // layer.e() is called and any Throwable from it is swallowed, so drawing carries on with
        // whatever the node holds.
        layer.a();
        if (!renderNode.hasDisplayList()) {
            try {
                layer.e();
            } catch (Throwable ignored) {}
        }
        float shadowElevation = implRef.o;
        boolean added = false;
        int hasShadow;
        // A positive shadow elevation brackets the whole drawing with canvasHolder.r() before and
        // n() after; zero or negative elevation skips both calls.
        if (shadowElevation > 0.0F) {
            hasShadow = 1;
        } else {
            hasShadow = 0;
        }
        if (hasShadow != 0) {
            canvasHolder.r();
        }
        int clip;
        // The outline clip is applied only on a software canvas and only when layer.A is set; the
        // l() below is paired with an i() after the content is drawn.
        if (!hardwareAccelerated && layer.A) {
            clip = 1;
        } else {
            clip = 0;
        }
        if (clip != 0) {
            canvasHolder.l();
            at outline = layer.d();
            // Three outline kinds are handled: g41 clips through tj.k with its c value, h41 fills
            // the path cached in layer.m (rewound if it exists, created through y7.a otherwise)
            // and clips with it, and f41 clips with its own path c. Any other kind ends in a.s()
            // and returns.
            if (outline instanceof g41) {
                tj.k(canvasHolder, ((g41) outline).c);
            } else if (outline instanceof h41) {
                w7 path = layer.m;
                if (path != null) {
                    path.a.rewind();
                } else {
                    path = y7.a();
                    layer.m = path;
                }
                w7.b(path, ((h41) outline).c);
                canvasHolder.s(path);
            } else {
                if (!(outline instanceof f41)) {
                    a.s();
                    return;
                }
                canvasHolder.s(((f41) outline).c);
            }
        }
        // Dependency tracking keeps a single entry in tracker.b and switches to a set in tracker.d
        // once a second layer arrives. Example: drawing A, then B, then C inside the same parent
        // gives b = A, then d = {A, B} with b cleared, then d = {A, B, C}. When tracker.a is
        // false, eg0.a is called before any of this.
        if (parentLayer != null) {
            al tracker = parentLayer.r;
            if (!tracker.a) {
                eg0.a("Only add dependencies during a tracking");
            }
            ez0 dependencies = (ez0) tracker.d;
            if (dependencies != null) {
                dependencies.a(layer);
            } else if ((ab0) tracker.b != null) {
                ez0 emptySet = xi1.a;
                ez0 set = new ez0();
                ab0 previous = (ab0) tracker.b;
                previous.getClass();
                set.a(previous);
                set.a(layer);
                tracker.d = set;
                tracker.b = null;
            } else {
                tracker.b = layer;
            }
            // The earlier entries in tracker.e or tracker.c are then consulted: a layer not
            // matched there (l returns false, or c holds a different layer) counts as added and
            // its q value goes up by one, while a layer equal to c clears c instead, so a layer
            // recorded in both places is not counted twice.
            ez0 oldDependencies = (ez0) tracker.e;
            if (oldDependencies != null) {
                added = !oldDependencies.l(layer);
            } else if ((ab0) tracker.c != layer) {
                added = true;
            } else {
                tracker.c = null;
            }
            if (added) {
                layer.q++;
            }
        }
        j4 androidCanvas = (j4) canvasHolder;
        // On a software canvas the layer draws itself through layer.c with the holder's context
        // pointed at this layer: density, layout direction, canvas, float size and the b field are
        // swapped in, then restored in the finally block, so an exception thrown from layer.c
        // leaves the shared vj holder as it was.
        if (!androidCanvas.a.isHardwareAccelerated()) {
            // The vj holder is created once per layer and kept in layer.o, so its draw context is
            // reused on every later software draw.
            vj holder = layer.o;
            if (holder == null) {
                holder = new vj();
                layer.o = holder;
            }
            yc drawContext = holder.f;
            zv density = layer.b;
            tk0 layoutDirection = layer.c;
            // layer.u holds integer width and height; toFloatSize turns them into the packed float
            // size the draw context is given.
            long size = toFloatSize(layer.u);
            zv previousDensity = drawContext.i();
            tk0 previousDirection = drawContext.m();
            tj previousCanvas = drawContext.g();
            long previousSize = drawContext.o();
            ab0 previousLayer = (ab0) drawContext.b;
            drawContext.w(density);
            drawContext.x(layoutDirection);
            drawContext.v(canvasHolder);
            drawContext.y(size);
            drawContext.b = layer;
            // layer.c is bracketed by l() and i() on canvasHolder, on top of the context restore
            // done in the finally block.
            canvasHolder.l();
            try {
                layer.c(holder);
            } finally {
                canvasHolder.i();
                drawContext.w(previousDensity);
                drawContext.x(previousDirection);
                drawContext.v(previousCanvas);
                drawContext.y(previousSize);
                drawContext.b = previousLayer;
            }
        } else {
            // A hardware canvas replays the render node as recorded, so none of the software
            // transform or context swapping above is needed.
            androidCanvas.a.drawRenderNode(renderNode);
        }
        // Unwinding runs in reverse order of setup: the clip's i(), then the shadow's n(), then
        // the restore paired with the software branch's save or saveLayer, and finally the saved
        // offset.
        if (clip != 0) {
            canvasHolder.i();
        }
        if (hasShadow != 0) {
            canvasHolder.n();
        }
        if (!hardwareAccelerated) {
            canvas.restore();
        }
        layer.h = savedOffset;
    }

    /**
     * Draws a circle of diameter size whose right edge sits endPadding inside the right edge of
     * the draw area, centred vertically. Example: an area 200 by 40 with size 10 and endPadding 8
     * gives radius 5 and centre (187, 20).
     */
    public static final void drawCentered(wz drawScope, long color, float size, float endPadding) {
        float radius = size / 2.0F;
        // drawScope.d() packs width and height as raw float bits; the high half is the width and
        // the low half the height.
        float centerX = Float.intBitsToFloat((int) (drawScope.d() >> 32)) - radius - endPadding;
        float centerY = Float.intBitsToFloat((int) (drawScope.d() & 0xffffffffL)) / 2.0F;
        wz.j(drawScope, color, radius, (long) Float.floatToRawIntBits(centerX) << 32 | Float.floatToRawIntBits(centerY) & 0xffffffffL, 0.0F,
                null, 120);
    }

    /**
     * Returns the node that the focus owner reached through qt.X(node) reports with f(), but only
     * when that node's r flag is set; a null from f() or an unset flag both give null. The
     * argument is used only to reach that owner.
     */
    public static final l70 getFocusedNode(l70 node) {
        l70 focused = ((d70) qt.X(node).getFocusOwner()).f();
        if (focused != null && focused.r) {
            return focused;
        }
        return null;
    }

    /**
     * Gives node.T0 of its coordinates when node.r is set, its coordinator l exists and those
     * coordinates report Z() true; every other case falls back to the shared tc1.e value, so
     * callers never receive null.
     */
    public static final tc1 getFocusedRect(l70 node) {
        if (node.r) {
            c11 coordinator = node.l;
            if (coordinator != null) {
                sk0 coordinates = at.C(coordinator);
                if (!coordinates.Z()) {
                    coordinates = null;
                }
                if (coordinates != null) {
                    return node.T0(coordinates);
                }
            }
        }
        return tc1.e;
    }

    /**
     * Registers content under route on builder through hm0.P, passing a cj built with tag 24 and
     * the flag value 4 as fixed extra arguments.
     */
    public static final void composableRoute(hm0 builder, String route, eo content) {
        hm0.P(builder, route, new cj((byte) 24), content, 4);
    }

    /**
     * Returns element when its key equals key under ji0.g, else null; key.getClass() makes a null
     * key fail with NullPointerException before any comparison is made.
     */
    public static ls getIfKeyMatches(ls element, ms key) {
        key.getClass();
        if (ji0.g(element.getKey(), key)) {
            return element;
        }
        return null;
    }

    /**
     * Searches node's subtree depth first with an explicit stack for the first l70 whose b.r flag
     * is set and whose V0() ordinal is 0, 1 or 2. Ordinal 3 skips that node and the search goes
     * on; any other ordinal calls a.s() and ends the search with null. When node.b.r is false,
     * null is returned at once.
     */
    public static final l70 findNextFocusableNode(l70 node) {
        boolean attached = node.b.r;
        if (attached) {
            if (!attached) {
                fg0.b("visitChildren called on an unattached node");
            }
            // The stack starts with room for 16 entries; it is seeded with node's first child j,
            // or, when j is null, with whatever qt.j pushes for node itself.
            lz0 stack = new lz0(new tw0[16]);
            tw0 self = node.b;
            tw0 child = self.j;
            if (child == null) {
                qt.j(stack, self);
            } else {
                stack.b(child);
            }
            while (true) {
                int size = stack.g;
                if (size == 0) {
                    return null;
                }
                size--;
                tw0 current = (tw0) stack.k(size);
                // When current.h lacks bit 0x400 its sibling chain is not scanned; qt.j pushes
                // what lies below current instead and the loop pops the next entry.
                if ((current.h & 0x400) == 0) {
                    qt.j(stack, current);
                    continue;
                }
                // Otherwise the chain from current along j is walked to the first entry whose own
                // g mask has bit 0x400; only that entry is examined, and the break afterwards
                // returns control to the stack loop.
                for (; current != null; current = current.j) {
                    if ((current.g & 0x400) != 0) {
                        lz0 branches = null;
                        while (current != null) {
                            if (current instanceof l70) {
                                l70 focusNode = (l70) current;
                                if (focusNode.b.r) {
                                    int ordinal = focusNode.V0().ordinal();
                                    if (ordinal == 0 || ordinal == 1 || ordinal == 2) {
                                        return focusNode;
                                    }
                                    if (ordinal != 3) {
                                        a.s();
                                        return null;
                                    }
                                }
                            } else if ((current.g & 0x400) != 0 && current instanceof nv) {
                                // An nv node is expanded through its delegate chain t: a single
                                // delegate with bit 0x400 replaces current and is examined next,
                                // while two or more are all pushed onto the branches stack and
                                // examined as qt.P takes them off. Example: flagged delegates D1
                                // and D2 give branches holding D1 then D2, and current becomes
                                // null.
                                tw0 delegate = ((nv) current).t;
                                int count = 0;
                                for (; delegate != null; delegate = delegate.j) {
                                    if ((delegate.g & 0x400) != 0) {
                                        if (++count == 1) {
                                            current = delegate;
                                        } else {
                                            if (branches == null) {
                                                branches = new lz0(new tw0[16]);
                                            }
                                            if (current != null) {
                                                branches.b(current);
                                                current = null;
                                            }
                                            branches.b(delegate);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            // After a skipped l70, or an nv with zero or several flagged
                            // delegates, the next candidate is taken from branches through qt.P; a
                            // branches stack that was never created is passed as null.
                            current = qt.P(branches);
                        }
                        break;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns one entry per child of the layout node behind scope, in child order, taking each
     * child's l() when isLookingAhead is true for that layout node and m() otherwise.
     */
    public static final ArrayList collectChildMeasurables(bi0 scope) {
        // scope must be an at0: a null scope fails at getClass() and any other type fails the cast
        // with ClassCastException.
        scope.getClass();
        jl0 layoutNode = ((at0) scope).E0();
        boolean lookingAhead = isLookingAhead(layoutNode);
        List children = layoutNode.o();
        uy0 childList;
        lz0 vector;
        // The capacity is the backing vector's g count, which is also the loop bound, so the list
        // never has to grow while it is filled.
        ArrayList result = new ArrayList<>((vector = (lz0) (childList = (uy0) children).f).g);
        int size = vector.g;
        for (int index = 0; index < size; index++) {
            jl0 child = (jl0) childList.get(index);
            result.add(lookingAhead ? child.l() : child.m());
        }
        return result;
    }

    // Builds the default color set once and caches it on the color scheme.
    public static hr0 getDefaultColors(mm scheme) {
        // The constructor takes the groups in the order normal, disabled, selected, focused, while
        // the locals are declared normal, selected, disabled, focused; selectableColors reads
        // fields a–f, g–l, m–r and s–x in the constructor's order, so keep both in step when
        // adding a color. Once g0 is set, later changes to the scheme are not picked up unless g0
        // is cleared.
        hr0 cached = scheme.g0;
        if (cached == null) {
            long containerColor = nm.d(scheme, 34);
            long contentColor = nm.d(scheme, 17);
            long leadingIconColor = nm.d(scheme, 18);
            long trailingIconColor = nm.d(scheme, 18);
            long prefixColor = nm.d(scheme, 18);
            long suffixColor = nm.d(scheme, 18);
            long selectedContainerColor = nm.d(scheme, 31);
            long selectedContentColor = nm.d(scheme, 14);
            long selectedLeadingIconColor = nm.d(scheme, 14);
            long selectedTrailingIconColor = nm.d(scheme, 14);
            long selectedPrefixColor = nm.d(scheme, 14);
            long selectedSuffixColor = nm.d(scheme, 14);
            long disabledContainerColor = nm.d(scheme, 34);
            // The disabled content colors are the index-17 color passed through jm.b with 0.38F,
            // while the disabled container reuses the plain index-34 color unchanged.
            long disabledContentColor = jm.b(0.38F, nm.d(scheme, 17));
            long disabledLeadingIconColor = jm.b(0.38F, nm.d(scheme, 17));
            long disabledTrailingIconColor = jm.b(0.38F, nm.d(scheme, 17));
            long disabledPrefixColor = jm.b(0.38F, nm.d(scheme, 17));
            long disabledSuffixColor = jm.b(0.38F, nm.d(scheme, 17));
            long focusedContainerColor = nm.d(scheme, 45);
            long focusedContentColor = nm.d(scheme, 20);
            long focusedLeadingIconColor = nm.d(scheme, 20);
            long focusedTrailingIconColor = nm.d(scheme, 20);
            long focusedPrefixColor = nm.d(scheme, 20);
            long focusedSuffixColor = nm.d(scheme, 20);
            return scheme.g0 = new hr0(containerColor, contentColor, leadingIconColor, trailingIconColor, prefixColor,
                    suffixColor, disabledContainerColor, disabledContentColor, disabledLeadingIconColor,
                    disabledTrailingIconColor, disabledPrefixColor, disabledSuffixColor, selectedContainerColor,
                    selectedContentColor, selectedLeadingIconColor, selectedTrailingIconColor, selectedPrefixColor,
                    selectedSuffixColor, focusedContainerColor, focusedContentColor, focusedLeadingIconColor,
                    focusedTrailingIconColor, focusedPrefixColor, focusedSuffixColor);
        }
        return cached;
    }

    /**
     * Builds the filled vector image once, with 24.0F for all four size arguments, and keeps it in
     * expandMoreIcon; later calls return that same instance. The path is one closed figure from
     * four absolute points and two q61 steps, filled with a paint from jm.b, and builder.b()
     * produces the result.
     */
    public static final ue0 getExpandMoreIcon() {
        ue0 cached = MacConnectionUi.expandMoreIcon;
        if (cached != null) {
            return cached;
        }
        te0 builder = new te0("Filled.ExpandMore", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
        int defaultFillType = e82.a;
        ov1 fill = new ov1(jm.b);
        ArrayList path = new ArrayList<>(32);
        path.add(new j61(16.59F, 8.59F));
        path.add(new i61(12.0F, 13.17F));
        path.add(new i61(7.41F, 8.59F));
        path.add(new i61(6.0F, 10.0F));
        path.add(new q61(6.0F, 6.0F));
        path.add(new q61(6.0F, -6.0F));
        path.add(f61.c);
        te0.a(builder, path, fill);
        return MacConnectionUi.expandMoreIcon = builder.b();
    }

    /**
     * Returns false only when style.c and its b both exist and the r10 built from b's int has a
     * equal to 1; a missing paragraph style, a missing b, or any other value gives true.
     */
    public static final boolean isTextEllipsized(s32 style) {
        x81 paragraphStyle = style.c;
        k81 platformStyle;
        r10 overflow;
        if (paragraphStyle != null && (platformStyle = paragraphStyle.b) != null) {
            int value = platformStyle.b;
            overflow = new r10(value);
        } else {
            overflow = null;
        }
        return !(overflow != null && overflow.a == 1);
    }

    /**
     * Maps only the Android key code through ts.b; the event's action, meta state and repeat count
     * play no part in the result.
     */
    public static final long toComposeKey(KeyEvent event) {
        return ts.b(event.getKeyCode());
    }

    /**
     * Reads the measurable's parent data m(); only an xk0 supplies an id, its s field, and any
     * other or null parent data yields null.
     */
    public static final Object layoutIdOf(ev0 measurable) {
        Object parentData = measurable.m();
        xk0 layoutId;
        if (parentData instanceof xk0) {
            layoutId = (xk0) parentData;
        } else {
            layoutId = null;
        }
        if (layoutId != null) {
            return layoutId.s;
        }
        return null;
    }

    /**
     * Keeps exactly one p91 per View under the pooling_container_listener_holder_tag id, creating
     * and storing it on the first request, so every later call for the same view returns the same
     * object.
     */
    public static final p91 getPoolingContainerListenerHolder(View view) {
        p91 tag = (p91) view.getTag(R.id.pooling_container_listener_holder_tag);
        if (tag == null) {
            tag = new p91();
            view.setTag(R.id.pooling_container_listener_holder_tag, tag);
        }
        return tag;
    }

    /**
     * Maps the Android action code: ACTION_DOWN (0) becomes 2, ACTION_UP (1) becomes 1, and every
     * other action, such as ACTION_MULTIPLE, becomes 0.
     */
    public static final int getKeyEventType(KeyEvent event) {
        int action = event.getAction();
        if (action != 0) {
            if (action != 1) {
                return 0;
            }
            return 1;
        }
        return 2;
    }

    /**
     * True only when node has a coordinator l whose y is non-null and reports J() true, and when
     * l, read a second time, has a y that also reports I() true; a missing coordinator or y at
     * either step gives false.
     */
    public static final boolean isFocusedAndAttached(l70 node) {
        c11 coordinator = node.l;
        if (coordinator != null) {
            jl0 layoutNode = coordinator.y;
            if (layoutNode != null && layoutNode.J()) {
                c11 currentCoordinator = node.l;
                if (currentCoordinator != null) {
                    jl0 currentLayoutNode = currentCoordinator.y;
                    if (currentLayoutNode != null && currentLayoutNode.I()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Decides from the ordinal of layoutNode.J.d: 1 and 3 give true, 0 and 2 give false, and 4
     * defers to the parent from u(), recursing upward. Example: a node at 4 whose parent is at 4
     * and grandparent at 1 returns true. Ordinal 4 with no parent calls a.u and returns false;
     * ordinals beyond 4 call a.s and return false.
     */
    public static final boolean isLookingAhead(jl0 layoutNode) {
        int ordinal = layoutNode.J.d.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    return false;
                }
                if (ordinal != 3) {
                    if (ordinal == 4) {
                        jl0 parent = layoutNode.u();
                        if (parent != null) {
                            return isLookingAhead(parent);
                        }
                        a.u("no parent for idle node");
                        return false;
                    }
                    a.s();
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * True when the top-left radius e has equal halves and the fields f, g and h hold exactly the
     * same packed value. Halves and corners are compared as raw bits, so a radius of 0.0 and one
     * of -0.0 count as different.
     */
    public static final boolean isUniformCornerRadius(rg1 rect) {
        long radius = rect.e;
        return radius >>> 32 == (0xffffffffL & radius) && radius == rect.f && radius == rect.g && radius == rect.h;
    }

    /**
     * Returns v10.b in place of element when element's key matches key under ji0.g, otherwise
     * element itself; a null key fails at getClass() first.
     */
    public static ns removeIfKeyMatches(ls element, ms key) {
        key.getClass();
        return ji0.g(element.getKey(), key) ? v10.b : element;
    }

    /**
     * Turns a model identifier into a MacModel, or returns null for a null identifier or one that
     * is empty after cx1.O. A catalog entry supplies family and artwork, from which type, number
     * and chip name are derived; an identifier missing from the catalog gets a type from its
     * prefix, the type's default artwork, and null number and chip.
     */
    public static MacModel parseMacModel(String identifier) {
        String chip = null;
        if (identifier != null) {
            String trimmed = cx1.O(identifier).toString();
            if (trimmed != null) {
                if (trimmed.length() <= 0) {
                    trimmed = null;
                }
                if (trimmed != null) {
                    m51 entry = (m51) MacModelCatalog.models.get(trimmed);
                    // type starts out as MACBOOK_PRO, and both chains below leave it untouched for
                    // the pro prefix and the pro family, so that value arrives by default rather
                    // than by an assignment.
                    MacModelType unknown = MacModelType.UNKNOWN;
                    MacModelType macBook = MacModelType.MACBOOK;
                    MacModelType type = MacModelType.MACBOOK_PRO;
                    MacModelType macBookAir = MacModelType.MACBOOK_AIR;
                    MacModelType iMac = MacModelType.IMAC;
                    MacModelType macPro = MacModelType.MAC_PRO;
                    MacModelType macMini = MacModelType.MAC_MINI;
                    // Prefixes are tested from most specific to least, and the air and pro
                    // prefixes come before the plain prefix that both begin with; moving the plain
                    // test earlier would classify those identifiers wrongly.
                    if (entry == null) {
                        if (trimmed.startsWith("Macmini")) {
                            type = macMini;
                        } else if (trimmed.startsWith("MacPro")) {
                            type = macPro;
                        } else if (trimmed.startsWith("iMac")) {
                            type = iMac;
                        } else if (trimmed.startsWith("MacBookAir")) {
                            type = macBookAir;
                        } else if (!trimmed.startsWith("MacBookPro")) {
                            if (trimmed.startsWith("MacBook")) {
                                type = macBook;
                            } else {
                                type = unknown;
                            }
                        }
                        Object pattern = MacModel.numberPattern;
                        String artwork = type.defaultArtwork;
                        return new MacModel(trimmed, type, null, artwork, null);
                    }
                    // For a catalog hit, entry.b is the family string and entry.f the artwork; the
                    // family tests are case-sensitive prefix checks on lowercase text, except the
                    // first, which goes through jx1.v.
                    String family = (String) entry.b;
                    String artwork = (String) entry.f;
                    Object pattern = MacModel.numberPattern;
                    if (jx1.v(family, "macmini")) {
                        type = macMini;
                    } else if (family.startsWith("macstudio")) {
                        unknown = MacModelType.MAC_STUDIO;
                        type = unknown;
                    } else if (family.startsWith("macpro")) {
                        type = macPro;
                    } else if (family.startsWith("imac")) {
                        type = iMac;
                    } else if (family.startsWith("macbookair")) {
                        type = macBookAir;
                    } else if (!family.startsWith("macbookpro")) {
                        if (family.startsWith("macbookneo")) {
                            unknown = MacModelType.MACBOOK_NEO;
                            type = unknown;
                        } else if (family.startsWith("macbook")) {
                            type = macBook;
                        } else {
                            type = unknown;
                        }
                    }
                    // The number is capture group 1 of numberPattern matched against the family;
                    // no match, or a null group, leaves it null.
                    ad1 numberRegex = MacModel.numberPattern;
                    numberRegex.getClass();
                    Matcher matcher = ((Pattern) numberRegex.f).matcher(family);
                    matcher.getClass();
                    yc match = qt.w(matcher, 0, family);
                    String digits;
                    Integer number;
                    if (match != null && (digits = (String) ((vu0) match.j()).get(1)) != null) {
                        number = Integer.parseInt(digits);
                    } else {
                        number = null;
                    }
                    // A per-identifier entry in chipOverrides wins; otherwise the chip name comes
                    // from chipPattern on the family, with group 1 as the generation and group 2
                    // as a variant whose first letter is upper-cased in Locale.ROOT. Example:
                    // generation 4 and variant abc give M4 Abc, an empty variant gives M4, and no
                    // match leaves the chip name null.
                    String chipName = (String) MacModel.chipOverrides.get(trimmed);
                    if (chipName == null) {
                        ad1 chipRegex = MacModel.chipPattern;
                        chipRegex.getClass();
                        Matcher chipMatcher = ((Pattern) chipRegex.f).matcher(family);
                        chipMatcher.getClass();
                        yc chipMatch = qt.w(chipMatcher, 0, family);
                        if (chipMatch != null) {
                            Object generation = ((vu0) chipMatch.j()).get(1);
                            Object variantGroup = ((vu0) chipMatch.j()).get(2);
                            // An empty variant group is treated as absent, so no space is appended
                            // after the generation.
                            String variant = (String) (((String) variantGroup).length() <= 0 ? null : variantGroup);
                            if (variant != null) {
                                if (variant.length() > 0) {
                                    String first = String.valueOf(variant.charAt(0));
                                    first.getClass();
                                    String upper = first.toUpperCase(Locale.ROOT);
                                    upper.getClass();
                                    variant = upper + variant.substring(1);
                                }
                                chip = " ".concat(variant);
                            }
                            if (chip == null) {
                                chip = "";
                            }
                            chip = "M" + generation + chip;
                        }
                        chipName = chip;
                    }
                    return new MacModel(trimmed, type, number, artwork, chipName);
                }
            }
        }
        return null;
    }

    /**
     * Returns element alone when context is the v10.b value; otherwise element is folded into
     * context through context.o with a no of tag 17. A null context fails at getClass().
     */
    public static ns plusContext(ls element, ns context) {
        context.getClass();
        if (context == v10.b) {
            return element;
        }
        return (ns) context.o(new no((byte) 17), element);
    }

    /**
     * With an orientation and anchor.a of 1 or 2, the x (1) or y (2) component of change.g is
     * moved onto the orientation's axis and the other half is zeroed. Example: anchor.a 2,
     * change.g (3, 5) and Horizontal give (5, 0). The result is combined with getAnchorOffset
     * through x11.d, and 0 is returned when change.i is set unless ignoreConsumed is true.
     */
    public static final long getScrollOffset(nf0 change, d41 orientation, mf0 anchor, boolean ignoreConsumed) {
        long delta = change.g;
        adjust: {
            if (orientation != null) {
                int axis = anchor.a;
                float value;
                if (axis == 1) {
                    value = Float.intBitsToFloat((int) (delta >> 32));
                } else {
                    // Any other anchor.a leaves change.g as it is; the labelled break jumps
                    // straight to the combining step.
                    if (axis != 2) {
                        break adjust;
                    }
                    value = Float.intBitsToFloat((int) (delta & 0xffffffffL));
                }
                if (orientation == d41.Horizontal) {
                    delta = (long) Float.floatToRawIntBits(value) << 32;
                } else {
                    delta = Float.floatToRawIntBits(value) & 0xffffffffL;
                }
            }
        }
        long offset = x11.d(getAnchorOffset(change, orientation, anchor), delta);
        // The consumed check runs after the offset is computed, so both getAnchorOffset and x11.d
        // are called either way.
        if (!ignoreConsumed && change.i) {
            return 0L;
        }
        return offset;
    }

    /**
     * Repeats L(), a conditional applier.s(), and i() until index lies strictly between reader.v
     * and reader.u, or until both v and index are 0. The x test uses the v value left after L(),
     * not the one checked in the loop condition. Example: v 0 and index 0 return before any call.
     */
    public static final void closeGroupsUntil(du1 reader, id applier, int index) {
        while (true) {
            int parent = reader.v;
            if (index > parent && index < reader.u || parent == 0 && index == 0) {
                return;
            }
            reader.L();
            if (reader.x(reader.v)) {
                applier.s();
            }
            reader.i();
        }
    }

    /**
     * Projects change.c the way getScrollOffset projects change.g: without an orientation, or with
     * anchor.a other than 1 or 2, change.c is returned whole; otherwise its x (1) or y (2)
     * component goes to the high half for Horizontal and to the low half otherwise, with the other
     * half 0.
     */
    public static final long getAnchorOffset(nf0 change, d41 orientation, mf0 anchor) {
        if (orientation == null) {
            return change.c;
        }
        int axis = anchor.a;
        float value;
        if (axis == 1) {
            value = Float.intBitsToFloat((int) (change.c >> 32));
        } else {
            if (axis != 2) {
                return change.c;
            }
            value = Float.intBitsToFloat((int) (change.c & 0xffffffffL));
        }
        if (orientation == d41.Horizontal) {
            return (long) Float.floatToRawIntBits(value) << 32;
        }
        return Float.floatToRawIntBits(value) & 0xffffffffL;
    }

    /**
     * Subtracts amount but never returns below 0, and passes Integer.MAX_VALUE through untouched.
     * Example: (10, 3) gives 7, (5, 8) gives 0, and (MAX_VALUE, 100) gives MAX_VALUE. A negative
     * amount increases the result instead.
     */
    public static final int subtractNonNegative(int value, int amount) {
        if (value == Integer.MAX_VALUE) {
            return value;
        }
        int result = value - amount;
        return result < 0 ? 0 : result;
    }

    // Converts a packed integer size into a packed float size.
    public static final long toFloatSize(long size) {
        // Each 32-bit half is read as a signed int, widened to float and stored as raw float bits.
        // Example: width 100 and height 50 become 100.0f and 50.0f; the low half is masked, so a
        // negative height's sign bits cannot spill into the width.
        return (long) Float.floatToRawIntBits((int) (size >> 32)) << 32
                | Float.floatToRawIntBits((int) (size & 0xffffffffL)) & 0xffffffffL;
    }

    /**
     * Draws a clickable container in the theme's c.d shape with a border of width 1 in color a.B.
     * Only modifier is compared here, so onClick's code must arrive in changed. Example: an
     * unchanged modifier contributes 2, and with 0x10 set and bit 0 clear in changed, dirty & 0x13
     * equals 18 and N receives false as its second argument.
     */
    public static final void MacSettingsSection(uw0 modifier, s80 onClick, aa0 composer, int changed) {
        composer.W(-263209629);
        int dirty = (composer.f(modifier) ? 4 : 2) | changed;
        if (composer.N(dirty & 1, (dirty & 0x13) != 18)) {
            i00 theme = bv0.a;
            tg1 shape = ((yu0) composer.j(theme)).c.d;
            uw0 styledModifier = j2.c(modifier, shape, 1.04F);
            ug border = pc2.g(1.0F, ((yu0) composer.j(theme)).a.B);
            long containerColor = jm.f;
            long contentColor = nm.b(containerColor, composer);
            long disabledContainerColor = jm.g;
            long disabledContentColor = jm.b(0.38F, nm.b(containerColor, composer));
            mm colorScheme = ((yu0) composer.j(theme)).a;
            // The xj defaults are built once from the index-34 color and stored in colorScheme.c0;
            // the disabled entry is nm.a of that color passed through jm.b with 0.38F.
            xj defaults = colorScheme.c0;
            if (defaults == null) {
                defaults = new xj(nm.d(colorScheme, 34), nm.a(colorScheme, nm.d(colorScheme, 34)), nm.d(colorScheme, 34),
                        jm.b(0.38F, nm.a(colorScheme, nm.d(colorScheme, 34))));
                colorScheme.c0 = defaults;
            }
            // The four colors handed to defaults.a are the fixed jm.f and jm.g values and the
            // content colors derived from them, not the cached scheme colors.
            cv0.f(onClick, styledModifier, false, shape,
                    defaults.a(containerColor, contentColor, disabledContainerColor, disabledContentColor), null, border,
                    composer, 100663302);
        } else {
            composer.Q();
        }
        gc1 scope = composer.r();
        if (scope != null) {
            scope.d = new l3((byte) 14, changed, modifier, onClick);
        }
    }

    /**
     * Within each 3-bit group, the middle bit (mask 0x12492492) is kept, the top bit (mask
     * 0x24924924) is copied down into the middle, and the top bit survives only when the middle
     * bit was also set; bottom bits and the two highest bits pass through via 0xc9249249. Example
     * per group: 0b100 becomes 0b010, 0b110 stays 0b110, and 0b010 and 0b001 are unchanged.
     */
    public static final int swapFlagBits(int flags) {
        int lowBits = 0x12492492 & flags;
        int highBits = 0x24924924 & flags;
        return flags & 0xc9249249 | (highBits >> 1 | lowBits) | lowBits << 1 & highBits;
    }

    public static final void MacModelCard(String name, MacModel model, String detail, uw0 modifier, s80 onClick,
            aa0 composer, int changed) {
        composer.W(911162556);
        int dirty = changed | (composer.f(name) ? 4 : 2) | (composer.f(model) ? 32 : 16) | (composer.f(detail) ? 256 : 128)
                | (composer.f(modifier) ? 2048 : 1024) | (composer.h(onClick) ? 16384 : 8192);
        if (composer.N(dirty & 1, (dirty & 0x2493) != 9362)) {
            cv0.b(onClick, j2.c(modifier, cs1.a(12, composer), 1.02F), false, null,
                    ji0.i(((yu0) composer.j(bv0.a)).a.I, composer), null, null,
                    pc2.H(535619761, new tr1(name, model, detail, (byte) 2), composer), composer,
                    dirty >> 12 & 0xe | 0x6000000, 236);
        } else {
            composer.Q();
        }
        gc1 scope = composer.r();
        if (scope != null) {
            scope.d = new ad0(name, model, detail, modifier, onClick, changed);
        }
    }

    /**
     * Draws text in the scheme's s color with typography style l. When changed & 6 is already
     * non-zero the composer is not asked to compare text; N receives false as its second argument
     * only when dirty & 3 equals 2.
     */
    public static final void HintText(String text, aa0 composer, int changed) {
        composer.W(2078070576);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = changed | (composer.f(text) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if (composer.N(dirty & 1, (dirty & 3) != 2)) {
            i00 theme = bv0.a;
            s32 style = ((yu0) composer.j(theme)).b.l;
            b32.b(text, null, ((yu0) composer.j(theme)).a.s, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer,
                    dirty & 0xe, 0, 131066);
        } else {
            composer.Q();
        }
        gc1 scope = composer.r();
        if (scope != null) {
            scope.d = new pd1(text, changed, (byte) 0);
        }
    }

    /**
     * Shows artwork for model or, when model is null, for a model guessed from name; if neither
     * yields artwork, the fixed led-cinema-display-27 artwork is used, at the size given by
     * bx0.a(220, 2).
     */
    public static final void MacArtwork(MacModel model, String name, uw0 modifier, aa0 composer, int changed) {
        MacModel resolved = model;
        composer.W(-1219236253);
        int dirty = (composer.f(model) ? 4 : 2) | changed | (composer.f(name) ? 32 : 16);
        if ((changed & 0x180) == 0) {
            dirty |= composer.f(modifier) ? 256 : 128;
        }
        if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
            // The name is lower-cased in Locale.ROOT and searched for keywords, with and without a
            // space, in the order shown, and the first hit decides. Example: a name containing
            // studio becomes MAC_STUDIO even if it also holds a laptop keyword, because studio is
            // tested first; the air and pro keywords are tested before the neo and plain ones.
            if (model == null) {
                ad1 pattern = MacModel.numberPattern;
                // name.getClass() runs only on this branch, so a null name fails with
                // NullPointerException only when model is also null.
                name.getClass();
                String lower = name.toLowerCase(Locale.ROOT);
                lower.getClass();
                boolean isMacMini = cx1.x(lower, "mac mini", false);
                MacModelType unknown = MacModelType.UNKNOWN;
                MacModelType type;
                if (!isMacMini && !cx1.x(lower, "macmini", false)) {
                    if (cx1.x(lower, "studio", false)) {
                        type = MacModelType.MAC_STUDIO;
                    } else if (!cx1.x(lower, "macbook air", false) && !cx1.x(lower, "macbookair", false)) {
                        if (!cx1.x(lower, "macbook pro", false) && !cx1.x(lower, "macbookpro", false)) {
                            if (cx1.x(lower, "macbook neo", false)) {
                                type = MacModelType.MACBOOK_NEO;
                            } else if (cx1.x(lower, "macbook", false)) {
                                type = MacModelType.MACBOOK;
                            } else if (cx1.x(lower, "imac", false)) {
                                type = MacModelType.IMAC;
                            } else if (!cx1.x(lower, "mac pro", false) && !cx1.x(lower, "macpro", false)) {
                                type = unknown;
                            } else {
                                type = MacModelType.MAC_PRO;
                            }
                        } else {
                            type = MacModelType.MACBOOK_PRO;
                        }
                    } else {
                        type = MacModelType.MACBOOK_AIR;
                    }
                } else {
                    type = MacModelType.MAC_MINI;
                }
                resolved = null;
                // An UNKNOWN guess is dropped, leaving resolved null; a known guess gets a
                // MacModel with an empty identifier, no number or chip, and that type's default
                // artwork.
                if (type == unknown) {
                    type = null;
                }
                if (type != null) {
                    resolved = new MacModel("", type, null, type.defaultArtwork, null);
                }
            }
            String artwork;
            if (resolved == null || (artwork = resolved.artwork) == null) {
                artwork = "led-cinema-display-27";
            }
            st sizes = bx0.a;
            // dirty >> 3 & 0x70 moves modifier's slot (bits 7–9) down to bits 4–6 of the flags
            // qt.b receives: 256 becomes 32.
            qt.b(artwork, modifier, bx0.a(220, 2), "artwork", t62.n, composer, dirty >> 3 & 0x70 | 0x6c00, 0);
        } else {
            composer.Q();
        }
        gc1 scope = composer.r();
        if (scope != null) {
            scope.d = new uc0(model, name, modifier, changed);
        }
    }

    /**
     * Shows the editor in one of two containers chosen from the j2.a value: us.c when a() is true
     * and b is false, otherwise q5.f with an ow of 3, and both receive the same five arguments
     * inside vc0 or rc0. onDismiss is never compared here, so its code comes only from changed;
     * the skip test against 9362 (0x2492) needs the lower code in all five slots.
     */
    public static final void EditHostDialog(Host host, String password, String sshConfig, s80 onDismiss, i90 onSave,
            aa0 composer, int changed) {
        composer.W(-225702786);
        int dirty = changed | (composer.f(host) ? 4 : 2) | (composer.f(password) ? 32 : 16)
                | (composer.f(sshConfig) ? 256 : 128) | (composer.h(onSave) ? 16384 : 8192);
        if (composer.N(dirty & 1, (dirty & 0x2493) != 9362)) {
            mb2 device = (mb2) composer.j(j2.a);
            if (device.a() && !device.b) {
                composer.V(2007350010);
                us.c(onDismiss, null, us.Q(composer), 0.0F, false, null, 0L, 0L, 0L, null, null, null,
                        pc2.H(221355941, new vc0(host, password, sshConfig, onDismiss, onSave), composer), composer, 6);
                composer.p(false);
            } else {
                composer.V(2007663792);
                q5.f(onDismiss, new ow(3),
                        pc2.H(-1303126685, new rc0(host, password, sshConfig, onDismiss, onSave, (byte) 1), composer),
                        composer, 438);
                composer.p(false);
            }
        } else {
            composer.Q();
        }
        gc1 scope = composer.r();
        if (scope != null) {
            scope.d = new rc0(host, password, sshConfig, onDismiss, onSave, changed);
        }
    }

    /**
     * Builds the editing column for a host: header with artwork and title, name, address and port
     * fields, the askPermission option, then either a fixed hint or username and password fields,
     * SshSection, and cancel and save buttons. Every field value starts from host, password or
     * sshConfig and is then held in a jz0 created only when K() yields kp.a, so later changes to
     * host do not reset what has been typed.
     */
    public static final void EditHostForm(Host host, String password, String sshConfig, s80 onCancel, i90 onSave,
            uw0 modifier, aa0 composer, int changed) {
        String serviceName = host.serviceName;
        String address = host.address;
        String name = host.name;
        composer.W(1791804160);
        int flags = changed | (composer.f(host) ? 4 : 2) | (composer.f(password) ? 32 : 16)
                | (composer.f(sshConfig) ? 256 : 128) | (composer.h(onCancel) ? 2048 : 1024)
                | (composer.h(onSave) ? 16384 : 8192);
        // The bit pair 0x30000 carries modifier's code; when changed already has one, modifier is
        // not compared. The skip test against 74898 (0x12492) needs the lower code in all six
        // slots.
        int dirty = (changed & 0x30000) == 0 ? flags | (composer.f(modifier) ? 131072 : 65536) : flags;
        if (composer.N(dirty & 1, (dirty & 0x12493) != 74898)) {
            Context context = (Context) composer.j(r5.b);
            Object cached = composer.K();
            f91 empty = kp.a;
            if (cached == empty) {
                cached = lm1.l(name);
                composer.e0(cached);
            }
            jz0 nameState = (jz0) cached;
            Object cachedAddress = composer.K();
            if (cachedAddress == empty) {
                cachedAddress = lm1.l(address);
                composer.e0(cachedAddress);
            }
            jz0 addressState = (jz0) cachedAddress;
            Object cachedPort = composer.K();
            if (cachedPort == empty) {
                cachedPort = lm1.l(String.valueOf(host.port));
                composer.e0(cachedPort);
            }
            jz0 portState = (jz0) cachedPort;
            Object cachedUsername = composer.K();
            if (cachedUsername == empty) {
                cachedUsername = lm1.l(host.username);
                composer.e0(cachedUsername);
            }
            jz0 usernameState = (jz0) cachedUsername;
            Object cachedPassword = composer.K();
            if (cachedPassword == empty) {
                cachedPassword = lm1.l(password);
                composer.e0(cachedPassword);
            }
            jz0 passwordState = (jz0) cachedPassword;
            Object cachedPasswordVisible = composer.K();
            if (cachedPasswordVisible == empty) {
                cachedPasswordVisible = lm1.l(Boolean.FALSE);
                composer.e0(cachedPasswordVisible);
            }
            jz0 passwordVisibleState = (jz0) cachedPasswordVisible;
            Object cachedAskPermission = composer.K();
            if (cachedAskPermission == empty) {
                cachedAskPermission = lm1.l(host.askPermission);
                composer.e0(cachedAskPermission);
            }
            jz0 askPermissionState = (jz0) cachedAskPermission;
            Object cachedExtra = composer.K();
            if (cachedExtra == empty) {
                cachedExtra = lm1.l(host.extraInfo);
                composer.e0(cachedExtra);
            }
            jz0 extraInfoState = (jz0) cachedExtra;
            Object cachedFlag = composer.K();
            if (cachedFlag == empty) {
                bd instance = bd.a;
                cachedFlag = bd.a(context);
                composer.e0(cachedFlag);
            }
            ((Boolean) cachedFlag).getClass();
            Object cachedSettings = composer.K();
            if (cachedSettings == empty) {
                // ConnectionSettings is built once from host and sshConfig and shared by canSave,
                // SshSection and the save action; a later sshConfig value does not rebuild it.
                cachedSettings = new ConnectionSettings(host, sshConfig);
                composer.e0(cachedSettings);
            }
            ConnectionSettings settings = (ConnectionSettings) cachedSettings;
            HostFlow hostFlow = ts.r(context).a();
            Object cachedProbe = composer.K();
            ProbeStatus running = ProbeStatus.RUNNING;
            if (cachedProbe == empty) {
                // The probe starts as RUNNING only when serviceName is non-null and the address is
                // empty; every other host starts at NONE.
                cachedProbe = lm1.l(serviceName != null && address.length() == 0 ? running : ProbeStatus.NONE);
                composer.e0(cachedProbe);
            }
            jz0 probeState = (jz0) cachedProbe;
            int hostFlag = dirty & 0xe;
            // hostFlag equal to 4 means host's slot reported a change; in that case, or when
            // hostFlow differs, a new ai effect is built with host, hostFlow and the address, port
            // and probe states, and passed to t62.l together with serviceName.
            boolean effectChanged = hostFlag == 4 | composer.h(hostFlow);
            Object resolveEffect = composer.K();
            if (effectChanged || resolveEffect == empty) {
                resolveEffect = new ai(host, hostFlow, addressState, portState, probeState, null);
                composer.e0(resolveEffect);
            }
            t62.l((h90) resolveEffect, composer, serviceName);
            // Save is enabled when all hold: askPermission is on or the username fails the cx1.E
            // test; some target exists (an address, a serviceName, SSH host text, or an enabled
            // SSH section with a host); settings.isValid(); and an enabled SSH section has a host.
            // Example: askPermission off and a username that passes cx1.E disables save even with
            // a valid address.
            boolean canSave = ((Boolean) askPermissionState.getValue() || !cx1.E((String) usernameState.getValue()))
                    && (!cx1.E((String) addressState.getValue()) || serviceName != null
                    || !cx1.E((String) settings.hostText.getValue())
                    || settings.isEnabled() && !cx1.E(settings.sshHost())) && settings.isValid()
                    && (!settings.isEnabled() || !cx1.E(settings.sshHost()));
            rw0 base = rw0.a;
            // The column modifier is built from full width, then cu.I, then ii0.R, and the
            // caller's modifier is appended last.
            uw0 columnModifier = ii0.H(cu.I(ut1.c(base, 1.0F), cu.H(composer), true), ii0.R).c(modifier);
            xm columnPolicy = vm.a(new pd(12.0F, new a((byte) 1)), y2.r, composer, 6);
            int compositeKey = Long.hashCode(composer.T);
            f71 locals = composer.l();
            uw0 materializedColumn = cv0.B(composer, columnModifier);
            ep.d.getClass();
            // Every Y()-and-setters block in this function is balanced later by one p(true) once
            // its children are emitted; keep those counts equal when adding or removing a row or
            // column.
            composer.Y();
            boolean inserting = composer.S;
            xp nodeFactory = jl0.T;
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.h0();
            }
            no setMeasurePolicy = y2.C;
            qm1.p(setMeasurePolicy, composer, columnPolicy);
            no setLocals = y2.B;
            qm1.p(setLocals, composer, locals);
            Integer keyValue = compositeKey;
            no setCompositeKey = y2.D;
            qm1.p(setCompositeKey, composer, keyValue);
            qm1.m(composer);
            no setModifier = y2.A;
            qm1.p(setModifier, composer, materializedColumn);
            gg centerVertically = y2.p;
            zg1 headerPolicy = yg1.a(cv0.e, centerVertically, composer, 48);
            int headerKey = Long.hashCode(composer.T);
            f71 headerLocals = composer.l();
            uw0 headerModifier = cv0.B(composer, base);
            composer.Y();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.h0();
            }
            qm1.p(setMeasurePolicy, composer, headerPolicy);
            qm1.p(setLocals, composer, headerLocals);
            g4.s(headerKey, composer, setCompositeKey, composer);
            qm1.p(setModifier, composer, headerModifier);
            ad1 pattern = MacModel.numberPattern;
            // Only an identifier that parseMacModel accepts gets artwork 48 wide and a 12 spacer
            // in the header; the two V keys differ per branch and both close at the p(false) that
            // follows.
            MacModel model = parseMacModel(host.modelIdentifier);
            if (model == null) {
                composer.V(1638580209);
            } else {
                composer.V(1638580210);
                MacArtwork(model, name, ut1.h(base, 48.0F), composer, 384);
                nn1.a(composer, ut1.h(base, 12.0F));
            }
            composer.p(false);
            // An empty name shows the fixed placeholder title in place of the host's name.
            String title = name.length() == 0 ? "\u6dfb\u52a0 Mac" : name;
            i00 theme = bv0.a;
            b32.b(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((yu0) composer.j(theme)).b.f, composer, 0, 0,
                    131070);
            composer.p(true);
            String nameValue = (String) nameState.getValue();
            uw0 nameModifier = j2.b(ut1.c(base, 1.0F));
            ek0 nameOptions = new ek0(0, 6, 119);
            Object onNameChange = composer.K();
            if (onNameChange == empty) {
                onNameChange = new g2(nameState, (byte) 5);
                composer.e0(onNameChange);
            }
            qt.h(nameValue, (d90) onNameChange, nameModifier, false, null, t62.B, t62.C, null, null, false, null,
                    nameOptions, null, true, 0, 0, null, null, composer, 14155824, 12779520, 8224568);
            pd rowSpacing = new pd(12.0F, new a((byte) 1));
            gg alignTop = y2.o;
            zg1 addressRowPolicy = yg1.a(rowSpacing, alignTop, composer, 6);
            int addressRowKey = Long.hashCode(composer.T);
            f71 addressRowLocals = composer.l();
            uw0 addressRowModifier = cv0.B(composer, base);
            composer.Y();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.h0();
            }
            qm1.p(setMeasurePolicy, composer, addressRowPolicy);
            qm1.p(setLocals, composer, addressRowLocals);
            g4.s(addressRowKey, composer, setCompositeKey, composer);
            qm1.p(setModifier, composer, addressRowModifier);
            String addressValue = (String) addressState.getValue();
            uw0 addressModifier = j2.b(new zl0(1.0F, true));
            // Trailing icon by the probe status ordinal: 0 none, 1 content built with host, 2
            // t62.D, 3 t62.E; any other ordinal calls a.s() and returns.
            int ordinal = ((ProbeStatus) probeState.getValue()).ordinal();
            eo supportingContent = null;
            eo trailingIcon;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            composer.V(-38037011);
                            composer.p(false);
                            a.s();
                            return;
                        }
                        composer.V(-39054159);
                        composer.p(false);
                        trailingIcon = t62.E;
                    } else {
                        composer.V(-39054159);
                        composer.p(false);
                        trailingIcon = t62.D;
                    }
                } else {
                    composer.V(-38035519);
                    trailingIcon = pc2.H(1668175284, new bd0(host, (byte) 2), composer);
                    composer.p(false);
                }
            } else {
                composer.V(-1178865364);
                composer.p(false);
                trailingIcon = null;
            }
            // The t62.F supporting content appears only while the probe status is RUNNING.
            if ((ProbeStatus) probeState.getValue() == running) {
                supportingContent = t62.F;
            }
            ek0 addressOptions = new ek0(5, 6, 115);
            Object onAddressChange = composer.K();
            if (onAddressChange == empty) {
                // The address handler captures probeState as well as addressState, so it has
                // access to the probe status shown next to the field.
                onAddressChange = new d(addressState, probeState, (byte) 16);
                composer.e0(onAddressChange);
            }
            qt.h(addressValue, (d90) onAddressChange, addressModifier, false, null, t62.G,
                    pc2.H(1481406794, new f6(probeState, (byte) 4), composer), supportingContent, trailingIcon, false, null,
                    addressOptions, null, true, 0, 0, null, null, composer, 14155824, 12779520, 8219960);
            String portValue = (String) portState.getValue();
            uw0 portModifier = j2.b(ut1.m(base, Float.NaN, 110.0F));
            ek0 portOptions = new ek0(3, 6, 115);
            Object onPortChange = composer.K();
            if (onPortChange == empty) {
                onPortChange = new g2(portState, (byte) 6);
                composer.e0(onPortChange);
            }
            qt.h(portValue, (d90) onPortChange, portModifier, false, null, t62.H, null, null, null, false, null,
                    portOptions, null, true, 0, 0, null, null, composer, 1572912, 12779520, 8224696);
            // Closes the address-and-port row opened above; the next items belong to the outer
            // column again.
            composer.p(true);
            s32 sectionStyle = ((yu0) composer.j(theme)).b.m;
            b32.b("\u767b\u5f55\u65b9\u5f0f", null, ((yu0) composer.j(theme)).a.s, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    sectionStyle, composer, 6, 0, 131066);
            gl1.d(ut1.c(base, 1.0F), 0.0F, pc2.H(660207883, new kd0(askPermissionState, (byte) 0), composer), composer,
                    390);
            // With askPermission on, only the fixed hint is shown; the username and password
            // fields and their focus effect exist only when it is off.
            if ((Boolean) askPermissionState.getValue()) {
                composer.V(-2721489);
                s32 hintStyle = ((yu0) composer.j(theme)).b.l;
                b32.b("\u4e0d\u7528 Mac \u7684\u8d26\u6237\u548c\u5bc6\u7801\u3002\u8fde\u63a5\u65f6 Mac \u4e0a\u4f1a\u5f39\u51fa\u7a97\u53e3\uff0c\u7531 Mac \u524d\u7684\u4eba\u70b9\u300c\u5141\u8bb8\u300d\u540e\u624d\u80fd\u770b\u5230\u548c\u64cd\u4f5c\u5c4f\u5e55\u3002Mac \u9700\u8981\u5728\u300c\u7cfb\u7edf\u8bbe\u7f6e \u2192 \u901a\u7528 \u2192 \u5171\u4eab\u300d\u91cc\u70b9\u300c\u5c4f\u5e55\u5171\u4eab\u300d\u65c1\u7684 \u24d8\uff0c\u6253\u5f00\u300c\u4efb\u4f55\u4eba\u90fd\u53ef\u4ee5\u8bf7\u6c42\u53d6\u5f97\u63a7\u5236\u5c4f\u5e55\u7684\u6743\u9650\u300d\u3002",
                        null, ((yu0) composer.j(theme)).a.s, 0L, null, 0L, null, 0L, 0, false, 0, 0, hintStyle, composer,
                        0, 0, 131066);
                composer.p(false);
            } else {
                composer.V(-2406033);
                Object cachedFocus = composer.K();
                if (cachedFocus == empty) {
                    cachedFocus = new f70();
                    composer.e0(cachedFocus);
                }
                f70 usernameFocus = (f70) cachedFocus;
                // The i7 effect is rebuilt whenever the c flag of the j2.a value changes; it
                // receives the username and address states and the f70 attached to the username
                // field, and runs keyed on k72.a.
                boolean compact = ((mb2) composer.j(j2.a)).c;
                boolean compactChanged = composer.g(compact);
                Object focusEffect = composer.K();
                if (compactChanged || focusEffect == empty) {
                    focusEffect = new i7(compact, usernameState, addressState, usernameFocus, null);
                    composer.e0(focusEffect);
                }
                t62.l((h90) focusEffect, composer, k72.a);
                String usernameValue = (String) usernameState.getValue();
                uw0 usernameModifier = j2.b(cv0.w(ut1.c(base, 1.0F), usernameFocus));
                ek0 usernameOptions = new ek0(2, 6, 113);
                Object onUsernameChange = composer.K();
                if (onUsernameChange == empty) {
                    onUsernameChange = new g2(usernameState, (byte) 7);
                    composer.e0(onUsernameChange);
                }
                qt.h(usernameValue, (d90) onUsernameChange, usernameModifier, false, null, t62.K, null, null, t62.L,
                        false, null, usernameOptions, null, true, 0, 0, null, null, composer, 1572912, 12583296,
                        8220600);
                String passwordValue = (String) passwordState.getValue();
                uw0 passwordModifier = j2.b(ut1.c(base, 1.0F));
                // The password is shown through f91.y when passwordVisibleState is true and masked
                // through a fresh c61 otherwise.
                aa2 transformation = ((Boolean) passwordVisibleState.getValue()).booleanValue() ? f91.y : new c61();
                ek0 passwordOptions = new ek0(7, 7, 115);
                Object onPasswordChange = composer.K();
                if (onPasswordChange == empty) {
                    onPasswordChange = new g2(passwordState, (byte) 4);
                    composer.e0(onPasswordChange);
                }
                qt.h(passwordValue, (d90) onPasswordChange, passwordModifier, false, null, t62.M, null,
                        pc2.H(863603080, new f6(passwordVisibleState, (byte) 1), composer), t62.N, false,
                        transformation, passwordOptions, null, true, 0, 0, null, null, composer, 806879280, 12779904,
                        8203704);
                composer.V(-665972);
                composer.p(false);
                composer.p(false);
            }
            // The known host key handed to SshSection is looked up from serviceName and the
            // current address text on every pass, so it follows edits to the address.
            SshSection(settings, hostFlow.knownHostKey(serviceName, (String) addressState.getValue()), composer, 0);
            uw0 buttonRowModifier = q5.g0(ut1.c(base, 1.0F), 0.0F, 0.0F, 0.0F, 16.0F, 7);
            zg1 buttonRowPolicy = yg1.a(cv0.f, alignTop, composer, 6);
            int buttonRowKey = Long.hashCode(composer.T);
            f71 buttonRowLocals = composer.l();
            uw0 materializedButtonRow = cv0.B(composer, buttonRowModifier);
            composer.Y();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.h0();
            }
            qm1.p(setMeasurePolicy, composer, buttonRowPolicy);
            qm1.p(setLocals, composer, buttonRowLocals);
            g4.s(buttonRowKey, composer, setCompositeKey, composer);
            qm1.p(setModifier, composer, materializedButtonRow);
            f51 buttonPadding = ti.a;
            // dirty >> 9 & 0xe moves onCancel's slot (bits 10–12) to the lowest slot for the
            // cancel button: 2048 becomes 4.
            xs1.i(onCancel, j2.c(base, cs1.a(6, composer), 1.04F), false, null, null, null, t62.O, composer,
                    dirty >> 9 & 0xe | 0x30000000, 508);
            nn1.a(composer, ut1.h(base, 8.0F));
            uw0 saveModifier = j2.c(base, cs1.a(6, composer), 1.04F);
            // The save action is rebuilt when host's slot or onSave's slot (16384 in bits 13–15)
            // reports a change, or when settings differs; otherwise the stored qc0 keeps its
            // captured state objects, which still hold the latest field values.
            boolean saveChanged = hostFlag == 4 | (dirty & 0xe000) == 16384 | composer.h(settings);
            Object onSaveClick = composer.K();
            if (saveChanged || onSaveClick == empty) {
                qc0 saveAction = new qc0(onSave, settings, host, addressState, nameState, portState, askPermissionState,
                        usernameState, extraInfoState, passwordState);
                composer.e0(saveAction);
                onSaveClick = saveAction;
            }
            xs1.b((s80) onSaveClick, saveModifier, canSave, null, null, null, null, null,
                    pc2.H(-839925310, new oj(host, (byte) 4), composer), composer, 805306368, 504);
            composer.p(true);
            composer.p(true);
        } else {
            composer.Q();
        }
        gc1 scope = composer.r();
        if (scope != null) {
            scope.d = new ao(host, password, sshConfig, onCancel, onSave, modifier, changed);
        }
    }

    /**
     * Shows a button (os.b) whose click runs h9 tag 4 on expandedState, and next to it, in one
     * box, a ji0.b bound to expandedState that closes through h9 tag 5 and whose content gets all
     * four actions and the state. expandedState starts false and is kept across passes.
     */
    public static final void PermissionsPanel(s80 primaryAction, s80 secondaryAction, s80 tertiaryAction,
            s80 extraAction, aa0 composer, int changed) {
        composer.W(1335464930);
        int dirty = changed | (composer.h(primaryAction) ? 4 : 2) | (composer.h(secondaryAction) ? 32 : 16)
                | (composer.h(tertiaryAction) ? 256 : 128) | (composer.h(extraAction) ? 2048 : 1024);
        if (composer.N(dirty & 1, (dirty & 0x493) != 1170)) {
            Object cached = composer.K();
            f91 empty = kp.a;
            if (cached == empty) {
                cached = lm1.l(Boolean.FALSE);
                composer.e0(cached);
            }
            jz0 expandedState = (jz0) cached;
            jv0 boxPolicy = oh.c(y2.f, false);
            int compositeKey = Long.hashCode(composer.T);
            f71 locals = composer.l();
            rw0 base = rw0.a;
            uw0 materialized = cv0.B(composer, base);
            ep.d.getClass();
            composer.Y();
            if (composer.S) {
                composer.k(jl0.T);
            } else {
                composer.h0();
            }
            qm1.p(y2.C, composer, boxPolicy);
            qm1.p(y2.B, composer, locals);
            Integer keyValue = compositeKey;
            qm1.p(y2.D, composer, keyValue);
            qm1.m(composer);
            qm1.p(y2.A, composer, materialized);
            Object onOpen = composer.K();
            if (onOpen == empty) {
                onOpen = new h9(expandedState, (byte) 4);
                composer.e0(onOpen);
            }
            os.b((s80) onOpen, j2.c(base, ((yu0) composer.j(bv0.a)).c.e, 1.04F), false, null, null, t62.o, composer,
                    1572870, 60);
            boolean expanded = (Boolean) expandedState.getValue();
            Object onClose = composer.K();
            if (onClose == empty) {
                onClose = new h9(expandedState, (byte) 5);
                composer.e0(onClose);
            }
            ji0.b(expanded, (s80) onClose, null, null, null, null, 0L, 0.0F,
                    pc2.H(-395728681,
                            new vc0(tertiaryAction, primaryAction, extraAction, secondaryAction, expandedState),
                            composer),
                    composer, 48, 2044);
            composer.p(true);
        } else {
            composer.Q();
        }
        gc1 scope = composer.r();
        if (scope != null) {
            scope.d = new wc0(primaryAction, secondaryAction, tertiaryAction, extraAction, changed);
        }
    }

    /**
     * Wraps the card content xc0 (model, host and the four actions) in a clickable cv0.e shaped by
     * cs1.a(12). The skip test against 0x492492 needs the lower code in all eight slots, and dirty
     * >> 9 & 0xe passes onClick's code on as the lowest slot: 2048 becomes 4.
     */
    public static final void HostCardGroup(Host host, MacModel model, uw0 modifier, s80 onClick, s80 firstAction,
            s80 secondAction, s80 thirdAction, s80 fourthAction, aa0 composer, int changed) {
        composer.W(977214141);
        int dirty = changed | (composer.f(host) ? 4 : 2) | (composer.f(model) ? 32 : 16) | (composer.f(modifier) ? 256 : 128)
                | (composer.h(onClick) ? 2048 : 1024) | (composer.h(firstAction) ? 16384 : 8192)
                | (composer.h(secondAction) ? 131072 : 65536) | (composer.h(thirdAction) ? 1048576 : 524288)
                | (composer.h(fourthAction) ? 8388608 : 4194304);
        if (composer.N(dirty & 1, (0x492493 & dirty) != 4793490)) {
            cv0.e(onClick, j2.c(modifier, cs1.a(12, composer), 1.02F), false, null, null, null,
                    pc2.H(1953174523, new xc0(model, host, firstAction, secondAction, thirdAction, fourthAction),
                            composer),
                    composer, dirty >> 9 & 0xe | 0xc00000);
        } else {
            composer.Q();
        }
        gc1 scope = composer.r();
        if (scope != null) {
            scope.d = new yc0(host, model, modifier, onClick, firstAction, secondAction, thirdAction, fourthAction,
                    changed);
        }
    }

    public static final void MacDeviceSection(String name, MacModel model, List details, uw0 modifier, s80 onClick,
            boolean selected, eo trailing, aa0 composer, int changed, int defaults) {
        composer.W(99323594);
        int dirty = changed | (composer.f(name) ? 4 : 2) | (composer.f(model) ? 32 : 16)
                | (composer.f(details) ? 256 : 128) | (composer.f(modifier) ? 2048 : 1024)
                | (composer.h(onClick) ? 16384 : 8192);
        int selectedDefault = defaults & 0x20;
        if (selectedDefault != 0) {
            dirty |= 0x30000;
        } else if ((changed & 0x30000) == 0) {
            dirty |= composer.g(selected) ? 131072 : 65536;
        }
        int trailingDefault = defaults & 0x40;
        eo trailingContent;
        if (trailingDefault != 0) {
            dirty |= 0x180000;
            trailingContent = trailing;
        } else if ((changed & 0x180000) == 0) {
            trailingContent = trailing;
            dirty |= composer.h(trailing) ? 1048576 : 524288;
        } else {
            trailingContent = trailing;
        }
        // The skip test against 599186 (0x92492) needs the lower code in each of the seven slots.
        if (composer.N(dirty & 1, (0x92493 & dirty) != 599186)) {
            if (selectedDefault != 0) {
                selected = false;
            }
            if (trailingDefault != 0) {
                trailingContent = null;
            }
            i00 theme = bv0.a;
            tg1 shape = ((yu0) composer.j(theme)).c.d;
            xj colors;
            if (selected) {
                composer.V(960702676);
                colors = ji0.i(((yu0) composer.j(theme)).a.I, composer);
                composer.p(false);
            } else {
                composer.V(960705781);
                colors = ji0.i(((yu0) composer.j(theme)).a.G, composer);
                composer.p(false);
            }
            cv0.b(onClick, j2.c(modifier, shape, 1.04F), false, shape, colors, null, null,
                    pc2.H(1108499957, new zn0(trailingContent, model, name, details, (byte) 2), composer), composer,
                    dirty >> 12 & 0xe | 0x6000000, 228);
        } else {
            composer.Q();
        }
        gc1 scope = composer.r();
        if (scope != null) {
            scope.d = new tc0(name, model, details, modifier, onClick, selected, trailingContent, changed, defaults);
        }
    }

    /**
     * Top-level host list screen. It collects saved service names, derives newServices as
     * discovered services not yet saved, starts effects that follow the model and description
     * flows of hostFlow, picks a scroll behavior and lays everything out with AppScaffold; a
     * non-null editingHostState opens EditHostDialog. Both callbacks are checked with getClass()
     * first, so null fails with NullPointerException.
     */
    public static final void MacAccountScreen(d90 onOpenHost, s80 onBack, aa0 composer, int changed) {
        onOpenHost.getClass();
        onBack.getClass();
        composer.W(323204895);
        int dirty = changed | (composer.h(onOpenHost) ? 4 : 2) | (composer.h(onBack) ? 32 : 16);
        if (composer.N(dirty & 1, (dirty & 0x13) != 18)) {
            Context context = (Context) composer.j(r5.b);
            mb2 device = (mb2) composer.j(j2.a);
            NodeSource nodeSource = ts.r(context).b();
            HostFlow hostFlow = ts.r(context).a();
            Object cached = composer.K();
            f91 empty = kp.a;
            if (cached == empty) {
                cached = lm1.l(null);
                composer.e0(cached);
            }
            jz0 editingHostState = (jz0) cached;
            Object cachedDialog = composer.K();
            if (cachedDialog == empty) {
                cachedDialog = lm1.l(Boolean.FALSE);
                composer.e0(cachedDialog);
            }
            jz0 dialogState = (jz0) cachedDialog;
            Object cachedScope = composer.K();
            if (cachedScope == empty) {
                cachedScope = t62.z(composer);
                composer.e0(cachedScope);
            }
            zs coroutineScope = (zs) cachedScope;
            // While dialogState is true, cu.a is shown, dismissed through h9 tag 9, with content
            // built from context and the state.
            if ((Boolean) dialogState.getValue()) {
                composer.V(-719140146);
                Object onDismiss = composer.K();
                if (onDismiss == empty) {
                    onDismiss = new h9(dialogState, (byte) 9);
                    composer.e0(onDismiss);
                }
                cu.a((s80) onDismiss, pc2.H(424054706, new l3(context, dialogState, (byte) 18), composer), null,
                        pc2.H(-1707296016, new f6(dialogState, (byte) 3), composer), null, t62.e, t62.f, null, 0L, 0L,
                        0L, 0L, null, composer, 1772598, 16276);
                composer.p(false);
            } else {
                composer.V(-718720189);
                composer.p(false);
            }
            // Host entries with a null serviceName are skipped, so only named services count as
            // saved.
            gv1 savedHosts = (gv1) nodeSource.hosts;
            ArrayList savedServices = new ArrayList<>();
            ListIterator iterator = savedHosts.listIterator();
            while (true) {
                ec0 cursor = (ec0) iterator;
                if (!cursor.hasNext()) {
                    break;
                }
                String serviceName = ((Host) cursor.next()).serviceName;
                if (serviceName != null) {
                    savedServices.add(serviceName);
                }
            }
            Set saved = dm.P0(savedServices);
            gv1 discovered = hostFlow.discoveredServices;
            ArrayList newServices = new ArrayList<>();
            ListIterator discoveredIterator = discovered.listIterator();
            while (true) {
                ec0 cursor = (ec0) discoveredIterator;
                if (!cursor.hasNext()) {
                    break;
                }
                Object service = cursor.next();
                // Discovered entries are cast to String and kept in discovery order when they are
                // not in the saved set.
                if (!saved.contains((String) service)) {
                    newServices.add(service);
                }
            }
            g71 modelsFlow = hostFlow.models.e().c;
            g71 modelEventsFlow = hostFlow.modelEvents.e().c;
            // Each effect is rebuilt when nodeSource or hostFlow differs and is passed to t62.m
            // with the value flow and the event flow it follows.
            boolean modelsChanged = composer.h(nodeSource) | composer.h(hostFlow);
            Object modelsEffect = composer.K();
            if (modelsChanged || modelsEffect == empty) {
                modelsEffect = new ld0(nodeSource, hostFlow, null, (byte) 0);
                composer.e0(modelsEffect);
            }
            t62.m(modelsFlow, modelEventsFlow, (h90) modelsEffect, composer);
            g71 descriptionsFlow = hostFlow.descriptions.e().c;
            g71 descriptionEventsFlow = hostFlow.descriptionEvents.e().c;
            boolean descriptionsChanged = composer.h(nodeSource) | composer.h(hostFlow);
            Object descriptionsEffect = composer.K();
            if (descriptionsChanged || descriptionsEffect == empty) {
                descriptionsEffect = new ld0(nodeSource, hostFlow, null, (byte) 1);
                composer.e0(descriptionsEffect);
            }
            t62.m(descriptionsFlow, descriptionEventsFlow, (h90) descriptionsEffect, composer);
            Object cachedAdd = composer.K();
            if (cachedAdd == empty) {
                cachedAdd = new h9(editingHostState, (byte) 10);
                composer.e0(cachedAdd);
            }
            s80 onAddHost = (s80) cachedAdd;
            boolean expandedLayout;
            // expandedLayout holds when neither b nor c of the j2.a value is set; it selects a j30
            // with snap spec us.Y(3) and fling spec wv1.a, and otherwise a y71 built only from the
            // app bar state. Both use the xp tag 15 canScroll callback.
            if (!device.b && !device.c) {
                expandedLayout = true;
            } else {
                expandedLayout = false;
            }
            g52 scrollBehavior;
            if (expandedLayout) {
                composer.V(1362332161);
                f51 defaults = d52.a;
                h52 appBarState = xc.f(composer);
                Object cachedCanScroll = composer.K();
                if (cachedCanScroll == empty) {
                    cachedCanScroll = new xp((byte) 15);
                    composer.e0(cachedCanScroll);
                }
                s80 canScroll = (s80) cachedCanScroll;
                yv1 snapSpec = us.Y(3, composer);
                eu flingSpec = wv1.a(composer);
                boolean behaviorChanged = composer.f(appBarState) | composer.f(canScroll) | composer.f(snapSpec)
                        | composer.f(flingSpec);
                Object cachedBehavior = composer.K();
                if (behaviorChanged || cachedBehavior == empty) {
                    cachedBehavior = new j30(appBarState, snapSpec, flingSpec, canScroll);
                    composer.e0(cachedBehavior);
                }
                scrollBehavior = (j30) cachedBehavior;
            } else {
                composer.V(1362334005);
                f51 defaults = d52.a;
                h52 appBarState = xc.f(composer);
                Object cachedCanScroll = composer.K();
                if (cachedCanScroll == empty) {
                    cachedCanScroll = new xp((byte) 15);
                    composer.e0(cachedCanScroll);
                }
                s80 canScroll = (s80) cachedCanScroll;
                boolean behaviorChanged = composer.f(appBarState) | composer.f(canScroll);
                Object cachedBehavior = composer.K();
                if (behaviorChanged || cachedBehavior == empty) {
                    cachedBehavior = new y71(appBarState, canScroll);
                    composer.e0(cachedBehavior);
                }
                scrollBehavior = (y71) cachedBehavior;
            }
            // This p(false) closes whichever V group the branch above opened.
            composer.p(false);
            WeakHashMap insetsCache = hb2.w;
            h72 systemInsets = tm1.c(composer).l;
            // The top bar insets use the system insets l with a side mask of 0x10 combined with
            // nn1.c.
            int sides = 0x10 | nn1.c;
            nq0 topInsets = new nq0(systemInsets, sides);
            eo navigationIcon = pc2.H(1981047588, new dd0(onBack, (byte) 0), composer);
            uw0 scaffoldModifier = ji0.E(scrollBehavior.d());
            h72 contentInsets = tm1.c(composer).l;
            eo topBar = pc2.H(1880892387, new ed0(expandedLayout, topInsets, scrollBehavior, device, navigationIcon),
                    composer);
            eo floatingButton = pc2.H(-12468250, new lf(device, onAddHost, editingHostState, nodeSource, (byte) 1),
                    composer);
            boolean alwaysTrue = true;
            AppScaffold(scaffoldModifier, topBar, null, null, floatingButton, 0, 0L, 0L, contentInsets,
                    pc2.H(218752174, new fd0(device, nodeSource, hostFlow, context, coroutineScope, onOpenHost,
                            newServices, editingHostState, dialogState, onAddHost), composer),
                    composer, 805330992, 236);
            // The dialog appears only while editingHostState holds a host; password and SSH text
            // are read from nodeSource on each pass.
            Host editingHost = (Host) editingHostState.getValue();
            if (editingHost == null) {
                composer.V(-707360364);
                composer.p(false);
            } else {
                composer.V(-707360363);
                String password = nodeSource.passwordFor(editingHost);
                String sshConfig = nodeSource.sshConfigFor(editingHost);
                Object cachedDismiss = composer.K();
                if (cachedDismiss == empty) {
                    cachedDismiss = new h9(editingHostState, (byte) 11);
                    composer.e0(cachedDismiss);
                }
                s80 onDismiss = (s80) cachedDismiss;
                // The save callback zn0 is rebuilt when nodeSource or the host differs, or when
                // onOpenHost's slot reports a change (dirty & 0xe equal to 4).
                boolean saveChanged = composer.h(nodeSource) | composer.h(editingHost)
                        | ((dirty & 0xe) != 4 ? false : alwaysTrue);
                Object cachedSave = composer.K();
                if (saveChanged || cachedSave == empty) {
                    cachedSave = new zn0(nodeSource, editingHost, onOpenHost, editingHostState, (byte) 3);
                    composer.e0(cachedSave);
                }
                // 3072 sets both code bits (0x400 and 0x800) of the onDismiss slot in the changed
                // mask EditHostDialog receives.
                EditHostDialog(editingHost, password, sshConfig, onDismiss, (i90) cachedSave, composer, 3072);
                composer.p(false);
            }
        } else {
            composer.Q();
        }
        gc1 scope = composer.r();
        if (scope != null) {
            scope.d = new l3((byte) 17, changed, onOpenHost, onBack);
        }
    }

    /**
     * Replaces target's value with a Host built from hostFlow's data for serviceName: address
     * entry b as host name and f as port, plus model identifier and description. Missing data
     * falls back to an empty host name, port 5900 and an empty description, while the model
     * identifier may stay null. serviceName is passed as both first and fifth argument, with an
     * empty fourth and false seventh.
     */
    public static final void applyDiscoveredHost(HostFlow hostFlow, jz0 target, String serviceName) {
        m51 address = (m51) hostFlow.addresses.get(serviceName);
        String hostName;
        if (address == null || (hostName = (String) address.b) == null) {
            hostName = "";
        }
        int port = address != null ? ((Number) address.f).intValue() : 5900;
        String modelIdentifier = (String) hostFlow.models.get(serviceName);
        String description = (String) hostFlow.descriptions.get(serviceName);
        String descriptionValue = description == null ? "" : description;
        target.setValue(new Host(serviceName, hostName, port, "", serviceName, modelIdentifier, false, descriptionValue,
                6017));
    }

    /**
     * Vertical lazy list. It folds each parameter's change code into dirty and dirty1, derives an
     * item provider, a semantics state, the om0 measure policy and, when userScrollEnabled, a
     * beyond-bounds modifier, each rebuilt only when its inputs report a change, then hands
     * provider, combined modifier, state.p and policy to kt.i.
     */
    public static final void LazyList(uw0 modifier, cp0 state, f51 contentPadding, qu flingBehavior,
            boolean userScrollEnabled, r6 overscrollEffect, fg horizontalAlignment, qd verticalArrangement, d90 content,
            aa0 composer, int changed, int changed1) {
        composer.W(924924659);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.f(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.f(state) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.f(contentPadding) ? 256 : 128;
        }
        // The lower code of content's slot in dirty1, used when content is reported as unchanged.
        int unchangedFlag = 1024;
        if ((changed & 0xc00) == 0) {
            // Two slots are compared against the constants false and true, so their codes come
            // from constant comparisons rather than parameters.
            dirty |= composer.g(false) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.g(true) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.f(flingBehavior) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            dirty |= composer.g(userScrollEnabled) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= composer.f(overscrollEffect) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            // Bits 0x6000000 get code 0x2000000 when changed leaves them empty; masked later
            // clears bits 25–27 before the policy flags are assembled.
            dirty |= 0x2000000;
        }
        if ((changed & 0x30000000) == 0) {
            dirty |= composer.f(horizontalAlignment) ? 536870912 : 268435456;
        }
        // dirty1 takes verticalArrangement's code in its lowest slot and always has 0x1b0 set;
        // content's code goes in bits 10–12.
        int dirty1 = ((changed1 & 6) == 0 ? changed1 | (composer.f(verticalArrangement) ? 4 : 2) : changed1) | 0x1b0;
        if ((changed1 & 0xc00) == 0) {
            dirty1 |= composer.h(content) ? 2048 : unchangedFlag;
        }
        // The skip test needs the lower code in all ten slots of dirty (0x12492492) and in four
        // slots of dirty1 (0x492).
        if (composer.N(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty1 & 0x493) != 1170)) {
            composer.S();
            // With changed bit 0 set and x() false, Q() is called before q(), and the rest of the
            // body still runs.
            if ((changed & 1) != 0 && !composer.x()) {
                composer.Q();
            }
            int masked = dirty & 0xf1ffffff;
            composer.q();
            int shifted3 = masked >> 3;
            int stateBits = shifted3 & 0xe;
            int contentBits = stateBits | dirty1 >> 6 & 0x70;
            jz0 latestContent = lm1.n(content, composer);
            // A slot counts as changed when its value xor 6 exceeds 4 and f reports a difference,
            // or when its bits under 6 equal 4. Example: code 4 counts as changed without calling
            // f, code 2 and code 6 count as unchanged without calling f, and code 0 calls f.
            int providerChanged = (contentBits & 0xe ^ 6) > 4 && composer.f(state) || (contentBits & 6) == 4 ? 1 : 0;
            Object cachedProvider = composer.K();
            f91 empty = kp.a;
            if (providerChanged != 0 || cachedProvider == empty) {
                // nearestRange starts with both ends at Integer.MAX_VALUE. The provider chain is
                // content getter, interval content, then item provider with state and range, each
                // wrapped in a gw with policy f91.g, and finally a jm0 reading the value property.
                en0 nearestRange = new en0();
                nearestRange.a = new u51(Integer.MAX_VALUE);
                nearestRange.b = new u51(Integer.MAX_VALUE);
                f91 policy = f91.g;
                h9 contentGetter = new h9(latestContent, (byte) 15);
                yc defaultScope = ev1.a;
                gw intervalContent = new gw(contentGetter, policy);
                ne itemProvider = new ne(intervalContent, state, nearestRange, (byte) 7);
                gw derivedProvider = new gw(itemProvider, policy);
                cachedProvider = new jm0(derivedProvider, mw1.class, "value", "getValue()Ljava/lang/Object;", 0,
                        (byte) 1);
                composer.e0(cachedProvider);
            }
            mj0 providerRef = (mj0) cachedProvider;
            int shifted9 = masked >> 9;
            int semanticsBits = stateBits | shifted9 & 0x70;
            int semanticsChanged = ((semanticsBits & 0xe ^ 6) > 4 && composer.f(state) || (semanticsBits & 6) == 4 ? 1 : 0)
                    | ((semanticsBits & 0x70 ^ 0x30) > 32 && composer.g(true) || (semanticsBits & 0x30) == 32 ? 1 : 0);
            Object cachedSemantics = composer.K();
            if (semanticsChanged != 0 || cachedSemantics == empty) {
                cachedSemantics = new mo0(state);
                composer.e0(cachedSemantics);
            }
            ko0 semanticState = (ko0) cachedSemantics;
            Object cachedScope = composer.K();
            if (cachedScope == empty) {
                cachedScope = t62.z(composer);
                composer.e0(cachedScope);
            }
            zs coroutineScope = (zs) cachedScope;
            za0 graphicsContext = (za0) composer.j(zp.g);
            yh1 stickyHeaders;
            // stickyHeaders is ax1.a unless the zp.x value is true, in which case it is null.
            if (!(Boolean) composer.j(zp.x)) {
                stickyHeaders = ax1.a;
            } else {
                stickyHeaders = null;
            }
            int shifted18 = dirty1 << 18;
            // policyBits regroups slots of masked and dirty1 so that state, contentPadding, the
            // two constants, horizontalAlignment and verticalArrangement each sit in the slot the
            // change tests below read.
            int policyBits = masked & 0xfff0 | shifted9 & 0x380000 | shifted18 & 0x1c00000 | shifted18 & 0xe000000
                    | dirty1 << 27 & 0x70000000;
            int stateFlag = masked & 0x70;
            boolean policyChanged = ((policyBits & 0x70 ^ 0x30) > 32 && composer.f(state) || (policyBits & 0x30) == 32)
                    | ((policyBits & 0x380 ^ 0x180) > 256 && composer.f(contentPadding) || (policyBits & 0x180) == 256)
                    | ((policyBits & 0x1c00 ^ 0xc00) > 2048 && composer.g(false) || (policyBits & 0xc00) == 2048)
                    | ((0xe000 & policyBits ^ 0x6000) > 16384 && composer.g(true) || (policyBits & 0x6000) == 16384)
                    | composer.d(0)
                    | ((policyBits & 0x380000 ^ 0x180000) > 1048576 && composer.f(horizontalAlignment)
                            || (policyBits & 0x180000) == 1048576)
                    | ((policyBits & 0x1c00000 ^ 0xc00000) > 8388608 && composer.f(null))
                    | ((policyBits & 0xe000000 ^ 0x6000000) > 67108864 && composer.f(null))
                    | ((policyBits & 0x70000000 ^ 0x30000000) > 536870912 && composer.f(verticalArrangement)
                            || (policyBits & 0x30000000) == 536870912)
                    | composer.f(graphicsContext) | composer.f(stickyHeaders);
            Object cachedPolicy = composer.K();
            int notChanged;
            // om0 is rebuilt when any of those tests, the d(0) comparison, or a different
            // graphicsContext or stickyHeaders reports a change.
            if (!policyChanged && cachedPolicy != empty) {
                notChanged = 0;
            } else {
                notChanged = 0;
                cachedPolicy = new om0(state, contentPadding, providerRef, verticalArrangement, coroutineScope,
                        graphicsContext, stickyHeaders, horizontalAlignment);
                composer.e0(cachedPolicy);
            }
            om0 measurePolicy = (om0) cachedPolicy;
            d41 orientation = d41.Vertical;
            uw0 beyondBoundsModifier;
            // The beyond-bounds modifier and its so0 are built only when user scrolling is
            // enabled; otherwise rw0.a is used.
            if (userScrollEnabled) {
                composer.V(-2077147368);
                boolean beyondChanged = ((shifted3 & 0xe ^ 6) > 4 && composer.f(state) || (shifted3 & 6) == 4)
                        | composer.d(0);
                Object cachedBeyond = composer.K();
                if (beyondChanged || cachedBeyond == empty) {
                    cachedBeyond = new so0(state);
                    composer.e0(cachedBeyond);
                }
                beyondBoundsModifier = ii0.s((so0) cachedBeyond, state.o, orientation);
                composer.p(false);
            } else {
                composer.V(-2076718545);
                composer.p(false);
                beyondBoundsModifier = rw0.a;
            }
            // The lo0 for os.x is rebuilt when state's slot in masked equals 32, the changed code
            // shifted into bits 4–6.
            int stateKeyChanged = stateFlag == 32 ? 1 : notChanged;
            Object cachedReverse = composer.K();
            if (stateKeyChanged != 0 || cachedReverse == empty) {
                cachedReverse = new lo0(state, (byte) 1);
                composer.e0(cachedReverse);
            }
            zw1 scrollableState = os.x((s80) cachedReverse, composer, shifted9 & 0x7e);
            // The modifier chain applies the caller's modifier, state.l and state.m, then t62.P
            // with provider and semantics, the beyond-bounds modifier, cv0.z with state.n, and
            // finally ii0.w with overscroll, fling and the scrollable state, in that order.
            kt.i(providerRef,
                    ii0.w(cv0.z(t62.P(modifier.c(state.l).c(state.m), providerRef, semanticState, orientation,
                            userScrollEnabled).c(beyondBoundsModifier), state.n), state, orientation, overscrollEffect,
                            userScrollEnabled, flingBehavior, state.g, scrollableState),
                    state.p, measurePolicy, composer, 0);
        } else {
            composer.Q();
        }
        gc1 scope = composer.r();
        if (scope != null) {
            scope.d = new wo0(modifier, state, contentPadding, flingBehavior, userScrollEnabled, overscrollEffect,
                    horizontalAlignment, verticalArrangement, content, changed, changed1);
        }
    }

    /**
     * Draws a divider in color a.B, a full-width button whose click runs ld1 on settings, and lr1
     * content with settings and hostKey shown through pc2.c according to settings.enabled, with
     * bx0.i and bx0.j passed along. A null settings fails at getClass().
     */
    public static final void SshSection(ConnectionSettings settings, String hostKey, aa0 composer, int changed) {
        settings.getClass();
        composer.W(-335892239);
        int dirty = (composer.f(settings) ? 4 : 2) | changed | (composer.f(hostKey) ? 32 : 16);
        if (composer.N(dirty & 1, (dirty & 0x13) != 18)) {
            rw0 base = rw0.a;
            ii0.f(q5.g0(base, 0.0F, 4.0F, 0.0F, 0.0F, 13), 0.0F, ((yu0) composer.j(bv0.a)).a.B, composer, 6, 2);
            // The toggle handler is rebuilt only when settings' slot reports a change (code 4).
            int settingsChanged = (dirty & 0xe) == 4 ? 1 : 0;
            Object onToggle = composer.K();
            if (settingsChanged != 0 || onToggle == kp.a) {
                onToggle = new ld1(settings, (byte) 0);
                composer.e0(onToggle);
            }
            xs1.i((s80) onToggle, ut1.c(base, 1.0F), false, null, null, null,
                    pc2.H(1323999700, new od1(settings, (byte) 1), composer), composer, 805306416, 508);
            pc2.c((Boolean) settings.enabled.getValue(), null, bx0.i, bx0.j, null,
                    pc2.H(-1003393255, new lr1(settings, hostKey, (byte) 5), composer), composer, 196608, 18);
        } else {
            composer.Q();
        }
        gc1 scope = composer.r();
        if (scope != null) {
            scope.d = new qd1(settings, hostKey, changed);
        }
    }

    /**
     * Builds an rg1 with the given edges and the same packed radius on all four corners; splitting
     * and repacking keeps the bits as given, so the result passes isUniformCornerRadius exactly
     * when radius has equal halves.
     */
    public static final rg1 createUniformCornerRadius(float left, float top, float right, float bottom, long radius) {
        float radiusX = Float.intBitsToFloat((int) (radius >> 32));
        float radiusY = Float.intBitsToFloat((int) (radius & 0xffffffffL));
        long corner = (long) Float.floatToRawIntBits(radiusX) << 32
                | Float.floatToRawIntBits(radiusY) & 0xffffffffL;
        return new rg1(left, top, right, bottom, corner, corner, corner, corner);
    }

    /**
     * Fills defaults and theme colors, keeps an nz0 holding the content window insets, and draws
     * fy1.a with container and content colors, whose content is a qi1 built from fabPosition,
     * topBar, content, snackbar host, floating action button, the insets holder and bottom bar.
     */
    public static final void AppScaffold(uw0 modifier, eo topBar, eo bottomBar, eo snackbarHost,
            eo floatingActionButton, int fabPosition, long containerColor, long contentColor, h72 contentWindowInsets,
            eo content, aa0 composer, int changed, int defaults) {
        composer.W(-1211482744);
        int modifierDefault = defaults & 1;
        int position = 2;
        int dirty;
        uw0 actualModifier;
        if (modifierDefault != 0) {
            dirty = changed | 6;
            actualModifier = modifier;
        } else {
            actualModifier = modifier;
            dirty = (composer.f(modifier) ? 4 : 2) | changed;
        }
        // 0xd80 gives the bottom bar and snackbar slots fixed codes, so those parameters are never
        // compared.
        int dirtyWithBars = dirty | 0xd80;
        int fabDefault = defaults & 0x10;
        eo actualFab;
        if (fabDefault != 0) {
            dirtyWithBars = dirty | 0x6d80;
            actualFab = floatingActionButton;
        } else if ((changed & 0x6000) == 0) {
            actualFab = floatingActionButton;
            dirtyWithBars |= composer.h(floatingActionButton) ? 16384 : 8192;
        } else {
            actualFab = floatingActionButton;
        }
        // 0x490000 gives fixed codes to the fabPosition and both color slots, and
        // contentWindowInsets is compared into bits 25–27.
        int fullDirty = dirtyWithBars | 0x490000 | (composer.f(contentWindowInsets) ? 67108864 : 33554432);
        eo actualBottomBar;
        eo actualSnackbarHost;
        if (composer.N(fullDirty & 1, (0x12492493 & fullDirty) != 306783378)) {
            composer.S();
            int effectiveDirty;
            // With changed bit 0 set and x() false, the passed values are kept; otherwise the
            // defaults pass runs: rw0.a for a defaulted modifier, bottom bar and snackbar host
            // from ji0.h and ji0.i, ji0.j for a defaulted floating action button, and both colors
            // from the theme.
            if ((changed & 1) != 0 && !composer.x()) {
                composer.Q();
                // 0xfe00ffff clears bits 16–24, the fabPosition and color slots, before the insets
                // test.
                effectiveDirty = fullDirty & 0xfe00ffff;
                actualSnackbarHost = snackbarHost;
                position = fabPosition;
                actualBottomBar = bottomBar;
            } else {
                if (modifierDefault != 0) {
                    actualModifier = rw0.a;
                }
                actualBottomBar = ji0.h;
                actualSnackbarHost = ji0.i;
                if (fabDefault != 0) {
                    actualFab = ji0.j;
                }
                containerColor = ((yu0) composer.j(bv0.a)).a.n;
                contentColor = nm.b(containerColor, composer);
                effectiveDirty = fullDirty & 0xfe00ffff;
            }
            composer.q();
            int insetsBits = 0xe000000 & effectiveDirty ^ 0x6000000;
            // mutableInsets is rebuilt when the insets slot reads 4, or when its xor test calls f
            // and f reports a change; the consume callback d with tag 29 is rebuilt whenever
            // mutableInsets or the insets differ.
            int insetsChanged = insetsBits > 67108864 && composer.f(contentWindowInsets)
                    || (effectiveDirty & 0x6000000) == 67108864 ? 1 : 0;
            Object cachedInsets = composer.K();
            f91 empty = kp.a;
            if (insetsChanged != 0 || cachedInsets == empty) {
                cachedInsets = new nz0(contentWindowInsets);
                composer.e0(cachedInsets);
            }
            nz0 mutableInsets = (nz0) cachedInsets;
            boolean consumeChanged = composer.f(mutableInsets) | (insetsBits > 67108864
                    && composer.f(contentWindowInsets) || (effectiveDirty & 0x6000000) == 67108864);
            Object onConsume = composer.K();
            if (consumeChanged || onConsume == empty) {
                onConsume = new d(mutableInsets, contentWindowInsets, (byte) 29);
                composer.e0(onConsume);
            }
            fy1.a(cu.z(actualModifier, (d90) onConsume), null, containerColor, contentColor, 0.0F, 0.0F,
                    pc2.H(848889571, new qi1(position, topBar, content, actualSnackbarHost, actualFab, mutableInsets,
                            actualBottomBar), composer),
                    composer, 12582912, 114);
        } else {
            composer.Q();
            actualBottomBar = bottomBar;
            position = fabPosition;
            actualSnackbarHost = snackbarHost;
        }
        gc1 scope = composer.r();
        if (scope != null) {
            scope.d = new si1(actualModifier, topBar, actualBottomBar, actualSnackbarHost, actualFab, position,
                    containerColor, contentColor, contentWindowInsets, content, changed, defaults);
        }
    }

    /**
     * Keeps one ti1 across passes and a pi1 measure policy rebuilt whenever any of the seven slots
     * holds its changed code, then passes that policy to cu.f.
     */
    public static final void ScaffoldLayout(int fabPosition, eo topBar, eo content, eo snackbarHost,
            eo floatingActionButton, ma2 contentWindowInsets, eo bottomBar, aa0 composer, int changed) {
        composer.W(-280287501);
        int dirty = changed | (composer.d(fabPosition) ? 4 : 2) | (composer.h(topBar) ? 32 : 16)
                | (composer.h(content) ? 256 : 128) | (composer.h(snackbarHost) ? 2048 : 1024)
                | (composer.h(floatingActionButton) ? 16384 : 8192) | (composer.f(contentWindowInsets) ? 131072 : 65536)
                | (composer.h(bottomBar) ? 1048576 : 524288);
        if (composer.N(dirty & 1, (0x92493 & dirty) != 599186)) {
            Object cached = composer.K();
            f91 empty = kp.a;
            if (cached == empty) {
                cached = new ti1();
                composer.e0(cached);
            }
            ti1 fabPlacement = (ti1) cached;
            // Each test compares a slot with its changed code exactly, so a slot given code 6 by
            // the caller counts as unchanged.
            int policyChanged = ((dirty & 0x70000) == 131072 ? 1 : 0) | ((dirty & 0x70) == 32 ? 1 : 0)
                    | ((dirty & 0x1c00) == 2048 ? 1 : 0) | ((0xe000 & dirty) == 16384 ? 1 : 0)
                    | ((dirty & 0xe) == 4 ? 1 : 0) | ((0x380000 & dirty) == 1048576 ? 1 : 0)
                    | ((dirty & 0x380) == 256 ? 1 : 0);
            Object measurePolicy = composer.K();
            if (policyChanged != 0 || measurePolicy == empty) {
                measurePolicy = new pi1(contentWindowInsets, topBar, snackbarHost, floatingActionButton, fabPosition,
                        bottomBar, fabPlacement, content);
                composer.e0(measurePolicy);
            }
            cu.f(null, (h90) measurePolicy, composer, 0, 1);
        } else {
            composer.Q();
        }
        gc1 scope = composer.r();
        if (scope != null) {
            scope.d = new qi1(fabPosition, topBar, content, snackbarHost, floatingActionButton, contentWindowInsets,
                    bottomBar, changed);
        }
    }

    /**
     * Draws text in the scheme's a color and style i, padded through q5.g0 with 4, 16, 0 and 4.
     * Only modifier is compared here, so text's code must come from changed.
     */
    public static final void SectionTitle(String text, uw0 modifier, aa0 composer, int changed) {
        composer.W(-2106532249);
        int dirty = changed | (composer.f(modifier) ? 32 : 16);
        if (composer.N(dirty & 1, (dirty & 0x13) != 18)) {
            uw0 paddedModifier = q5.g0(modifier, 4.0F, 16.0F, 0.0F, 4.0F, 4);
            i00 theme = bv0.a;
            s32 style = ((yu0) composer.j(theme)).b.i;
            b32.b(text, paddedModifier, ((yu0) composer.j(theme)).a.a, 0L, null, 0L, null, 0L, 0, false, 0, 0, style,
                    composer, 6, 0, 131064);
        } else {
            composer.Q();
        }
        gc1 scope = composer.r();
        if (scope != null) {
            scope.d = new l3((byte) 13, changed, text, modifier);
        }
    }

    /**
     * Edit form for SSH settings: a row of host and port fields, username and identity fields, a
     * gl1.d option row, then either password options or the public key with a copy button, and a
     * closing hint. Every input handler is an nd1 on settings with its own byte tag, 0 host, 1
     * port, 2 username, 3 identity, 4 toggle, 5 password, rebuilt when settings' slot reads 4.
     */
    public static final void ConnectionSettingsForm(ConnectionSettings settings, aa0 composer, int changed) {
        composer.W(827061728);
        int dirty = changed | (composer.f(settings) ? 4 : 2);
        if (composer.N(dirty & 1, (dirty & 3) != 2)) {
            Context context = (Context) composer.j(r5.b);
            Object cached = composer.K();
            f91 empty = kp.a;
            if (cached == empty) {
                cached = lm1.l(Boolean.FALSE);
                composer.e0(cached);
            }
            jz0 passwordVisibleState = (jz0) cached;
            xm columnPolicy = vm.a(new pd(12.0F, new a((byte) 1)), y2.r, composer, 6);
            int compositeKey = Long.hashCode(composer.T);
            f71 locals = composer.l();
            rw0 base = rw0.a;
            uw0 materializedColumn = cv0.B(composer, base);
            ep.d.getClass();
            composer.Y();
            boolean inserting = composer.S;
            xp nodeFactory = jl0.T;
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.h0();
            }
            no setMeasurePolicy = y2.C;
            qm1.p(setMeasurePolicy, composer, columnPolicy);
            no setLocals = y2.B;
            qm1.p(setLocals, composer, locals);
            Integer keyValue = compositeKey;
            no setCompositeKey = y2.D;
            qm1.p(setCompositeKey, composer, keyValue);
            qm1.m(composer);
            no setModifier = y2.A;
            qm1.p(setModifier, composer, materializedColumn);
            zg1 rowPolicy = yg1.a(new pd(12.0F, new a((byte) 1)), y2.o, composer, 6);
            int rowKey = Long.hashCode(composer.T);
            f71 rowLocals = composer.l();
            uw0 materializedRow = cv0.B(composer, base);
            composer.Y();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.h0();
            }
            qm1.p(setMeasurePolicy, composer, rowPolicy);
            qm1.p(setLocals, composer, rowLocals);
            g4.s(rowKey, composer, setCompositeKey, composer);
            qm1.p(setModifier, composer, materializedRow);
            String hostValue = settings.sshHost();
            x51 sameAsMacPassword = settings.sameAsMacPassword;
            uw0 hostModifier = j2.b(new zl0(1.0F, true));
            // hostMissing is passed as qt.h's tenth argument and is true only when the SSH section
            // is enabled and cx1.E holds for the host text.
            boolean hostMissing = settings.isEnabled() && cx1.E(settings.sshHost());
            ek0 hostOptions = new ek0(5, 6, 115);
            int settingsFlag = dirty & 0xe;
            int hostChanged = settingsFlag == 4 ? 1 : 0;
            Object onHostChange = composer.K();
            if (hostChanged != 0 || onHostChange == empty) {
                onHostChange = new nd1(settings, (byte) 0);
                composer.e0(onHostChange);
            }
            qt.h(hostValue, (d90) onHostChange, hostModifier, false, null, ii0.p, ii0.q, null, null, hostMissing, null,
                    hostOptions, null, true, 0, 0, null, null, composer, 14155776, 12779520, 8216376);
            String portValue = (String) settings.port.getValue();
            uw0 portModifier = j2.b(ut1.m(base, Float.NaN, 110.0F));
            ek0 portOptions = new ek0(3, 6, 115);
            int portChanged = settingsFlag == 4 ? 1 : 0;
            Object onPortChange = composer.K();
            if (portChanged != 0 || onPortChange == empty) {
                onPortChange = new nd1(settings, (byte) 1);
                composer.e0(onPortChange);
            }
            qt.h(portValue, (d90) onPortChange, portModifier, false, null, ii0.r, null, null, null, false, null,
                    portOptions, null, true, 0, 0, null, null, composer, 1572864, 12779520, 8224696);
            composer.p(true);
            String usernameValue = (String) settings.username.getValue();
            uw0 usernameModifier = j2.b(ut1.c(base, 1.0F));
            ek0 usernameOptions = new ek0(2, 6, 113);
            int usernameChanged = settingsFlag == 4 ? 1 : 0;
            Object onUsernameChange = composer.K();
            if (usernameChanged != 0 || onUsernameChange == empty) {
                onUsernameChange = new nd1(settings, (byte) 2);
                composer.e0(onUsernameChange);
            }
            qt.h(usernameValue, (d90) onUsernameChange, usernameModifier, false, null, ii0.s, ii0.t, null, null, false,
                    null, usernameOptions, null, true, 0, 0, null, null, composer, 14155776, 12582912, 8224568);
            String identityValue = (String) settings.identity.getValue();
            uw0 identityModifier = j2.b(ut1.c(base, 1.0F));
            ek0 identityOptions = new ek0(5, 6, 115);
            int identityChanged = settingsFlag == 4 ? 1 : 0;
            Object onIdentityChange = composer.K();
            if (identityChanged != 0 || onIdentityChange == empty) {
                onIdentityChange = new nd1(settings, (byte) 3);
                composer.e0(onIdentityChange);
            }
            qt.h(identityValue, (d90) onIdentityChange, identityModifier, false, null, ii0.u, ii0.v, null, ii0.w,
                    false, null, identityOptions, null, true, 0, 0, null, null, composer, 14155776, 12779904, 8220472);
            gl1.d(ut1.c(base, 1.0F), 0.0F, pc2.H(1572158507, new od1(settings, (byte) 0), composer), composer, 390);
            // Without usesKey(), a toggle decides whether a separate password is asked for; the
            // password field appears only when sameAsMacPassword is false.
            if (!settings.usesKey()) {
                composer.V(125362334);
                boolean sameAsMac = (Boolean) sameAsMacPassword.getValue();
                int toggleChanged = settingsFlag == 4 ? 1 : 0;
                Object onToggle = composer.K();
                if (toggleChanged != 0 || onToggle == empty) {
                    onToggle = new nd1(settings, (byte) 4);
                    composer.e0(onToggle);
                }
                LabeledToggle("\u548c Mac \u8d26\u6237\u5bc6\u7801\u76f8\u540c", null, sameAsMac, (d90) onToggle,
                        composer, 54);
                if (!(Boolean) sameAsMacPassword.getValue()) {
                    composer.V(125467734);
                    String passwordValue = (String) settings.password.getValue();
                    uw0 passwordModifier = j2.b(ut1.c(base, 1.0F));
                    aa2 transformation = ((Boolean) passwordVisibleState.getValue()).booleanValue() ? f91.y
                            : new c61();
                    ek0 passwordOptions = new ek0(7, 7, 115);
                    int passwordChanged = settingsFlag == 4 ? 1 : 0;
                    Object onPasswordChange = composer.K();
                    if (passwordChanged != 0 || onPasswordChange == empty) {
                        onPasswordChange = new nd1(settings, (byte) 5);
                        composer.e0(onPasswordChange);
                    }
                    qt.h(passwordValue, (d90) onPasswordChange, passwordModifier, false, null, ii0.z, null,
                            pc2.H(1149801411, new f6(passwordVisibleState, (byte) 6), composer), null, false,
                            transformation, passwordOptions, null, true, 0, 0, null, null, composer, 806879232,
                            12779520, 8207800);
                    composer.p(false);
                } else {
                    composer.V(126103916);
                    composer.p(false);
                }
                composer.p(false);
            } else {
                // With a key, the g task is run through vl1.t into publicKeyState, starting from
                // null, and shown in a fy1.a surface; the copy button's jd0 is enabled only once
                // that value is non-null and is rebuilt when context or the state differs.
                composer.V(126156492);
                boolean contextChanged = composer.h(context);
                Object loadKey = composer.K();
                if (contextChanged || loadKey == empty) {
                    loadKey = new g(context, null, (byte) 17);
                    composer.e0(loadKey);
                }
                jz0 publicKeyState = vl1.t((h90) loadKey, composer, null);
                HintText("\u628a\u4e0b\u9762\u8fd9\u884c\u52a0\u5230 Mac \u4e0a ~/.ssh/authorized_keys \u6587\u4ef6\u7684\u672b\u5c3e\uff08\u6bcf\u53f0\u5b89\u5353\u8bbe\u5907\u4e00\u628a\u5bc6\u94a5\uff09\u3002\u8fde\u63a5\u65f6\u5148\u7528\u5bc6\u94a5\uff0c\u4e0d\u884c\u518d\u8bd5 Mac \u8d26\u6237\u5bc6\u7801\u3002",
                        composer, 6);
                i00 theme = bv0.a;
                fy1.a(null, ((yu0) composer.j(theme)).c.c, ((yu0) composer.j(theme)).a.H, 0L, 0.0F, 0.0F,
                        pc2.H(1161365653, new f6(publicKeyState, (byte) 7), composer), composer, 12582912, 121);
                boolean keyLoaded = (String) publicKeyState.getValue() != null;
                boolean copyChanged = composer.h(context) | composer.f(publicKeyState);
                Object onCopy = composer.K();
                if (copyChanged || onCopy == empty) {
                    onCopy = new jd0(context, publicKeyState, (byte) 1);
                    composer.e0(onCopy);
                }
                xs1.e((s80) onCopy, null, keyLoaded, null, null, null, null, ii0.A, composer, 805306368, 506);
                composer.p(false);
            }
            HintText("\u7b2c\u4e00\u6b21\u8fde\u63a5\u65f6\u8bb0\u4f4f\u670d\u52a1\u5668\u7684\u4e3b\u673a\u5bc6\u94a5\uff0c\u4e4b\u540e\u5bc6\u94a5\u53d8\u4e86\u4f1a\u63d0\u9192\u4f60\uff0c\u9632\u6b62\u88ab\u5192\u5145\u3002",
                    composer, 6);
            composer.p(true);
        } else {
            composer.Q();
        }
        gc1 scope = composer.r();
        if (scope != null) {
            scope.d = new md1(settings, changed);
        }
    }

    /**
     * Row with title and optional subtitle in a column, followed by ji0.d bound to checked and
     * onCheckedChange. title and subtitle are never compared, so their codes come only from
     * changed; dirty >> 6 & 0x7e passes the checked and callback slots down as the first two: 256
     * becomes 4 and 2048 becomes 32. A null callback fails at getClass().
     */
    public static final void LabeledToggle(String title, String subtitle, boolean checked, d90 onCheckedChange,
            aa0 composer, int changed) {
        onCheckedChange.getClass();
        composer.W(-555272529);
        int dirty = changed | (composer.g(checked) ? 256 : 128) | (composer.h(onCheckedChange) ? 2048 : 1024);
        if (composer.N(dirty & 1, (dirty & 0x493) != 1170)) {
            uw0 rowModifier = ut1.c(rw0.a, 1.0F);
            gg centerVertically = y2.p;
            zg1 rowPolicy = yg1.a(cv0.e, centerVertically, composer, 48);
            int compositeKey = Long.hashCode(composer.T);
            f71 locals = composer.l();
            uw0 materializedRow = cv0.B(composer, rowModifier);
            ep.d.getClass();
            composer.Y();
            boolean inserting = composer.S;
            xp nodeFactory = jl0.T;
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.h0();
            }
            no setMeasurePolicy = y2.C;
            qm1.p(setMeasurePolicy, composer, rowPolicy);
            no setLocals = y2.B;
            qm1.p(setLocals, composer, locals);
            Integer keyValue = compositeKey;
            no setCompositeKey = y2.D;
            qm1.p(setCompositeKey, composer, keyValue);
            qm1.m(composer);
            no setModifier = y2.A;
            qm1.p(setModifier, composer, materializedRow);
            uw0 textModifier = q5.g0(new zl0(1.0F, true), 0.0F, 0.0F, 12.0F, 0.0F, 11);
            xm columnPolicy = vm.a(cv0.g, y2.r, composer, 0);
            int columnKey = Long.hashCode(composer.T);
            f71 columnLocals = composer.l();
            uw0 materializedColumn = cv0.B(composer, textModifier);
            composer.Y();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.h0();
            }
            qm1.p(setMeasurePolicy, composer, columnPolicy);
            qm1.p(setLocals, composer, columnLocals);
            g4.s(columnKey, composer, setCompositeKey, composer);
            qm1.p(setModifier, composer, materializedColumn);
            i00 theme = bv0.a;
            b32.b(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((yu0) composer.j(theme)).b.j, composer, 6, 0,
                    131070);
            // A null subtitle still opens a V group, so both branches close with the same
            // p(false).
            if (subtitle != null) {
                composer.V(-2001584353);
                s32 subtitleStyle = ((yu0) composer.j(theme)).b.l;
                b32.b(subtitle, null, ((yu0) composer.j(theme)).a.s, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        subtitleStyle, composer, 6, 0, 131066);
            } else {
                composer.V(-2001478643);
            }
            composer.p(false);
            composer.p(true);
            ji0.d(checked, onCheckedChange, null, false, null, composer, dirty >> 6 & 0x7e);
            composer.p(true);
        } else {
            composer.Q();
        }
        gc1 scope = composer.r();
        if (scope != null) {
            scope.d = new uv0(title, subtitle, checked, onCheckedChange, changed);
        }
    }

    // Collects the indices to keep: pinned items plus the visible range, sorted.
    public static final jy0 collectVisibleIndices(yn0 itemProvider, fo0 state, uh visibleIntervals) {
        // Pinned item keys come from state.b through ji0.A; with no visible intervals and no
        // pinned items the shared hh0.a is returned without allocating.
        c0 pinnedItems = ji0.A(state.b).c;
        lz0 intervals = visibleIntervals.a;
        int intervalCount = intervals.g;
        // When there are no intervals, minIndex stays 1 and maxIndex becomes 0, so the range loop
        // adds nothing and every pinned index inside the item count is kept.
        int minIndex = 1;
        if ((intervalCount != 0 ? 1 : 0) == 0 && pinnedItems.isEmpty()) {
            return hh0.a;
        }
        jy0 result = new jy0();
        int maxIndex;
        // Across all intervals the smallest start a and largest end b form the range, with the end
        // capped at the last item. Example: intervals 3–7 and 5–12 with 10 items give 3 to 9.
        if (visibleIntervals.a.g != 0) {
            int startCount = intervals.g;
            if (startCount == 0) {
                throw new NoSuchElementException("MutableVector is empty.");
            }
            Object[] startItems = intervals.b;
            minIndex = ((hn0) startItems[0]).a;
            for (int index = 0; index < startCount; index++) {
                int start = ((hn0) startItems[index]).a;
                if (start < minIndex) {
                    minIndex = start;
                }
            }
            if (minIndex < 0) {
                ig0.a("negative minIndex");
            }
            int endCount = intervals.g;
            if (endCount == 0) {
                throw new NoSuchElementException("MutableVector is empty.");
            }
            Object[] endItems = intervals.b;
            int maxEnd = ((hn0) endItems[0]).b;
            for (int index = 0; index < endCount; index++) {
                int end = ((hn0) endItems[index]).b;
                if (end > maxEnd) {
                    maxEnd = end;
                }
            }
            maxIndex = Math.min(maxEnd, itemProvider.a() - 1);
        } else {
            maxIndex = 0;
        }
        int pinnedCount = pinnedItems.a();
        for (int index = 0; index < pinnedCount; index++) {
            do0 pinned = (do0) pinnedItems.get(index);
            Object key = pinned.a;
            // Each pinned key is resolved to a current index through at.B; an index outside the
            // range but inside the item count is added, so a pinned item already in range is not
            // added twice. Example: with range 3–9, pinned index 1 is added, 5 is skipped and -1
            // is dropped.
            int itemIndex = at.B(pinned.c, itemProvider, key);
            if ((minIndex > itemIndex || itemIndex > maxIndex) && itemIndex >= 0 && itemIndex < itemProvider.a()) {
                result.a(itemIndex);
            }
        }
        // The whole range is appended after the pinned entries, then the used part is sorted in
        // place, so the example above yields 1 and 3 through 9.
        if (minIndex <= maxIndex) {
            while (true) {
                result.a(minIndex);
                if (minIndex == maxIndex) {
                    break;
                }
                minIndex++;
            }
        }
        int size = result.b;
        if (size == 0) {
            return result;
        }
        int[] content = result.content;
        content.getClass();
        Arrays.sort(content, 0, size);
        return result;
    }

    /**
     * True only for h false and d true; isDirectionBackward is the mirror, and h and d both true
     * or both false satisfy neither.
     */
    public static final boolean isDirectionForward(nf0 change) {
        return !change.h && change.d;
    }

    public static final boolean isDirectionBackward(nf0 change) {
        return change.h && !change.d;
    }

    /**
     * Wraps action in a b60 inside an mk built with flow, capacity -2, context v10.b and overflow
     * SUSPEND, reconfigures it through b with the same context and overflow, and starts it with
     * a(n11.b, continuation). Returns COROUTINE_SUSPENDED while suspended and k72.a otherwise.
     */
    public static final Object collectFlow(s50 flow, h90 action, jy1 continuation) {
        int bufferDefault = c60.a;
        b60 block = new b60(action, null);
        v10 emptyContext;
        mi overflow;
        Object result = new mk(block, flow, emptyContext = v10.b, -2, overflow = mi.SUSPEND).b(emptyContext, 0, overflow)
                .a(n11.b, continuation);
        k72 unit = k72.a;
        bt suspended = bt.COROUTINE_SUSPENDED;
        if (result != suspended) {
            result = unit;
        }
        if (result == suspended) {
            return result;
        }
        return unit;
    }

    /**
     * Starts from getDefaultColors for the theme's scheme and overrides eight entries with
     * overrideColor, the constant jm.g, unless it equals 16L, which this code treats as unset;
     * containerColor replaces the normal container the same way. The disabled container, prefix
     * and suffix and all selected and focused colors always come from the defaults.
     */
    public static hr0 selectableColors(long containerColor, aa0 composer) {
        long overrideColor = jm.g;
        hr0 defaults = getDefaultColors(((yu0) composer.j(bv0.a)).a);
        long disabledContainerColor = defaults.g;
        long disabledPrefixColor = defaults.k;
        long disabledSuffixColor = defaults.l;
        long selectedContainerColor = defaults.m;
        long selectedContentColor = defaults.n;
        long selectedLeadingIconColor = defaults.o;
        long selectedTrailingIconColor = defaults.p;
        long selectedPrefixColor = defaults.q;
        long selectedSuffixColor = defaults.r;
        long focusedContainerColor = defaults.s;
        long focusedContentColor = defaults.t;
        long focusedLeadingIconColor = defaults.u;
        long focusedTrailingIconColor = defaults.v;
        long focusedPrefixColor = defaults.w;
        long focusedSuffixColor = defaults.x;
        long container = containerColor != 16L ? containerColor : defaults.a;
        long content;
        if (overrideColor != 16L) {
            content = overrideColor;
        } else {
            content = defaults.b;
        }
        long leadingIcon;
        if (overrideColor != 16L) {
            leadingIcon = overrideColor;
        } else {
            leadingIcon = defaults.c;
        }
        long trailingIcon;
        if (overrideColor != 16L) {
            trailingIcon = overrideColor;
        } else {
            trailingIcon = defaults.d;
        }
        long prefix;
        if (overrideColor != 16L) {
            prefix = overrideColor;
        } else {
            prefix = defaults.e;
        }
        long suffix;
        if (overrideColor != 16L) {
            suffix = overrideColor;
        } else {
            suffix = defaults.f;
        }
        long disabledContent;
        if (overrideColor != 16L) {
            disabledContent = overrideColor;
        } else {
            disabledContent = defaults.h;
        }
        long disabledLeadingIcon;
        if (overrideColor != 16L) {
            disabledLeadingIcon = overrideColor;
        } else {
            disabledLeadingIcon = defaults.i;
        }
        // overrideColor is reused as the disabled trailing icon color, taking defaults.j when it
        // is unset.
        if (overrideColor == 16L) {
            overrideColor = defaults.j;
        }
        return new hr0(container, content, leadingIcon, trailingIcon, prefix, suffix, disabledContainerColor,
                disabledContent, disabledLeadingIcon, overrideColor, disabledPrefixColor, disabledSuffixColor,
                selectedContainerColor, selectedContentColor, selectedLeadingIconColor, selectedTrailingIconColor,
                selectedPrefixColor, selectedSuffixColor, focusedContainerColor, focusedContentColor,
                focusedLeadingIconColor, focusedTrailingIconColor, focusedPrefixColor, focusedSuffixColor);
    }

    /**
     * Hit test against the node's integer size u placed at the origin from the coordinator's
     * P(0L), with every edge inclusive. Example: origin (10, 20) and size 30 by 40 accept (40, 60)
     * and reject (41, 60). When node.b.r or the coordinator's g0.r is false the result is false.
     */
    public static final boolean isPointInside(hy node, long position) {
        if (node.b.r) {
            lg0 coordinator = (lg0) qt.W(node).I.d;
            if (coordinator.g0.r) {
                long origin = coordinator.P(0L);
                float left = Float.intBitsToFloat((int) (origin >> 32));
                float top = Float.intBitsToFloat((int) (origin & 0xffffffffL));
                long size = node.u;
                float bottom = (int) (size & 0xffffffffL) + top;
                float x = Float.intBitsToFloat((int) (position >> 32));
                if (left <= x && x <= (int) (size >> 32) + left) {
                    float y = Float.intBitsToFloat((int) (position & 0xffffffffL));
                    if (top <= y && y <= bottom) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Inclusive on all four edges, with a, b, c and d read as left, top, right and bottom.
     * Example: rect (0, 0, 10, 5) contains (10, 5) but not (10.1, 5); NaN coordinates fail every
     * comparison and give false.
     */
    public static final boolean containsPoint(tc1 rect, float x, float y) {
        float left = rect.a;
        if (x <= rect.c && left <= x) {
            float top = rect.b;
            if (y <= rect.d && top <= y) {
                return true;
            }
        }
        return false;
    }
}
