/*
 * A three-argument composable body. It first records whether the scope changed, then either skips
 * when the composer reports nothing to do, or rebuilds a cached ContentAction when the host list,
 * item or holder differ, passes it to AlgorithmID.j, stores the scope's value under the item in
 * the holder's map and renders the content with a remembered CallbackHolder.
 */
package unnamed;

public final class ContentLambda3 extends BaseModifier implements TunnelClient {
    public final Object item;
    public final HostList hostList;
    public final Holder holder;
    public final ComposeContent content;

    public ContentLambda3(Object item, HostList hostList, Holder holder, ComposeContent content) {
        super(3);
        this.item = item;
        this.hostList = hostList;
        this.holder = holder;
        this.content = content;
    }

    @Override
    public final Object c(Object scopeArg, Object composerArg, Object changedArg) {
        ContentScope scope = (ContentScope)scopeArg;
        Composer composer = (Composer)composerArg;
        int changed = ((Number)changedArg).intValue();
        // When neither bit 2 nor bit 4 is set, the scope is compared, with f if bit 8 is clear and
        // with h otherwise; a true result adds 4, a false one adds 2.
        if ((changed & 6) == 0) {
            changed |= ((changed & 8) == 0 ? composer.f(scope) : composer.h(scope)) ? 4 : 2;
        }

        if (composer.N(changed & 1, (changed & 0x13) != 18)) {
            HostList hostList = this.hostList;
            boolean hostListChanged = composer.f(hostList);
            Object item = this.item;
            boolean itemChanged = hostListChanged | composer.h(item);
            Holder holder = this.holder;
            boolean invalid = itemChanged | composer.h(holder);
            // K returns the value remembered in this slot; EmptySlot.a means nothing was stored
            // yet, so a new action is created and saved with e0, as it is whenever any input
            // changed.
            Object action = composer.K();
            SlotMarker empty = EmptySlot.a;
            if (invalid || action == empty) {
                action = new ContentAction(hostList, item, holder, (byte)2);
                composer.e0(action);
            }

            AlgorithmID.j(scope, item, (ActionFunction)action, composer);
            holder.d.m(item, ((ScopeImpl)scope).a);
            // The CallbackHolder is created only once, on the first pass, and the same instance is
            // reused on later passes.
            Object callbacks = composer.K();
            if (callbacks == empty) {
                callbacks = new CallbackHolder();
                composer.e0(callbacks);
            }

            CallbackHolder callbackHolder = (CallbackHolder)callbacks;
            this.content.n(callbackHolder, item, composer, 0);
        } else {
            composer.Q();
        }

        return Unit.a;
    }
}
