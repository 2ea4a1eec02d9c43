/*
 * Composable toolbar-panel content whose height is capped to the available height minus an inset
 * at each end. It forwards the session, the settings store and the edge unchanged to the toolbar
 * panel drawing routine, adding only that height bound.
 */
package unnamed;

import java.util.List;

public final class PageLayoutContent implements TunnelClient {
    public final MirrorSession session;
    public final SettingsStore store;
    public final Edge edge;
    public final DisplayDensity density;
    public final float totalHeight;
    public final float inset;

    public PageLayoutContent(MirrorSession mirrorSession, SettingsStore settingsStore, Edge edge, DisplayDensity density, float f, float f2) {
        this.session = mirrorSession;
        this.store = settingsStore;
        this.edge = edge;
        this.density = density;
        this.totalHeight = f;
        this.inset = f2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        UiComposer composer = (UiComposer) obj2;
        int intValue = (Integer) obj3;
        if (composer.shouldCompose(intValue & 1, (intValue & 0x11) != 16)) {
            // The inset is subtracted twice and the result is converted from pixels to dp. For
            // example, a totalHeight of 1000 with an inset of 50 gives a 900 px cap before
            // conversion.
            float f = 2.0f * this.inset;
            float f1 = this.totalHeight - f;
            float maxHeight = this.density.pxToDp(f1);
            // The height bounds run from a minimum of 0 to the computed cap, applied on an empty
            // modifier chain.
            UiModifier modifier = SizeModifiers.heightBounds(EmptyModifier.INSTANCE, 0.0f, maxHeight, 1);
            List list = MirrorSession.SIZE_STEPS;
            SettingsComposables.drawToolbarPanel(this.session, this.store, this.edge, modifier, composer, 72);
        } else {
            composer.skipGroup();
        }
        return UnitResult.INSTANCE;
    }
}
