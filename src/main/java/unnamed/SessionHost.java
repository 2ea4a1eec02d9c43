/*
 * Callbacks bound to an owner object, picked by kind. SessionController keeps the one its
 * activity hands it and reads the activity back from it; the composable kinds of this group
 * belong to the session screens.
 */
package unnamed;

public final class SessionHost implements StateObserver {
    public final Object activity;
    public final byte kind;

    public SessionHost(Object activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    // The session overlay's kinds: 20 keeps the toolbar panel's bounds in the window (a RectF) in
    // the session state it is bound to; 21 words one gesture binding of the help text (a map
    // entry of TapGesture and GestureBinding) in the context it is bound to
    @Override
    public final Object invoke(Object argument) {
        switch (kind) {
            case 20:
                ((SessionState) activity).panelBounds.setValue(argument);
                return kotlin.Unit.INSTANCE;
            case 21: {
                android.content.Context context = (android.content.Context) activity;
                java.util.Map.Entry entry = (java.util.Map.Entry) argument;
                GestureBinding binding = (GestureBinding) entry.getValue();
                String action = binding instanceof KeysGesture ? ShortcutTable.getDisplayText(((KeysGesture) binding).keys) : ShortcutLabels.labelOf(binding);
                // A chord that no preset names shows as its keys
                if (action == null) {
                    action = ((KeysGesture) binding).keys.describe();
                }
                return context.getString(app.mirra.android.R.string.overlay_gesture_line, context.getString(gestureLabel((TapGesture) entry.getKey())), action);
            }
            default:
                throw new IllegalStateException("SessionHost kind " + kind);
        }
    }

    private static int gestureLabel(TapGesture gesture) {
        switch (gesture) {
            case THREE_TAP:
                return app.mirra.android.R.string.overlay_gesture_three_tap;
            case FOUR_TAP:
                return app.mirra.android.R.string.overlay_gesture_four_tap;
            case THREE_LEFT:
                return app.mirra.android.R.string.overlay_gesture_three_left;
            case THREE_RIGHT:
                return app.mirra.android.R.string.overlay_gesture_three_right;
            case THREE_UP:
                return app.mirra.android.R.string.overlay_gesture_three_up;
            default:
                return app.mirra.android.R.string.overlay_gesture_three_down;
        }
    }
}
