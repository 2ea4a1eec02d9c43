/*
 * Stand-in for a Compose material3 component state whose source holds the current settings as
 * snapshot state.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

public final class ScaffoldState {
    public final Origin source;

    public ScaffoldState(Origin source) {
        this.source = source;
    }

    public static final class Origin {
        // holds a Settings
        public final MutableState settings;

        public Origin(MutableState settings) {
            this.settings = settings;
        }
    }
}
