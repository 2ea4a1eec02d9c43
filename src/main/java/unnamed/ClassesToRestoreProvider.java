/*
 * Registers under androidx.savedstate.Restarter and saves the collected class names, in insertion
 * order, as a string list under classes_to_restore.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public final class ClassesToRestoreProvider implements StateProvider {
    public final LinkedHashSet classNames = new LinkedHashSet();

    public ClassesToRestoreProvider(HostStore hostStore) {
        hostStore.registerProvider("androidx.savedstate.Restarter", this);
    }

    @Override
    public final Bundle saveState() {
        Bundle bundle = ModifierFactory.createBundle((KeyValue[]) Arrays.copyOf(new KeyValue[0], 0));
        List names = ListOps.toList(this.classNames);
        // putStringArrayList needs an ArrayList, so any other list type is copied into one.
        bundle.putStringArrayList("classes_to_restore", names instanceof ArrayList ? (ArrayList) names : new ArrayList(names));
        return bundle;
    }
}
