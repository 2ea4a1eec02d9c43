/*
 * Suspends until the owner's list state has scrolled to the stored index.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class DelayedCall(
    val owner: ListHost,
    val index: Int
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        owner.listState.scrollToIndex(index)
    }
}
