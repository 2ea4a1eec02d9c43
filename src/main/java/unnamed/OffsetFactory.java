/*
 * Two-argument callbacks chosen by kind. Kind 8 is the app's error-message formatter: it reads the
 * string resource "error_<kind>" of an ErrorKind and formats it with the error's arguments; a kind
 * without a resource throws, so the caller uses its own text.
 */
package unnamed;

import android.content.Context;

import java.util.Locale;

import kotlin.jvm.functions.Function2;

public final class OffsetFactory implements Function2 {
    public final Object owner;
    public final byte kind;

    public OffsetFactory(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 8: {
                Context context = (Context) this.owner;
                ErrorKind errorKind = (ErrorKind) first;
                String name = "error_" + errorKind.name().toLowerCase(Locale.ROOT);
                int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
                return context.getString(id, (Object[]) second);
            }
            default:
                throw new IllegalStateException("no callback of kind " + this.kind);
        }
    }
}
