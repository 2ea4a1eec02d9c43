/*
 * The settings dialog's fixed composable slots, made once, like the composable singletons of its
 * file: the labels of the two-way stream choice (standard first, High Performance second) and the
 * key-page label that the animated content shows for each page.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.mirra.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class UiSlots implements Function2 {
    public static final ComposableLambda firstSegmentLabel = ComposableLambdaKt.composableLambdaInstance(-1016224131, false, new UiSlots((byte) 0));
    public static final ComposableLambda secondSegmentLabel = ComposableLambdaKt.composableLambdaInstance(1372641564, false, new UiSlots((byte) 1));
    public static final ComposableLambda keyPageLabel = ComposableLambdaKt.composableLambdaInstance(-581335227, false, new PageLabel());

    public final byte kind;

    public UiSlots(byte kind) {
        this.kind = kind;
    }

    // The segment labels: slot lambdas of the composer and the change flags
    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = ((Number) p2).intValue();
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            int label = kind == 0 ? R.string.settings_stream_standard : R.string.settings_stream_high_performance;
            Texts.text(StringResources.stringResource(label, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * The key-page label: called with the animated content's scope, the page shown, the composer and
     * the flags. A class of its own, because the runtime takes a lambda's arity from the first
     * function interface it implements.
     */
    public static final class PageLabel implements Function4 {
        @Override
        public final Object invoke(Object scope, Object target, Object p3, Object p4) {
            Composer composer = (Composer) p3;
            PageState page = (PageState) target;
            Texts.text(page.label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            return Unit.INSTANCE;
        }
    }
}
