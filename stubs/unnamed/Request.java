/*
 * Stand-in for the Compose UI read request that SessionTask kind 3 answers: its body is the
 * source whose value is read.
 */
package unnamed;

public final class Request {
    public final Source body;

    public Request(Source body) {
        this.body = body;
    }
}
