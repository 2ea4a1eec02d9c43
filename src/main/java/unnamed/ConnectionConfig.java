/*
 * What the connect prompt for one saved host holds while it is open: the host, and the text typed
 * for it (the password) as snapshot state, so the prompt recomposes when SessionTask 0 writes it.
 * LambdaDispatcher 20 builds it with the host and the text to start from.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

public final class ConnectionConfig {
    public final SavedHost host;
    public final MutableState state;

    public ConnectionConfig(SavedHost host, String text) {
        this.host = host;
        this.state = StateFlows.mutableStateOf(text);
    }
}
