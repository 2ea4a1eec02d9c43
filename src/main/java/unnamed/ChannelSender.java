/*
 * Pointer-event sink that forwards events to a Channel according to kind. Kind 0 passes the a of
 * an i41 to begin, together with qb1.r. Every other kind converts a tb1 change with ft.M(change,
 * false), updates the channel, and only then calls a() on the change. In all cases it returns
 * unit.
 */
package unnamed;

public final class ChannelSender implements wa0 {

    public final byte kind;
    public final Channel channel;

    public ChannelSender(Channel channel, byte kind) {
        this.kind = kind;
        this.channel = channel;
    }

    @Override
    public final Object h(Object value) {
        byte kind = this.kind;
        qa2 unit = qa2.a;
        Channel channel = this.channel;
        switch (kind) {
            case 0:
                channel.begin(((i41) value).a, qb1.r);
                break;
            case 1:
                tb1 change = (tb1) value;
                // The update is sent before change.a() is called, so the conversion sees the
                // change in its state before a() runs.
                channel.update(ft.M(change, false));
                change.a();
                break;
            default:
                tb1 change2 = (tb1) value;
                channel.update(ft.M(change2, false));
                change2.a();
                break;
        }
        return unit;
    }
}
