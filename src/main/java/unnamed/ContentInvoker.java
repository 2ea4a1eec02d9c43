/*
 * Stores the arguments of a ColorSpaces.renderContent call and replays them on each invoke with a
 * composer, deriving the changed value from flags with bit 0 set.
 */
package unnamed;

import java.util.List;

public final class ContentInvoker implements Function2 {
    public final String route;
    public final StateFlow navigator;
    public final List items;
    public final Modifier layout;
    public final Task style;
    public final boolean enabled;
    public final Callbacks callbacks;
    public final int flags;
    public final byte level;

    public ContentInvoker(
            String route, StateFlow navigator, List items, Modifier layout, Task style, boolean enabled,
            Callbacks callbacks, int flags, int level
    ) {
        this.route = route;
        this.navigator = navigator;
        this.items = items;
        this.layout = layout;
        this.style = style;
        this.enabled = enabled;
        this.callbacks = callbacks;
        this.flags = flags;
        // Narrowing to a byte keeps only the low 8 bits: 5 stays 5, but 300 becomes 44.
        this.level = (byte) level;
    }

    /**
     * obj2 is only cast to Integer and null-checked through getClass(). Every call replays the
     * same stored arguments.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int $changed = HostPortParser.updateChangedFlags(this.flags | 1);
        ColorSpaces.renderContent(
                this.route, this.navigator, this.items, this.layout, this.style,
                this.enabled, this.callbacks, composer, $changed, this.level
        );
        return Unit.INSTANCE;
    }
}
