/*
 * Stand-in for Compose UI's ComposeUiNode setters (SetMeasurePolicy, SetResolvedCompositionLocals,
 * SetCompositeKeyHash, SetModifier) on a layout node view. The composition locals and the key hash
 * are read by Compose UI's modifier nodes, which views do not have, so those two set nothing.
 */
package unnamed;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NodeSetter implements Function2<View, Object, Unit> {
    public static final NodeSetter setMeasurePolicy = new NodeSetter((byte) 0);
    public static final NodeSetter setLocals = new NodeSetter((byte) 1);
    public static final NodeSetter setCompoundHash = new NodeSetter((byte) 2);
    public static final NodeSetter setModifier = new NodeSetter((byte) 3);

    public final byte kind;

    public NodeSetter(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Unit invoke(View node, Object value) {
        switch (kind) {
            case 0:
                ((CompositionValue) value).applyTo((NodeLayout) node);
                break;
            case 3:
                ModifierElement.applyTo((Modifier) value, node);
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
