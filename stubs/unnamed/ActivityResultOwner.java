/*
 * Stand-in for androidx.activity's ActivityResultRegistryOwner as ComponentActivity is one: the
 * activity's context that owns the registry its result launchers register with. One owner per
 * activity (of); the activity hands its onActivityResult to registry.dispatchResult.
 */
package unnamed;

import android.app.Activity;
import android.content.ContextWrapper;

import java.util.WeakHashMap;

public class ActivityResultOwner extends ContextWrapper {
    private static final WeakHashMap<Activity, ActivityResultOwner> OWNERS = new WeakHashMap<>();

    public final ResultRegistry registry = new ResultRegistry();

    public ActivityResultOwner(Activity activity) {
        super(activity);
        registry.activity = activity;
    }

    public static ActivityResultOwner of(Activity activity) {
        synchronized (OWNERS) {
            ActivityResultOwner owner = OWNERS.get(activity);
            if (owner == null) {
                owner = new ActivityResultOwner(activity);
                OWNERS.put(activity, owner);
            }
            return owner;
        }
    }
}
