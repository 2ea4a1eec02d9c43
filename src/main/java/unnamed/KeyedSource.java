/*
 * Wraps a source handle and its content behind the keyed-source interface, returning the source as
 * the action and reporting no key.
 */
package unnamed;

public final class KeyedSource implements KeyedSourceApi {

    public final SourceHandle source;

    public final ComposeContent content;

    public KeyedSource(SourceHandle source, ComposeContent content) {
        this.source = source;
        this.content = content;
    }

    @Override // unnamed.KeyedSourceApi
    public final ActionFunction getAction() {
        return this.source;
    }

    @Override // unnamed.KeyedSourceApi
    public final ActionFunction getKey() {
        return null;
    }
}
