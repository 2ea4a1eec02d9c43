/*
 * Coroutine body whose kind picks one of three behaviours. It holds two captured values in first
 * and second, and the scope it runs in in scope. Callers go through f, which asks o for a fresh
 * instance bound to the given scope and completion and then runs q on it. Kind 0 closes a Resource
 * when Platform reports support. Kind 1 reads a license text from the app assets, and kind 2
 * launches two Effect jobs in the scope.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public final class BackgroundTask2 extends k12 implements ab0 {

    public final byte kind;
    public Object scope;
    public final Object first;
    public final Object second;

    public BackgroundTask2(Object p1, Object p2, ks completion, byte kind) {
        super(2, completion);
        this.kind = kind;
        this.first = p1;
        this.second = p2;
    }

    @Override
    public final Object q(
            Object result
    ) {
        if (this.kind != 0) {
            if (this.kind != 1) {
                cs.M(result);
                xt coroutineScope = (xt) this.scope;
                xb1 pointerScope = (xb1) first;
                Channel channel = (Channel) second;
                // Both launches share the same pointer scope and channel and differ only in the
                // Effect kind, 1 and then 2. The value returned is that of the second launch.
                s5.H(coroutineScope, null, new Effect(pointerScope, channel, null, (byte) 1), 1);
                return s5.H(coroutineScope, null, new Effect(pointerScope, channel, null, (byte) 2), 1);
            } else {
                xt coroutineScope = (xt) this.scope;
                cs.M(result);
                Context context = (Context) first;
                LicenseSource source = (LicenseSource) second;
                // read the bundled license text; a failure yields null
                Object text;
                try {
                    // The asset path is licenses/ followed by source.fileName. A missing file
                    // throws here and ends up as a null result.
                    InputStream stream = context.getAssets().open("licenses/" + source.fileName);
                    Charset charset = ml.a;
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream, charset), 8192);
                    try {
                        text = im1.o(reader);
                    } catch (Throwable e) {
                        // On a read failure, the reader and the error are passed to gk0.q before
                        // rethrowing. The outer catch still receives the failure.
                        gk0.q(reader, e);
                        throw e;
                    }
                    reader.close();
                } catch (Throwable e) {
                    // Any failure, from opening the asset to closing it, is wrapped in zg1, which
                    // the return turns into null. A null result therefore means the text could not
                    // be read.
                    text = new zg1(e);
                }
                return !(text instanceof zg1) ? text : null;
            }
        } else {
            xt coroutineScope = (xt) this.scope;
            cs.M(result);
            boolean supported = Platform.isSupported((Context) first);
            qa2 unit = qa2.a;
            if (!supported) {
                // When the platform is not supported, nothing is closed.
                return unit;
            }

            try {
                // Anything thrown by close is swallowed, so the result is unit either way.
                Resource.close((Resource) second);
            } catch (Throwable ignored) {}

            return unit;
        }
    }

    @Override
    public final Object f(Object p1, Object p2) {
        if (this.kind != 0) {
            if (this.kind != 1) {
                return ((BackgroundTask2) this.o((ks) p2, (xt) p1)).q(qa2.a);
            } else {
                return ((BackgroundTask2) this.o((ks) p2, (xt) p1)).q(qa2.a);
            }
        } else {
            ((BackgroundTask2) this.o((ks) p2, (xt) p1)).q(qa2.a);
            // Kind 0 discards the result of q and always returns unit. The other kinds pass the
            // result of q through.
            return qa2.a;
        }
    }

    @Override
    public final ks o(ks completion, Object value) {
        if (this.kind != 0) {
            if (this.kind != 1) {
                BackgroundTask2 pointerTask = new BackgroundTask2((xb1) first, (Channel) second, completion, (byte) 2);
                pointerTask.scope = value;
                return pointerTask;
            } else {
                BackgroundTask2 licenseTask = new BackgroundTask2((Context) first, (LicenseSource) second, completion, (byte) 1);
                licenseTask.scope = value;
                return licenseTask;
            }
        } else {
            BackgroundTask2 resourceTask = new BackgroundTask2((Context) first, (Resource) second, completion, (byte) 0);
            resourceTask.scope = value;
            return resourceTask;
        }
    }
}
