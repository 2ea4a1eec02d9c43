/*
 * Renders one fixed piece of UI content chosen by a variant byte. invoke receives a UiComposer and
 * an Integer flag word. When the composer's shouldRender check passes, each branch emits a text
 * label through TextComposables.Text or an icon through IconComposables.Icon or CheckIcons;
 * otherwise it calls skipToGroupEnd. Two branches build vector icons from path commands on their
 * first pass and keep them in static fields, so later passes reuse the same VectorIcon instead of
 * rebuilding it.
 */
package unnamed;

import java.util.ArrayList;

public final class SettingsContentRenderer implements TwoArgFunction {
    /**
     * Selects the branch in invoke. Values 0 to 28 have their own cases; any other byte value,
     * including negatives, takes the default branch.
     */
    public final byte variant;

    /**
     * The variant is stored unchecked, because the default case absorbs any value without its own
     * case.
     */
    public SettingsContentRenderer(byte b) {
        this.variant = b;
    }

    /**
     * obj must be a UiComposer and obj2 an Integer, or the casts throw ClassCastException. A null
     * obj2 throws NullPointerException at intValue(). Every branch returns UnitValue.INSTANCE.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Read once before the switch, so every branch returns the same shared instance.
        UnitValue unit2 = UnitValue.INSTANCE;
        switch (this.variant) {
            case 0:
                // Every case repeats the same cast and unboxing before its own check; no branch
                // reads anything else from obj2.
                UiComposer composer = (UiComposer) obj;
                int intValue = ((Integer) obj2).intValue();
                // shouldRender receives the lowest flag bit, and whether the low two bits differ
                // from 2. For example, flags 2 gives (0, false), flags 3 gives (1, true) and flags
                // 0 gives (0, true).
                if (composer.shouldRender(intValue & 1, (intValue & 3) != 2 ? true : false)) {
                    // The text branches pass the label and the composer plus the same fixed run of
                    // null, zero and false values ending in 6, 0 and 262142. Only the label
                    // changes from case to case, except in case 19. This label is a hint about
                    // which LAN address to enter when the SSH server is another machine.
                    TextComposables.Text("SSH 服务器是路由器、NAS 等别的机器时，填 Mac 在那个局域网里的地址", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                // Each case returns directly, so control never falls through into the next case.
                return unit2;
            case 1:
                UiComposer composer2 = (UiComposer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (composer2.shouldRender(intValue2 & 1, (intValue2 & 3) != 2 ? true : false)) {
                    // The label means "password".
                    TextComposables.Text("密码", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 6, 0, 262142);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit2;
            case 2:
                UiComposer composer3 = (UiComposer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                if (composer3.shouldRender(intValue3 & 1, (intValue3 & 3) != 2 ? true : false)) {
                    // The label names the on-device key option and marks it as the more secure
                    // choice.
                    TextComposables.Text("本机密钥（更安全）", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 6, 0, 262142);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit2;
            case 3:
                UiComposer composer4 = (UiComposer) obj;
                int intValue4 = ((Integer) obj2).intValue();
                if (composer4.shouldRender(intValue4 & 1, (intValue4 & 3) != 2 ? true : false)) {
                    // The label means "SSH password".
                    TextComposables.Text("SSH 密码", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 6, 0, 262142);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit2;
            case 4:
                UiComposer composer5 = (UiComposer) obj;
                int intValue5 = ((Integer) obj2).intValue();
                if (!composer5.shouldRender(intValue5 & 1, (intValue5 & 3) != 2 ? true : false)) {
                    composer5.skipToGroupEnd();
                }
                return unit2;
            case 5:
                UiComposer composer6 = (UiComposer) obj;
                int intValue6 = ((Integer) obj2).intValue();
                if (!composer6.shouldRender(intValue6 & 1, (intValue6 & 3) != 2 ? true : false)) {
                    composer6.skipToGroupEnd();
                }
                return unit2;
            case 6:
                UiComposer composer7 = (UiComposer) obj;
                int intValue7 = ((Integer) obj2).intValue();
                if (!composer7.shouldRender(intValue7 & 1, (intValue7 & 3) != 2 ? true : false)) {
                    composer7.skipToGroupEnd();
                }
                return unit2;
            case 7:
                UiComposer composer8 = (UiComposer) obj;
                int intValue8 = ((Integer) obj2).intValue();
                if (!composer8.shouldRender(intValue8 & 1, (intValue8 & 3) != 2 ? true : false)) {
                    composer8.skipToGroupEnd();
                }
                return unit2;
            case 8:
                UiComposer composer9 = (UiComposer) obj;
                int intValue9 = ((Integer) obj2).intValue();
                if (composer9.shouldRender(intValue9 & 1, (intValue9 & 3) != 2 ? true : false)) {
                    // Case 8 draws a check icon through CheckIcons.INSTANCE, passing 6 and the
                    // composer, rather than going through IconComposables.
                    CheckIcons.INSTANCE.CheckIcon(6, composer9);
                } else {
                    composer9.skipToGroupEnd();
                }
                return unit2;
            case 9:
                UiComposer composer10 = (UiComposer) obj;
                int intValue10 = ((Integer) obj2).intValue();
                if (composer10.shouldRender(intValue10 & 1, (intValue10 & 3) != 2 ? true : false)) {
                    // Cases 9 to 12 draw arrow icons, each taken from a different helper class.
                    // Their content descriptions are the arrow characters ←, ↑, ↓ and → in that
                    // order. Every Icon call in this class ends with the same 48 and 12.
                    IconComposables.Icon(ComposeHelper.getArrowLeft(), "←", null, 0L, composer10, 48, 12);
                } else {
                    composer10.skipToGroupEnd();
                }
                return unit2;
            case 10:
                UiComposer composer11 = (UiComposer) obj;
                int intValue11 = ((Integer) obj2).intValue();
                if (composer11.shouldRender(intValue11 & 1, (intValue11 & 3) != 2 ? true : false)) {
                    IconComposables.Icon(PointerUtils.getArrowUp(), "↑", null, 0L, composer11, 48, 12);
                } else {
                    composer11.skipToGroupEnd();
                }
                return unit2;
            case 11:
                UiComposer composer12 = (UiComposer) obj;
                int intValue12 = ((Integer) obj2).intValue();
                if (composer12.shouldRender(intValue12 & 1, (intValue12 & 3) != 2 ? true : false)) {
                    IconComposables.Icon(CommonIcons.getArrowDown(), "↓", null, 0L, composer12, 48, 12);
                } else {
                    composer12.skipToGroupEnd();
                }
                return unit2;
            case 12:
                UiComposer composer13 = (UiComposer) obj;
                int intValue13 = ((Integer) obj2).intValue();
                if (composer13.shouldRender(intValue13 & 1, (intValue13 & 3) != 2 ? true : false)) {
                    IconComposables.Icon(RightArrowIcons.getArrowRight(), "→", null, 0L, composer13, 48, 12);
                } else {
                    composer13.skipToGroupEnd();
                }
                return unit2;
            case 13:
                UiComposer composer14 = (UiComposer) obj;
                int intValue14 = ((Integer) obj2).intValue();
                if (composer14.shouldRender(intValue14 & 1, (intValue14 & 3) != 2 ? true : false)) {
                    // When the static field is null, the icon is built below and stored back into
                    // it. Later passes find it set and go straight to drawing.
                    VectorIcon imageVector = WeightUtils.keyboardHideIcon;
                    if (imageVector == null) {
                        // The builder is named Filled.KeyboardHide and receives four 24.0f
                        // dimension arguments; its eighth argument is false here, unlike case 24.
                        VectorIconBuilder builder = new VectorIconBuilder("Filled.KeyboardHide", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int fillType = VectorDefaults.fillType;
                        // One solid black brush fills everything added to this builder.
                        SolidBrush fill = new SolidBrush(ColorValues.black);
                        // The commands collect in path.nodes, which addPath reads once the outline
                        // is complete.
                        PathCommandList path = new PathCommandList((byte) 19);
                        // Thirteen subpaths follow. Each is started by moveTo and ended by close,
                        // and all of them go into the single path added below.
                        path.moveTo(20.0f, 3.0f);
                        path.lineTo(4.0f, 3.0f);
                        path.curveTo(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f);
                        path.lineTo(2.0f, 15.0f);
                        path.curveTo(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                        path.horizontalLineTo(16.0f);
                        path.curveTo(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        path.lineTo(22.0f, 5.0f);
                        path.curveTo(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                        path.close();
                        path.moveTo(11.0f, 6.0f);
                        path.horizontalLineTo(2.0f);
                        path.verticalLineTo(2.0f);
                        path.horizontalLineTo(-2.0f);
                        path.lineTo(11.0f, 6.0f);
                        path.close();
                        path.moveTo(11.0f, 9.0f);
                        path.horizontalLineTo(2.0f);
                        path.verticalLineTo(2.0f);
                        path.horizontalLineTo(-2.0f);
                        path.lineTo(11.0f, 9.0f);
                        path.close();
                        path.moveTo(8.0f, 6.0f);
                        path.horizontalLineTo(2.0f);
                        path.verticalLineTo(2.0f);
                        path.lineTo(8.0f, 8.0f);
                        path.lineTo(8.0f, 6.0f);
                        path.close();
                        path.moveTo(8.0f, 9.0f);
                        path.horizontalLineTo(2.0f);
                        path.verticalLineTo(2.0f);
                        path.lineTo(8.0f, 11.0f);
                        path.lineTo(8.0f, 9.0f);
                        path.close();
                        path.moveTo(7.0f, 11.0f);
                        path.lineTo(5.0f, 11.0f);
                        path.lineTo(5.0f, 9.0f);
                        path.horizontalLineTo(2.0f);
                        path.verticalLineTo(2.0f);
                        path.close();
                        path.moveTo(7.0f, 8.0f);
                        path.lineTo(5.0f, 8.0f);
                        path.lineTo(5.0f, 6.0f);
                        path.horizontalLineTo(2.0f);
                        path.verticalLineTo(2.0f);
                        path.close();
                        path.moveTo(16.0f, 15.0f);
                        path.lineTo(8.0f, 15.0f);
                        path.verticalLineTo(-2.0f);
                        path.horizontalLineTo(8.0f);
                        path.verticalLineTo(2.0f);
                        path.close();
                        path.moveTo(16.0f, 11.0f);
                        path.horizontalLineTo(-2.0f);
                        path.lineTo(14.0f, 9.0f);
                        path.horizontalLineTo(2.0f);
                        path.verticalLineTo(2.0f);
                        path.close();
                        path.moveTo(16.0f, 8.0f);
                        path.horizontalLineTo(-2.0f);
                        path.lineTo(14.0f, 6.0f);
                        path.horizontalLineTo(2.0f);
                        path.verticalLineTo(2.0f);
                        path.close();
                        path.moveTo(19.0f, 11.0f);
                        path.horizontalLineTo(-2.0f);
                        path.lineTo(17.0f, 9.0f);
                        path.horizontalLineTo(2.0f);
                        path.verticalLineTo(2.0f);
                        path.close();
                        path.moveTo(19.0f, 8.0f);
                        path.horizontalLineTo(-2.0f);
                        path.lineTo(17.0f, 6.0f);
                        path.horizontalLineTo(2.0f);
                        path.verticalLineTo(2.0f);
                        path.close();
                        // The final subpath starts at (12, 23) and mixes relativeLineTo steps of
                        // size 4 with an absolute lineTo to (8, 19).
                        path.moveTo(12.0f, 23.0f);
                        path.relativeLineTo(4.0f, -4.0f);
                        path.lineTo(8.0f, 19.0f);
                        path.relativeLineTo(4.0f, 4.0f);
                        path.close();
                        // path.nodes is cast to ArrayList for addPath, and the whole command list
                        // becomes one filled path in the builder.
                        VectorIconBuilder.addPath(builder, (ArrayList) path.nodes, fill);
                        imageVector = builder.build();
                        WeightUtils.keyboardHideIcon = imageVector;
                    }
                    // The content description means "hide keyboard".
                    IconComposables.Icon(imageVector, "收起键盘", null, 0L, composer14, 48, 12);
                } else {
                    composer14.skipToGroupEnd();
                }
                return unit2;
            case 14:
                UiComposer composer15 = (UiComposer) obj;
                int intValue15 = ((Integer) obj2).intValue();
                if (composer15.shouldRender(intValue15 & 1, (intValue15 & 3) != 2 ? true : false)) {
                    // The content description means "cancel".
                    IconComposables.Icon(CancelIcons.getCancelIcon(), "取消", null, 0L, composer15, 48, 12);
                } else {
                    composer15.skipToGroupEnd();
                }
                return unit2;
            case 15:
                UiComposer composer16 = (UiComposer) obj;
                int intValue16 = ((Integer) obj2).intValue();
                if (composer16.shouldRender(intValue16 & 1, (intValue16 & 3) != 2 ? true : false)) {
                    // The label means "gesture guide".
                    TextComposables.Text("手势说明", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer16, 6, 0, 262142);
                } else {
                    composer16.skipToGroupEnd();
                }
                return unit2;
            case 16:
                UiComposer composer17 = (UiComposer) obj;
                int intValue17 = ((Integer) obj2).intValue();
                if (composer17.shouldRender(intValue17 & 1, (intValue17 & 3) != 2 ? true : false)) {
                    // The label means "connection info".
                    TextComposables.Text("连接信息", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer17, 6, 0, 262142);
                } else {
                    composer17.skipToGroupEnd();
                }
                return unit2;
            case 17:
                UiComposer composer18 = (UiComposer) obj;
                int intValue18 = ((Integer) obj2).intValue();
                if (composer18.shouldRender(intValue18 & 1, (intValue18 & 3) != 2 ? true : false)) {
                    // Cases 17 and 23 draw the same CommonIcons default icon with a null content
                    // description.
                    IconComposables.Icon(CommonIcons.getDefaultIcon(), null, null, 0L, composer18, 48, 12);
                } else {
                    composer18.skipToGroupEnd();
                }
                return unit2;
            case 18:
                UiComposer composer19 = (UiComposer) obj;
                int intValue19 = ((Integer) obj2).intValue();
                if (composer19.shouldRender(intValue19 & 1, (intValue19 & 3) != 2 ? true : false)) {
                    // The label reports that the remote machine's screen is locked.
                    TextComposables.Text("Mac 已锁屏", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer19, 6, 0, 262142);
                } else {
                    composer19.skipToGroupEnd();
                }
                return unit2;
            case 19:
                UiComposer composer20 = (UiComposer) obj;
                int intValue20 = ((Integer) obj2).intValue();
                if (composer20.shouldRender(intValue20 & 1, (intValue20 & 3) != 2 ? true : false)) {
                    // This is the only Text call that passes 0 instead of 6 before the final 0 and
                    // 262142. Its label has two paragraphs separated by a blank line. The first
                    // asks whether to unlock with fingerprint or face, and the second describes
                    // turning automatic unlock on and off.
                    TextComposables.Text("用指纹或面容解锁？验证通过后，Mirra 会在 Mac 锁屏上自动输入这台 Mac 的登录密码。\n\n打开自动解锁后，以后检测到锁屏会直接请求验证。可以随时在编辑这台 Mac 时关掉。", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer20, 0, 0, 262142);
                } else {
                    composer20.skipToGroupEnd();
                }
                return unit2;
            case 20:
                UiComposer composer21 = (UiComposer) obj;
                int intValue21 = ((Integer) obj2).intValue();
                if (composer21.shouldRender(intValue21 & 1, (intValue21 & 3) != 2 ? true : false)) {
                    // The label means "disconnect?".
                    TextComposables.Text("断开连接？", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer21, 6, 0, 262142);
                } else {
                    composer21.skipToGroupEnd();
                }
                return unit2;
            case 21:
                UiComposer composer22 = (UiComposer) obj;
                int intValue22 = ((Integer) obj2).intValue();
                if (composer22.shouldRender(intValue22 & 1, (intValue22 & 3) != 2 ? true : false)) {
                    // A note that the remote screen locks after a high-performance session under
                    // the same account ends.
                    TextComposables.Text("用同一个账户结束高性能会话后，Mac 会锁屏。", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer22, 6, 0, 262142);
                } else {
                    composer22.skipToGroupEnd();
                }
                return unit2;
            case 22:
                UiComposer composer23 = (UiComposer) obj;
                int intValue23 = ((Integer) obj2).intValue();
                if (composer23.shouldRender(intValue23 & 1, (intValue23 & 3) != 2 ? true : false)) {
                    // The label for the unlock action.
                    TextComposables.Text("解锁 Mac", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer23, 6, 0, 262142);
                } else {
                    composer23.skipToGroupEnd();
                }
                return unit2;
            case 23:
                UiComposer composer24 = (UiComposer) obj;
                int intValue24 = ((Integer) obj2).intValue();
                if (composer24.shouldRender(intValue24 & 1, (intValue24 & 3) != 2 ? true : false)) {
                    IconComposables.Icon(CommonIcons.getDefaultIcon(), null, null, 0L, composer24, 48, 12);
                } else {
                    composer24.skipToGroupEnd();
                }
                return unit2;
            case 24:
                UiComposer composer25 = (UiComposer) obj;
                int intValue25 = ((Integer) obj2).intValue();
                if (composer25.shouldRender(intValue25 & 1, (intValue25 & 3) != 2 ? true : false)) {
                    VectorIcon imageVector2 = BinaryUtil.autoMirroredArrowBack;
                    if (imageVector2 == null) {
                        // The builder is named AutoMirrored.Filled.ArrowBack and, unlike case 13,
                        // passes true as its eighth argument.
                        VectorIconBuilder builder2 = new VectorIconBuilder("AutoMirrored.Filled.ArrowBack", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
                        int fillType2 = VectorDefaults.fillType;
                        SolidBrush fill2 = new SolidBrush(ColorValues.black);
                        PathCommandList path2 = new PathCommandList((byte) 19);
                        // A single closed subpath starts at (20, 11), mixes absolute and relative
                        // line commands, and ends with close.
                        path2.moveTo(20.0f, 11.0f);
                        path2.horizontalLineToRelative(7.83f);
                        path2.relativeLineTo(5.59f, -5.59f);
                        path2.lineTo(12.0f, 4.0f);
                        path2.relativeLineTo(-8.0f, 8.0f);
                        path2.relativeLineTo(8.0f, 8.0f);
                        path2.relativeLineTo(1.41f, -1.41f);
                        path2.lineTo(7.83f, 13.0f);
                        path2.horizontalLineToRelative(20.0f);
                        path2.verticalLineTo(-2.0f);
                        path2.close();
                        VectorIconBuilder.addPath(builder2, (ArrayList) path2.nodes, fill2);
                        imageVector2 = builder2.build();
                        // Cached in BinaryUtil.autoMirroredArrowBack, the same way case 13 caches
                        // its icon.
                        BinaryUtil.autoMirroredArrowBack = imageVector2;
                    }
                    // The content description means "back".
                    IconComposables.Icon(imageVector2, "返回", null, 0L, composer25, 48, 12);
                } else {
                    composer25.skipToGroupEnd();
                }
                return unit2;
            case 25:
                UiComposer composer26 = (UiComposer) obj;
                int intValue26 = ((Integer) obj2).intValue();
                if (composer26.shouldRender(intValue26 & 1, (intValue26 & 3) != 2 ? true : false)) {
                    // The label means "take over system shortcuts".
                    TextComposables.Text("接管系统快捷键", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer26, 6, 0, 262142);
                } else {
                    composer26.skipToGroupEnd();
                }
                return unit2;
            case 26:
                UiComposer composer27 = (UiComposer) obj;
                int intValue27 = ((Integer) obj2).intValue();
                if (composer27.shouldRender(intValue27 & 1, (intValue27 & 3) != 2 ? true : false)) {
                    // The label means "export session log".
                    TextComposables.Text("导出会话日志", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer27, 6, 0, 262142);
                } else {
                    composer27.skipToGroupEnd();
                }
                return unit2;
            case 27:
                UiComposer composer28 = (UiComposer) obj;
                int intValue28 = ((Integer) obj2).intValue();
                if (composer28.shouldRender(intValue28 & 1, (intValue28 & 3) != 2 ? true : false)) {
                    // A hint shown with the log export option, about sending the logs when a
                    // connection fails.
                    TextComposables.Text("连接出问题时发给开发者，日志里不含密码", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer28, 6, 0, 262142);
                } else {
                    composer28.skipToGroupEnd();
                }
                return unit2;
            case 28:
                UiComposer composer29 = (UiComposer) obj;
                int intValue29 = ((Integer) obj2).intValue();
                if (composer29.shouldRender(intValue29 & 1, (intValue29 & 3) != 2 ? true : false)) {
                    // The label means "developer options".
                    TextComposables.Text("开发者选项", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer29, 6, 0, 262142);
                } else {
                    composer29.skipToGroupEnd();
                }
                return unit2;
            // Covers 29 and every byte value outside 0 to 28, and draws the label meaning
            // "version".
            default:
                UiComposer composer30 = (UiComposer) obj;
                int intValue30 = ((Integer) obj2).intValue();
                if (composer30.shouldRender(intValue30 & 1, (intValue30 & 3) != 2 ? true : false)) {
                    TextComposables.Text("版本", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer30, 6, 0, 262142);
                } else {
                    composer30.skipToGroupEnd();
                }
                return unit2;
        }
    }
}
