/*
 * Stand-in for Compose UI's requireLayoutNode(): the layout node that a modifier node is attached
 * to, reached through the node's coordinator.
 */
package unnamed;

public final class Layouts {
    private Layouts() {
    }

    public static NodeFactory layoutOf(ModifierNode node) {
        return node.coordinator.layout;
    }

    // Compose foundation's rememberScrollState(): the scroll position, kept in the composition
    public static androidx.compose.runtime.MutableState rememberScrollState(androidx.compose.runtime.Composer composer) {
        Object state = composer.rememberedValue();
        if (state == Equality.EMPTY) {
            state = StateFlows.mutableStateOf(0);
            composer.updateRememberedValue(state);
        }
        return (androidx.compose.runtime.MutableState) state;
    }

    // Compose foundation's Modifier.verticalScroll: the view tree lays a column out at its full
    // height, so the modifier is kept as it is
    public static Modifier verticalScroll(Modifier modifier, androidx.compose.runtime.MutableState state, boolean enabled) {
        return modifier;
    }
}
