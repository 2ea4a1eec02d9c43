/*
 * Supplies thirty small composable content bodies through one AnimationSpec object, picked by a
 * byte fixed at construction. Each call to invoke takes a composer and an integer of change flags.
 * It asks the composer whether the group must be redrawn, then either skips to the end of the
 * group or, for most kinds, emits content: a text label or hint for a connection form, a menu
 * icon, or a drag handle. Four icons are built from path commands on first use and kept in static
 * fields, so later calls reuse them.
 */
package unnamed;

import java.util.ArrayList;

public final class ActionMenuLambda implements AnimationSpec {
    /**
     * Selects the body that invoke runs. Values 0 to 28 have their own cases, and every other
     * value, including negative bytes, falls to the default hint text.
     */
    public final byte kind;

    /**
     * Stores the selector unchanged. There is no range check here, so an unlisted value only shows
     * up later as the default case.
     */
    public ActionMenuLambda(byte b) {
        this.kind = b;
    }

    @Override // unnamed.AnimationSpec
    public final Object invoke(Object obj, Object obj2) {
        // Holds the caller's change flags; the cases read only their low two bits.
        int changed;
        Unit unit = Unit.INSTANCE;
        // Each case repeats the same gate, so a group the composer reports as not needing a redraw
        // emits no children.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                // Bit 0 is passed as it is, and the second argument is true unless the low two
                // bits equal 2. For example, changed 2 gives (0, false), changed 3 gives (1,
                // true), and changed 6 also gives (0, false) because 6 & 3 is 2.
                if (!composer.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    // Taken when the gate says no redraw is needed; nothing is emitted on this
                    // branch.
                    composer.skipToEnd();
                } else {
                    // Note under the password field saying the computer's startup password is
                    // stored encrypted only on this device. The trailing 6, 0 and 262142 are
                    // passed the same way by every text case in this switch.
                    TextLabel.render("Mac 的开机密码，只加密保存在这台设备上", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                }
                return unit;
            case 1:
                Composer composer2 = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                if (!composer2.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    composer2.skipToEnd();
                } else {
                    // Help text telling users of one phone brand to allow the app's home-screen
                    // shortcut permission in its permission settings and then try adding again.
                    TextLabel.render("小米手机要先允许 Mirra 的「桌面快捷方式」权限：在权限设置里找到「桌面快捷方式」，改成允许，再回来添加一次。", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 6, 0, 262142);
                }
                return unit;
            case 2:
                Composer composer3 = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                if (!composer3.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    composer3.skipToEnd();
                } else {
                    // Renders a fixed single-word title string as a plain label.
                    TextLabel.render("Mirra", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 6, 0, 262142);
                }
                return unit;
            case 3:
                Composer composer4 = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                if (!composer4.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    composer4.skipToEnd();
                } else {
                    // Settings icon taken from ModelFactory, with a content description meaning
                    // settings. Unlike the icons below, it is not cached in this file.
                    IconComponent.render(ModelFactory.settingsIcon(), "设置", null, 0L, composer4, 48, 12);
                }
                return unit;
            case 4:
                Composer composer5 = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                if (!composer5.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    composer5.skipToEnd();
                } else {
                    // Static cache that stays null until the first redraw of this kind; after that
                    // the built vector is reused on every later call.
                    ImageVector imageVector = IconCache.moreVert;
                    if (imageVector == null) {
                        // The path coordinates below lie within the 24 by 24 box that these
                        // arguments describe.
                        VectorBuilder builder = new VectorBuilder("Filled.MoreVert", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = VectorDefaults.fillType;
                        SolidBrush brush = new SolidBrush(Defaults3.black);
                        GraphicsLayer graphicsLayer = new GraphicsLayer((byte) 19);
                        // First dot starts at (12, 8) and curves through (14, 6), (12, 4) and (10,
                        // 6) back to the start, a circle of radius 2 centred at (12, 6).
                        graphicsLayer.moveTo(12.0f, 8.0f);
                        graphicsLayer.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        graphicsLayer.reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f);
                        graphicsLayer.reflectiveCurveToRelative(-2.0f, 0.9f, -2.0f, 2.0f);
                        graphicsLayer.reflectiveCurveToRelative(0.9f, 2.0f, 2.0f, 2.0f);
                        graphicsLayer.close();
                        // Second dot is centred at (12, 12) and starts from its top at (12, 10).
                        graphicsLayer.moveTo(12.0f, 10.0f);
                        graphicsLayer.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                        graphicsLayer.reflectiveCurveToRelative(0.9f, 2.0f, 2.0f, 2.0f);
                        graphicsLayer.reflectiveCurveToRelative(2.0f, -0.9f, 2.0f, -2.0f);
                        graphicsLayer.reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f);
                        graphicsLayer.close();
                        // Third dot is centred at (12, 18), so the three dots sit 6 units apart
                        // along x = 12.
                        graphicsLayer.moveTo(12.0f, 16.0f);
                        graphicsLayer.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                        graphicsLayer.reflectiveCurveToRelative(0.9f, 2.0f, 2.0f, 2.0f);
                        graphicsLayer.reflectiveCurveToRelative(2.0f, -0.9f, 2.0f, -2.0f);
                        graphicsLayer.reflectiveCurveToRelative(-0.9f, -2.0f, -2.0f, -2.0f);
                        graphicsLayer.close();
                        // Adds all three closed sub-paths as one path filled with the black solid
                        // brush.
                        VectorBuilder.addPath(builder, (ArrayList) graphicsLayer.nodes, brush);
                        imageVector = builder.build();
                        // The vector is stored only after build returns, so an exception leaves
                        // the cache null and the next call builds it again.
                        IconCache.moreVert = imageVector;
                    }
                    // The content description is a word meaning more. The 48 and 12 are the same
                    // in every icon call in this switch.
                    IconComponent.render(imageVector, "更多", null, 0L, composer5, 48, 12);
                }
                return unit;
            case 5:
                Composer composer6 = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                if (!composer6.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    composer6.skipToEnd();
                    // Cases that break instead of returning reach the same return of unit after
                    // the switch.
                    break;
                } else {
                    // Button label meaning wake.
                    TextLabel.render("唤醒", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 6, 0, 262142);
                    break;
                }
            case 6:
                Composer composer7 = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                if (composer7.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    // This kind caches its power icon in AppUtils.mainDispatcher under the same
                    // null-then-build rule.
                    ImageVector imageVector2 = AppUtils.mainDispatcher;
                    if (imageVector2 == null) {
                        VectorBuilder builder2 = new VectorBuilder("Filled.PowerSettingsNew", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType2 = VectorDefaults.fillType;
                        SolidBrush brush2 = new SolidBrush(Defaults3.black);
                        GraphicsLayer graphicsLayer2 = new GraphicsLayer((byte) 19);
                        // Vertical bar 2 units wide, spanning x 11 to 13 and y 3 to 13.
                        graphicsLayer2.moveTo(13.0f, 3.0f);
                        graphicsLayer2.horizontalLineToRelative(-2.0f);
                        graphicsLayer2.verticalLineToRelative(10.0f);
                        graphicsLayer2.horizontalLineToRelative(2.0f);
                        graphicsLayer2.lineTo(13.0f, 3.0f);
                        graphicsLayer2.close();
                        // Ring segment with an inner arc of radius 7 and an outer arc of radius 9
                        // about (12, 12). It is open at the top between (6.17, 5.17) and (17.83,
                        // 5.17), where the bar sits.
                        graphicsLayer2.moveTo(17.83f, 5.17f);
                        graphicsLayer2.lineToRelative(-1.42f, 1.42f);
                        graphicsLayer2.curveTo(17.99f, 7.86f, 19.0f, 9.81f, 19.0f, 12.0f);
                        graphicsLayer2.curveToRelative(0.0f, 3.87f, -3.13f, 7.0f, -7.0f, 7.0f);
                        graphicsLayer2.reflectiveCurveToRelative(-7.0f, -3.13f, -7.0f, -7.0f);
                        graphicsLayer2.curveToRelative(0.0f, -2.19f, 1.01f, -4.14f, 2.58f, -5.42f);
                        graphicsLayer2.lineTo(6.17f, 5.17f);
                        graphicsLayer2.curveTo(4.23f, 6.82f, 3.0f, 9.26f, 3.0f, 12.0f);
                        graphicsLayer2.curveToRelative(0.0f, 4.97f, 4.03f, 9.0f, 9.0f, 9.0f);
                        graphicsLayer2.reflectiveCurveToRelative(9.0f, -4.03f, 9.0f, -9.0f);
                        graphicsLayer2.curveToRelative(0.0f, -2.74f, -1.23f, -5.18f, -3.17f, -6.83f);
                        graphicsLayer2.close();
                        VectorBuilder.addPath(builder2, (ArrayList) graphicsLayer2.nodes, brush2);
                        imageVector2 = builder2.build();
                        AppUtils.mainDispatcher = imageVector2;
                    }
                    // No content description is passed here, nor for the edit and
                    // add-to-home-screen icons below.
                    IconComponent.render(imageVector2, null, null, 0L, composer7, 48, 12);
                    break;
                } else {
                    composer7.skipToEnd();
                    break;
                }
            case 7:
                Composer composer8 = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                if (!composer8.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    composer8.skipToEnd();
                    break;
                } else {
                    // Label meaning edit.
                    TextLabel.render("编辑", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer8, 6, 0, 262142);
                    break;
                }
            case 8:
                Composer composer9 = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                if (composer9.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    // Cached in IconCache.edit under the same null-then-build rule.
                    ImageVector imageVector3 = IconCache.edit;
                    if (imageVector3 == null) {
                        VectorBuilder builder3 = new VectorBuilder("Filled.Edit", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType3 = VectorDefaults.fillType;
                        SolidBrush brush3 = new SolidBrush(Defaults3.black);
                        GraphicsLayer graphicsLayer3 = new GraphicsLayer((byte) 19);
                        // Pencil body, a diagonal strip from the corner near (3, 21) up to (17.81,
                        // 9.94) and back along a parallel edge.
                        graphicsLayer3.moveTo(3.0f, 17.25f);
                        graphicsLayer3.verticalLineTo(21.0f);
                        graphicsLayer3.horizontalLineToRelative(3.75f);
                        graphicsLayer3.lineTo(17.81f, 9.94f);
                        graphicsLayer3.lineToRelative(-3.75f, -3.75f);
                        graphicsLayer3.lineTo(3.0f, 17.25f);
                        graphicsLayer3.close();
                        // Separate cap piece at the top right, with two corners rounded by short
                        // curves.
                        graphicsLayer3.moveTo(20.71f, 7.04f);
                        graphicsLayer3.curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f);
                        graphicsLayer3.lineToRelative(-2.34f, -2.34f);
                        graphicsLayer3.curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
                        graphicsLayer3.lineToRelative(-1.83f, 1.83f);
                        graphicsLayer3.lineToRelative(3.75f, 3.75f);
                        graphicsLayer3.lineToRelative(1.83f, -1.83f);
                        graphicsLayer3.close();
                        VectorBuilder.addPath(builder3, (ArrayList) graphicsLayer3.nodes, brush3);
                        imageVector3 = builder3.build();
                        IconCache.edit = imageVector3;
                    }
                    IconComponent.render(imageVector3, null, null, 0L, composer9, 48, 12);
                    break;
                } else {
                    composer9.skipToEnd();
                    break;
                }
            case 9:
                Composer composer10 = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                if (!composer10.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    composer10.skipToEnd();
                } else {
                    // Menu label meaning add to home screen.
                    TextLabel.render("添加到桌面", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer10, 6, 0, 262142);
                }
                return unit;
            case 10:
                Composer composer11 = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                if (composer11.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    // Cached in ArrayFactory.addToHomeScreen under the same null-then-build rule.
                    ImageVector imageVector4 = ArrayFactory.addToHomeScreen;
                    if (imageVector4 == null) {
                        VectorBuilder builder4 = new VectorBuilder("Filled.AddToHomeScreen", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType4 = VectorDefaults.fillType;
                        SolidBrush brush4 = new SolidBrush(Defaults3.black);
                        GraphicsLayer graphicsLayer4 = new GraphicsLayer((byte) 19);
                        // Phone outline spanning x 6 to 20 and y 1 to 23, with an inner screen
                        // edge from y 5 to 19. The left edge has a gap between y 6 and 18 where
                        // the arrow enters.
                        graphicsLayer4.moveTo(18.0f, 1.01f);
                        graphicsLayer4.lineTo(8.0f, 1.0f);
                        graphicsLayer4.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                        graphicsLayer4.verticalLineToRelative(3.0f);
                        graphicsLayer4.horizontalLineToRelative(2.0f);
                        graphicsLayer4.verticalLineTo(5.0f);
                        graphicsLayer4.horizontalLineToRelative(10.0f);
                        graphicsLayer4.verticalLineToRelative(14.0f);
                        graphicsLayer4.horizontalLineTo(8.0f);
                        graphicsLayer4.verticalLineToRelative(-1.0f);
                        graphicsLayer4.horizontalLineTo(6.0f);
                        graphicsLayer4.verticalLineToRelative(3.0f);
                        graphicsLayer4.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        graphicsLayer4.horizontalLineToRelative(10.0f);
                        graphicsLayer4.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        graphicsLayer4.verticalLineTo(3.0f);
                        graphicsLayer4.curveToRelative(0.0f, -1.1f, -0.9f, -1.99f, -2.0f, -1.99f);
                        graphicsLayer4.close();
                        // Arrow pointing up and right into the screen, with its head corner at
                        // (12, 8) and its shaft running down-left to about (3, 15.59).
                        graphicsLayer4.moveTo(10.0f, 15.0f);
                        graphicsLayer4.horizontalLineToRelative(2.0f);
                        graphicsLayer4.verticalLineTo(8.0f);
                        graphicsLayer4.horizontalLineTo(5.0f);
                        graphicsLayer4.verticalLineToRelative(2.0f);
                        graphicsLayer4.horizontalLineToRelative(3.59f);
                        graphicsLayer4.lineTo(3.0f, 15.59f);
                        graphicsLayer4.lineTo(4.41f, 17.0f);
                        graphicsLayer4.lineTo(10.0f, 11.41f);
                        graphicsLayer4.close();
                        VectorBuilder.addPath(builder4, (ArrayList) graphicsLayer4.nodes, brush4);
                        imageVector4 = builder4.build();
                        ArrayFactory.addToHomeScreen = imageVector4;
                    }
                    IconComponent.render(imageVector4, null, null, 0L, composer11, 48, 12);
                    break;
                } else {
                    composer11.skipToEnd();
                    break;
                }
            // Kinds 11 to 14 and 16 share this shape: they skip when the gate says so and emit
            // nothing when a redraw is asked for.
            case 11:
                Composer composer12 = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                if (!composer12.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    composer12.skipToEnd();
                }
                return unit;
            case 12:
                Composer composer13 = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                if (!composer13.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    composer13.skipToEnd();
                }
                return unit;
            case 13:
                Composer composer14 = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                if (!composer14.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    composer14.skipToEnd();
                }
                return unit;
            case 14:
                Composer composer15 = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                if (!composer15.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    composer15.skipToEnd();
                }
                return unit;
            case 15:
                Composer composer16 = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                if (!composer16.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    composer16.skipToEnd();
                    break;
                } else {
                    // Draws the drag handle from the default policy, passing null or zero for
                    // every argument except the composer and the final flags.
                    StyleTokens.DefaultPolicy.renderDragHandle(null, 0.0f, 0.0f, null, 0L, composer16, 196608);
                    break;
                }
            case 16:
                Composer composer17 = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                if (!composer17.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    composer17.skipToEnd();
                }
                return unit;
            case 17:
                Composer composer18 = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                if (!composer18.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    composer18.skipToEnd();
                    break;
                } else {
                    // Label for the external address field.
                    TextLabel.render("外网地址", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer18, 6, 0, 262142);
                    break;
                }
            case 18:
                Composer composer19 = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                if (!composer19.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    composer19.skipToEnd();
                    break;
                } else {
                    // Placeholder showing a sample address.
                    TextLabel.render("例如 100.64.0.5", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer19, 6, 0, 262142);
                    break;
                }
            case 19:
                Composer composer20 = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                if (!composer20.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    composer20.skipToEnd();
                } else {
                    // Supporting text listing the accepted address kinds: a mesh VPN address, a
                    // dynamic DNS name, a public IPv4 address with port forwarding, or a public
                    // IPv6 address.
                    TextLabel.render("Tailscale / ZeroTier 给 Mac 的地址、DDNS 域名、公网 IPv4（做了端口转发）或 Mac 的公网 IPv6 地址", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer20, 6, 0, 262142);
                }
                return unit;
            case 20:
                Composer composer21 = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                if (!composer21.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    composer21.skipToEnd();
                    break;
                } else {
                    // Label for the port field; kind 25 shows the same text for the SSH section.
                    TextLabel.render("端口", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer21, 6, 0, 262142);
                    break;
                }
            case 21:
                Composer composer22 = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                if (!composer22.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    composer22.skipToEnd();
                    break;
                } else {
                    // Label for the hardware address field, taken from either the Wi-Fi or the
                    // Ethernet interface.
                    TextLabel.render("Mac 的 MAC 地址（Wi-Fi 或以太网）", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer22, 6, 0, 262142);
                    break;
                }
            case 22:
                Composer composer23 = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                if (!composer23.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    composer23.skipToEnd();
                    break;
                } else {
                    // Placeholder showing the colon-separated hex format.
                    TextLabel.render("例如 a4:83:e7:12:34:56", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer23, 6, 0, 262142);
                    break;
                }
            case 23:
                Composer composer24 = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                if (!composer24.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    composer24.skipToEnd();
                    break;
                } else {
                    // Heading for the SSH server section.
                    TextLabel.render("SSH 服务器", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer24, 6, 0, 262142);
                    break;
                }
            case 24:
                Composer composer25 = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                if (!composer25.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    composer25.skipToEnd();
                    break;
                } else {
                    // Placeholder asking for the home public IP or domain.
                    TextLabel.render("家里的公网 IP 或域名", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer25, 6, 0, 262142);
                    break;
                }
            case 25:
                Composer composer26 = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                if (!composer26.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    composer26.skipToEnd();
                    break;
                } else {
                    TextLabel.render("端口", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer26, 6, 0, 262142);
                    break;
                }
            case 26:
                Composer composer27 = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                if (!composer27.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    composer27.skipToEnd();
                    break;
                } else {
                    // Label for the SSH user name field.
                    TextLabel.render("SSH 用户名", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer27, 6, 0, 262142);
                    break;
                }
            case 27:
                Composer composer28 = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                if (!composer28.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    composer28.skipToEnd();
                    break;
                } else {
                    // Hint that an empty user name falls back to the computer's account name.
                    TextLabel.render("留空则用 Mac 账户名", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer28, 6, 0, 262142);
                    break;
                }
            case 28:
                Composer composer29 = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                if (!composer29.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    composer29.skipToEnd();
                    break;
                } else {
                    // Label for an optional forward-to field.
                    TextLabel.render("转发到（可选）", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer29, 6, 0, 262142);
                    break;
                }
            // Reached by kind 29 and by every value that no case lists.
            default:
                Composer composer30 = (Composer) obj;
                changed = ((Integer) obj2).intValue();
                if (!composer30.shouldRecompose(changed & 1, (changed & 3) != 2)) {
                    composer30.skipToEnd();
                    break;
                } else {
                    // Hint that leaving the forward field empty means the SSH server is this
                    // computer itself.
                    TextLabel.render("留空：SSH 服务器就是这台 Mac", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer30, 6, 0, 262142);
                    break;
                }
        }
        // Single exit for every case that breaks.
        return unit;
    }
}
