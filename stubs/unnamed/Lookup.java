/*
 * Stand-in for the receiver of Compose runtime's remembered coroutine scope exception handler: the
 * composer whose slot table is searched for the scope that failed, to attach a composition stack
 * trace to the error.
 */
package unnamed;

public final class Lookup {
    public final SlotComposer composer;

    public Lookup(SlotComposer composer) {
        this.composer = composer;
    }
}
