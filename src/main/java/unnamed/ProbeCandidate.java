/*
 * Something whose tailnet address the built-in Tailscale client may probe (TextClassifierWarmup
 * kind 1 reads a list of them); an empty address is skipped.
 */
package unnamed;

public interface ProbeCandidate {
    String address();
}
