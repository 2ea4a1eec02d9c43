/*
 * Holds a list of children and a kind byte that picks what h does. Kind 0 treats the argument as a
 * b81 scope and passes each child to b81.m in list order at offset 0, 0, then returns k72.a. Any
 * other kind looks up the child at the given index and returns null.
 */
package unnamed;

import java.util.ArrayList;

public final class ChildPlacementAction implements d90 {
    public final byte kind;

    public final ArrayList children;
    public ChildPlacementAction(ArrayList children, byte kind) {
        this.kind = kind;

        this.children = children;
    }

    @Override
    public Object h(Object arg) {
        byte kind = this.kind;
        ArrayList children = this.children;
        switch (kind) {
            case 0: {
                b81 scope = (b81) arg;
                int last = children.size() - 1;
                // An empty list gives last = -1, so no child is placed and k72.a is still
                // returned.
                if (last >= 0) {
                    int i = 0;
                    while (true) {
                        b81.m(scope, (c81) children.get(i), 0, 0);
                        if (i == last) break;
                        i++;
                    }
                }
                return k72.a;
            }
            default: {
                // The looked-up value is dropped, but an index outside the list still throws
                // IndexOutOfBoundsException.
                children.get(((Number) arg).intValue());
                return null;
            }
        }
    }
}
