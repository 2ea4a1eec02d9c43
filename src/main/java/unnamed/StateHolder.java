/*
 * Extends Callbacks with one accessor that returns the current AppState.
 */
package unnamed;

public interface StateHolder extends Callbacks {
   AppState getState();
}
