/*
 * Two-argument callback over one SessionController, with kind choosing the behaviour in invoke.
 * Kind 0 forwards a key and its down flag to rfbClient. Kinds 1 to 4 are composable bodies that
 * take a composer and change flags, and skip their work when the composer allows it. Kind 1
 * renders a multi-line session info text, kinds 2 and 3 render buttons bound to cached
 * SessionCommand actions, and kind 4 renders the drop-to-upload message. Any other kind recomposes
 * the keyboard bar (its restart lambda).
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.mirra.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class SessionInfoLambda implements Function2 {

    public final byte kind;
    public final SessionController controller;

    public SessionInfoLambda(SessionController sessionController, byte kind) {
        this.kind = kind;
        this.controller = sessionController;
    }

    /**
     * The keyboard bar's restart lambda: kind 5, which invoke handles in its default branch; the
     * changed flags it recomposes with are always 9, so the int argument is not used.
     */
    public SessionInfoLambda(int ignored, SessionController sessionController) {
        this.kind = 5;
        this.controller = sessionController;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        boolean falseValue = false;
        SessionController sessionController = this.controller;
        switch (this.kind) {
            case 0: {
                int key = (Integer) first;
                boolean down = (Boolean) second;
                SystemClock.elapsedRealtime();
                VncClient rfbClient = sessionController.rfbClient;
                // With no rfbClient, the call is dropped and unit is still returned.
                if (rfbClient != null) {
                    rfbClient.sendKey(key, down);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                // composer.N decides whether the body runs. Its second argument is false only when
                // the low two bits of changed equal 2, and when N returns false the else branch
                // calls composer.Q instead. Kinds 2 to 4 follow the same pattern.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    VncClient rfbClient = sessionController.rfbClient;
                    String info;
                    if (rfbClient == null) {
                        info = sessionController.getFormattedString(R.string.session_info_not_connected);
                    } else {
                        PixelFrame framebuffer = rfbClient.framebuffer;
                        // The size reads as width×height, for example 1920×1080. It is inserted
                        // into the virtual-display or mirrored string.
                        String size = framebuffer.width + "\u00d7" + framebuffer.height;
                        String displayMode = sessionController.getFormattedString(rfbClient.displaySize != null
                                ? R.string.session_info_virtual_display
                                : R.string.session_info_mirrored, size);
                        String protocol = sessionController.getFormattedString(rfbClient.hasExtensions()
                                ? rfbClient.authenticated ? R.string.session_info_apple_encrypted : R.string.session_info_apple
                                : R.string.session_info_vnc);
                        HpState hpState = rfbClient.hpState;
                        String hpInfo;
                        // The pipeline state picks the last line. For streaming, the plural
                        // resource is chosen by count, and streamingSummary follows on its own
                        // line.
                        if (hpState.equals(HpOff.INSTANCE)) {
                            hpInfo = sessionController.getFormattedString(R.string.session_info_standard);
                        } else if (hpState.equals(HpNegotiating.INSTANCE)) {
                            hpInfo = sessionController.getFormattedString(R.string.session_info_hp_negotiating);
                        } else if (hpState instanceof HpStreaming) {
                            HpStreaming streaming = (HpStreaming) hpState;
                            int count = streaming.stripes;
                            hpInfo = sessionController.getPluralString(R.plurals.session_info_hp_streaming, count,
                                    new Object[]{streaming.width, streaming.height, streaming.stripes})
                                    + "\n" + sessionController.buildStatsText();
                        } else {
                            // Any other HpState type reports an unmatched branch and returns null without
                            // rendering anything.
                            if (!(hpState instanceof HpFallback)) {
                                Equality.noWhenBranchMatched();
                                return null;
                            }
                            hpInfo = sessionController.getFormattedString(R.string.session_info_hp_failed, ((HpFallback) hpState).reason);
                        }
                        String name = rfbClient.serverName;
                        String address = sessionController.lastConnectHost;
                        // A null connect host falls back to the address of the saved host.
                        if (address == null) {
                            address = sessionController.config.address;
                        }
                        String route = sessionController.requestedMode;
                        if (route != null) {
                            if (Equality.areEqual(address, "127.0.0.1")) {
                                address = route;
                            } else {
                                address = sessionController.getFormattedString(R.string.session_info_address_route, address, route);
                            }
                        }
                        String remoteAddress = rfbClient.host;
                        // Adds the IPv6 tag when the remote address holds a colon. A null
                        // remote address gets no suffix.
                        String ipv6Suffix = remoteAddress != null && StringsKt.contains((CharSequence) remoteAddress, ':', false) ? " \u00b7 IPv6" : "";
                        // The lines appear in this order: name, address with the optional tag,
                        // display mode, protocol, pipeline info.
                        StringBuilder sb = new StringBuilder();
                        sb.append(name);
                        sb.append("\n");
                        sb.append(address);
                        sb.append(ipv6Suffix);
                        sb.append("\n");
                        sb.append(displayMode);
                        sb.append("\n");
                        sb.append(protocol);
                        sb.append("\n");
                        sb.append(hpInfo);
                        info = sb.toString();
                    }
                    Texts.text(info, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2 ? true : falseValue, changed & 1)) {
                    // The click action is cached in the composer's slot. A new kind-12
                    // SessionCommand is built and stored with updateRememberedValue only when changedInstance
                    // reports a changed controller or the slot still holds the empty marker; otherwise
                    // recompositions reuse the same instance.
                    boolean controllerChanged = composer.changedInstance(sessionController);
                    Object onClick = composer.rememberedValue();
                    if (controllerChanged || onClick == ComposerEmpty.EMPTY) {
                        onClick = new SessionCommand(sessionController, (byte) 12);
                        composer.updateRememberedValue(onClick);
                    }
                    Controls.textButton((Task) onClick, null, false, null, null, null, OverlayComponents.unlockYes, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                Object empty = ComposerEmpty.EMPTY;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    EmptyModifier modifier = EmptyModifier.INSTANCE;
                    // Emits a row node. startReusableNode starts it, createNode creates it through
                    // nodeFactory when inserting, and useNode reuses the existing node otherwise.
                    // ComposerHelper.set then stores the measure policy, locals, key hash and
                    // modifier. endNode closes the node after both buttons, which makes them its
                    // children.
                    CompositionValue measurePolicy = Columns.rowPolicy(LineArrangement.start, HorizontalAlignment.top, composer, 0);
                    int compositeKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier materializedModifier = ComposerHelper.materialize(composer, modifier);
                    // The node setters' holder is loaded before the node starts, as the compiled Layout does
                    NodeSetter.setModifier.getClass();
                    NodeConstructor nodeFactory = NodeConstructor.of(composer);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposerHelper.set(NodeSetter.setMeasurePolicy, composer, measurePolicy);
                    ComposerHelper.set(NodeSetter.setLocals, composer, localMap);
                    ComposerHelper.set(NodeSetter.setCompoundHash, composer, Integer.valueOf(compositeKeyHash));
                    ComposerHelper.applyPending(composer);
                    ComposerHelper.set(NodeSetter.setModifier, composer, materializedModifier);
                    boolean controllerChanged = composer.changedInstance(sessionController);
                    Object firstAction = composer.rememberedValue();
                    if (controllerChanged || firstAction == empty) {
                        // Commands 13 and 14 are cached in the same way as the kind-12 action,
                        // each in its own slot, taken in call order.
                        firstAction = new SessionCommand(sessionController, (byte) 13);
                        composer.updateRememberedValue(firstAction);
                    }
                    Controls.textButton((Task) firstAction, null, false, null, null, null, OverlayComponents.unlockNo, composer, 805306368, 510);
                    boolean controllerChanged2 = composer.changedInstance(sessionController);
                    Object secondAction = composer.rememberedValue();
                    if (controllerChanged2 || secondAction == empty) {
                        secondAction = new SessionCommand(sessionController, (byte) 14);
                        composer.updateRememberedValue(secondAction);
                    }
                    Controls.textButton((Task) secondAction, null, false, null, null, null, OverlayComponents.unlockLater, composer, 805306368, 510);
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2 ? true : falseValue, changed & 1)) {
                    // The message names the controller's download folder through
                    // DisplayText.describe, using the Context of the composition. The text has a
                    // padding of 20 by 12 and its style is the theme's title style.
                    Texts.text(StringResources.stringResourceFormat(R.string.overlay_drop_to_upload,
                            new Object[]{DisplayText.describe(ComposerHelper.context(composer), (FolderKind) sessionController.downloadFolder.getValue())}, composer),
                            ModifierUtils.paddingSymmetric(EmptyModifier.INSTANCE, 20.0f, 12.0f), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            ((ThemeValues) composer.consume(Themes.localTheme)).typography.title, composer, 48, 0, 131068);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                OverlayScreens.keyboardBar(sessionController, composer, RecomposeScopeImplKt.updateChangedFlags(9));
                return Unit.INSTANCE;
            }
        }
    }
}
