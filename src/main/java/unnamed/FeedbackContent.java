/*
 * Composable content for a feedback screen, called with a result string, the composer and change
 * flags. It always emits a scrolling column at most 600 wide, with padding and spacing of 16. A
 * null result shows the form, and a non-null one hands the result and onSubmit to
 * FeedbackResult.render. The form reads description, contact, error and sending state from the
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
    public final MutableState description;
    public final MutableState contact;
    public final Task onSubmit;
    public final MutableState sending;
    public final MutableState errorMessage;
    public final CoroutineScope navigator;
    public final Context context;
    public final MutableState sentId;

    /**
     * The scope is stored as navigator; all arguments are kept unchanged and read only inside
     * invoke.
     */
    public FeedbackContent(
            CoroutineScope scope,
            Task onSubmit,
            MutableState description,
            MutableState contact,
            MutableState sending,
            MutableState errorMessage,
            MutableState sentId,
            Context context
    ) {
        this.description = description;
        this.contact = contact;
        this.onSubmit = onSubmit;
        this.sending = sending;
        this.errorMessage = errorMessage;
        this.navigator = scope;
        this.context = context;
        this.sentId = sentId;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        String result = (String) p2;
        Composer composer = (Composer) p3;
        int changed = (Integer) p4;
        // When bits 16 and 32 are both clear, the caller gave no change information for the
        // result, so it is compared here: 32 marks it changed and 16 marks it unchanged.
        if ((changed & 48) == 0) {
            changed |= composer.changed(result) ? 32 : 16;
        }
        // The second argument is false only when the masked flags equal 144, meaning bits 16 and
        // 128 are set and bit 1 is clear. When shouldExecute returns false, the previous output is
        // kept by skipToGroupEnd.
        if (composer.shouldExecute((changed & 145) != 144, changed & 1)) {
            EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
            Modifier columnModifier = ModifierUtils.padding(
                Scrolling.verticalScroll(
                    ModifierUtils.fillMaxWidth(
                        ModifierUtils.widthIn(emptyModifier, Float.NaN, 600.0f),
                        1.0f
                    ),
                    Scrolling.rememberScrollState(composer),
                    true
                ),
                16.0f
            );
            ColumnPolicy columnPolicy = Columns.columnPolicy(
                new LineArrangement(Gravity.TOP, 16.0f),
                NavigationKeys.columnAlignment,
                composer,
                6
            );
            // The key hash, local map and materialized modifier are gathered first and applied
            // through the setters once the node is created or reused.
            Integer hash = Integer.valueOf(Long.hashCode(composer.getCompoundKeyHash()));
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposerHelper.materialize(composer, columnModifier);
            composer.startNode();
            // A layout node is created only while inserting; on later passes the existing node is
            // reused and its properties are only updated.
            if (composer.getInserting()) {
                composer.createNode(NodeConstructor.of(composer));
            } else {
                composer.useNode();
            }
            PropertySetter setMeasurePolicy = NavigationKeys.setMeasurePolicy;
            ComposerHelper.set(setMeasurePolicy, composer, columnPolicy);
            PropertySetter setLocals = NavigationKeys.setLocals;
            ComposerHelper.set(setLocals, composer, columnLocals);
            PropertySetter setKeyHash = NavigationKeys.setKeyHash;
            ComposerHelper.set(setKeyHash, composer, hash);
            ComposerHelper.applyPending(composer);
            PropertySetter setModifier = NavigationKeys.setModifier;
            ComposerHelper.set(setModifier, composer, columnMaterialized);
            // Separate group keys for the form branch and the result branch let the composer drop
            // one branch's slots when the result switches between null and non-null.
            if (result == null) {
                composer.startReplaceGroup(-481046348);
                MutableState descriptionState = description;
                String descriptionText = (String) descriptionState.getValue();
                // The description field fills the width and has a minimum height of 140.
                Modifier modifier = ModifierUtils.heightIn(
                    ModifierUtils.fillMaxWidth(emptyModifier, 1.0f),
                    140.0f,
                    Float.NaN
                );
                TextStyle descriptionOptions = new TextStyle(0, 0, 126);
                // Both text fields and both buttons receive the negation of sending, so all
                // four change together when that state flips.
                boolean descriptionEnabled = !((Boolean) sending.getValue()).booleanValue();
                boolean descriptionChanged = composer.changed(descriptionState);
                Object onDescriptionChange = composer.rememberedValue();
                // Equality.EMPTY marks a slot that was never written. The updater is created only
                // then or when the description state object itself changed, so the field keeps the same
                // callback instance across recompositions.
                if (descriptionChanged || onDescriptionChange == Equality.EMPTY) {
                    onDescriptionChange = new StateUpdater(descriptionState, (byte) 4);
                    composer.updateRememberedValue(onDescriptionChange);
                }
                TextFields.outlinedTextField(
                    descriptionText,
                    (StateObserver) onDescriptionChange,
                    modifier,
                    descriptionEnabled,
                    null,
                    FeedbackLabels.titleLabel,
                    FeedbackLabels.titlePlaceholder,
                    null,
                    null,
                    false,
                    null,
                    descriptionOptions,
                    null,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    14156160,
                    196608,
                    8355632
                );
                MutableState contactState = contact;
                String contactText = (String) contactState.getValue();
                Modifier contactModifier = ModifierUtils.fillMaxWidth(emptyModifier, 1.0f);
                TextStyle contactOptions = new TextStyle(0, 7, 119);
                boolean contactEnabled = !((Boolean) sending.getValue()).booleanValue();
                boolean contactChanged = composer.changed(contactState);
                Object onContactChange = composer.rememberedValue();
                if (contactChanged || onContactChange == Equality.EMPTY) {
                    // Same pattern as the description field, with StateUpdater type 5 bound to
                    // contactState.
                    onContactChange = new StateUpdater(contactState, (byte) 5);
                    composer.updateRememberedValue(onContactChange);
                }
                TextFields.outlinedTextField(
                    contactText,
                    (StateObserver) onContactChange,
                    contactModifier,
                    contactEnabled,
                    null,
                    FeedbackLabels.bodyLabel,
                    FeedbackLabels.bodyPlaceholder,
                    null,
                    null,
                    false,
                    null,
                    contactOptions,
                    null,
                    true,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    14156160,
                    12779520,
                    8224560
                );
                String includes = Strings.stringResource(R.string.feedback_includes, composer);
                TextStyleSpec captionStyle = Texts.typography(composer).caption;
                Texts.text(includes, null, Texts.colors(composer).secondaryText, 0L, null, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 131066);
                MutableState state = errorMessage;
                String error = (String) state.getValue();
                // The empty group in the null case keeps the group structure parallel to the error
                // case, so toggling the error replaces just this one group.
                if (error == null) {
                    composer.startReplaceGroup(-479667283);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-479667282);
                    // When there is an error, the message is drawn in the error color, followed by
                    // a secondary hint caption.
                    Texts.text(error, null, Texts.colors(composer).errorText, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
                    String failedHint = Strings.stringResource(R.string.feedback_failed_hint, composer);
                    TextStyleSpec hintStyle = Texts.typography(composer).caption;
                    Texts.text(failedHint, null, Texts.colors(composer).secondaryText, 0L, null, 0L, null, 0L, 0, false, 0, 0, hintStyle, composer, 0, 0, 131066);
                    composer.endReplaceGroup();
                }
                // The buttons sit in a row spaced 12 apart. The row's node is set up the same way
                // as the column's and reuses the same setters.
                ColumnPolicy rowPolicy = Columns.rowPolicy(
                    new LineArrangement(Gravity.START, 12.0f),
                    NavigationKeys.rowAlignment,
                    composer,
                    54
                );
                int rowKeyHash = Long.hashCode(composer.getCompoundKeyHash());
                CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                Modifier rowModifier = ComposerHelper.materialize(composer, emptyModifier);
                composer.startNode();
                if (composer.getInserting()) {
                    composer.createNode(NodeConstructor.of(composer));
                } else {
                    composer.useNode();
                }
                ComposerHelper.set(setMeasurePolicy, composer, rowPolicy);
                ComposerHelper.set(setLocals, composer, rowLocals);
                ComposerHelper.applyCompoundHash(rowKeyHash, composer, setKeyHash, composer);
                ComposerHelper.set(setModifier, composer, rowModifier);
                // The submit lambda captures navigator, sending, errorMessage, context,
                // description, contact and sentId. Any changed instance or state forces a new
                // FeedbackLambda; otherwise the stored one is reused. The non-short-circuit OR
                // makes every changed() call run.
                boolean sendInvalid = composer.changedInstance(this.navigator) | composer.changedInstance(this.context) | composer.changed(descriptionState) | composer.changed(contactState);
                sendInvalid = sendInvalid | composer.changed(sentId);
                Object rememberedSend = composer.rememberedValue();
                if (sendInvalid || rememberedSend == Equality.EMPTY) {
                    FeedbackLambda created = new FeedbackLambda(this.navigator, sending, state, this.context, descriptionState, contactState, sentId);
                    composer.updateRememberedValue(created);
                    rememberedSend = created;
                }
                Task onSend = (Task) (Lambda) rememberedSend;
                Modifier sendModifier = ModifierUtils.clipScaled(emptyModifier, Texts.shapes(composer).buttonShape, 1.04f);
                boolean sendEnabled = !((Boolean) sending.getValue()).booleanValue();
                // The primary button's label is a remembered composable lambda under a fixed key,
                // built from sending.
                ComposableLambda content = ComposableLambdaKt.rememberComposableLambda(1600712932, true, new SettingsDialogContent(sending, (byte) 0), composer, 54);
                Buttons.primaryButton(onSend, sendModifier, sendEnabled, null, null, null, null, null, content, composer, 805306368, 504);
                // The attachments lambda depends only on context, description and contact, so fewer changes
                // rebuild it than rebuild the submit lambda.
                boolean shareInvalid = composer.changedInstance(this.context) | composer.changed(descriptionState) | composer.changed(contactState);
                Object onShare = composer.rememberedValue();
                if (shareInvalid || onShare == Equality.EMPTY) {
                    onShare = new AttachmentsLambda(this.context, descriptionState, contactState, (byte) 0);
                    composer.updateRememberedValue(onShare);
                }
                Modifier shareModifier = ModifierUtils.clipScaled(emptyModifier, Texts.shapes(composer).buttonShape, 1.04f);
                boolean shareEnabled = !((Boolean) sending.getValue()).booleanValue();
                Buttons.secondaryButton((Task) onShare, shareModifier, shareEnabled, null, null, null, null, FeedbackLabels.attachLabel, composer, 805306368, 504);
                // endNode closes the row node, then endReplaceGroup closes the form group.
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-478121746);
                // changed >> 3 & 14 moves the result's change bits into render's
                // first-parameter position; for example, changed 32 passes 4.
                FeedbackResult.render(result, onSubmit, composer, changed >> 3 & 14);
                composer.endReplaceGroup();
            }
            // Closes the column node opened before the branch.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
