/*
 * Stand-in for Compose UI's Painter: something that draws itself into a bounded area (an image or
 * icon). Drawing effects are left to the Android views the stand-in UI renders through.
 */
package unnamed;

public abstract class Painter {
}
