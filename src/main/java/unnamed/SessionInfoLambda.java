/*
 * Two-argument callback over one SessionController, with kind choosing the behaviour in f. Kind 0
 * forwards an int and a flag to rfbClient. Kinds 1 to 4 are composable bodies that take a composer
 * and change flags, and skip their work when the composer allows it. Kind 1 renders a multi-line
 * session info text, kinds 2 and 3 render buttons bound to cached SessionCommand actions, and kind
 * 4 renders the drop-to-upload message. Any other kind renders the whole session overlay.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import app.mirra.android.R;

public final class SessionInfoLambda implements ab0 {

    public final byte kind;
    public final SessionController controller;

    public SessionInfoLambda(SessionController sessionController, byte kind) {
        this.kind = kind;
        this.controller = sessionController;
    }

    /**
     * This constructor always sets kind 5, which f handles in its default branch, and its int
     * argument is not used.
     */
    public SessionInfoLambda(int ignored, SessionController sessionController) {
        this.kind = 5;
        this.controller = sessionController;
    }

    @Override
    public final Object f(Object first, Object second) {
        byte kind = this.kind;
        boolean falseValue = false;
        SessionController sessionController = this.controller;
        switch (kind) {
            case 0: {
                int intValue = (Integer) first;
                boolean flag = (Boolean) second;
                SystemClock.elapsedRealtime();
                MonitorInfo monitorInfo = sessionController.rfbClient;
                // With no rfbClient, the call is dropped and unit is still returned.
                if (monitorInfo != null) {
                    monitorInfo.handle(intValue, flag);
                }
                return qa2.a;
            }
            case 1: {
                tb0 composer = (tb0) first;
                int changed = (Integer) second;
                // composer.N decides whether the body runs. Its second argument is false only when
                // the low two bits of changed equal 2, and when N returns false the else branch
                // calls composer.Q instead. Kinds 2 to 4 follow the same pattern.
                if (composer.N(changed & 1, (changed & 3) != 2)) {
                    MonitorInfo monitorInfo2 = sessionController.rfbClient;
                    String str;
                    if (monitorInfo2 == null) {
                        str = sessionController.getString(R.string.session_info_not_connected);
                    } else {
                        OverlaySurface overlaySurface = monitorInfo2.resolution;
                        // The size reads as width×height, for example 1920×1080. It is inserted
                        // into the virtual-display or mirrored string.
                        String size = overlaySurface.width + "\u00d7" + overlaySurface.height;
                        String displayMode = sessionController.getString(monitorInfo2.virtualDisplay != null
                                ? R.string.session_info_virtual_display
                                : R.string.session_info_mirrored, size);
                        String protocol = sessionController.getString(monitorInfo2.apple
                                ? monitorInfo2.encrypted ? R.string.session_info_apple_encrypted : R.string.session_info_apple
                                : R.string.session_info_vnc);
                        PipelineKey pipelineKey = monitorInfo2.hpState;
                        String hpInfo;
                        // The pipeline state picks the last line. For streaming, the plural
                        // resource is chosen by count, and streamingSummary follows on its own
                        // line.
                        if (pipelineKey.equals(StandardPipeline.INSTANCE)) {
                            hpInfo = sessionController.getString(R.string.session_info_standard);
                        } else if (pipelineKey.equals(NegotiatingPipeline.INSTANCE)) {
                            hpInfo = sessionController.getString(R.string.session_info_hp_negotiating);
                        } else if (pipelineKey instanceof StreamingPipeline) {
                            StreamingPipeline streaming = (StreamingPipeline) pipelineKey;
                            int count = streaming.count;
                            hpInfo = sessionController.getQuantityString(R.plurals.session_info_hp_streaming, count,
                                    new Object[]{streaming.primary, streaming.secondary, streaming.count})
                                    + "\n" + sessionController.streamingSummary();
                        } else {
                            // Any other PipelineKey type calls a.s() and returns null without
                            // rendering anything.
                            if (!(pipelineKey instanceof FailedPipeline)) {
                                a.s();
                                return null;
                            }
                            hpInfo = sessionController.getString(R.string.session_info_hp_failed, ((FailedPipeline) pipelineKey).reason);
                        }
                        String name = monitorInfo2.name;
                        String address = sessionController.hostAddress;
                        // A null hostAddress falls back to the host of target.
                        if (address == null) {
                            address = sessionController.target.host;
                        }
                        String route = sessionController.routeAddress;
                        if (route != null) {
                            if (gk0.n(address, "127.0.0.1")) {
                                address = route;
                            } else {
                                address = sessionController.getString(R.string.session_info_address_route, address, route);
                            }
                        }
                        String remoteAddress = monitorInfo2.remoteAddress;
                        // Adds the IPv6 tag when d02.u finds a colon in the remote address. A null
                        // remote address gets no suffix.
                        String ipv6Suffix = remoteAddress != null && d02.u(remoteAddress, ':') ? " \u00b7 IPv6" : "";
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
                        str = sb.toString();
                    }
                    e62.b(str, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.Q();
                }
                return qa2.a;
            }
            case 2: {
                tb0 composer = (tb0) first;
                int changed = (Integer) second;
                if (composer.N(changed & 1, (changed & 3) != 2 ? true : falseValue)) {
                    // The click action is cached in the composer's slot. A new kind-12
                    // SessionCommand is built and stored with e0 only when composer.h reports a
                    // changed controller or the slot still holds the eq.a marker; otherwise
                    // recompositions reuse the same instance.
                    boolean controllerChanged = composer.h(sessionController);
                    Object onClick = composer.K();
                    if (controllerChanged || onClick == eq.a) {
                        onClick = new SessionCommand(sessionController, (byte) 12);
                        composer.e0(onClick);
                    }
                    fk0.i((la0) onClick, null, false, null, null, null, vf2.V, composer, 805306368, 510);
                } else {
                    composer.Q();
                }
                return qa2.a;
            }
            case 3: {
                tb0 composer = (tb0) first;
                int changed = (Integer) second;
                qb1 empty = eq.a;
                if (composer.N(changed & 1, (changed & 3) != 2)) {
                    vy0 modifier = vy0.a;
                    // Emits a layout node. Y starts it, k creates it through nodeFactory when
                    // composer.S is set, and h0 reuses the existing node otherwise. nl1.p then
                    // stores the measure policy, locals, key hash and modifier. p(true) closes the
                    // node after both buttons, which makes them its children.
                    qj1 measurePolicy = pj1.a(gx0.e, z2.o, composer, 0);
                    int compositeKeyHash = Long.hashCode(composer.T);
                    q91 localMap = composer.l();
                    yy0 materializedModifier = xu.x(composer, modifier);
                    yp.d.getClass();
                    rj0 nodeFactory = hn0.T;
                    composer.Y();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.h0();
                    }
                    nl1.p(z2.C, composer, measurePolicy);
                    nl1.p(z2.B, composer, localMap);
                    nl1.p(z2.D, composer, Integer.valueOf(compositeKeyHash));
                    nl1.n(composer);
                    nl1.p(z2.A, composer, materializedModifier);
                    boolean controllerChanged = composer.h(sessionController);
                    Object firstAction = composer.K();
                    if (controllerChanged || firstAction == empty) {
                        // Commands 13 and 14 are cached in the same way as the kind-12 action,
                        // each in its own slot, taken in call order.
                        firstAction = new SessionCommand(sessionController, (byte) 13);
                        composer.e0(firstAction);
                    }
                    fk0.i((la0) firstAction, null, false, null, null, null, vf2.W, composer, 805306368, 510);
                    boolean controllerChanged2 = composer.h(sessionController);
                    Object secondAction = composer.K();
                    if (controllerChanged2 || secondAction == empty) {
                        secondAction = new SessionCommand(sessionController, (byte) 14);
                        composer.e0(secondAction);
                    }
                    fk0.i((la0) secondAction, null, false, null, null, null, vf2.X, composer, 805306368, 510);
                    composer.p(true);
                } else {
                    composer.Q();
                }
                return qa2.a;
            }
            case 4: {
                tb0 composer = (tb0) first;
                int changed = (Integer) second;
                if (composer.N(changed & 1, (changed & 3) != 2 ? true : falseValue)) {
                    // The message names the session state's destination through
                    // DisplayText.describe, using the Context read from composer local t5.b. The
                    // text has a padding of 20 by 12 and its style comes from local fx0.a.
                    e62.b(im1.r(R.string.overlay_drop_to_upload,
                            new Object[]{DisplayText.describe((Context) composer.j(t5.b), ((SessionState) sessionController.state.getValue()).destination)}, composer),
                            y92.W(vy0.a, 20.0f, 12.0f), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            ((cx0) composer.j(fx0.a)).b.h, composer, 48, 0, 131068);
                } else {
                    composer.Q();
                }
                return qa2.a;
            }
            default: {
                tb0 composer = (tb0) first;
                ((Integer) second).getClass();
                OverlayScreens.sessionOverlay(sessionController, composer, ot.M(9));
                return qa2.a;
            }
        }
    }
}
