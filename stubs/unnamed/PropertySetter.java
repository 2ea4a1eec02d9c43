/*
 * Stand-in for the setters of Compose UI's ComposeUiNode (SetMeasurePolicy, SetResolvedCompositionLocals,
 * SetCompositeKeyHash, SetModifier): a block that the composer applies to a layout node, here a view,
 * with the new value.
 */
package unnamed;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface PropertySetter extends Function2<View, Object, Unit> {
}
