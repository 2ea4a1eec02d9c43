/*
 * Stand-in for the app's pressed-scale modifier (a clip to the shape and a scale to the given
 * factor while pressed). Both are drawing effects, which the view tree leaves out, so the
 * modifier is kept as it is.
 */
package unnamed;

public final class Modifiers {
    private Modifiers() {
    }

    public static Modifier shapedScale(Modifier modifier, Object shape, float pressedScale) {
        return modifier;
    }
}
