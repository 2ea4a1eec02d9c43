/*
 * Captures every argument of a ConnectionBuilder.connect call, so a composer can run it again
 * later as a two-argument lambda with the same inputs. invoke ignores changedArg and returns
 * NoResult.INSTANCE.
 */
package unnamed;

public final class ConnectionStarter implements ComposeLambda {
    public final UiModifier owner;
    public final Source source;
    public final ContentPadding network;
    public final Config config;
    public final boolean flag;
    public final Crypto crypto;
    public final Store store;
    public final ArrangementStrategy keys;
    public final StateObserver host;
    public final int mode;
    public final int timeout;

    public ConnectionStarter(UiModifier owner, Source source, ContentPadding network, Config config, boolean flag, Crypto crypto, Store store, ArrangementStrategy keys, StateObserver host, int mode, int timeout) {
        this.owner = owner;
        this.source = source;
        this.network = network;
        this.config = config;
        this.flag = flag;
        this.crypto = crypto;
        this.store = store;
        this.keys = keys;
        this.host = host;
        this.mode = mode;
        this.timeout = timeout;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        UiComposer composer = (UiComposer) composerArg;
        // The lowest bit of mode is always set before the value goes through HostPortParser.mask
        // and is passed on as the changed mask.
        int changedMask = HostPortParser.mask(this.mode | 1);
        // timeout is not a time here; it goes through the same mask and is passed as connect's
        // last argument.
        int defaultMask = HostPortParser.mask(this.timeout);
        UiModifier modifier = this.owner;
        Source source = this.source;
        ContentPadding contentPadding = this.network;
        Config config = this.config;
        boolean flag = this.flag;
        Crypto crypto = this.crypto;
        Store store = this.store;
        ArrangementStrategy arrangementStrategy = this.keys;
        StateObserver stateObserver = this.host;
        // The composer is the only argument taken from the invocation; all others are the captured
        // fields.
        ConnectionBuilder.connect(modifier, source, contentPadding, config, flag, crypto, store, arrangementStrategy, stateObserver, composer, changedMask, defaultMask);
        return NoResult.INSTANCE;
    }
}
