/*
 * A BaseState subtype that carries one message string, set once at construction.
 */
package unnamed;

public final class UpdateMessage extends BaseState {
    public final String text;

    public UpdateMessage(String str) {
        this.text = str;
    }
}
