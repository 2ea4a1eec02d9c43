/*
 * Composable bodies for settings, menus, host editing and key pickers, plus one span callback that
 * applies a resolved typeface to a range of a Spannable. The constructor stores two captured
 * values and a kind byte, and invoke switches on kind to cast them and the three call arguments to
 * the types that branch expects. Most branches follow the same pattern: check the changed bitmask,
 * call shouldExecute, then either emit content or call skipToGroupEnd. Callbacks are cached with
 * rememberedValue and updateRememberedValue and rebuilt only when their inputs change, so repeated
 * recompositions reuse the same handler instances.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Spannable;

import android.view.Gravity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;

import app.mirra.android.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CharIterator;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.ranges.CharRange;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

/**
 * Several composable bodies and one span callback share this class; {@code kind} selects which one runs.
 */
public final class ComposeContentLambda implements Function3 {
   /**
    * Selects the switch branch in invoke; values other than 0 to 11 fall through to the default
    * pointer-input branch.
    */
   public final byte kind;
   /**
    * First captured value; its type depends on kind, for example a SettingsScreenState for kind 0
    * or a Spannable for kind 11.
    */
   public final Object capturedA;
   public final Object capturedB;

   /**
    * Argument order differs from field order; callers pass the two captured values first and the
    * kind last.
    */
   public ComposeContentLambda(Object capturedA, Object capturedB, byte kind) {
      this.kind = kind;
      this.capturedA = capturedA;
      this.capturedB = capturedB;
   }

   @Override
   public final Object invoke(Object p1, Object p2, Object p3) {
      // These shared locals are hoisted so every branch uses the same instances; empty is the
      // marker that rememberedValue returns when nothing has been stored in that slot yet.
      byte kind = this.kind;
      byte nodeFactory = NodeConstructor.LAYOUT;
      Modifier emptyModifier = EmptyModifier.INSTANCE;
      Object empty = Composer.Companion.getEmpty();
      Unit unit = Unit.INSTANCE;
      Object second = capturedB;
      Object first = this.capturedA;
      // active is always true and defaultValue is always 0, so conditions like "defaultValue != 0"
      // always evaluate to false and only the other operand decides.
      boolean active = true;
      int defaultValue = 0;
      switch (kind) {
         case 0: {
            // Kind 0 takes the selected settings screen and settings from the captures, and the
            // column scope, composer and changed bitmask from the call arguments.
            SettingsScreenState screen = (SettingsScreenState) first;
            AppSettings settings = (AppSettings) second;
            BoxScope scope = (BoxScope) p1;
            Composer composer = (Composer) p2;
            int changed = (Integer) p3;
            scope.getClass();
            // When bits 1 to 2 carry no information about scope, the code asks the composer: it
            // records 4 if scope changed and 2 if it did not, so later checks can rely on these
            // bits.
            if ((changed & 6) == 0) {
               changed |= composer.changed(scope) ? 4 : 2;
            }
            // Execution is skipped only when the masked bits equal 18 (scope recorded unchanged
            // plus bit 16) and shouldExecute agrees; otherwise the content below is emitted again.
            if (composer.shouldExecute((changed & 0x13) != 18, changed & 1)) {
               Modifier boxModifier = scope.weight(ModifierUtils.fillMaxSize, 1.0F, true);
               CompositionValue boxPolicy = new BoxPolicy(BoxAlignment.centerAlignment, false);
               int boxKeyHash = Long.hashCode(composer.getCompoundKeyHash());
               CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
               Modifier boxMaterialized = ComposerHelper.materialize(composer, boxModifier);
               NodeConstructor.class.getClass();
               // A layout node is either created (while inserting for the first time) or reused
               // from the previous composition; the setters below need a current node, so this
               // must come first.
               composer.startReusableNode();
               if (composer.getInserting()) {
                  composer.createNode(NodeConstructor.of(composer, nodeFactory));
               } else {
                  composer.useNode();
               }
               NodeSetter setMeasurePolicy = NodeSetter.setMeasurePolicy;
               // Measure policy, locals, key hash and modifier are written to the node in this
               // order, the same order the column and row nodes below use.
               ComposerHelper.set(setMeasurePolicy, composer, boxPolicy);
               NodeSetter setLocals = NodeSetter.setLocals;
               ComposerHelper.set(setLocals, composer, boxLocals);
               Integer keyHash = boxKeyHash;
               NodeSetter setKeyHash = NodeSetter.setCompoundHash;
               ComposerHelper.set(setKeyHash, composer, keyHash);
               ComposerHelper.applyPending(composer);
               NodeSetter setModifier = NodeSetter.setModifier;
               ComposerHelper.set(setModifier, composer, boxMaterialized);
               // Width is capped at 720 and then filled, vertical scrolling uses a remembered
               // scroll state, and only the bottom gets 32 of padding while the other three sides
               // get 0.
               Modifier columnModifier = ModifierUtils.padding(
                  Scrolling.verticalScroll(
                     ModifierUtils.fillMaxWidth(ModifierUtils.widthIn(emptyModifier, Float.NaN, 720.0F), 1.0F),
                     Scrolling.rememberScrollState(composer),
                     true
                  ),
                  0.0F,
                  0.0F,
                  0.0F,
                  32.0F
               );
               // The column stacks children from the top and aligns them at the start edge.
               ColumnPolicy columnPolicy = Columns.columnPolicy(LineArrangement.top, HorizontalAlignment.start, composer, 0);
               int columnKeyHash = Long.hashCode(composer.getCompoundKeyHash());
               CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
               Modifier columnMaterialized = ComposerHelper.materialize(composer, columnModifier);
               composer.startReusableNode();
               if (composer.getInserting()) {
                  composer.createNode(NodeConstructor.of(composer, nodeFactory));
               } else {
                  composer.useNode();
               }
               ComposerHelper.set(setMeasurePolicy, composer, columnPolicy);
               ComposerHelper.set(setLocals, composer, columnLocals);
               ComposerHelper.applyCompoundHash(columnKeyHash, composer, setKeyHash, composer);
               ComposerHelper.set(setModifier, composer, columnMaterialized);
               // Each screen ordinal opens a replace group with its own key, so switching screens
               // replaces the old page's slots instead of trying to reuse them.
               switch (screen.ordinal()) {
                  case 0:
                     composer.startReplaceGroup(-1371212648);
                     SettingsPages.primarySettingsPage(settings, composer, 8);
                     composer.endReplaceGroup();
                     break;
                  case 1:
                     composer.startReplaceGroup(-1371210344);
                     SettingsPages.secondarySettingsPage(settings, composer, 8);
                     composer.endReplaceGroup();
                     break;
                  case 2:
                     composer.startReplaceGroup(-1371208015);
                     SettingsPages.tertiarySettingsPage(0, composer);
                     composer.endReplaceGroup();
                     break;
                  case 3:
                     composer.startReplaceGroup(-1371205940);
                     SettingsPages.extraSettingsPage(0, composer);
                     composer.endReplaceGroup();
                     break;
                  // For an ordinal outside 0 to 3, the group is opened and closed empty and the
                  // method returns null instead of unit.
                  default:
                     composer.startReplaceGroup(-1371214191);
                     composer.endReplaceGroup();
                     Equality.noWhenBranchMatched();
                     return null;
               }

               // Closes the column node first and then the outer box node, in the reverse of the
               // order they were opened.
               composer.endNode();
               composer.endNode();
            } else {
               // Nothing changed, so the composer reuses the previous output for this group.
               composer.skipToGroupEnd();
            }

            return unit;
         }
         case 1: {
            // Kind 1 wraps content so that everything inside reads the captured density from the
            // DENSITY local.
            Density density = (Density) first;
            ComposableLambda content = (ComposableLambda) second;
            BoxScope scope = (BoxScope) p1;
            Composer composer = (Composer) p2;
            int changed = (Integer) p3;
            // Mask 0x11 with compare 16 is the skip check for a scope that is not tracked in the
            // changed bits.
            if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
               CompositionLocalKt.CompositionLocalProvider(LocalValues.DENSITY.provides(density), (Function2) content, composer, 8);
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
         case 2: {
            // Kind 2 renders a menu whose items are described again on every recomposition by the
            // captured builder block.
            StateObserver builderBlock = (StateObserver) first;
            MenuStyle style = (MenuStyle) second;
            BoxScope scope = (BoxScope) p1;
            Composer composer = (Composer) p2;
            int changed = (Integer) p3;
            if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
               // The MenuBuilder is created once per position and kept; only its item list is
               // rebuilt.
               Object remembered = composer.rememberedValue();
               if (remembered == empty) {
                  remembered = new MenuBuilder();
                  composer.updateRememberedValue(remembered);
               }
               MenuBuilder builder = (MenuBuilder) remembered;
               // Clearing before apply stops items from earlier recompositions from accumulating;
               // without it each pass would append a duplicate set.
               builder.items.clear();
               builderBlock.invoke(builder);
               builder.render(style, composer, 0);
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
         case 3: {
            // Kind 3 draws one segmented button per ClarityLevel entry and marks the one equal to
            // selected.
            ClarityLevel selected = (ClarityLevel) first;
            StateObserver onSelect = (StateObserver) second;
            SegmentedRowScope scope = (SegmentedRowScope) p1;
            Composer composer = (Composer) p2;
            int changed = (Integer) p3;
            scope.getClass();
            if ((changed & 6) == 0) {
               changed |= composer.changed(scope) ? 4 : 2;
            }
            if (composer.shouldExecute((changed & 0x13) != 18, changed & 1)) {
               List levels = ClarityLevel.ENTRIES;
               Iterator iterator = levels.iterator();
               int index = 0;

               while (iterator.hasNext()) {
                  Object item = iterator.next();
                  // The loop counts indexes itself; a negative index can only come from int
                  // overflow past Integer.MAX_VALUE entries, which is reported as an error instead
                  // of passing a bad position on.
                  int nextIndex = index + 1;
                  if (index < 0) {
                     CollectionsKt.throwIndexOverflow();
                     throw null;
                  }

                  ClarityLevel level = (ClarityLevel) item;
                  boolean isSelected = selected == level;
                  // The click handler depends on the selected level, this level and onSelect;
                  // non-short-circuit OR makes sure every changed check runs and keeps its slot,
                  // even when an earlier one is already true.
                  boolean invalid = composer.changed(selected.ordinal()) | composer.changed(level.ordinal()) | composer.changed(onSelect);
                  Object remembered = composer.rememberedValue();
                  // Each loop iteration reads its own remembered slot in order, so the list of
                  // entries must keep the same order between recompositions.
                  if (invalid || remembered == empty) {
                     remembered = new ClarityClick(selected, level, onSelect);
                     composer.updateRememberedValue(remembered);
                  }

                  Task onClick = (Task) remembered;
                  SegmentShapes shapes = SegmentShapes.INSTANCE;
                  SegmentedButtons.segmentedButton(
                     scope,
                     isSelected,
                     onClick,
                     SegmentShapes.itemShape(index, levels.size(), composer),
                     null,
                     false,
                     null,
                     null,
                     null,
                     null,
                     ComposableLambdas.rememberLambda(-1807528759, new ClarityLabel(level, (byte) 2), composer),
                     composer,
                     changed & 0xe,
                     48,
                     1016
                  );
                  index = nextIndex;
               }
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
         case 4: {
            // Kind 4 calls content only when the state holds a non-null value; a null value
            // produces an empty group.
            State state = (MutableState) first;
            Function4 content = (Function4) second;
            Object scope = p1;
            Composer composer = (Composer) p2;
            int changed = (Integer) p3;
            scope.getClass();
            if ((changed & 6) == 0) {
               // Bit 8 selects which check runs: if it is set, the scope is compared by instance,
               // otherwise by equality.
               changed |= ((changed & 8) == 0 ? composer.changed(scope) : composer.changedInstance(scope)) ? 4 : 2;
            }
            if (composer.shouldExecute((changed & 0x13) == 18 ? false : active, changed & 1)) {
               Object value = state.getValue();
               if (value == null) {
                  // Two different group keys separate the null and non-null cases, so a value that
                  // appears or disappears replaces the group instead of misaligning its slots.
                  composer.startReplaceGroup(983660840);
               } else {
                  composer.startReplaceGroup(983660841);
                  content.invoke(scope, value, composer, changed & 0xe);
               }
               composer.endReplaceGroup();
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
         case 5: {
            // Kind 5 builds the host editor: a hint, a row with host and port fields, an SSH
            // tunnel switch with its animated section, and a wake section with an address field.
            // foundName may be null.
            ConnectionSettings host = (ConnectionSettings) first;
            String foundName = (String) second;
            Object scope = p1;
            Composer composer = (Composer) p2;
            int changed = (Integer) p3;
            scope.getClass();
            if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
               // Children are spaced 12 apart vertically.
               int columnAlignment = Gravity.TOP;
               ColumnPolicy columnPolicy = Columns.columnPolicy(new LineArrangement(columnAlignment, 12.0F), NavigationKeys.columnAlignment, composer, 6);
               int columnKeyHash = Long.hashCode(composer.getCompoundKeyHash());
               CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
               Modifier columnModifier = ComposerHelper.materialize(composer, emptyModifier);
               NodeConstructor.class.getClass();
               composer.startReusableNode();
               if (composer.getInserting()) {
                  composer.createNode(NodeConstructor.of(composer, nodeFactory));
               } else {
                  composer.useNode();
               }
               NodeSetter setMeasurePolicy = NodeSetter.setMeasurePolicy;
               ComposerHelper.set(setMeasurePolicy, composer, columnPolicy);
               NodeSetter setLocals = NodeSetter.setLocals;
               ComposerHelper.set(setLocals, composer, columnLocals);
               Integer keyHash = columnKeyHash;
               NodeSetter setKeyHash = NodeSetter.setCompoundHash;
               ComposerHelper.set(setKeyHash, composer, keyHash);
               ComposerHelper.applyPending(composer);
               NodeSetter setModifier = NodeSetter.setModifier;
               ComposerHelper.set(setModifier, composer, columnModifier);
               // The first child of the column is the hint about remote host order.
               SettingsRows.hintText(StringResources.stringResource(R.string.hosts_remote_order, composer), composer, 0);
               int rowAlignment = Gravity.START;
               // Host and port sit in a row with 12 between them, centered vertically.
               ColumnPolicy rowPolicy = Columns.rowPolicy(new LineArrangement(rowAlignment, 12.0F), NavigationKeys.rowAlignment, composer, 6);
               int rowKeyHash = Long.hashCode(composer.getCompoundKeyHash());
               CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
               Modifier rowModifier = ComposerHelper.materialize(composer, emptyModifier);
               composer.startReusableNode();
               if (composer.getInserting()) {
                  composer.createNode(NodeConstructor.of(composer, nodeFactory));
               } else {
                  composer.useNode();
               }
               ComposerHelper.set(setMeasurePolicy, composer, rowPolicy);
               ComposerHelper.set(setLocals, composer, rowLocals);
               ComposerHelper.applyCompoundHash(rowKeyHash, composer, setKeyHash, composer);
               ComposerHelper.set(setModifier, composer, rowModifier);
               String hostName = host.hostAddress();
               MutableState port = host.portValue;
               // The host field takes all the row width the port field does not use.
               Modifier hostModifier = TextFieldModifiers.fieldModifier(BoxScope.scope.weight(emptyModifier, 1.0F, true));
               TextStyle hostKeyboard = new TextStyle(5, 6, 115);
               // Every updater is keyed only on host; FieldUpdater kinds 6, 7, 8 and 9 decide
               // which field of host each one writes.
               boolean hostChanged = composer.changed(host);
               Object onHostChange = composer.rememberedValue();
               if (hostChanged || onHostChange == empty) {
                  onHostChange = new FieldUpdater(host, (byte) 6);
                  composer.updateRememberedValue(onHostChange);
               }

               TextFields.outlinedTextField(hostName, (StateObserver) onHostChange, hostModifier, false, null, HostFormLabels.hostLabel, HostFormLabels.hostPlaceholder, null, HostFormLabels.hostTrailing, false, null, hostKeyboard, null, true, 0, 0, null, null, composer, 14155776, 12779904, 8220472);
               String portValue = (String) port.getValue();
               // The port field is at most 110 wide.
               Modifier portModifier = TextFieldModifiers.fieldModifier(ModifierUtils.widthIn(emptyModifier, Float.NaN, 110.0F));
               // For port, the flag passed is whether the text is non-blank; the wake field passes
               // wakeAccepted in the same argument position.
               boolean portNotBlank = !StringsKt.isBlank((String) port.getValue());
               TextStyle portKeyboard = new TextStyle(3, 6, 115);
               boolean portChanged = composer.changed(host);
               Object onPortChange = composer.rememberedValue();
               if (portChanged || onPortChange == empty) {
                  onPortChange = new FieldUpdater(host, (byte) 7);
                  composer.updateRememberedValue(onPortChange);
               }

               TextFields.outlinedTextField(portValue, (StateObserver) onPortChange, portModifier, false, null, HostFormLabels.portLabel, null, null, null, portNotBlank, null, portKeyboard, null, true, 0, 0, null, null, composer, 1572864, 12779520, 8216504);
               // Closes the row node; the remaining children go back into the column.
               composer.endNode();
               String tunnelTitle = StringResources.stringResource(R.string.hosts_ssh_tunnel, composer);
               String tunnelDescription = StringResources.stringResource(R.string.hosts_ssh_tunnel_desc, composer);
               boolean tunnelEnabled = host.sshEnabled();
               boolean tunnelChanged = composer.changed(host);
               Object onTunnelChange = composer.rememberedValue();
               if (tunnelChanged || onTunnelChange == empty) {
                  onTunnelChange = new FieldUpdater(host, (byte) 8);
                  composer.updateRememberedValue(onTunnelChange);
               }

               SettingsRows.switchRow(
                  tunnelTitle,
                  tunnelDescription,
                  tunnelEnabled,
                  (StateObserver) onTunnelChange,
                  composer,
                  0
               );
               // The tunnel section is shown only while isSshTunnel is true, with the ENTER and
               // EXIT transitions; it is read again here, so it follows the latest host state.
               Transitions.animatedVisibility(
                  host.sshEnabled(),
                  null,
                  HostFormLabels.ENTER,
                  HostFormLabels.EXIT,
                  null,
                  ComposableLambdas.rememberLambda(-841325685, new HostSectionContent(host, (byte) 2), composer),
                  composer,
                  1572870,
                  18
               );
               String wakeTitle = StringResources.stringResource(R.string.hosts_wake_section, composer);
               ProvidableCompositionLocal themeKey = Themes.localTheme;
               // Title style and secondary text color both come from the current theme, which is
               // read through the THEME local.
               TextStyleSpec titleStyle = ((ThemeValues) composer.consume(themeKey)).typography.sectionTitle;
               Texts.text(
                  wakeTitle,
                  null,
                  ((ThemeValues) composer.consume(themeKey)).colors.secondaryContent,
                  0L,
                  null,
                  0L,
                  null,
                  0L,
                  0,
                  false,
                  0,
                  0,
                  titleStyle,
                  composer,
                  0,
                  0,
                  131066
               );
               String wakeAddress = host.macAddress();
               Modifier wakeModifier = TextFieldModifiers.fieldModifier(ModifierUtils.fillMaxWidth(emptyModifier, 1.0F));
               // An empty address is accepted; a filled one only when it parses.
               boolean wakeAccepted;
               // For example, a blank address gives true without parsing; a filled one that fails
               // to parse (null) gives false, and one whose first parsed byte is 0x03 gives true.
               if (!StringsKt.isBlank(host.macAddress())) {
                  byte[] parsed = MacAddressParser.parse(host.macAddress());
                  if (parsed == null) {
                     wakeAccepted = false;
                  } else {
                     wakeAccepted = true;
                  }
               } else {
                  wakeAccepted = true;
               }

               Object wakeIcon;
               // The leading icon appears only when a found name exists and the address is
               // complete; the same condition controls the hint under the field.
               if (foundName != null && MacAddressParser.parse(host.macAddress()) != null) {
                  // The two branches use distinct group keys so the composer can tell if the icon
                  // slot is present or absent.
                  composer.startReplaceGroup(1455123711);
                  wakeIcon = ComposableLambdas.rememberLambda(295738701, new WakeAddressIcon(host, foundName), composer);
                  composer.endReplaceGroup();
               } else {
                  composer.startReplaceGroup(-2135678982);
                  composer.endReplaceGroup();
                  wakeIcon = null;
               }

               TextStyle wakeKeyboard = new TextStyle(2, 7, 113);
               boolean wakeChanged = composer.changed(host);
               Object onWakeChange = composer.rememberedValue();
               if (wakeChanged || onWakeChange == empty) {
                  onWakeChange = new FieldUpdater(host, (byte) 9);
                  composer.updateRememberedValue(onWakeChange);
               }

               TextFields.outlinedTextField(
                  wakeAddress,
                  (StateObserver) onWakeChange,
                  wakeModifier,
                  false,
                  null,
                  HostFormLabels.wakeLabel,
                  HostFormLabels.wakePlaceholder,
                  wakeIcon,
                  ComposableLambdas.rememberLambda(-527291364, new WakeAddressTrailing(host), composer),
                  wakeAccepted,
                  null,
                  wakeKeyboard,
                  null,
                  true,
                  0,
                  0,
                  null,
                  null,
                  composer,
                  14155776,
                  12583296,
                  8211768
               );
               // When the condition holds, this shows a formatted hint that includes foundName;
               // otherwise the group stays empty.
               if (foundName != null && MacAddressParser.parse(host.macAddress()) != null) {
                  composer.startReplaceGroup(1455134297);
                  SettingsRows.hintText(
                     StringResources.stringResourceFormat(R.string.hosts_wake_found, new Object[]{foundName}, composer),
                     composer,
                     0
                  );
               } else {
                  composer.startReplaceGroup(-2135425153);
               }

               composer.endReplaceGroup();
               // Closes the column node opened at the start of this branch.
               composer.endNode();
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
         case 6: {
            // Kind 6 returns a modifier: it animates a color toward the value from targetProvider
            // and passes a reader of the animation state to modifierBlock.
            Task targetProvider = (Task) first;
            StateObserver modifierBlock = (StateObserver) second;
            Modifier modifier = (Modifier) p1;
            Composer composer = (Composer) p2;
            ((Integer) p3).getClass();
            // This branch has no skip path; it always runs inside its own replace group and
            // returns the built modifier.
            composer.startReplaceGroup(759876635);
            Object rememberedState = composer.rememberedValue();
            if (rememberedState == empty) {
               // The derived state is created once, so later calls keep observing the first
               // targetProvider passed in.
               rememberedState = SnapshotStateKt.derivedStateOf(targetProvider);
               composer.updateRememberedValue(rememberedState);
            }

            State target = (State) rememberedState;
            Object rememberedAnimation = composer.rememberedValue();
            if (rememberedAnimation == empty) {
               // The animation starts at the target's current color and is created only once;
               // after that, target changes reach it through the effect below.
               ColorValue initial = (ColorValue) target.getValue();
               long packed = initial.packed;
               ColorConverter converter = ColorConverter.COLOR;
               ColorValue threshold = new ColorValue(4333543705419175690L);
               rememberedAnimation = new AnimatedValue(initial, converter, threshold, 8);
               composer.updateRememberedValue(rememberedAnimation);
            }

            AnimatedValue animation = (AnimatedValue) rememberedAnimation;
            boolean animationChanged = composer.changedInstance(animation);
            Object rememberedEffect = composer.rememberedValue();
            if (animationChanged || rememberedEffect == empty) {
               // The effect ties the target state to the animation and is rebuilt only when the
               // animation instance changes.
               rememberedEffect = new EffectBlock(target, animation, null, (byte) 19);
               composer.updateRememberedValue(rememberedEffect);
            }

            // The effect is launched with unit as its key, so it is not restarted when
            // recomposition happens.
            EffectsKt.LaunchedEffect(unit, (Function2) rememberedEffect, composer, 6);
            State state = animation.state;
            boolean stateChanged = composer.changed(state);
            Object rememberedReader = composer.rememberedValue();
            if (stateChanged || rememberedReader == empty) {
               // The reader is handed to modifierBlock instead of the current value, so the
               // modifier can read the animated color when it needs it.
               rememberedReader = new StateReader(state, (byte) 0);
               composer.updateRememberedValue(rememberedReader);
            }

            Modifier result = (Modifier) modifierBlock.invoke((Task) rememberedReader);
            composer.endReplaceGroup();
            return result;
         }
         case 7: {
            // Kind 7 shows the progress card of the controller's transfers, with a command bound to
            // the captured overlay state.
            SessionController controller = (SessionController) first;
            SessionState sessionState = (SessionState) second;
            Object scope = p1;
            Composer composer = (Composer) p2;
            int changed = (Integer) p3;
            scope.getClass();
            if (composer.shouldExecute((changed & 0x11) != 16 ? true : defaultValue != 0, changed & 1)) {
               FileSender data = controller.fileSender;
               // The command is rebuilt only when a different sessionState instance is passed.
               boolean stateChanged = composer.changedInstance(sessionState);
               Object remembered = composer.rememberedValue();
               if (stateChanged || remembered == empty) {
                  remembered = new PanelCommand(sessionState, (byte) 7);
                  composer.updateRememberedValue(remembered);
               }
               OverlayScreens.progressCard(data, (Task) remembered, composer, 8);
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
         case 8: {
            // Kind 8 lays out a title followed by the key's label in caption style and the
            // secondary text color.
            String title = (String) first;
            KeyCombo combo = (KeyCombo) second;
            BoxScope scope = (BoxScope) p1;
            Composer composer = (Composer) p2;
            int changed = (Integer) p3;
            scope.getClass();
            if (composer.shouldExecute((changed & 0x11) != 16 ? true : defaultValue != 0, changed & 1)) {
               Texts.text(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 1, 0, null, composer, 0, 24576, 245758);
               // A leading space separates the label from the title; for example a label "Enter"
               // becomes " Enter".
               String keyLabel = " ".concat(combo.describe());
               ProvidableCompositionLocal themeKey = Themes.localTheme;
               TextStyleSpec captionStyle = ((ThemeValues) composer.consume(themeKey)).typography.caption;
               Texts.text(
                  keyLabel,
                  null,
                  ((ThemeValues) composer.consume(themeKey)).colors.secondaryContent,
                  0L,
                  null,
                  0L,
                  null,
                  0L,
                  0,
                  false,
                  1,
                  0,
                  captionStyle,
                  composer,
                  0,
                  24576,
                  114682
               );
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
         case 9: {
            // Kind 9 lists one menu item per KeyAction entry; picking one goes through onSelect
            // and also receives the expanded state.
            StateObserver onSelect = (StateObserver) first;
            MutableState expanded = (MutableState) second;
            BoxScope scope = (BoxScope) p1;
            Composer composer = (Composer) p2;
            int changed = (Integer) p3;
            scope.getClass();
            if (composer.shouldExecute((changed & 0x11) != 16 ? true : defaultValue != 0, changed & 1)) {
               for (KeyAction action : (Iterable<KeyAction>) KeyAction.ENTRIES) {
                  ComposableLambda label = ComposableLambdas.rememberLambda(-1023655839, new KeyActionLabel(action, (byte) 1), composer);
                  // The selection handler is rebuilt when onSelect or the action's ordinal
                  // changes; each entry uses its own remembered slot in loop order.
                  boolean invalid = composer.changed(onSelect) | composer.changed(action.ordinal());
                  Object remembered = composer.rememberedValue();
                  if (invalid || remembered == empty) {
                     remembered = new ActionDispatcher(onSelect, action, expanded, (byte) 19);
                     composer.updateRememberedValue(remembered);
                  }

                  Menus.menuItem(
                     label,
                     (Task) remembered,
                     null,
                     null,
                     false,
                     null,
                     null,
                     composer,
                     6,
                     508
                  );
               }
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
         case 10: {
            // Kind 10 builds a menu of selectable keys; choosing one updates selectedKey with its
            // code, and the handler is also given expanded.
            MutableState selectedKey = (MutableState) first;
            MutableState expanded = (MutableState) second;
            BoxScope scope = (BoxScope) p1;
            Composer composer = (Composer) p2;
            int changed = (Integer) p3;
            scope.getClass();
            if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
               LinkedHashMap names = KeyNames.NAMES;
               // Entries are added in a fixed order: letters, digits, symbols, named keys, then
               // function keys. Menu items and their remembered slots follow this order.
               List keys = CollectionsKt.createListBuilder();
               Iterator letters = new CharRange('a', 'z').iterator();

               while (true) {
                  CharIterator letterIterator = (CharIterator) letters;
                  if (!letterIterator.hasNext()) {
                     break;
                  }
                  char letter = letterIterator.nextChar();
                  // A letter's code is its char value and its label is the uppercase form; for
                  // example 'a' gives code 97 and label "A".
                  Integer code = (int) letter;
                  String text = String.valueOf(letter);
                  text.getClass();
                  // Locale.ROOT keeps the uppercasing the same on every device locale.
                  String upper = text.toUpperCase(Locale.ROOT);
                  upper.getClass();
                  keys.add(new KeyValue(code, upper));
               }

               Iterator digits = new CharRange('0', '9').iterator();

               while (true) {
                  CharIterator digitIterator = (CharIterator) digits;
                  if (!digitIterator.hasNext()) {
                     break;
                  }
                  char digit = digitIterator.nextChar();
                  // Digits use their char value as the code and the digit itself as the label; for
                  // example '0' gives code 48.
                  Integer code = (int) digit;
                  String text = String.valueOf(digit);
                  keys.add(new KeyValue(code, text));
               }

               // 11 is the length of the symbol string, so every symbol character gets an entry.
               for (int index = 0; index < 11; index++) {
                  char symbol = "-=[]\\;',./`".charAt(index);
                  Integer code = (int) symbol;
                  String text = String.valueOf(symbol);
                  keys.add(new KeyValue(code, text));
               }

               Set namedCodes = KeyNames.NAMES.keySet();
               namedCodes.getClass();
               // Named keys follow the LinkedHashMap's insertion order, so they always appear in
               // the same order.
               for (Integer code : (Set<Integer>) namedCodes) {
                  LinkedHashMap table = KeyNames.NAMES;
                  code.getClass();
                  String text = KeyNames.nameOf(code);
                  keys.add(new KeyValue(code, text));
               }

               // F1..F12
               Iterator functionKeys = new IntRange(1, 12).iterator();

               while (true) {
                  IntIterator functionIterator = (IntIterator) functionKeys;
                  if (!functionIterator.hasNext()) {
                     break;
                  }
                  int number = functionIterator.nextInt();
                  // Codes are 65469 plus the number, so F1 is 65470 and F12 is 65481.
                  Integer code = 65469 + number;
                  String text = "F" + number;
                  keys.add(new KeyValue(code, text));
               }

               ListIterator entries = CollectionsKt.build(keys).listIterator(0);

               while (true) {
                  ListIterator entryIterator = entries;
                  // After the last entry this returns unit directly, so the skipToGroupEnd below
                  // runs only when shouldExecute said no.
                  if (!entryIterator.hasNext()) {
                     return unit;
                  }
                  KeyValue entry = (KeyValue) entryIterator.next();
                  int code = ((Number) entry.key).intValue();
                  String text = (String) entry.value;
                  ComposableLambda label = ComposableLambdas.rememberLambda(206551693, new KeyLabel(text, (byte) 21), composer);
                  // The handler for each key is rebuilt only when that position's code changes;
                  // selectedKey and expanded are not part of the check.
                  boolean codeChanged = composer.changed(code);
                  Object remembered = composer.rememberedValue();
                  if (codeChanged || remembered == empty) {
                     remembered = new KeySelection(code, selectedKey, expanded);
                     composer.updateRememberedValue(remembered);
                  }

                  Menus.menuItem(label, (Task) remembered, null, null, false, null, null, composer, 6, 508);
               }
            }

            composer.skipToGroupEnd();
            return unit;
         }
         case 11: {
            // Kind 11 is the span callback: p1 is the font span, and p2 and p3 are the start and
            // end offsets in the spannable.
            Spannable spannable = (Spannable) first;
            FontResolverHolder holder = (FontResolverHolder) second;
            FontSpanStyle span = (FontSpanStyle) p1;
            int start = (Integer) p2;
            int end = (Integer) p3;
            FontFamily family = span.fontFamily;
            FontWeight spanWeight = span.fontWeight;
            // Missing attributes get defaults before resolving; for example a span with no weight,
            // style or synthesis resolves as NORMAL, style 0 and synthesis 65535.
            FontWeight weight = spanWeight == null ? FontWeight.REGULAR : spanWeight;
            FontStyle fontStyle = span.fontStyle;
            int styleValue = fontStyle != null ? fontStyle.value : defaultValue;
            FontSynthesis synthesis = span.fontSynthesis;
            int synthesisValue = synthesis != null ? synthesis.value : 65535;
            FontState fontState = (FontState) holder.fontState;
            // The holder's font state owns the family resolver used to turn family, weight, style
            // and synthesis into a typeface.
            ResolvedTypeface resolved = ((FontFamilyResolver) fontState.familyResolver).resolve(family, weight, styleValue, synthesisValue);
            Typeface typeface;
            if (!(resolved instanceof ResolvedTypeface)) {
               // In this branch, the result is pushed onto fontState.lastResolved as a new holder
               // linked to the previous one, and the typeface is taken from that holder.
               TypefaceHolder previous = fontState.lastResolved;
               Object value = (fontState.lastResolved = new TypefaceHolder(resolved, previous)).value;
               value.getClass();
               typeface = (Typeface) value;
            } else {
               Object resolvedTypeface = resolved.typeface;
               resolvedTypeface.getClass();
               typeface = (Typeface) resolvedTypeface;
            }
            // The typeface span covers the range from start to end, and flag 33 is passed to
            // setSpan.
            spannable.setSpan(new CustomTypefaceSpan(typeface, (byte) 1), start, end, 33);
            return unit;
         }
         default: {
            // The default branch returns a pointer-input modifier keyed on target that tracks an
            // outside state, registered and cleared through a disposable effect on target.
            Object key = first;
            PressInteractions target = (PressInteractions) second;
            Modifier modifier = (Modifier) p1;
            Composer composer = (Composer) p2;
            ((Integer) p3).getClass();
            composer.startReplaceGroup(-102778667);
            // The coroutine scope is remembered once and passed to the handler for the lifetime of
            // this position.
            Object rememberedScope = composer.rememberedValue();
            if (rememberedScope == empty) {
               rememberedScope = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composer);
               composer.updateRememberedValue(rememberedScope);
            }

            CoroutineScope scope = (CoroutineScope) rememberedScope;
            Object rememberedOutside = composer.rememberedValue();
            if (rememberedOutside == empty) {
               // The outside state starts as null and is shared by the registration and the
               // pointer handler.
               rememberedOutside = StateFlows.mutableStateOf(null);
               composer.updateRememberedValue(rememberedOutside);
            }

            MutableState outsideState = (MutableState) rememberedOutside;
            // Wrapping key in an updated state lets the handler read the latest key without the
            // key itself being part of its identity.
            State currentKey = StateFlows.rememberUpdated(key, composer);
            boolean targetChanged = composer.changed(target);
            Object rememberedRegistration = composer.rememberedValue();
            if (targetChanged || rememberedRegistration == empty) {
               // The registration is rebuilt when target changes; disposableEffect, keyed on
               // target, runs it again and releases the old one.
               rememberedRegistration = new TargetRegistration(outsideState, target, (byte) 14);
               composer.updateRememberedValue(rememberedRegistration);
            }

            EffectsKt.DisposableEffect(target, (StateObserver) rememberedRegistration, composer, 0);
            // The handler is rebuilt when the scope instance, target or key state changes;
            // pointerInput is keyed on target, so only a new target restarts input handling.
            boolean invalid = composer.changedInstance(scope) | composer.changed(target) | composer.changed(currentKey);
            Object rememberedHandler = composer.rememberedValue();
            if (invalid || rememberedHandler == empty) {
               rememberedHandler = new OutsidePointerHandler(scope, outsideState, target, currentKey);
               composer.updateRememberedValue(rememberedHandler);
            }

            Modifier result = PointerInputs.pointerInput(emptyModifier, target, (PointerInputEventHandler) rememberedHandler);
            composer.endReplaceGroup();
            return result;
         }
      }
   }
}
