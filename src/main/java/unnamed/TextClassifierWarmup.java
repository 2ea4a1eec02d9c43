/*
 * Packs four small coroutine bodies into one class, chosen by the variant byte, with captured
 * holding the single object that body needs. invoke builds a fresh copy through create, which
 * carries over variant and captured with the new continuation, and runs that copy's invokeSuspend.
 * Variant 0 runs a PendingAction, 1 starts probes for candidate addresses, 2 opens a text
 * classification session for a holder, and any other variant runs a Task.
 */
package unnamed;

import android.content.Context;
import android.view.textclassifier.TextClassificationContext;
import android.view.textclassifier.TextClassificationManager;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TextClassifierWarmup extends SuspendLambda implements Function2<Object, Object, Object> {
    public final byte variant;
    public final Object captured;

    /**
     * Fixes the variant at 1, so the list is later read as ProbeCandidate entries.
     */
    public TextClassifierWarmup(ArrayList candidates, Continuation continuation) {
        super(2, continuation);
        this.variant = (byte) 1;
        TailscaleController controller = TailscaleController.INSTANCE;
        this.captured = candidates;
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        byte variant = this.variant;
        Unit unit = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) scopeArg;
        Continuation continuation = (Continuation) continuationArg;
        // Only variant 2 returns what invokeSuspend produced, either the created session or null;
        // every other variant discards it and returns Unit.
        switch (variant) {
            case 0:
                ((TextClassifierWarmup) create(scope, continuation)).invokeSuspend(unit);
                return unit;
            case 1:
                ((TextClassifierWarmup) create(scope, continuation)).invokeSuspend(unit);
                return unit;
            case 2:
                return ((TextClassifierWarmup) create(scope, continuation)).invokeSuspend(unit);
            default:
                ((TextClassifierWarmup) create(scope, continuation)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        byte variant = this.variant;
        Object captured = this.captured;
        switch (variant) {
            case 0:
                return new TextClassifierWarmup((ConditionalTask) captured, continuation, (byte) 0);
            case 1:
                ArrayList candidates = (ArrayList) captured;
                TailscaleController controller = TailscaleController.INSTANCE;
                return new TextClassifierWarmup(candidates, continuation);
            case 2:
                return new TextClassifierWarmup((ClassifierSessionHolder) captured, continuation, (byte) 2);
            default:
                return new TextClassifierWarmup((Task) captured, continuation, (byte) 3);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object captured = this.captured;
        switch (this.variant) {
            case 0:
                // Every variant first passes the incoming result to throwOnFailure before
                // doing any work.
                ResultKt.throwOnFailure(result);
                ((ConditionalTask) captured).run();
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(result);
                ArrayList candidates = (ArrayList) captured;
                TailscaleController controller = TailscaleController.INSTANCE;
                int size = candidates.size();
                for (int index = 0; index < size; index++) {
                    String address = ((ProbeCandidate) candidates.get(index)).address();
                    // Probe each address at most once and only when no result is known yet.
                    if (TailscaleController.isRunning() && address.length() != 0 && !TailscaleController.probeResults.containsKey(address) && TailscaleController.probedHosts.add(address)) {
                        // The checks short-circuit left to right, so an address is added to
                        // probedHosts only after the enabled, non-empty and no-result checks pass.
                        // Each probe is a launch named "ts.probe" that carries the address in a
                        // StringCallback tagged 14.
                        ThreadsKt.thread(true, false, null, "ts.probe", -1, new StringCallback(address, (byte) 14));
                    }
                }
                return Unit.INSTANCE;
            case 2:
                ResultKt.throwOnFailure(result);
                ClassifierSessionHolder holder = (ClassifierSessionHolder) captured;
                Context context = holder.context;
                TextWidgetType widgetType = holder.widgetType;
                TextClassificationManager textClassificationManager = context.getSystemService(TextClassificationManager.class);
                String widget;
                // The widget name follows the enum ordinal: 0 gives "edittext" and 1 gives
                // "textview". Any other ordinal reports through noWhenBranchMatched and returns
                // null without creating a session.
                int ordinal = widgetType.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        Equality.noWhenBranchMatched();
                        return null;
                    }
                    widget = "textview";
                } else {
                    widget = "edittext";
                }
                // The new session is stored on the holder and also returned, built with this app's
                // package name and the chosen widget name.
                return holder.session = textClassificationManager.createTextClassificationSession(new TextClassificationContext.Builder(context.getPackageName(), widget).build());
            default:
                ResultKt.throwOnFailure(result);
                ((Task) captured).invoke();
                return Unit.INSTANCE;
        }
    }

    /**
     * General constructor that create uses for variants 0, 2 and 3. captured must have the type
     * that the variant later casts it to, or invokeSuspend throws ClassCastException.
     */
    public TextClassifierWarmup(Object captured, Continuation continuation, byte variant) {
        super(2, continuation);
        this.variant = variant;
        this.captured = captured;
    }
}
