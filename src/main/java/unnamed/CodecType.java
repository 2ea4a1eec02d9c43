/*
 * The video codec asked for in high-performance mode, stored by name in the "videoCodec" setting.
 */
package unnamed;

public enum CodecType {
    H264,
    HEVC
}
