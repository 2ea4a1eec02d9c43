/*
 * How touches drive the Mac's pointer: TRACKPAD moves a cursor by relative drags, DIRECT clicks
 * where the finger is. Stored by name in the "touchMode" setting.
 */
package unnamed;

public enum TouchMode {
    TRACKPAD,
    DIRECT
}
