/*
 * The result of an attempt whose failing case (Failed) carries the message to show; a closed set of
 * cases that callers tell apart with instanceof.
 */
package unnamed;

public abstract class Outcome {
}
