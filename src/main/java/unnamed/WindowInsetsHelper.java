/*
 * Bundles several unrelated helpers behind two untyped slots, primary and secondary, whose
 * contents are fixed by the constructor and the kind byte. Each method casts the slots to the
 * types it needs, so a method used with the wrong kind fails with a ClassCastException. Kind 8
 * pairs a java.util.zip.Inflater with a growing output buffer for inflate. The Window constructor
 * holds a window and its insets controller for the system-bar methods, and b, d, i and j read
 * primary as an m81 and secondary as the text it moves over, skipping whitespace. updateToolbar
 * reads primary as a w72 and secondary as an x32, and kind 5 holds the two bounds that toString
 * prints.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.Arrays;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class WindowInsetsHelper implements vn1 {
    // Selects what primary and secondary hold and which members apply.
    public final byte kind;
    public Object primary;
    public Object secondary;

    /**
     * Kind 8 starts with a 64 KiB buffer in primary and a fresh Inflater in secondary. Kinds other
     * than 2, 4 and 8 leave secondary null and put w72.Uninitialized in primary, the value
     * updateToolbar checks for.
     */
    public WindowInsetsHelper(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                this.secondary = new pk1((byte) 10);
                this.primary = new mv0(16);
                return;
            case 4:
                this.secondary = new q11(new Reference[16]);
                this.primary = new ReferenceQueue<>();
                return;
            case 8:
                this.secondary = new Inflater();
                this.primary = new byte[65536];
                return;
            default:
                this.primary = w72.Uninitialized;
                return;
        }
    }

    // Inflates the input into the primary buffer, growing it up to maxSize; returns the number of bytes produced.
    public final int inflate(byte[] input, int inputLength, int expectedSize, int maxSize) throws ci1 {
        ms category = ms.PROTOCOL;
        // Grows the buffer up front when the caller expects more than it holds, capped at maxSize;
        // it never shrinks, so a large earlier call keeps its buffer. Example: expectedSize 200000
        // with maxSize 150000 gives a 150000-byte buffer.
        if (expectedSize > ((byte[]) this.primary).length) {
            this.primary = new byte[Math.min(expectedSize, maxSize)];
        }
        int total = 0;
        // Empty input returns 0 before the inflater is touched, though the buffer may already have
        // been replaced above.
        if (inputLength == 0) {
            return 0;
        }
        ((Inflater) this.secondary).setInput(input, 0, inputLength);
        try {
            while (true) {
                int limit;
                int inflated;
                do {
                    limit = Math.min(((byte[]) this.primary).length, maxSize);
                    // The buffer is full, so either the size cap has been reached or the buffer
                    // doubles below.
                    if (total >= limit) {
                        if (total >= maxSize) {
                            // the limit is reached; any further output means the data is too large
                            if (((Inflater) this.secondary).inflate(new byte[1]) <= 0) {
                                return total;
                            }
                            Object[] args = new Object[]{"decompressed data exceeds " + maxSize + " bytes"};
                            String message;
                            try {
                                // The message comes from xu.D.f with the PROTOCOL category; if
                                // that throws, a plain format string is used instead.
                                message = (String) xu.D.f(category, args);
                            } catch (Exception formatError) {
                                Object[] argsCopy = Arrays.copyOf(args, 1);
                                message = String.format("Protocol error: %1$s", Arrays.copyOf(argsCopy, argsCopy.length));
                            }
                            throw new ci1(message, null, 6);
                        }
                        byte[] buffer = (byte[]) this.primary;
                        // Doubles in long arithmetic so a large length cannot overflow int, then
                        // caps at maxSize; e.g. 65536 with maxSize 100000 becomes 100000.
                        // Arrays.copyOf keeps the bytes already written.
                        byte[] grown = Arrays.copyOf(buffer, (int) Math.min((long) buffer.length << 1, maxSize));
                        this.primary = grown;
                        limit = Math.min(grown.length, maxSize);
                    }
                    // Each call asks for at most 262144 bytes and never more than the room left
                    // below the limit; the inner loop repeats until a call produces nothing.
                    inflated = ((Inflater) this.secondary).inflate((byte[]) this.primary, total, Math.min(limit - total, 262144));
                    total += inflated;
                } while (inflated != 0);
                // A zero-byte result ends the call when the inflater wants more input or has
                // finished the stream.
                if (((Inflater) this.secondary).needsInput() || ((Inflater) this.secondary).finished()) {
                    return total;
                }
                // It also ends when a preset dictionary is needed or room was left; only a zero
                // result with the buffer exactly full goes round again, to grow or to run the
                // overflow check.
                if (((Inflater) this.secondary).needsDictionary() || total < limit) {
                    return total;
                }
            }
        } catch (DataFormatException e) {
            // Malformed data surfaces as the same ci1 with code 6 that the size overflow uses, its
            // text built from the inflater's message.
            Object[] args = new Object[]{h4.l("inflate ", e.getMessage())};
            String message;
            try {
                message = (String) xu.D.f(category, args);
            } catch (Exception formatError) {
                Object[] argsCopy = Arrays.copyOf(args, 1);
                message = String.format("Protocol error: %1$s", Arrays.copyOf(argsCopy, argsCopy.length));
            }
            throw new ci1(message, null, 6);
        }
    }

    @Override
    public final int b(int offset) {
        do {
            offset = ((m81) this.primary).j(offset);
            if (offset == -1) {
                return -1;
            }
        } while (Character.isWhitespace(((CharSequence) this.secondary).charAt(offset)));
        return offset;
    }

    /**
     * Takes the decor-view flag path when primary holds a window and otherwise sets the behaviour
     * on the insets controller in secondary; the window path also tags the decor view under the
     * key shown.
     */
    public void applyBarsBehavior() {
        Window window = (Window) this.primary;
        if (window != null) {
            window.getDecorView().setTag(356039078, 2);
            clearSystemUiFlags(2048);
            addSystemUiFlags(4096);
        } else {
            ((WindowInsetsController) this.secondary).setSystemBarsBehavior(2);
        }
    }

    @Override
    public final int d(int offset) {
        do {
            offset = ((m81) this.primary).i(offset);
            if (offset == -1) {
                return -1;
            }
        } while (Character.isWhitespace(((CharSequence) this.secondary).charAt(offset - 1)));
        return offset;
    }

    /**
     * Read-modify-write on the decor view's visibility so other bits survive; e.g. 0x10 with flags
     * 0x2000 becomes 0x2010. Requires primary to be a Window.
     */
    public final void addSystemUiFlags(int flags) {
        View decorView = ((Window) this.primary).getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
    }

    /**
     * Clears only the given bits; e.g. 0x2010 with flags 0x2000 becomes 0x10.
     */
    public final void clearSystemUiFlags(int flags) {
        View decorView = ((Window) this.primary).getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & (~flags));
    }

    @Override
    public final int i(int offset) {
        CharSequence charSequence = (CharSequence) this.secondary;
        do {
            offset = ((m81) this.primary).i(offset);
            if (offset == -1 || offset == charSequence.length()) {
                return -1;
            }
        } while (Character.isWhitespace(charSequence.charAt(offset)));
        return offset;
    }

    @Override
    public final int j(int offset) {
        do {
            offset = ((m81) this.primary).j(offset);
            if (offset == -1 || offset == 0) {
                return -1;
            }
        } while (Character.isWhitespace(((CharSequence) this.secondary).charAt(offset - 1)));
        return offset;
    }

    /**
     * Calls ei0.c when primary still holds w72.Uninitialized. A new job starts only when secondary
     * is a non-null x32 with r set and its y is null or returns false from a(); the job is stored
     * back in y so the next call sees it.
     */
    public final void updateToolbar() {
        if (((w72) this.primary) == w72.Uninitialized) {
            ei0.c("ToolbarRequester is not initialized.");
        }
        x32 node = (x32) this.secondary;
        if (node != null && node.r) {
            bl0 job = node.y;
            if (job == null || !job.a()) {
                r32 host = (r32) fk0.l(node, s32.b);
                if (host != null) {
                    node.y = s5.H(node.E0(), null, new og(node, host, null, (byte) 3), 1);
                }
            }
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 5:
                return "Bounds{lower=" + (pi0) this.secondary + " upper=" + (pi0) this.primary + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Stores both slots as given, with no check that they match what the methods for this kind
     * cast them to.
     */
    public WindowInsetsHelper(Object secondary, Object primary, byte kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Kind 0 stores the same view in both slots.
     */
    public WindowInsetsHelper(View view) {
        this.kind = 0;
        this.secondary = view;
        this.primary = view;
    }

    /**
     * Kind 5 puts the converted lower bound in secondary and the upper bound in primary, the order
     * toString prints them in.
     */
    public WindowInsetsHelper(WindowInsetsAnimation.Bounds bounds) {
        this.kind = 5;
        this.secondary = pi0.c(bounds.getLowerBound());
        this.primary = pi0.c(bounds.getUpperBound());
    }

    /**
     * Kind 6 keeps the window in primary, which the system-bar methods test for null, and its
     * insets controller in secondary.
     */
    public WindowInsetsHelper(Window window, u5 keyboardController) {
        this.kind = 6;
        WindowInsetsController insetsController = window.getInsetsController();
        this.secondary = insetsController;
        this.primary = window;
    }
}
