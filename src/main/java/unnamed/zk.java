/*
 * Abstract base holding a context b, an int capacity f and an overflow policy g. b derives new
 * settings from a request and either returns this or gets a copy from e. a runs collection through
 * cs.p, and g starts an ed1 over a channel built from the capacity and policy.
 */
package unnamed;

import java.util.ArrayList;

public abstract class zk implements mb0 {
    public final nt b;
    public final int f;
    public final ej g;

    public zk(nt b, int f, ej g) {
        this.b = b;
        this.f = f;
        this.g = g;
    }

    public String c() {
        return null;
    }

    public l70 f() {
        return null;
    }

    public abstract zk e(nt ctx, int capacity, ej onOverflow);

    /**
     * Returns this when gk0.n accepts the context and the capacity and policy are unchanged;
     * otherwise e receives the new settings.
     */
    @Override
    public final l70 b(nt context, int capacity, ej onBufferOverflow) {
        nt newCtx = context.i(this.b);
        int newCapacity = capacity;
        // Under SUSPEND, the capacities merge and the stored policy is kept; any other policy
        // replaces both outright. Examples: stored 4 and new 6 give 10; stored -2 and new 6 give
        // 6; stored 4 and new -3 give 4; a sum that overflows becomes Integer.MAX_VALUE.
        if (onBufferOverflow == ej.SUSPEND) {
            int oldCapacity = this.f;
            if (oldCapacity != -3) {
                if (capacity == -3) {
                    newCapacity = oldCapacity;
                } else if (oldCapacity != -2) {
                    if (capacity == -2) {
                        newCapacity = oldCapacity;
                    } else {
                        int sum = oldCapacity + capacity;
                        newCapacity = sum < 0 ? Integer.MAX_VALUE : sum;
                    }
                }
            }
            onBufferOverflow = this.g;
        }
        return (gk0.n(newCtx, this.b) && newCapacity == this.f && onBufferOverflow == this.g)
                ? this
                : this.e(newCtx, newCapacity, onBufferOverflow);
    }

    public abstract Object d(ed1 scope, ks continuation);

    @Override
    public Object a(m70 collector, ks continuation) {
        // Passes the suspension marker through unchanged; otherwise it returns qa2.a.
        Object result = cs.p(new g(collector, this, null, (byte) 8), continuation);
        return result == yt.COROUTINE_SUSPENDED ? result : qa2.a;
    }

    public xk g(xt scope) {
        // A stored capacity of -3 becomes -2 for the channel.
        int capacity = this.f == -3 ? -2 : this.f;
        e block = new e(this, null, (byte) 5);
        gj channel = fk0.b(capacity, 4, this.g);
        nt newContext = ot.n(scope.f(), this.b, true);
        wv dispatcher = vx.a;
        // Uses newContext.i(vx.a) unless newContext already is vx.a or j(z2.I) finds an element.
        nt coroutineContext = newContext != dispatcher && newContext.j(z2.I) == null ? newContext.i(dispatcher) : newContext;
        ed1 ignoredCoroutine = new ed1(coroutineContext, channel);
        ignoredCoroutine.g0(au.ATOMIC, ignoredCoroutine, block);
        return ignoredCoroutine;
    }

    @Override
    public String toString() {
        // Lists c()'s name when present, then context, capacity and policy only when they differ
        // from w20.b, -3 and SUSPEND.
        ArrayList<String> elements = new ArrayList<>(4);
        String debugName = this.c();
        if (debugName != null) {
            elements.add(debugName);
        }

        if (this.b != w20.b) {
            String contextText = "context=" + this.b;
            elements.add(contextText);
        }

        if (this.f != -3) {
            String capacityText = "capacity=" + this.f;
            elements.add(capacityText);
        }

        if (this.g != ej.SUSPEND) {
            String overflowText = "onBufferOverflow=" + this.g;
            elements.add(overflowText);
        }

        String simpleName = this.getClass().getSimpleName();
        return simpleName + '[' + wm.j0(elements, ", ", null, null, null, 62) + ']';
    }
}
