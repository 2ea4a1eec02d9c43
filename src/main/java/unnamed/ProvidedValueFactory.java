/*
 * Supplies default values by kind. invoke switches on the byte and returns a new object, a shared
 * default, Unit, Boolean.FALSE or null, or throws for kind 0. Constructing branches build a fresh
 * instance on every call, such as a new UUID, SlotTable, Shapes or LinkedHashMap-backed MapHolder,
 * so repeated invokes never share those objects. Kinds 3 and 15, and any kind above 28, return
 * Unit; kinds 8, 10, 14, 18, 25 and 26 return null.
 */
package unnamed;

import android.graphics.PathMeasure;

import java.util.LinkedHashMap;
import java.util.UUID;

public final class ProvidedValueFactory implements FrameListener {
    public final byte kind;

    public ProvidedValueFactory(byte b) {
        this.kind = b;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (b) {
            case 0:
                // Kind 0 never yields a value; it always throws IllegalStateException with a
                // message naming the missing composition local.
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 1:
                return Launcher.of(HostCategory.HOSTS);
            case 2:
                // Kind 2 returns a ThemeHolder made from these SparseFlags plus a new Typography
                // and Shapes, built again on every call.
                SparseFlags of = SparseFlagsFactory.of(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        -1, 65535);
                Typography typography = new Typography();
                Shapes shapes = new Shapes();
                Emitters emitters = Emitters.INSTANCE;

                return new ThemeHolder(of, typography, shapes);
            case 3:
                return unit;
            case 4:
                return UUID.randomUUID();
            case 5:
                // Kind 5 remembers a scope handle for SnapshotKeys.DEFAULT and sets its owner to
                // null before returning it.
                ScopeHandle remember = ComposeHelper.remember(SnapshotKeys.DEFAULT);
                ComposeHelper.setOwner(remember, null);
                return remember;
            case 6:
                return new OverscrollConfiguration();
            case 7:
                return new PathMeasurer(new PathMeasure());
            case 8:
                return null;
            case 9:
                Slot slot = SlotDefaults.DEFAULT;
                return Fallbacks.NONE;
            case 10:
                return null;
            case 11:
                return Boolean.FALSE;
            case 12:
                return SparseArrayDefaults.EMPTY;
            case 13:
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                return new MapHolder(linkedHashMap);
            case 14:
                return null;
            case 15:
                return unit;
            case 16:
                // IdGenerator starts at 0, while kind 17's LongHolder starts at 1.
                return new IdGenerator(0);
            case 17:
                return new LongHolder(1L);
            case 18:
                return null;
            case 19:
                return new SlotTable();
            case 20:
                return Launcher.of(ThemeScope.COMMON);
            case 21:
                return Launcher.of(DisplayScope.DISPLAY);
            case 22:
                return Launcher.of(null);
            case 23:
                return new Shapes();
            case 24:
                return new Dp(0.0f);
            case 25:
            case 26:
                return null;
            case 27:
                return TextStyleDefaults.DEFAULT;
            case 28:
                return Assets.DEFAULT;
            default:
                return unit;
        }
    }
}
