/*
 * Stand-in for Compose UI's PointerInputEventHandler: the suspend block a pointerInput modifier
 * runs with its pointer scope (invoke(scope, continuation)).
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface PointerInputEventHandler extends Function2 {
}
