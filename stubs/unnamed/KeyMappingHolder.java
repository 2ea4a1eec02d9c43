/*
 * Stand-in for the captured common key mapping of Compose foundation's defaultKeyMapping: the
 * shared base table that the platform mapping hands every event it does not bind itself.
 */
package unnamed;

public final class KeyMappingHolder {
    public final KeyMapper value;

    public KeyMappingHolder(KeyMapper value) {
        this.value = value;
    }
}
