/*
 * The host form's field callbacks (main version numbering): each writes one field of the form's
 * remote-access state as the person edits it: 6 the remote address, 7 its port, 8 the SSH hop
 * switch, 9 the MAC address for waking the Mac.
 */
package unnamed;

import kotlin.Unit;

public final class FieldUpdater implements StateObserver {
    public final ConnectionSettings settings;
    public final byte kind;

    public FieldUpdater(ConnectionSettings settings, byte kind) {
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 6:
                settings.hostAddressValue.setValue(value);
                break;
            case 7:
                settings.portValue.setValue(value);
                break;
            case 8:
                settings.sshEnabledValue.setValue(value);
                break;
            case 9:
                settings.macAddressValue.setValue(value);
                break;
            default:
                throw new IllegalStateException("no field of kind " + kind);
        }
        return Unit.INSTANCE;
    }
}
