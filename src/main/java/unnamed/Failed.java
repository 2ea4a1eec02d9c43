/*
 * An immutable outcome holding a failure message; its equality and hash depend only on that
 * message.
 */
package unnamed;

public final class Failed extends Outcome {
    public final String message;

    public Failed(String message) {
        // Calling getClass dereferences message, so a null argument throws NullPointerException
        // here rather than later in hashCode.
        message.getClass();
        this.message = message;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Failed)) {
            return false;
        }
        Failed failed = (Failed) other;
        return Equality.areEqual(this.message, failed.message);
    }

    public int hashCode() {
        return this.message.hashCode();
    }

    public String toString() {
        return HashUtil.concatThree("Failed(message=", this.message, ")");
    }
}
