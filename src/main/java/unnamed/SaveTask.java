/*
 * Deferred save action: execute passes the stored name, manager, item list and callback value to
 * ColorSpaces.saveItems and returns Unit. Both kinds store and use the fields the same way.
 */
package unnamed;

import java.util.ArrayList;

public final class SaveTask implements Task {

    public final byte kind;
    public final String name;
    public final DiscoveryManager state;
    public final ArrayList items;
    public final ConfigValue callback;

    /**
     * The parameters progress, selected and savePending become state, items and callback; kind is
     * kept but changes no stored value.
     */
    public SaveTask(String name, DiscoveryManager progress, ArrayList selected, ConfigValue savePending, byte kind) {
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
    public final Object execute() {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        String s = this.name;
        ConfigValue callback = this.callback;
        ArrayList items = this.items;
        DiscoveryManager state = this.state;
        switch (kind) {
            case 0: {
                TailscaleController tailscaleController = TailscaleController.INSTANCE;
                // The arguments are reordered for saveItems: manager, items, callback, then name.
                ColorSpaces.saveItems(state, items, callback, s);
                break;
            }
            default: {
                TailscaleController tailscaleController = TailscaleController.INSTANCE;
                ColorSpaces.saveItems(state, items, callback, s);
            }
        }
        return unit;
    }
}
