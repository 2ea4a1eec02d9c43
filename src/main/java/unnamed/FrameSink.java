/*
 * Marker interface: a Sink subtype that adds no members.
 */
package unnamed;

public interface FrameSink extends Sink {
}
