/*
 * Supplier that builds a jzlib Compression object for a fixed level, choosing the factory call by
 * mode each time get runs.
 */
package unnamed;

import com.jcraft.jsch.jzlib.Compression;

import java.util.function.Supplier;

public final class CompressionLevelSupplier implements Supplier {
    public final byte mode;
    public final int level;

    public CompressionLevelSupplier(byte b, int i) {
        this.mode = b;
        this.level = i;
    }

    @Override
    public final Object get() {
        byte b = this.mode;
        int i = this.level;
        // Mode 0 selects Compression.b, and every other mode falls through to Compression.a.
        switch (b) {
            case 0:
                return Compression.b(i);
            default:
                return Compression.a(i);
        }
    }
}
