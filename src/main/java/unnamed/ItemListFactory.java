/*
 * Builds an ArrayList of items from a screen density and two ints.
 */
package unnamed;

import java.util.ArrayList;

public interface ItemListFactory {
    ArrayList createItems(ScreenDensity density, int first, int second);
}
