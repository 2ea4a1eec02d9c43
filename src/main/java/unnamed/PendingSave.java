/*
 * A setting value chosen in the session screen and not yet stored: SessionTask 8 stores it and
 * restarts the session so that it takes effect. A null value means nothing is pending.
 */
package unnamed;

public final class PendingSave {
    public final String value;

    public PendingSave(String value) {
        this.value = value;
    }
}
