/*
 * Keeps one picture slot per index for a grid of frames, with every field change made under a
 * single lock. reset installs fresh arrays of the given capacity, increments the generation and
 * returns it. Callers pass that generation back to getSlot and update, and both ignore a call
 * whose generation is stale or whose index is out of range. getSlot creates a slot on demand.
 * update swaps the live entry with its spare, marks the index dirty and then notifies the
 * listener.
 */
package unnamed;

public final class BufferCache {
    public final Task listener;
    public final Object lock = new Object();
    public volatile int width;
    public volatile int height;
    public volatile int capacity;
    /**
     * Incremented by every reset, so any caller still holding an older number is turned away by
     * the checks in getSlot and update.
     */
    public volatile int generation;
    public PictureSlot[] entries = new PictureSlot[0];
    public PictureSlot[] spares = new PictureSlot[0];
    public PictureSlot[] keys = new PictureSlot[0];
    public boolean[] dirty = new boolean[0];

    public BufferCache(Task listener) {
        this.listener = listener;
    }

    public final PictureSlot getSlot(int generation, int index, PictureFrame frame) {
        synchronized (this.lock) {
            // Example: after reset(w, h, 4) returned 3, getSlot(2, 1, f) returns null because of
            // the old generation, and getSlot(3, 4, f) returns null because index 4 is past the
            // end.
            if (generation != this.generation || index < 0 || index >= this.entries.length) {
                return null;
            }
            PictureSlot slot = this.entries[index];
            // A new slot replaces the stored one when the index is empty or when its frame is not
            // equal to the requested frame, so repeated calls with an equal frame return the same
            // slot.
            if (slot == null || !((PictureFrame) slot.frame).equals(frame)) {
                slot = new PictureSlot(frame);
                this.entries[index] = slot;
            }
            return slot;
        }
    }

    public final int reset(int width, int height, int capacity) {
        int current;
        synchronized (this.lock) {
            this.width = width;
            this.height = height;
            this.capacity = capacity;
            this.entries = new PictureSlot[capacity];
            this.spares = new PictureSlot[capacity];
            this.keys = new PictureSlot[capacity];
            this.dirty = new boolean[capacity];
            this.generation++;
            // The generation is read inside the lock, so the returned number always matches the
            // arrays installed just above.
            current = this.generation;
        }
        return current;
    }

    public final void update(int generation, int index, PictureFrame frame) {
        synchronized (this.lock) {
            if (generation != this.generation || index < 0 || index >= this.entries.length) {
                return;
            }
            // Swap the current entry with its spare and mark the slot dirty
            PictureSlot slot = this.entries[index];
            this.entries[index] = this.spares[index];
            this.spares[index] = slot;
            this.dirty[index] = true;
        }
        // The listener is called after the lock is released, so it never runs while the lock is
        // held.
        this.listener.invoke();
    }
}
