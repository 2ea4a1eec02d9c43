/*
 * The two video codecs a media stream can carry. FrameReorderBuffer picks its fragmentation-unit
 * and key-frame rules by it.
 */
package unnamed;

public enum CodecKind {
    H264,
    HEVC
}
