/*
 * Holds six float values and turns them into a state that follows an interaction source. Without a
 * source, method a wraps field a once in a ConfigValue; with one, a vi effect keyed on the source
 * works with a HostList, the type of what CollectionsKt.G0 returns for that list picks one of the
 * six values, and a wi effect drives an AnimationHost toward it, whose c is returned. equals
 * compares all six values through Dp.equalFloats.
 */
package unnamed;

public final class yj {

    public final float a;

    public final float b;
    public final float c;
    public final float d;

    public final float e;
    public final float f;

    public yj(float a, float b, float c, float d, float e, float f) {
        this.a = a;

        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    public final BoolOption a(boolean enableChangeDetector, my0 interactionSource, Composer composer, int i) {
        composer.V(-1763481333);
        float f = this.a;
        f91 f91Var = kp.a;
        BoolOption state;
        // Without a source the value never changes: field a is wrapped through Launcher.l only
        // when composer.K() returns the kp.a marker.
        if (interactionSource == null) {
            composer.V(167726411);
            Object obj = composer.K();
            if (obj == f91Var) {
                obj = Launcher.l(new Dp(f));
                composer.e0(obj);
            }
            state = (ConfigValue) obj;
            composer.p(false);
        } else {
            composer.V(167799447);
            composer.p(false);
            Object obj = composer.K();
            if (obj == f91Var) {
                obj = new HostList();
                composer.e0(obj);
            }
            HostList hostList = (HostList) obj;
            // With bit 64 of i clear, the bits under mask 48 decide: 32 counts as changed without
            // asking the composer, 48 or 16 count as unchanged, and 0 defers to
            // composer.f(interactionSource); with bit 64 set the composer is always asked and 32
            // still counts as changed.
            boolean sourceChanged = ((i & 112) ^ 48) > 32 && composer.f(interactionSource) || (i & 48) == 32;
            Object collector = composer.K();
            if (sourceChanged || collector == f91Var) {
                collector = new vi(interactionSource, hostList, null, (byte) 1);
                composer.e0(collector);
            }
            IoUtils.l((h90) collector, composer, interactionSource);
            uh0 lastInteraction = (uh0) CollectionsKt.G0(hostList);
            // Disabled always uses f; otherwise the first matching type wins, in the order ka1,
            // ud0, s60, hz, and anything else, including null, keeps a.
            if (!enableChangeDetector) {
                f = this.f;
            } else if (lastInteraction instanceof ka1) {
                f = this.b;
            } else if (lastInteraction instanceof ud0) {
                f = this.d;
            } else if (lastInteraction instanceof s60) {
                f = this.c;
            } else if (lastInteraction instanceof hz) {
                f = this.e;
            }
            obj = composer.K();
            if (obj == f91Var) {
                // Created with the value chosen on the pass that finds the marker; later changes
                // of f reach it only through the wi effect below.
                obj = new AnimationHost(new Dp(f), IoUtils.p0, null, 12);
                composer.e0(obj);
            }
            AnimationHost animatableValueHolder = (AnimationHost) obj;
            Dp dp = new Dp(f);
            // Non-short-circuit | makes every comparison call run on each pass; the masks 14 and
            // 896 are read the same way as 112 above, for enableChangeDetector and this.
            boolean zB = composer.h(animatableValueHolder) | composer.c(f)
                    | (((i & 14) ^ 6) > 4 && composer.g(enableChangeDetector) || (i & 6) == 4)
                    | (((i & 896) ^ 384) > 256 && composer.f(this) || (i & 384) == 256)
                    | composer.h(lastInteraction);
            Object obj2 = composer.K();
            if (zB || obj2 == f91Var) {
                obj2 = new wi(animatableValueHolder, f, enableChangeDetector, this, lastInteraction, null, (byte) 1);
                composer.e0(obj2);
            }
            IoUtils.l((h90) obj2, composer, dp);
            state = animatableValueHolder.c;
        }
        composer.p(false);
        return state;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && (obj instanceof yj)) {
            yj material3ColorUtilKt = (yj) obj;
            // All six values take part in equality. hashCode leaves e out, which stays consistent
            // with equals.
            if (Dp.equalFloats(this.a, material3ColorUtilKt.a) && Dp.equalFloats(this.b, material3ColorUtilKt.b) && Dp.equalFloats(this.c, material3ColorUtilKt.c) && Dp.equalFloats(this.d, material3ColorUtilKt.d) && Dp.equalFloats(this.e, material3ColorUtilKt.e) && Dp.equalFloats(this.f, material3ColorUtilKt.f)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.f) + ObjectUtil.hashFloat(this.d, ObjectUtil.hashFloat(this.c, ObjectUtil.hashFloat(this.b, Float.hashCode(this.a) * 31, 31), 31), 31);
    }
}
