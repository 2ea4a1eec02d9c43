/*
 * Defers a call to one of three static Compression helpers until get runs, passing arg cast to the
 * type that helper takes: the juz Compression in mode 0, a DataFormatException in mode 1 and the
 * jzlib Compression otherwise. An arg of the wrong type for its mode surfaces as a
 * ClassCastException only at that point.
 */
package unnamed;

import com.jcraft.jsch.juz.Compression;

import java.util.function.Supplier;
import java.util.zip.DataFormatException;

public final class CompressionSupplier2 implements Supplier {
    public final byte mode;
    public final Object arg;

    public CompressionSupplier2(Object arg, byte b) {
        this.mode = b;
        this.arg = arg;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        Object namedObject;
        switch (this.mode) {
            case 0:
                namedObject = this.arg;
                return Compression.a((Compression) namedObject);
            case 1:
                namedObject = this.arg;
                return Compression.b((DataFormatException) namedObject);
            default:
                namedObject = this.arg;
                return com.jcraft.jsch.jzlib.Compression.c((com.jcraft.jsch.jzlib.Compression) namedObject);
        }
    }
}
