/*
 * Stand-in for a Compose list scope that gathers the items its content declares, in order.
 */
package unnamed;

import java.util.ArrayList;

public final class ListHolder {
    public final ArrayList items = new ArrayList();
}
