package unnamed;

public final class LabeledTimestamp extends FileMessage {
    public final boolean enabled;
    public final int count;
    public final String label;

    /**
     * timestamp is passed to FileMessage, and the other three are kept as final fields.
     */
    public LabeledTimestamp(long timestamp, boolean enabled, int count, String label) {
        super(timestamp);
        this.enabled = enabled;
        this.count = count;
        this.label = label;
    }
}
