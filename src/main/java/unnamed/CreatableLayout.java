/*
 * Produces a Measured from a width, a height, a map and a callback; createDefault forwards to
 * create with a null ShapeFactory.
 */
package unnamed;

import java.util.Map;

public interface CreatableLayout extends IntrinsicScope {
    Measured create(int width, int height, Map tag, ShapeFactory shapeFactory, StateObserver callback);

    default Measured createDefault(int width, int height, Map tag, StateObserver callback) {
        return this.create(width, height, tag, (ShapeFactory) null, callback);
    }
}
