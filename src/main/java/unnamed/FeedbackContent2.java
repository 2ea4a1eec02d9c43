/*
 * Composable content chosen by kind. Kind 0 builds a column holding the crash-feedback title and
 * text, followed by a row of two buttons. Every other kind emits a single button. In both branches
 * shouldExecute looks at the changed flags to decide whether to emit or to skip to the group end.
 * Button callbacks are kept in the composer's remembered slots, and the ones that use the context
 * are rebuilt when changedInstance reports a different context.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ProvidableCompositionLocal;

import app.mirra.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class FeedbackContent2 implements Function3 {
    public final byte kind;
    public final Context context;

    public FeedbackContent2(Context context, byte kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    Modifier columnModifier = ModifierUtils.padding(ModifierUtils.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f), 16.0f, 14.0f, 8.0f, 6.0f);
                    ColumnPolicy columnPolicy = Columns.columnPolicy(LineArrangement.top, HorizontalAlignment.start, composer, 0);
                    int columnKey = Long.hashCode(composer.getCompoundKeyHash());
                    CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                    Modifier columnContent = ComposerHelper.materialize(composer, columnModifier);
                    NodeSetter.setMeasurePolicy.getClass();
                    // Each layout node is opened in one fixed order: startReusableNode, then
                    // createNode or useNode depending on inserting, then the policy, locals, key
                    // and content are applied through the setters; the row repeats the order.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(NodeConstructor.of(composer));
                    } else {
                        composer.useNode();
                    }
                    ComposerHelper.set(NodeSetter.setMeasurePolicy, composer, columnPolicy);
                    ComposerHelper.set(NodeSetter.setLocals, composer, columnLocals);
                    ComposerHelper.set(NodeSetter.setCompoundHash, composer, (Integer) columnKey);
                    ComposerHelper.applyPending(composer);
                    ComposerHelper.set(NodeSetter.setModifier, composer, columnContent);
                    // Title and body text are looked up by string resource and styled with two
                    // entries of the typography read from the composer.
                    String title = Strings.stringResource(R.string.feedback_crash_title, composer);
                    ProvidableCompositionLocal typography = Themes.localTheme;
                    Texts.text(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((ThemeValues) composer.consume(typography)).typography.title, composer, 0, 0, 131070);
                    Texts.text(Strings.stringResource(R.string.feedback_crash_text, composer), ModifierUtils.padding(EmptyModifier.INSTANCE, 0.0f, 2.0f, 8.0f, 0.0f), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((ThemeValues) composer.consume(typography)).typography.body, composer, 48, 0, 131068);
                    Modifier rowModifier = ModifierUtils.padding(BoxScope.scope.align(EmptyModifier.INSTANCE, new HorizontalAlignment(Gravity.END)), 0.0f, 4.0f, 0.0f, 0.0f);
                    ColumnPolicy rowPolicy = Columns.rowPolicy(LineArrangement.start, HorizontalAlignment.top, composer, 0);
                    int rowKey = Long.hashCode(composer.getCompoundKeyHash());
                    CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier rowContent = ComposerHelper.materialize(composer, rowModifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(NodeConstructor.of(composer));
                    } else {
                        composer.useNode();
                    }
                    ComposerHelper.set(NodeSetter.setMeasurePolicy, composer, rowPolicy);
                    ComposerHelper.set(NodeSetter.setLocals, composer, rowLocals);
                    ComposerHelper.applyCompoundHash(rowKey, composer, NodeSetter.setCompoundHash, composer);
                    ComposerHelper.set(NodeSetter.setModifier, composer, rowContent);
                    Object firstAction = composer.rememberedValue();
                    // Equality.EMPTY marks an empty slot; this action does not use the context, so it is
                    // created once and then reused on every recomposition.
                    if (firstAction == Equality.EMPTY) {
                        firstAction = new ActionLambda((byte) 25);
                        composer.updateRememberedValue(firstAction);
                    }
                    Controls.textButton((Task) firstAction, ModifierUtils.clipScaled(EmptyModifier.INSTANCE, ((ThemeValues) composer.consume(typography)).shapes.large, 1.04f), false, null, null, null, FeedbackLabels.crashDismiss, composer, 805306374, 508);
                    boolean contextChanged = composer.changedInstance(this.context);
                    Object secondAction = composer.rememberedValue();
                    // This action captures the context, so it is rebuilt whenever the context
                    // differs from the last composition as well as when the slot is empty.
                    if (contextChanged || secondAction == Equality.EMPTY) {
                        secondAction = new ActionRunnable(this.context, (byte) 2);
                        composer.updateRememberedValue(secondAction);
                    }
                    Controls.textButton((Task) secondAction, ModifierUtils.clipScaled(EmptyModifier.INSTANCE, ((ThemeValues) composer.consume(typography)).shapes.large, 1.04f), false, null, null, null, FeedbackLabels.crashSend, composer, 805306368, 508);
                    // The two endNode calls close the row and then the column, in reverse order of
                    // opening.
                    composer.endNode();
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Used for every kind other than 0; it emits one button whose action captures the
            // context in the same way.
            default: {
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    boolean contextChanged = composer.changedInstance(this.context);
                    Object action = composer.rememberedValue();
                    if (contextChanged || action == Equality.EMPTY) {
                        action = new ActionRunnable(this.context, (byte) 4);
                        composer.updateRememberedValue(action);
                    }
                    Controls.textButton((Task) action, null, false, null, null, null, FeedbackLabels.sendFeedback, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
