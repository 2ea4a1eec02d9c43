/*
 * Coroutine body that launches two sibling coroutines in the scope it is started in: one given the
 * pointer state and the animation target, the other the pointer state and the animation config. It
 * returns right after launching them, so both run concurrently within that scope.
 */
package unnamed;

public final class ShapeAnimationCoroutine extends BaseCoroutine implements Function2 {
    public Object coroutineScope;
    public final PointerScope state;
    public final AnimationTarget target;
    public final AnimationConfig config;

    public ShapeAnimationCoroutine(PointerScope state, AnimationTarget target, AnimationConfig config, Continuation continuation) {
        super(2, continuation);
        this.state = state;
        this.target = target;
        this.config = config;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        // A new instance is made on each call so the captured scope is never shared; its suspend
        // result is discarded and Unit is returned.
        ShapeAnimationCoroutine coroutine = (ShapeAnimationCoroutine) create((Continuation) obj2, scope);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        AnimationTarget target = this.target;
        AnimationConfig config = this.config;
        ShapeAnimationCoroutine coroutine = new ShapeAnimationCoroutine(this.state, target, config, continuation);
        coroutine.coroutineScope = obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when the resume value carries a failure, before anything is launched.
        Results.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.coroutineScope;
        AnimationTarget target = this.target;
        PointerScope state = this.state;
        Intrinsics.launch(scope, null, new PointerJob(state, target, null, (byte) 0), 1);
        AnimationConfig config = this.config;
        Intrinsics.launch(scope, null, new PointerTask(state, config, null, (byte) 10), 1);
        return Unit.INSTANCE;
    }
}
