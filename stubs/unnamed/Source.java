/*
 * Stand-in for the Compose UI value source that the merged read lambdas (SessionTask kinds 3 and
 * 4, LambdaDispatcher kind 16) observe: read() gives its current value.
 */
package unnamed;

public interface Source {
    Object read();
}
