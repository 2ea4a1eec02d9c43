/*
 * Stand-in for the Compose runtime and UI inline helpers that composables use to emit nodes:
 * Updater.set (apply a node property when it is new or changed), materializeModifier, the node
 * start and end around a layout's content, and LocalContext as ComposeView provides it (the
 * context of the view tree that the composition applies to).
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ComposerHelper {
    private ComposerHelper() {
    }

    /** Updater.set: applies the setter to the current node when inserting or when the value changed. */
    public static void set(Function2 setter, Composer composer, Object value) {
        if (composer.getInserting() || !Equality.areEqual(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, setter);
        }
    }

    /**
     * The node bookkeeping that follows the key hash (reuse checks of Compose UI's LayoutNode);
     * a view node has none, so nothing is recorded.
     */
    public static void applyPending(Composer composer) {
    }

    /** Sets the key hash of the current node and its pending bookkeeping, outlined in one call. */
    public static void applyCompoundHash(int hash, Composer composer, Function2 setter, Composer same) {
        set(setter, composer, Integer.valueOf(hash));
        applyPending(composer);
    }

    /** materializeModifier: the modifiers here hold no composed parts, so the chain is final. */
    public static Modifier materialize(Composer composer, Modifier modifier) {
        return modifier;
    }

    /** Runs a layout's content inside its node, then ends the node. */
    public static void invokeAndEndNode(int changed, Object content, Composer composer, boolean node) {
        ((Function2) content).invoke(composer, Integer.valueOf(changed));
        composer.endNode();
    }

    /** Starts a node: creates it on the first composition, reuses it after. */
    public static void startNode(Composer composer, NodeConstructor factory) {
        composer.startNode();
        if (composer.getInserting()) {
            composer.createNode(factory);
        } else {
            composer.useNode();
        }
    }

    /**
     * Emits a layout node (column, row or box by its policy) with the modifier and runs content in
     * it; content is a slot lambda called with scope when it takes one (Function3).
     */
    public static void layout(Composer composer, CompositionValue policy, Modifier modifier, Object scope, Object content) {
        startLayout(composer, NodeConstructor.LAYOUT, policy, modifier);
        invokeSlot(content, scope, composer);
        composer.endNode();
    }

    /** Updater.set with a view setter: applies it to the current node when the value is new or changed. */
    public static void update(Composer composer, Object value, java.util.function.BiConsumer<View, Object> setter) {
        set((Function2<View, Object, kotlin.Unit>) (view, v) -> {
            setter.accept(view, v);
            return kotlin.Unit.INSTANCE;
        }, composer, value);
    }

    /**
     * A layout node of the given kind (NodeConstructor.LAYOUT or BUTTON_LAYOUT) with its policy and
     * modifier set; the caller emits its content and ends it with endNode.
     */
    public static void startLayout(Composer composer, byte kind, CompositionValue policy, Modifier modifier) {
        startNode(composer, NodeConstructor.of(composer, kind));
        set(NodeSetter.setMeasurePolicy, composer, policy);
        set(NodeSetter.setModifier, composer, modifier != null ? modifier : EmptyModifier.INSTANCE);
    }

    /** Calls a slot lambda: with the scope when the slot takes one, else with the composer only. */
    public static void invokeSlot(Object content, Object scope, Composer composer) {
        if (content == null) {
            return;
        }
        if (scope != null && content instanceof kotlin.jvm.functions.Function3) {
            ((kotlin.jvm.functions.Function3) content).invoke(scope, composer, Integer.valueOf(0));
        } else {
            ((Function2) content).invoke(composer, Integer.valueOf(0));
        }
    }

    /** LocalContext.current: the context of the views this composition builds. */
    public static Context context(Composer composer) {
        return ((View) ((ViewApplier) composer.getApplier()).getRoot()).getContext();
    }
}
