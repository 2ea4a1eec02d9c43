/*
 * Stand-in for the request a DispatchingCallback delivers (androidx callback plumbing merged into
 * BackgroundTask kind 5); implementations carry what the request is about.
 */
package unnamed;

public interface CallbackRequest {
}
