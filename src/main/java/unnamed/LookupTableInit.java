/*
 * Lazily built values, chosen by kind. Kind 0: a PixelFormat's colour table, which turns a pixel
 * of 16 or 8 bits into 0xRRGGBB; true colour needs none (null).
 */
package unnamed;

public final class LookupTableInit implements Task {
    public final Object owner;
    public final byte kind;

    public LookupTableInit(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                PixelFormat format = (PixelFormat) this.owner;
                if (format.bytesPerPixel >= 4) {
                    return null;
                }
                int blueShift = 0;
                int[] table = new int[1 << format.bitsPerPixel];
                for (int pixel = 0; pixel < table.length; pixel++) {
                    // each channel scaled from its own maximum up to 255
                    int red = ((pixel >> format.redMask2) & format.redMask) * 255 / format.redMask;
                    int green = ((pixel >> format.greenMask2) & format.greenMask) * 255 / format.greenMask;
                    int blue = ((pixel >> blueShift) & format.blueMask) * 255 / format.blueMask;
                    table[pixel] = (red << 16) | (green << 8) | blue;
                }
                return table;
            }
            default:
                throw new IllegalStateException("no lazy value of kind " + this.kind);
        }
    }
}
