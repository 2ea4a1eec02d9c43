/*
 * The callbacks a decoder holds before load hands it the real one. Kinds 13 (MediaCodecDecoder's
 * frame sink), 17 (VideoDecoder2's stream request) and 22 (VideoDecoder's key-picture request)
 * all do nothing; so does kind 14, the unlock prompt's callback of HostsUnlockJob kind 0 (the
 * unlock itself clears the lock state).
 */
package unnamed;

import kotlin.Unit;

public final class DefaultTask implements Task {
    public final byte kind;

    public DefaultTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
