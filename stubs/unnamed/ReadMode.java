/*
 * Stand-in for how a Compose UI source is read (SessionTask kind 4): DEFAULT reads its current value.
 */
package unnamed;

public enum ReadMode {
    DEFAULT
}
