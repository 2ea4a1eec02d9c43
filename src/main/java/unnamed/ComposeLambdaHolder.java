/*
 * Renders one row of a lazily composed list, and the kind byte set by the constructor picks which
 * of two row bodies to draw. Kind 0 draws a host from a list of host keys: it looks up the address
 * and status in a HostDirectory, then uses the LayoutState to choose between a list item and a
 * suggestion item. Kind 1 draws a radio row for one GestureBinding choice from a StateList, and labels
 * key combos through a display-name map and Resources. The object fields are shared slots whose
 * runtime types depend on which constructor ran, so invoke casts them separately in each branch.
 * Each branch computes change bits, skips when nothing changed, and caches its click action in the
 * composer so it is rebuilt only when its inputs change.
 */
package unnamed;

import android.content.res.Resources;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;

import app.mirra.android.R;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function4;

public final class ComposeLambdaHolder implements Function4 {
    /**
     * Set to 0 by the host-list constructor and to 1 by the shortcut constructor; invoke sends any
     * value other than 0 to the shortcut branch.
     */
    public final byte kind;
    /**
     * Indexed by the row index: it holds host key strings for kind 0 and GestureBinding entries for
     * kind 1.
     */
    public final AbstractList items;
    /**
     * These four slots hold different types per kind: for kind 0 they are the HostDirectory,
     * LayoutState, ConfigValue and selected host list; for kind 1 they are the StateObserver,
     * label map, Resources and current GestureBinding.
     */
    public final Object callbacks;
    public final Object context;
    public final Object resources;
    public final Object selected;

    public ComposeLambdaHolder(ArrayList hosts, DiscoveryManager directory, HomeLayout layoutState, ArrayList selectedHosts, MutableState configValue) {
        this.kind = (byte) 0;
        TailscaleController tailscaleController = TailscaleController.INSTANCE;
        this.items = hosts;
        this.callbacks = directory;
        this.context = layoutState;
        this.selected = selectedHosts;
        this.resources = configValue;
    }

    public ComposeLambdaHolder(AbstractList choices, GestureBinding selection, StateObserver onPick, LinkedHashMap displayLabels, Resources resources) {
        this.kind = (byte) 1;
        this.items = choices;
        this.selected = selection;
        this.callbacks = onPick;
        this.context = displayLabels;
        this.resources = resources;
    }

    @Override
    public final Object invoke(Object scope, Object indexArg, Object composerArg, Object flagsArg) {
        byte kindValue = this.kind;
        Unit unit = Unit.INSTANCE;
        Object empty = Composer.Companion.getEmpty();
        final Object callbacksValue = this.callbacks;
        final Object contextValue = this.context;
        final Object selectedValue = this.selected;
        final AbstractList itemList = this.items;
        final Object resourcesValue = this.resources;
        switch (kindValue) {
            case 0:
                LazyItemScope hostItem = (LazyItemScope) scope;
                int index = ((Number) indexArg).intValue();
                Composer composer = (Composer) composerArg;
                int flags = ((Number) flagsArg).intValue();
                MutableState configValue = (MutableState) resourcesValue;
                ArrayList selectedHosts = (ArrayList) selectedValue;
                DiscoveryManager directory = (DiscoveryManager) callbacksValue;
                int dirty = flags;
                // When bits 6 are zero the caller left the scope's change state unknown, so it is
                // computed here as 4 if the composer sees a change and 2 if not; bits 48 do the
                // same for the index with 32 and 16.
                if ((flags & 6) == 0) {
                    dirty |= composer.changed(hostItem) ? 4 : 2;
                }
                if ((flags & 48) == 0) {
                    dirty |= composer.changed(index) ? 32 : 16;
                }
                // shouldExecute is told the row may be stale unless the low bit is clear and bits
                // 2, 16 and 128 are all set; for example dirty 146 (scope and index unchanged)
                // gives false, while 147 or 148 gives true. When it declines, skipToGroupEnd keeps
                // the earlier output.
                if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
                    // The host key at this index names the row and keys both the address lookup
                    // and the status lookup.
                    String hostKey = (String) itemList.get(index);
                    composer.startReplaceGroup(832160676);
                    KeyValue keyValue = directory.addressOf(hostKey);
                    HostIconCompanion statusCompanion = HostIcon.Companion;
                    final HostIcon status = statusCompanion.fromModel(directory.lookupModel(hostKey, null));
                    String address;
                    // The address pairs a host string with a port; for example host "desk" with
                    // port 5901 gives "desk:5901", while port 5900 gives just "desk".
                    if (keyValue != null) {
                        address = (String) keyValue.key;
                        int port = ((Number) keyValue.value).intValue();
                        // The default port is left out of the label
                        if (port != 5900) {
                            address = address + ":" + port;
                        }
                    } else {
                        address = null;
                    }
                    // A host with no address entry yet shows a resolving placeholder. The two
                    // branches open distinct replace groups so the composer can tell them apart
                    // across recompositions, and the end call below closes whichever one was
                    // opened.
                    if (address == null) {
                        composer.startReplaceGroup(-1774265360);
                        address = Strings.stringResource(R.string.hosts_resolving_address, composer);
                    } else {
                        composer.startReplaceGroup(-1774267344);
                    }
                    composer.endReplaceGroup();
                    // An enabled layout shows a regular list item; otherwise the host is offered
                    // as a suggestion with a second line inviting a tap.
                    if (((HomeLayout) contextValue).isEnabled()) {
                        composer.startReplaceGroup(-1774262479);
                        Modifier itemModifier = LazyItemScope.animateItem(hostItem);
                        boolean changed = composer.changedInstance(directory) | composer.changedInstance(selectedHosts) | composer.changed(configValue) | composer.changed(hostKey);
                        Object remembered = composer.rememberedValue();
                        // The click action is cached in the composer slot and rebuilt only when
                        // one of its four inputs changed or the slot still holds the empty
                        // sentinel from first composition.
                        if (changed || remembered == empty) {
                            TailscaleController tailscaleController = TailscaleController.INSTANCE;
                            // Byte 0 marks the list-item action and byte 1 below marks the
                            // suggestion action; both carry the same key, directory, selection and
                            // config.
                            remembered = new SaveTask(hostKey, directory, selectedHosts, configValue, (byte) 0);
                            composer.updateRememberedValue(remembered);
                        }
                        HomeRows.hostListItem(hostKey, status, address, itemModifier, null, (Task) remembered, composer, 0, 16);
                        composer.endReplaceGroup();
                    } else {
                        Composer composer2 = composer;
                        // The suggestion shows two lines: first the address or the resolving text,
                        // then the tap-to-add hint.
                        String[] lines = new String[2];
                        lines[0] = address;
                        composer2.startReplaceGroup(-1774258994);
                        lines[1] = Strings.stringResource(R.string.hosts_tap_to_add, composer2);
                        List lineList = CollectionsKt.listOf(lines);
                        Modifier itemModifier = LazyItemScope.animateItem(hostItem);
                        boolean changed = composer2.changedInstance(directory) | composer2.changedInstance(selectedHosts) | composer2.changed(configValue) | composer2.changed(hostKey);
                        Object remembered = composer2.rememberedValue();
                        if (changed || remembered == empty) {
                            TailscaleController tailscaleController = TailscaleController.INSTANCE;
                            remembered = new SaveTask(hostKey, directory, selectedHosts, configValue, (byte) 1);
                            composer2.updateRememberedValue(remembered);
                        }
                        HomeRows.hostSuggestionItem(hostKey, status, lineList, itemModifier, (Task) remembered, true, null, composer2, 196608, 64);
                        composer2.endReplaceGroup();
                    }
                    // Closes the group opened before the address lookup, which mirrors
                    // skipToGroupEnd on the skip path.
                    composer.endReplaceGroup();
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                // In the shortcut branch the row shows one GestureBinding choice, with a radio button
                // that is checked when the choice equals the current selection.
                LazyItemScope contentItem = (LazyItemScope) scope;
                int itemIndex = ((Number) indexArg).intValue();
                Composer composer3 = (Composer) composerArg;
                int itemFlags = ((Number) flagsArg).intValue();
                StateObserver observer = (StateObserver) callbacksValue;
                GestureBinding current = (GestureBinding) selectedValue;
                int itemDirty = itemFlags;
                if ((itemFlags & 6) == 0) {
                    itemDirty |= composer3.changed(contentItem) ? 4 : 2;
                }
                if ((itemFlags & 48) == 0) {
                    itemDirty |= composer3.changed(itemIndex) ? 32 : 16;
                }
                if (composer3.shouldExecute((itemDirty & 147) != 146, itemDirty & 1)) {
                    GestureBinding choice = (GestureBinding) itemList.get(itemIndex);
                    composer3.startReplaceGroup(-1965131420);
                    KeysGesture comboChoice;
                    // Only KeysGesture entries get a combo label; any other GestureBinding is
                    // labelled by ShortcutLabels.
                    if (choice instanceof KeysGesture) {
                        comboChoice = (KeysGesture) choice;
                    } else {
                        comboChoice = null;
                    }
                    String label;
                    if (comboChoice != null) {
                        KeyCombo combo = comboChoice.keys;
                        // A name from the display-label map takes priority over
                        // KeyComboNames.defaultName. With a name, the label is the formatted
                        // resource holding the name and the combo description; without one, it is
                        // the bare description.
                        String name = (String) ((LinkedHashMap) contextValue).get(combo);
                        if (name == null) {
                            name = ShortcutTable.getDisplayText(combo);
                        }
                        if (name != null) {
                            label = ((Resources) resourcesValue).getString(R.string.shortcut_named_combo, name, combo.describe());
                            if (label == null) {
                                label = combo.describe();
                            }
                        } else {
                            label = combo.describe();
                        }
                    } else {
                        label = ShortcutLabels.labelOf(choice);
                    }
                    EmptyModifier modifier = EmptyModifier.INSTANCE;
                    Modifier fillModifier = ModifierUtils.fillMaxWidth(modifier, 1.0F);
                    // Equality rather than identity decides selection, so any equal GestureBinding
                    // instance marks the row selected; the radio button below repeats the same
                    // test.
                    boolean isSelected = Equality.areEqual(choice, current);
                    SemanticsRole role = new SemanticsRole(3);
                    boolean changed = composer3.changed(observer) | composer3.changedInstance(choice);
                    Object remembered = composer3.rememberedValue();
                    // The select action is rebuilt only when the observer or the entry changes, so
                    // ordinary recompositions reuse the cached action.
                    if (changed || remembered == empty) {
                        remembered = new BoundAction(observer, choice, (byte) 4);
                        composer3.updateRememberedValue(remembered);
                    }
                    // The whole row is one selectable target, so tapping the text selects it as
                    // well; the padding call passes 0 and 4.
                    Modifier rowModifier = ModifierUtils.paddingSymmetric(RadioButtons.selectable(fillModifier, isSelected, role, (Task) remembered), 0.0F, 4.0F, 1);
                    HorizontalAlignment centerVertically = HorizontalAlignment.centerVertically;
                    ColumnPolicy policy = Columns.rowPolicy(LineArrangement.start, centerVertically, composer3, 48);
                    // Long.hashCode folds the 64-bit compound key into an int by XORing its two
                    // halves before the value is stored on the node.
                    int hashCode = Long.hashCode(composer3.getCompoundKeyHash());
                    CompositionLocalMap localValues = composer3.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposerHelper.materialize(composer3, rowModifier);
                    NodeSetter.setModifier.getClass();
                    // Emit the row's layout node
                    composer3.startReusableNode();
                    // On first composition a new layout node is created; on recomposition the
                    // existing node is reused, and the setters below refresh its policy, locals,
                    // key hash and modifier.
                    if (composer3.getInserting()) {
                        composer3.createNode(NodeConstructor.of(composer3));
                    } else {
                        composer3.useNode();
                    }
                    ComposerHelper.set(NodeSetter.setMeasurePolicy, composer3, policy);
                    ComposerHelper.set(NodeSetter.setLocals, composer3, localValues);
                    Integer keyHash = hashCode;
                    ComposerHelper.set(NodeSetter.setCompoundHash, composer3, keyHash);
                    ComposerHelper.applyPending(composer3);
                    ComposerHelper.set(NodeSetter.setModifier, composer3, materialized);
                    RadioButtons.radioButton(Equality.areEqual(choice, current), null, false, null, composer3, 48);
                    // The label sits 12 units after the radio button, set through start padding.
                    Texts.text(label, ModifierUtils.padding(modifier, 12.0F, 0.0F, 0.0F, 0.0F), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 48, 0, 262140);
                    // end(true) closes the layout node started above, and the following end(false)
                    // closes the replace group opened for this row.
                    composer3.endNode();
                    composer3.endReplaceGroup();
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
        }
    }
}
