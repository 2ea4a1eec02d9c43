/*
 * Supplier that forwards to one of three static helpers in the JSch compression classes, chosen by
 * kind: kinds 0 and 1 use the juz Compression class, with target cast to Compression or to
 * DataFormatException, and any other kind uses the jzlib one.
 */
package unnamed;

import com.jcraft.jsch.juz.Compression;

import java.util.function.Supplier;
import java.util.zip.DataFormatException;

public final class SettingsStoreSupplier implements Supplier {
    public final byte kind;
    public final Object target;

    public SettingsStoreSupplier(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final Object get() {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return Compression.a((Compression) target);
            case 1:
                return Compression.b((DataFormatException) target);
            default:
                return com.jcraft.jsch.jzlib.Compression.c((com.jcraft.jsch.jzlib.Compression) target);
        }
    }
}
