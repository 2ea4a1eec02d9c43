/*
 * The server's answer to a media offer: the SSRC it sends audio from, the first of the video
 * SSRCs (one per stripe, counting up from videoSsrc), and the picture size and stripe count the
 * decoders are set up for. The first SSRC comes from the audio record of the answer, the rest from
 * the video record.
 */
package unnamed;

public final class MediaParams {
    public final long audioSsrc;
    public final long videoSsrc;
    public final int width;
    public final int height;
    public final int stripes;

    public MediaParams(long audioSsrc, long videoSsrc, int width, int height, int stripes) {
        this.audioSsrc = audioSsrc;
        this.videoSsrc = videoSsrc;
        this.width = width;
        this.height = height;
        this.stripes = stripes;
    }
}
