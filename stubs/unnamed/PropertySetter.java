/*
 * Stand-in for a ComposeUiNode setter as the feedback form's layout code holds it: a block that the
 * composer applies to a layout node view with the new value (NodeUpdater does the work).
 */
package unnamed;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface PropertySetter extends Function2<View, Object, Unit> {
}
