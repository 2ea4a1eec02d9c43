/*
 * A function of one argument (kotlin Function1), under the main version's name.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface StateObserver<P, R> extends Function1<P, R> {
}
