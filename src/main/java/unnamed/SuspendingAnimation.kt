/*
 * Resolves an edge offset from the delta, range and settings, then starts the host's animation
 * from that offset.
 */
package unnamed

/**
 * 以 [callback] 将 [host] 动画到根据范围计算出的边缘偏移，
 * 并以 [timeoutMillis] 作为初始速度。
 */
suspend fun SuspendingAnimation(
    host: AnimationHost,
    target: Edge,
    threshold: Float,
    callback: AnimationCallback,
    timeoutMillis: EdgeOffset,
    startDelta: Float,
    rangeStart: Float,
    rangeEnd: Float,
    interpolator: ScreenDensity
) {
    val startLocation = SettingsComposables.computeEdgeOffset(
        startDelta, rangeStart, rangeEnd, interpolator, target, threshold
    )
    val start = startLocation
    val timeout = timeoutMillis
    // The computed offset and timeoutMillis reach animate unchanged, only renamed as start and
    // timeout.
    host.animate(start, callback, timeout)
}
