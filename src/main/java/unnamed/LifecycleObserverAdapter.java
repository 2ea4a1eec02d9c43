/*
 * Adapts three kinds of objects to lifecycle events, chosen by kind. Kind 0 forwards start, resume
 * and stop to a DefaultObserver and then passes every event to an optional next observer. Kind 1
 * runs a StartCallback once on the first start and detaches itself. Kind 2 dispatches to handler
 * lists looked up for the target's class.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public final class LifecycleObserverAdapter implements EventObserver {
    public final byte kind;
    public final Object target;
    public final Object extra;

    public LifecycleObserverAdapter(Object target) {
        kind = 2;
        this.target = target;
        CallbackCache cache = CallbackCache.INSTANCE;
        Class targetClass = target.getClass();
        CallbackInfo info = (CallbackInfo) cache.infoByClass.get(targetClass);
        // The handler info is reused from the per-class cache when present and created through
        // createInfo otherwise.
        extra = info == null ? cache.createInfo(targetClass, null) : info;
    }

    @Override
    public final void onStateChanged(LifecycleSource source, LifecycleEvent event) {
        byte kind = this.kind;
        Object target = this.target;
        Object extra = this.extra;
        switch (kind) {
            case 0:
                {
                    DefaultObserver observer = (DefaultObserver) target;
                    switch (event) {
                        // Create, pause and destroy reach no DefaultObserver method but still go
                        // on to the next observer.
                        case ON_CREATE:
                        case ON_PAUSE:
                        case ON_DESTROY:
                            break;
                        case ON_START:
                            observer.onStart(source);
                            break;
                        case ON_RESUME:
                            observer.onResume(source);
                            break;
                        case ON_STOP:
                            observer.onStop(source);
                            break;
                        case ON_ANY:
                            // ON_ANY is not accepted as a real event here; it fails and returns
                            // without reaching the next observer.
                            Errors.fail("ON_ANY must not been send by anybody");
                            return;
                        default:
                            Errors.unexpectedBranch();
                            return;
                    }
                    EventObserver next = (EventObserver) extra;
                    if (next != null) {
                        next.onStateChanged(source, event);
                    }
                    return;
                }
            case 1:
                // One-shot: detach on the first start event.
                if (event == LifecycleEvent.ON_START) {
                    ((ObservableLifecycle) target).removeObserver(this);
                    ((StartCallback) extra).onStarted();
                }
                return;
            default:
                {
                    // Handlers registered for the exact event run first, then those registered for
                    // ON_ANY.
                    HashMap handlers = ((CallbackInfo) extra).handlers;
                    CallbackInfo.invokeHandlers((List) handlers.get(event), source, event, target);
                    CallbackInfo.invokeHandlers((List) handlers.get(LifecycleEvent.ON_ANY), source, event, target);
                    return;
                }
        }
    }

    /**
     * With this constructor, kind 2 needs extra to be a CallbackInfo, kind 1 a StartCallback and
     * kind 0 an EventObserver or null.
     */
    public LifecycleObserverAdapter(Object target, Object extra, byte kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }
}
