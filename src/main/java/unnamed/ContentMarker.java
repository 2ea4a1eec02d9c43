/*
 * Marker interface that extends wy0 and declares nothing itself.
 */
package unnamed;

public interface ContentMarker extends wy0 {
}
