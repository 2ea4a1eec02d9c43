/*
 * Function2 whose byte kind selects one behaviour for a MirrorSession. Kind 0 forwards a key code
 * and a pressed flag to the VNC client. Kinds 1 to 3 and the default emit composable UI: a
 * multi-line status text, a single action button, a row of two action buttons, and a drag-hint
 * caption. Kind 4 delegates to SessionPanels.content. The composable kinds take the Composer and
 * the changed flags as their two arguments and skip their body when the composer allows it.
 */
package unnamed;

import android.os.SystemClock;

public final class ScreenSessionContent implements Function2 {
    public final byte kind;
    public final MirrorSession session;

    /**
     * The int argument is ignored; this constructor always selects kind 4.
     */
    public ScreenSessionContent(int i, MirrorSession pp) {
        this.kind = 4;
        this.session = pp;
    }

    public ScreenSessionContent(MirrorSession pp, byte b) {
        this.kind = b;
        this.session = pp;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MirrorSession session = this.session;
        switch (this.kind) {
            case 0: {
                int code = (Integer) obj;
                boolean pressed = (Boolean) obj2;
                SystemClock.elapsedRealtime();
                VncClient client = session.client;
                // Input that arrives while no client is connected is dropped.
                if (client != null) {
                    client.handleInput(code, pressed);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // Bit 0 and the low two bits of changed tell the composer whether this group may
                // be skipped; a skipped group must call skipToGroupEnd to keep the slot table
                // aligned.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    String text;
                    VncClient client = session.client;
                    // Without a client, a fixed one-line placeholder is shown in place of the
                    // five-line status.
                    if (client == null) {
                        text = "未连接";
                    } else {
                        Framebuffer framebuffer = client.framebuffer;
                        String resolution = framebuffer.width + "×" + framebuffer.height;
                        String screen = client.virtualDisplay != null ? Strings.wrap("虚拟屏幕 ", resolution, " 像素") : "镜像屏幕 ".concat(resolution);
                        // Encryption is reported only for the Apple protocol; the standard path is
                        // always labelled as unencrypted.
                        String protocol = client.appleProtocol ? client.encrypted ? "Apple 协议 · 已加密" : "Apple 协议" : "标准 VNC · 未加密";
                        StreamMode mode = client.mode;
                        String modeText;
                        if (mode.equals(StandardMode.INSTANCE)) {
                            modeText = "标准模式";
                        } else if (mode.equals(NegotiatingMode.INSTANCE)) {
                            modeText = "高性能模式：正在协商";
                        } else if (mode instanceof ActiveMode) {
                            ActiveMode active = (ActiveMode) mode;
                            int width = active.width;
                            int height = active.height;
                            int streamCount = active.streamCount;
                            String stats = session.performanceStats();
                            modeText = Strings.startBuilder("高性能模式 ", width, "×", height, "（").append(streamCount).append(" 条）\n").append(stats).toString();
                        } else {
                            // The mode must be one of the four types above; any other type calls
                            // Checks.unreachable and, if that returns, yields null without
                            // emitting text.
                            if (!(mode instanceof Failed)) {
                                Checks.unreachable();
                                return null;
                            }
                            modeText = Strings.concat("高性能模式不可用：", ((Failed) mode).reason);
                        }
                        String host = session.hostName;
                        // The host falls back to the target's host when no host name is known.
                        if (host == null) {
                            host = session.target.host;
                        }
                        String resolved = session.resolvedAddress;
                        if (resolved != null) {
                            // A loopback host is replaced by the resolved address; any other host
                            // keeps its name followed by the resolved address in full-width
                            // parentheses, so host H and address A give H（A）.
                            host = !Intrinsics.areEqual(host, "127.0.0.1") ? host + "（" + resolved + "）" : resolved;
                        }
                        String remoteAddress = client.address;
                        // A colon in the remote address marks it as IPv6 and appends a suffix to
                        // the host line; the lines are desktop name, host, screen, protocol and
                        // mode.
                        text = client.desktopName + "\n" + (host + ((remoteAddress == null || !StringUtils.contains(remoteAddress, ':')) ? "" : " · IPv6")) + "\n" + screen + "\n" + protocol + "\n" + modeText;
                    }
                    Texts.text(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    boolean sessionChanged = composer.changed(session);
                    Object action = composer.rememberedValue();
                    // The action is rebuilt only when the session has changed or nothing is
                    // remembered yet, so recompositions reuse the same Function0.
                    if (sessionChanged || action == EmptyMarker.VALUE) {
                        action = new JallaTiaAction(session, (byte) 13);
                        composer.updateRememberedValue(action);
                    }
                    ActionButtons.button((Function0) action, null, false, null, null, null, ActionButtons.singleActionContent, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                EmptyValue empty = EmptyMarker.VALUE;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    EmptyModifier modifier = EmptyModifier.INSTANCE;
                    RowMeasurePolicy measurePolicy = RowLayout.measurePolicy(LayoutHelpers.startArrangement, StyleTokens.centerVertically, composer, 0);
                    int hashCode = Long.hashCode(composer.keyHash);
                    LocalMap locals = composer.currentLocals();
                    Modifier materialized = LayoutHelpers.materialize(composer, modifier);
                    NodeConstructors.companion.getClass();
                    NodeFactory factory = LayoutNodes.factory;
                    // The row node is created when inserting and reused otherwise; measure policy,
                    // locals and key hash are set before initialize, and the modifier after it.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(StyleTokens.setMeasurePolicy, composer, measurePolicy);
                    NodeUpdater.set(StyleTokens.setLocals, composer, locals);
                    Integer keyHash = hashCode;
                    NodeUpdater.set(StyleTokens.setKeyHash, composer, keyHash);
                    NodeUpdater.initialize(composer);
                    NodeUpdater.set(StyleTokens.setModifier, composer, materialized);
                    // The two remembered actions occupy consecutive slots read in this order, so
                    // swapping the blocks would swap the cached values.
                    boolean sessionChanged = composer.changed(session);
                    Object leadingAction = composer.rememberedValue();
                    if (sessionChanged || leadingAction == empty) {
                        leadingAction = new JallaTiaAction(session, (byte) 14);
                        composer.updateRememberedValue(leadingAction);
                    }
                    ActionButtons.button((Function0) leadingAction, null, false, null, null, null, ActionButtons.leadingActionContent, composer, 805306368, 510);
                    boolean sessionChangedAgain = composer.changed(session);
                    Object trailingAction = composer.rememberedValue();
                    if (sessionChangedAgain || trailingAction == empty) {
                        trailingAction = new JallaTiaAction(session, (byte) 15);
                        composer.updateRememberedValue(trailingAction);
                    }
                    ActionButtons.button((Function0) trailingAction, null, false, null, null, null, ActionButtons.trailingActionContent, composer, 805306368, 510);
                    composer.endNode(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) obj;
                // The changed flags are derived from a constant; the flags passed in obj2 are not
                // used.
                SessionPanels.content(session, composer, ComposeUtil.updateChangedFlags(9));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // The caption names the target of the session's current drag state.
                    Texts.text("松手发到 Mac 的".concat(StreamMode.describe(((DragState) session.dragState.getValue()).target)), Paddings.padding(EmptyModifier.INSTANCE, 20.0f, 12.0f), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(Locals.typography)).styles.caption, composer, 48, 0, 131068);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
