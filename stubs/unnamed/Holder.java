/*
 * Stand-in for a Compose-internal callback slot (LambdaDispatcher 4 installs its action): it holds
 * the one action its owner runs later, and a new action replaces the old one.
 */
package unnamed;

public final class Holder {
    public Task action;
}
