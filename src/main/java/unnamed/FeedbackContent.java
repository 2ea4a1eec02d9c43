/*
 * Composable content for a feedback screen, called with a result string, the composer and change
 * flags. It always emits a scrolling column at most 600 wide, with padding and spacing of 16. A
 * null result shows the form, and a non-null one hands the result and onSubmit to
 * ScaffoldRenderer.renderResult. The form reads title, body, error and busy state from the
 * state fields. Callbacks are stored in remembered slots and rebuilt only when what they
 * capture changes. Every started node or group is closed by its end in reverse order, which keeps
 * the composer's slots aligned between passes.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.mirra.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;

public final class FeedbackContent implements Function4 {
    public final MutableState titleValue;
    public final MutableState bodyValue;
    public final Task onSubmit;
    public final MutableState enabledState;
    public final MutableState errorMessage;
    public final CoroutineScope navigator;
    public final Context context;
    public final MutableState isAttachmentsPicked;

    /**
     * The scope is stored as navigator; all arguments are kept unchanged and read only inside
     * invoke.
     */
    public FeedbackContent(
            CoroutineScope scope,
            Task onSubmit,
            MutableState titleValue,
            MutableState bodyValue,
            MutableState enabledState,
            MutableState errorMessage,
            MutableState isAttachmentsPicked,
            Context context
    ) {
        this.titleValue = titleValue;
        this.bodyValue = bodyValue;
        this.onSubmit = onSubmit;
        this.enabledState = enabledState;
        this.errorMessage = errorMessage;
        this.navigator = scope;
        this.context = context;
        this.isAttachmentsPicked = isAttachmentsPicked;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        String result = (String) p2;
        Composer it = (Composer) p3;
        int changed = (Integer) p4;
        // When bits 16 and 32 are both clear, the caller gave no change information for the
        // result, so it is compared here: 32 marks it changed and 16 marks it unchanged.
        if ((changed & 48) == 0) {
            changed |= it.changed(result) ? 32 : 16;
        }
        // The second argument is false only when the masked flags equal 144, meaning bits 16 and
        // 128 are set and bit 1 is clear. When shouldExecute returns false, the previous output is
        // kept by skipToGroupEnd.
        if (it.shouldExecute((changed & 145) != 144, changed & 1)) {
            EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
            Modifier dialog = ModifierUtils.padding(
                Scrolling.verticalScroll(
                    ModifierUtils.fillMaxWidth(
                        ModifierUtils.widthIn(emptyModifier, Float.NaN, 600.0f),
                        1.0f
                    ),
                    Scrolling.rememberScrollState(it),
                    true
                ),
                16.0f
            );
            ColumnPolicy strings = Columns.columnPolicy(
                new LineArrangement(Gravity.TOP, 16.0f),
                NavigationKeys.columnAlignment,
                it,
                6
            );
            // The key hash, local map and materialized modifier are gathered first and applied
            // through the setters once the node is created or reused.
            Integer hash = Integer.valueOf(Long.hashCode(it.getCompoundKeyHash()));
            CompositionLocalMap scope = it.getCurrentCompositionLocalMap();
            Modifier localeList = ComposerHelper.materialize(it, dialog);
            it.startNode();
            // A layout node is created only while inserting; on later passes the existing node is
            // reused and its properties are only updated.
            if (it.getInserting()) {
                it.createNode(NodeConstructor.of(it));
            } else {
                it.useNode();
            }
            PropertySetter annotation = NavigationKeys.setMeasurePolicy;
            ComposerHelper.set(annotation, it, strings);
            PropertySetter typography = NavigationKeys.setLocals;
            ComposerHelper.set(typography, it, scope);
            PropertySetter bookmark = NavigationKeys.setKeyHash;
            ComposerHelper.set(bookmark, it, hash);
            ComposerHelper.applyPending(it);
            PropertySetter transition = NavigationKeys.setModifier;
            ComposerHelper.set(transition, it, localeList);
            // Separate group keys for the form branch and the result branch let the composer drop
            // one branch's slots when the result switches between null and non-null.
            if (result == null) {
                it.startReplaceGroup(-481046348);
                MutableState titleState = titleValue;
                String title = (String) titleState.getValue();
                // The title field fills the width and has a minimum height of 140.
                Modifier modifier = ModifierUtils.heightIn(
                    ModifierUtils.fillMaxWidth(emptyModifier, 1.0f),
                    140.0f,
                    Float.NaN
                );
                TextStyle titleOptions = new TextStyle(0, 0, 126);
                MutableState stateRef = enabledState;
                // Both text fields and both buttons receive the negation of enabledState, so all
                // four change together when that state flips.
                boolean sizeCategory = !((Boolean) stateRef.getValue()).booleanValue();
                boolean titleChanged = it.changed(titleState);
                Object region = it.rememberedValue();
                // Equality.EMPTY marks a slot that was never written. The updater is created only
                // then or when the title state object itself changed, so the field keeps the same
                // callback instance across recompositions.
                if (titleChanged || region == Equality.EMPTY) {
                    region = new StateUpdater(titleState, (byte) 4);
                    it.updateRememberedValue(region);
                }
                TextFields.outlinedTextField(
                    title,
                    (StateObserver) region,
                    modifier,
                    sizeCategory,
                    null,
                    FeedbackLabels.titleLabel,
                    FeedbackLabels.titlePlaceholder,
                    null,
                    null,
                    false,
                    null,
                    titleOptions,
                    null,
                    false,
                    0,
                    0,
                    null,
                    null,
                    it,
                    14156160,
                    196608,
                    8355632
                );
                MutableState bodyState = bodyValue;
                String body = (String) bodyState.getValue();
                Modifier bottom = ModifierUtils.fillMaxWidth(emptyModifier, 1.0f);
                TextStyle bodyOptions = new TextStyle(0, 7, 119);
                boolean period = !((Boolean) stateRef.getValue()).booleanValue();
                boolean bodyChanged = it.changed(bodyState);
                Object bodyHint = it.rememberedValue();
                if (bodyChanged || bodyHint == Equality.EMPTY) {
                    // Same pattern as the title field, with StateUpdater type 5 bound to
                    // bodyState.
                    bodyHint = new StateUpdater(bodyState, (byte) 5);
                    it.updateRememberedValue(bodyHint);
                }
                TextFields.outlinedTextField(
                    body,
                    (StateObserver) bodyHint,
                    bottom,
                    period,
                    null,
                    FeedbackLabels.bodyLabel,
                    FeedbackLabels.bodyPlaceholder,
                    null,
                    null,
                    false,
                    null,
                    bodyOptions,
                    null,
                    true,
                    0,
                    0,
                    null,
                    null,
                    it,
                    14156160,
                    12779520,
                    8224560
                );
                String includes = Strings.stringResource(R.string.feedback_includes, it);
                TextStyleSpec listenerHolder = Texts.typography(it).caption;
                Texts.text(includes, null, Texts.colors(it).secondaryText, 0L, null, 0L, null, 0L, 0, false, 0, 0, listenerHolder, it, 0, 0, 131066);
                MutableState state = errorMessage;
                String error = (String) state.getValue();
                // The empty group in the null case keeps the group structure parallel to the error
                // case, so toggling the error replaces just this one group.
                if (error == null) {
                    it.startReplaceGroup(-479667283);
                    it.endReplaceGroup();
                } else {
                    it.startReplaceGroup(-479667282);
                    // When there is an error, the message is drawn in the error color, followed by
                    // a secondary hint caption.
                    Texts.text(error, null, Texts.colors(it).errorText, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, it, 0, 0, 262138);
                    String failedHint = Strings.stringResource(R.string.feedback_failed_hint, it);
                    TextStyleSpec failToken = Texts.typography(it).caption;
                    Texts.text(failedHint, null, Texts.colors(it).secondaryText, 0L, null, 0L, null, 0L, 0, false, 0, 0, failToken, it, 0, 0, 131066);
                    it.endReplaceGroup();
                }
                // The buttons sit in a row spaced 12 apart. The row's node is set up the same way
                // as the column's and reuses the same setters.
                ColumnPolicy spacers = Columns.rowPolicy(
                    new LineArrangement(Gravity.START, 12.0f),
                    NavigationKeys.rowAlignment,
                    it,
                    54
                );
                int pointsText = Long.hashCode(it.getCompoundKeyHash());
                CompositionLocalMap title2 = it.getCurrentCompositionLocalMap();
                Modifier shadowLayout = ComposerHelper.materialize(it, emptyModifier);
                it.startNode();
                if (it.getInserting()) {
                    it.createNode(NodeConstructor.of(it));
                } else {
                    it.useNode();
                }
                ComposerHelper.set(annotation, it, spacers);
                ComposerHelper.set(typography, it, title2);
                ComposerHelper.applyCompoundHash(pointsText, it, bookmark, it);
                ComposerHelper.set(transition, it, shadowLayout);
                // The submit lambda captures navigator, enabledState, errorMessage, context,
                // title, body and isAttachmentsPicked. Any changed instance or state forces a new
                // FeedbackLambda; otherwise the stored one is reused. The non-short-circuit OR
                // makes every changed() call run.
                boolean navLevel = it.changedInstance(this.navigator) | it.changedInstance(this.context) | it.changed(titleState) | it.changed(bodyState);
                MutableState visible = isAttachmentsPicked;
                navLevel = navLevel | it.changed(visible);
                Object storage = it.rememberedValue();
                if (navLevel || storage == Equality.EMPTY) {
                    FeedbackLambda created = new FeedbackLambda(this.navigator, stateRef, state, this.context, titleState, bodyState, visible);
                    it.updateRememberedValue(created);
                    storage = created;
                }
                Task lambda = (Task) (Lambda) storage;
                Modifier scale = ModifierUtils.clipScaled(emptyModifier, Texts.shapes(it).buttonShape, 1.04f);
                boolean dropdown = !((Boolean) stateRef.getValue()).booleanValue();
                // The primary button's label is a remembered composable lambda under a fixed key,
                // built from enabledState.
                ComposableLambda content = ComposableLambdaKt.rememberComposableLambda(1600712932, true, new SettingsDialogContent(stateRef, (byte) 0), it, 54);
                Buttons.primaryButton(lambda, scale, dropdown, null, null, null, null, null, content, it, 805306368, 504);
                // The attachments lambda depends only on context, title and body, so fewer changes
                // rebuild it than rebuild the submit lambda.
                boolean afterContent = it.changedInstance(this.context) | it.changed(titleState) | it.changed(bodyState);
                Object underline = it.rememberedValue();
                if (afterContent || underline == Equality.EMPTY) {
                    underline = new AttachmentsLambda(this.context, titleState, bodyState, (byte) 0);
                    it.updateRememberedValue(underline);
                }
                Modifier shadow = ModifierUtils.clipScaled(emptyModifier, Texts.shapes(it).buttonShape, 1.04f);
                boolean handles = !((Boolean) stateRef.getValue()).booleanValue();
                Buttons.secondaryButton((Task) underline, shadow, handles, null, null, null, null, FeedbackLabels.attachLabel, it, 805306368, 504);
                // endNode closes the row node, then endReplaceGroup closes the form group.
                it.endNode();
                it.endReplaceGroup();
            } else {
                it.startReplaceGroup(-478121746);
                // changed >> 3 & 14 moves the result's change bits into render's
                // first-parameter position; for example, changed 32 passes 4.
                FeedbackResult.render(result, onSubmit, it, changed >> 3 & 14);
                it.endReplaceGroup();
            }
            // Closes the column node opened before the branch.
            it.endNode();
        } else {
            it.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
