/*
 * Stand-in for a Compose-internal listener registry: the listeners added so far, in order.
 */
package unnamed;

import java.util.ArrayList;

public final class Holder2 {
    public final ArrayList listeners = new ArrayList();
}
