/*
 * Supplies a jzlib Compression for a fixed level, calling factory b for kind 0 and factory a for
 * any other kind. Each get call runs the factory again.
 */
package unnamed;

import com.jcraft.jsch.jzlib.Compression;

import java.util.function.Supplier;

public final class CompressionSupplier implements Supplier {
    public final byte kind;
    public final int level;

    public CompressionSupplier(byte kind, int level) {
        this.kind = kind;
        this.level = level;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return Compression.b(this.level);
            default:
                return Compression.a(this.level);
        }
    }
}
