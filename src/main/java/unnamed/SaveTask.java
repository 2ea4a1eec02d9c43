/*
 * Deferred save action: invoke passes the stored name, manager, item list and callback value to
 * saveItems and returns Unit. Both kinds store and use the fields the same way.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import java.util.ArrayList;

import kotlin.Unit;

public final class SaveTask implements Task {

    public final byte kind;
    public final String name;
    public final DiscoveryManager state;
    public final ArrayList items;
    public final MutableState callback;

    /**
     * The parameters progress, selected and savePending become state, items and callback; kind is
     * kept but changes no stored value.
     */
    public SaveTask(String name, DiscoveryManager progress, ArrayList selected, MutableState savePending, byte kind) {
        this.kind = kind;
        switch (kind) {
            case 1: {
                // Reading INSTANCE makes sure the controller class is initialized before the
                // fields are set.
                TailscaleController tailscaleController = TailscaleController.INSTANCE;
                this.name = name;
                this.state = progress;
                this.items = selected;
                this.callback = savePending;
                break;
            }
            default: {
                TailscaleController tailscaleController = TailscaleController.INSTANCE;
                this.name = name;
                this.state = progress;
                this.items = selected;
                this.callback = savePending;
                break;
            }
        }
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        String s = this.name;
        MutableState callback = this.callback;
        ArrayList items = this.items;
        DiscoveryManager state = this.state;
        switch (kind) {
            case 0: {
                TailscaleController tailscaleController = TailscaleController.INSTANCE;
                // The arguments are reordered for saveItems: manager, items, callback, then name.
                saveItems(state, items, callback, s);
                break;
            }
            default: {
                TailscaleController tailscaleController = TailscaleController.INSTANCE;
                saveItems(state, items, callback, s);
            }
        }
        return unit;
    }

    /**
     * Adds a Mac found on the LAN: remembers that it was picked and opens the edit dialog on a new
     * host for its service, named after it and with the model its Mac announced.
     */
    public static void saveItems(DiscoveryManager discovery, ArrayList picked, MutableState editState, String serviceName) {
        if (!picked.contains(serviceName)) {
            picked.add(serviceName);
        }
        // Bits of 2440: port 5900, not asking to connect, no remote address, no wake address
        editState.setValue(new SavedHost(serviceName, "", 0, "", serviceName, discovery.lookupModel(serviceName, null), false, null, null, 2440));
    }
}
