/*
 * What the session's statistics line shows about a video decoder: the median and 95th-percentile
 * decode latency in milliseconds, the pictures waiting to be decoded, and how many times the
 * decoder fell behind and skipped its queue.
 */
package unnamed;

import kotlin.Pair;

public interface DecoderMetrics {
    Pair latency();

    int queuedFrames();

    int skippedFrames();
}
