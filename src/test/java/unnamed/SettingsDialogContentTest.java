package unnamed;

import static app.jallatia.Views.find;
import static app.jallatia.Views.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.snapshots.Snapshot;

import app.jallatia.JallaTiaApp;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings dialog's controls change their settings, and changed settings are stored. */
@RunWith(RobolectricTestRunner.class)
public class SettingsDialogContentTest {
    @Test
    public void modifierChipsFlipTheirBitAndTheKeyFieldNamesTheKey() {
        MutableState mods = StateFlows.mutableStateOf(5);
        MutableState key = StateFlows.mutableStateOf(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComposeHostView host = new ComposeHostView(activity);
        activity.setContentView(host);
        host.setContent((Function2<Composer, Integer, Unit>) (composer, changed) -> {
            ComposerHelper.layout(composer, new ColumnPolicy(true, LineArrangement.top, 0), EmptyModifier.INSTANCE, BoxScope.scope,
                    (Function2<Composer, Integer, Unit>) (c, ch) -> {
                        ((Function3) ComposableLambdaKt.rememberComposableLambda(1, true, new SettingsDialogContent(mods, (byte) 3), c, 54))
                                .invoke(BoxScope.scope, c, 0);
                        ((Function3) ComposableLambdaKt.rememberComposableLambda(2, true, new SettingsDialogContent(key, (byte) 4), c, 54))
                                .invoke(BoxScope.scope, c, 0);
                        return Unit.INSTANCE;
                    });
            return Unit.INSTANCE;
        });
        settle();
        assertTrue(((View) find(host, "\u2303 Control").getParent()).isSelected());
        assertFalse(((View) find(host, "\u2325 Option").getParent()).isSelected());
        assertTrue(find(host, "Choose a key") != null);

        ((View) find(host, "\u2325 Option").getParent()).performClick();
        ((View) find(host, "\u2303 Control").getParent()).performClick();
        key.setValue(0xFF1B);
        settle();
        assertEquals(6, mods.getValue());
        assertTrue(((View) find(host, "\u2325 Option").getParent()).isSelected());
        assertFalse(((View) find(host, "\u2303 Control").getParent()).isSelected());
        assertTrue(find(host, KeyNames.nameOf(0xFF1B)) != null);
    }

    @Test
    public void aChangedSettingIsStoredAndLoadsAgain() {
        JallaTiaApp app = (JallaTiaApp) RuntimeEnvironment.getApplication();
        AppSettings settings = new AppSettings(app);
        // As once the first screen has composed: the loaded states are no longer new
        Snapshot.Companion.notifyObjectsInitialized();
        settings.highPerformance.setValue(false);
        settings.toolbarPos.setValue(0.25f);
        Snapshot.Companion.sendApplyNotifications();

        AppSettings loaded = new AppSettings(app);
        assertFalse(loaded.getHighPerformance());
        assertEquals(0.25f, (Float) loaded.toolbarPos.getValue(), 0f);
    }
}
