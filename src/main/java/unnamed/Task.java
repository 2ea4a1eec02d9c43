/*
 * A function of no arguments (kotlin Function0), under the main version's name.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public interface Task<R> extends Function0<R> {
}
