/*
 * Exposes an item's index, weight, brush, order and scale, plus a resolve call.
 */
package unnamed;

public interface LayoutItem {
    int getIndex();

    float getWeight();

    ItemBrush getBrush();

    Object resolve(int pointer, DelayedCall manager);

    int getOrder();

    float getScale();
}
