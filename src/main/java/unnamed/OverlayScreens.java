/*
 * Builds the overlay drawn over a remote session. A root composable stacks a toolbar, status line,
 * centred card, progress cards, shortcut hints and a bottom bar inside a box, then opens sheets
 * and dialogs according to boolean flags on the session state. Almost every composable follows one
 * pattern: it opens a restart group, folds per-parameter change checks into a $dirty mask, skips
 * its body when shouldExecute reports nothing to do, and ends by registering a lambda that calls
 * it again with the same arguments. Callbacks and helper objects are cached through
 * rememberedValue/updateRememberedValue, which read slots in call order, so the order of those
 * calls must stay the same on every pass. Two pure helpers convert between a packed handle
 * position and a dock edge.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.mirra.android.R;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class OverlayScreens
{
    /**
     * Fixed table of shortcut entries, each pairing a string resource for the label with a KeyCode
     * built from two ints. It is a public static list read elsewhere, so its order is the order
     * callers see, and a new entry only needs another Pair here.
     */
    public static final List overlayKeyShortcuts = CollectionsKt.listOf( new Pair[]{ new Pair( R.string.overlay_key_cut, new KeyCombo( 8, 120 ) ), new Pair( R.string.overlay_key_redo, new KeyCombo( 12, 122 ) ), new Pair( R.string.overlay_key_find, new KeyCombo( 8, 102 ) ), new Pair( R.string.overlay_key_save, new KeyCombo( 8, 115 ) ), new Pair( R.string.overlay_key_app_windows, new KeyCombo( 1, 65364 ) ), new Pair( R.string.overlay_key_show_desktop, new KeyCombo( 0, 65480 ) ), new Pair( R.string.overlay_key_screenshot, new KeyCombo( 12, 53 ) ), new Pair( R.string.overlay_key_input_source, new KeyCombo( 1, 32 ) ), new Pair( R.string.overlay_key_force_quit, new KeyCombo( 10, 65307 ) ), new Pair( R.string.overlay_key_lock_screen, new KeyCombo( 9, 113 ) ) } );

    public static final void progressCard( FileSender progressList, Task onClick, Composer composer, int $changed )
    {
        // Every path out of this method must close this group exactly once. The early return below
        // calls endRestartGroup itself, and the normal path reaches the call at the bottom.
        composer.startRestartGroup( 1950361674 );
        // Each parameter has its own bit slot. progressList uses 4 when its instance changed and 2
        // when it did not, and onClick uses 32 or 16. When neither changed, the mask is 2|16 = 18
        // plus whatever the caller passed in $changed.
        int $dirty = ( composer.changedInstance( progressList ) ? 4 : 2 ) | $changed | ( composer.changedInstance( onClick ) ? 32 : 16 );
        // (dirty & 19) != 18 is false only when both slots read "unchanged" (2 and 16) and bit 1
        // is clear. For example, $changed 0 with both inputs unchanged gives 18, so shouldExecute
        // may skip the body and the else branch jumps to the group end.
        if ( composer.shouldExecute( ( $dirty & 19 ) != 18, 1 & $dirty ) )
        {
            // Finds the first active item
            ListIterator iterator$iv = progressList.items.listIterator();
            Object found$iv;
            // Linear search for the first item whose isActive() is true. found$iv ends as null
            // when the iterator runs out without a match. An empty list also yields null on the
            // first pass. The cast assumes the items list hands out a StateListIterator.
            do
            {
                ListIterator listIterator$iv = iterator$iv;
                if ( !listIterator$iv.hasNext() )
                {
                    found$iv = null;
                    break;
                }
                found$iv = listIterator$iv.next();
            }
            while ( !( (FileCopyTask2) found$iv ).isActive() );
            FileCopyTask2 activeItem$iv = (FileCopyTask2) found$iv;
            // With no active item there is nothing to show, so the group is closed here and the
            // method returns before any content is emitted.
            if ( activeItem$iv == null )
            {
                ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
                if ( endRestartGroup != null )
                {
                    // Variant 0 of the restart lambda carries the same arguments, so a later
                    // recomposition can run this method again and show the card once an item
                    // becomes active.
                    endRestartGroup.updateScope( new ProgressCardLambda( progressList, onClick, $changed, (byte) 0 ) );
                }
                return;
            }
            Context context$iv = ComposerHelper.context( composer );
            // Padding of 16 and 8 is applied first, then sizeRange bounds the size with NaN as the
            // first bound and 360 as the second. The padding therefore sits inside the bounded
            // box.
            Modifier modifier$iv = ModifierUtils.widthIn( ModifierUtils.paddingSymmetric( EmptyModifier.INSTANCE, 16.0f, 8.0f ), Float.NaN, 360.0f );
            CompositionLocal localKey$iv = Themes.localTheme;
            // The panel background gets alpha 0.92 before use. $dirty >> 3 & 14 moves onClick's
            // bits (16 or 32) down to 2 or 4, because onClick is the first argument of
            // clickableSurface. For example, 32 >> 3 = 4 means "changed" in slot 0.
            Surfaces.clickableSurface( onClick, modifier$iv, false, ( (ThemeValues) composer.consume( localKey$iv ) ).shapes.large, ColorOps.withAlpha( 0.92f, ( (ThemeValues) composer.consume( localKey$iv ) ).colors.panelBackground ), 0L, 0.0f, 0.0f, null, null, ComposableLambdas.rememberLambda( 1747722335, new OverlayLambda( activeItem$iv, context$iv, (byte) 8 ), composer ), composer, $dirty >> 3 & 14 | 48, 996 );
        }
        else
        {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if ( endRestartGroup != null )
        {
            // Variant 1 is the normal restart path. It differs from the early-exit variant only in
            // its tag byte.
            endRestartGroup.updateScope( new ProgressCardLambda( progressList, onClick, $changed, (byte) 1 ) );
        }
    }

    public static final void progressIndicator( FileCopyTask2 item, Composer composer, int $changed )
    {
        composer.startRestartGroup( -862343275 );
        // Only item is tracked, using 4 for a changed instance and 2 otherwise. The check below
        // therefore uses mask 3 and the "unchanged" value 2.
        int $dirty = ( composer.changedInstance( item ) ? 4 : 2 ) | $changed;
        if ( composer.shouldExecute( ( 3 & $dirty ) != 2, 1 & $dirty ) )
        {
            Float progress$iv = item.getProgress();
            EmptyModifier modifier$iv = EmptyModifier.INSTANCE;
            // A null progress means the amount of work is unknown. That case draws the
            // indeterminate bar, and any number draws a determinate bar.
            if ( progress$iv != null )
            {
                // The two branches use different replace-group keys, so switching between
                // determinate and indeterminate discards the other branch's slots instead of
                // reusing them.
                composer.startReplaceGroup( 216803874 );
                // The progress supplier is rebuilt only when the boxed progress value changes or
                // the slot is still empty. Otherwise the cached ProgressLambda is passed again.
                boolean invalid$iv = composer.changed( progress$iv );
                Object it$iv = composer.rememberedValue();
                if ( invalid$iv || it$iv == ComposerEmpty.EMPTY )
                {
                    it$iv = new ProgressLambda( progress$iv, (byte) 12 );
                    composer.updateRememberedValue( it$iv );
                }
                // Both bars fill the full width (fraction 1.0) of an empty modifier.
                ProgressIndicators.determinate( (Task) it$iv, ModifierUtils.fillMaxWidth( modifier$iv, 1.0f ), 0L, 0L, 0, 0.0f, null, composer, 48 );
                composer.endReplaceGroup();
            }
            else
            {
                composer.startReplaceGroup( 216806629 );
                ProgressIndicators.indeterminate( ModifierUtils.fillMaxWidth( modifier$iv, 1.0f ), 0L, 0L, 0, 0.0f, composer, 6 );
                composer.endReplaceGroup();
            }
        }
        else
        {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if ( endRestartGroup != null )
        {
            // ProgressItemLambda with item and $changed re-invokes this method on restart.
            endRestartGroup.updateScope( new ProgressItemLambda( item, $changed ) );
        }
    }

    public static final void progressListItem( FileCopyTask2 item, Task onCancel, Composer composer, int $changed )
    {
        composer.startRestartGroup( 375623846 );
        int $dirty = ( composer.changedInstance( item ) ? 4 : 2 ) | $changed | ( composer.changedInstance( onCancel ) ? 32 : 16 );
        if ( composer.shouldExecute( ( $dirty & 19 ) != 18, 1 & $dirty ) )
        {
            // List colors are built with a transparent container, so the row takes the colour of
            // whatever is behind it.
            ItemColors colors$iv = HostPortParser.listItemColors( ColorOps.transparent, composer );
            ComposableLambda trailing$iv;
            // The trailing cancel action exists only while the item is active. Inactive items get
            // a null trailing slot, so no cancel control is shown.
            if ( item.isActive() )
            {
                composer.startReplaceGroup( 197306434 );
                trailing$iv = ComposableLambdas.rememberLambda( 2087717775, new DismissLambda( onCancel, (byte) 4 ), composer );
                composer.endReplaceGroup();
            }
            else
            {
                // The empty replace group keeps the group structure parallel to the active branch,
                // so toggling isActive swaps groups cleanly.
                composer.startReplaceGroup( 1821627639 );
                composer.endReplaceGroup();
                trailing$iv = null;
            }
            // Three ProgressItemLambda variants (tags 0, 1, 2) fill separate content slots of the
            // list item. Each is remembered under its own key, so they can change independently.
            ListItems.listItem( ComposableLambdas.rememberLambda( 513370632, new ProgressItemLambda( item, (byte) 0 ), composer ), null, null, ComposableLambdas.rememberLambda( -1697655643, new ProgressItemLambda( item, (byte) 1 ), composer ), ComposableLambdas.rememberLambda( -1003008636, new ProgressItemLambda( item, (byte) 2 ), composer ), trailing$iv, colors$iv, composer, 27654, 390 );
        }
        else
        {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if ( endRestartGroup != null )
        {
            // OverlayLambda tag 1 with item and onCancel restarts this method.
            endRestartGroup.updateScope( new OverlayLambda( (byte) 1, $changed, item, onCancel ) );
        }
    }

    public static final void iconMenuItem( IconSpec icon, String text, Task onClick, Composer composer, int $changed )
    {
        composer.startRestartGroup( 470292133 );
        // Three slots: icon uses 2 or 4, text uses 16 or 32, and onClick uses 128 or 256. The skip
        // test below uses 147 (128+16+2+1) and expects 146 when all three are unchanged and bit 1
        // is clear.
        int $dirty = $changed | ( !composer.changed( icon ) ? ( 2 ) : ( 4 ) ) | ( !composer.changed( text ) ? ( 16 ) : ( 32 ) ) | ( !composer.changedInstance( onClick ) ? ( 128 ) : ( 256 ) );
        if ( composer.shouldExecute( ( 147 & $dirty ) != 146, 1 & $dirty ) )
        {
            // The whole row is clickable and forwards clicks to onClick. SemanticsRole(0) gives it
            // the role value 0 for accessibility.
            Modifier modifier$iv = CollectionUtils.clickable( ModifierUtils.fillMaxWidth( EmptyModifier.INSTANCE, 1.0f ), false, null, new SemanticsRole( 0 ), onClick, 11 );
            CompositionLocal localKey$iv = Themes.localTheme;
            ItemColors colors$iv = HostPortParser.listItemColors( ( (ThemeValues) composer.consume( localKey$iv ) ).colors.listBackground, composer );
            // The text lambda goes into the first slot and the icon lambda into a later slot, and
            // the row uses the theme's listBackground colour.
            ListItems.listItem( ComposableLambdas.rememberLambda( -477663737, new TextLambda( text, (byte) 6 ), composer ), modifier$iv, null, null, ComposableLambdas.rememberLambda( 465048963, new IconLambda( icon, (byte) 29 ), composer ), null, colors$iv, composer, 24582, 428 );
        }
        else
        {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if ( endRestartGroup != null )
        {
            endRestartGroup.updateScope( new IconTextLambda( icon, text, onClick, $changed, (byte) 8 ) );
        }
    }

    public static final void sessionSwitch( boolean checked, Task onCheckedChange, SessionController controller, Composer composer, int $changed )
    {
        composer.startRestartGroup( 394455640 );
        // Only checked (2 or 4) and controller (128 or 256) feed the mask. onCheckedChange is
        // passed through but is not part of the comparison, so the skip test with 147 expects 146
        // when both tracked values are unchanged.
        int $dirty = $changed | ( !composer.changed( checked ) ? ( 2 ) : ( 4 ) ) | ( !composer.changedInstance( controller ) ? ( 128 ) : ( 256 ) );
        if ( composer.shouldExecute( ( 147 & $dirty ) != 146, 1 & $dirty ) )
        {
            // The session state is read once and captured in the label lambda together with the
            // callback and controller.
            SessionState state = controller.sessionState;
            // $dirty & 126 forwards the checked and callback slot bits to switchRow, whose first
            // two arguments line up with them.
            Menus.dropdownMenu( checked, onCheckedChange, null, null, null, null, 0L, 0.0F, ComposableLambdas.rememberLambda( -708007469, new SectionLambda( state, onCheckedChange, controller, (byte) 3 ), composer ), composer, ( $dirty & 126 ), 2044 );
        }
        else
        {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if ( endRestartGroup != null )
        {
            endRestartGroup.updateScope( new RowRestartLambda( checked, onCheckedChange, controller, $changed, (byte) 3 ) );
        }
    }

    public static final void hostMenuItem( Task hostListToggle, SessionController controller, SessionState state, String text, String value, Long confirmedHostId, Composer composer, int $changed )
    {
        // hostMenuItem has no restart group of its own and recomposes as part of its caller. The
        // label lambda pairs text and value.
        ComposableLambda content$iv = ComposableLambdas.rememberLambda( 410446413, new LabelValueLambda( text, value ), composer );
        // The click handler is rebuilt when the toggle or controller changed, or when
        // confirmedHostId is judged changed. The 896 mask decides how it is judged: with those
        // bits at 0, 0^384 = 384 > 256, so the composer compares the id. At 256 the handler is
        // rebuilt without comparing. At 128 or 384 no comparison is made.
        boolean invalid$iv = composer.changed( hostListToggle ) | composer.changedInstance( controller ) | ( ( $changed & 896 ^ 384 ) > 256 && composer.changed( confirmedHostId ) || ( $changed & 384 ) == 256 );
        Object it$iv = composer.rememberedValue();
        if ( invalid$iv || it$iv == ComposerEmpty.EMPTY )
        {
            // ActionDispatcher tag 16 captures the toggle, controller and confirmed id, so each
            // click acts on the current host selection.
            it$iv = new ActionDispatcher( hostListToggle, controller, confirmedHostId, (byte) 16 );
            composer.updateRememberedValue( it$iv );
        }
        // The trailing lambda gets state and confirmedHostId, and the menu item is not disabled
        // (false).
        Menus.menuItem( content$iv, (Task) it$iv, null, ComposableLambdas.rememberLambda( 1158281616, new OverlayLambda( state, confirmedHostId, (byte) 4 ), composer ), false, null, null, composer, 3078, 500 );
    }

    public static final void edgeHandle( Edge edge, boolean handleVertical, Modifier modifier, Task onClick, Composer composer, int $changed )
    {
        composer.startRestartGroup( -669273406 );
        // Four slots: edge ordinal (2 or 4), handleVertical (16 or 32), modifier (128 or 256) and
        // onClick (1024 or 2048). The skip test uses 1171 = 1024+128+16+2+1 and expects 1170.
        int $dirty = $changed | ( composer.changed( edge.ordinal() ) ? 4 : 2 ) | ( composer.changed( handleVertical ) ? 32 : 16 ) | ( composer.changed( modifier ) ? 256 : 128 ) | ( composer.changedInstance( onClick ) ? 2048 : 1024 );
        if ( composer.shouldExecute( ( $dirty & 1171 ) != 1170, 1 & $dirty ) )
        {
            // Any edge other than TOP counts as a side edge. Side edges rotate the handle and swap
            // its width and height.
            int sideEdge$iv = ( edge != Edge.TOP ? 1 : 0 );
            Object it$iv2 = composer.rememberedValue();
            Object empty$iv = ComposerEmpty.EMPTY;
            // The interaction source is created once per slot and kept across recompositions, so
            // press state survives redraws.
            if ( it$iv2 == empty$iv )
            {
                it$iv2 = new PressInteractions();
                composer.updateRememberedValue( it$iv2 );
            }
            PressInteractions interactionSource$iv = (PressInteractions) it$iv2;
            // While pressed, the handle target scale is 0.9, otherwise 1.0. animateFloat tweens
            // toward it over 120 ms.
            float b$iv = ( (Boolean) PressStates.collectIsPressed( interactionSource$iv, composer ).getValue() ).booleanValue() ? 0.9f : 1.0f;
            EasingSpec animationSpec$iv = Animations.defaults;
            State scale$iv = FloatAnimations.animateFloat( b$iv, Animations.tween( 120, 2 ), "handlePress", composer, 3072 );
            // Side edges turn the grip 90 degrees and the top edge keeps 0. Changing the edge
            // animates the turn over 150 ms.
            State angle$iv = FloatAnimations.animateFloat( sideEdge$iv != 0 ? 90.0f : 0.0f, Animations.tween( 150, 2 ), "handleTurn", composer, 3072 );
            // The touch target is 60×38 on the top edge and 38×60 on the sides. These match the
            // sizes computeEdgeOffset uses to place the handle.
            Modifier size$iv = ModifierUtils.size( modifier, ( sideEdge$iv != 0 ? 38.0f : 60.0f ), ( sideEdge$iv != 0 ? 60.0f : 38.0f ) );
            RoundShape shape$iv = RoundShape.pill;
            // The clip uses the pill shape scaled 1.04. Clicks report through the shared
            // interaction source, which is what drives the press scale above, and the
            // overlay_show_toolbar string is the click label.
            Modifier pointerInput$iv = CollectionUtils.clickableWithInteraction( ModifierUtils.clipScaled( size$iv, shape$iv, 1.04f ), interactionSource$iv, null, false, StringResources.stringResource( R.string.overlay_show_toolbar, composer ), new SemanticsRole( 0 ), onClick, 4 );
            // Measure policy for a box that centres its child.
            CompositionValue localRow$iv = ContentProvider.boxPolicy( BoxAlignment.centerAlignment, false );
            int hashCode$iv$iv = Long.hashCode( composer.getCompositeKeyHashCode() );
            CompositionLocalMap currentComposition$iv = composer.getCurrentCompositionLocalMap();
            Modifier materialized$iv = ComposerHelper.materialize( composer, pointerInput$iv );
            // Node setup order: start a reusable node, create it on first insertion or reuse the
            // existing one, set measure policy, locals and compound hash, apply pending changes,
            // then the modifier. The endNode near the bottom of this branch closes this node.
            composer.startReusableNode();
            if ( composer.getInserting() )
                composer.createNode( NodeConstructor.of( composer ) );
            else
                composer.useNode();
            ComposerHelper.set( NodeSetter.setMeasurePolicy, composer, localRow$iv );
            ComposerHelper.set( NodeSetter.setLocals, composer, currentComposition$iv );
            ComposerHelper.set( NodeSetter.setCompoundHash, composer, Integer.valueOf( hashCode$iv$iv ) );
            ComposerHelper.applyPending( composer );
            ComposerHelper.set( NodeSetter.setModifier, composer, materialized$iv );
            // The inner grip is 46×22 before rotation. The graphics layer below applies scale and
            // angle to it.
            Modifier handleSize$iv = ModifierUtils.size( EmptyModifier.INSTANCE, 46.0f, 22.0f );
            // HandleTransform is rebuilt whenever either animated value object changes, so the
            // layer always reads the current animations.
            boolean invalid$iv$iv = composer.changed( scale$iv ) | composer.changed( angle$iv );
            Object it$iv3 = composer.rememberedValue();
            if ( invalid$iv$iv || it$iv3 == empty$iv )
            {
                it$iv3 = new HandleTransform( scale$iv, angle$iv, (byte) 1 );
                composer.updateRememberedValue( it$iv3 );
            }
            // The grip uses controlBackground at 0.88 alpha. Its content lambda receives the
            // angle, handleVertical and edge to draw the grip mark.
            Surfaces.surface( ComposableLambdas.graphicsLayer( handleSize$iv, (StateObserver) it$iv3 ), shape$iv, ColorOps.withAlpha( 0.88f, ( (ThemeValues) composer.consume( Themes.localTheme ) ).colors.controlBackground ), 0L, 0.0f, 3.0f, ComposableLambdas.rememberLambda( 506768227, new HandleTransform( angle$iv, handleVertical, edge ), composer ), composer, 12779520, 88 );
            composer.endNode();
        }
        else
        {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if ( endRestartGroup != null )
        {
            // RowRestartLambda re-invokes the method with all four arguments.
            endRestartGroup.updateScope( new RowRestartLambda( edge, handleVertical, modifier, onClick, $changed ) );
        }
    }

    /**
     * Picks the dock edge closest to a handle position. handlePosition packs two floats: the high
     * 32 bits hold x (distance from the left edge) and the low 32 bits hold y (distance from the
     * top).
     */
    public static final Edge findNearestEdge( float width, long handlePosition )
    {
        // Distance of the handle to the top, left and right edge
        Pair[] augments$iv = new Pair[3];
        Float h$iv = Float.intBitsToFloat( (int) ( handlePosition & 0xffffffffL ) );
        augments$iv[0] = new Pair( Edge.TOP, h$iv );
        int t$iv = (int) ( handlePosition >> 32 );
        Float f$iv = Float.intBitsToFloat( t$iv );
        augments$iv[1] = new Pair( Edge.LEFT, f$iv );
        // The distance to the right edge is width minus x. For width 1000 and x 100 that gives
        // 900.
        Float f$iv2 = width - Float.intBitsToFloat( t$iv );
        augments$iv[2] = new Pair( Edge.RIGHT, f$iv2 );
        Iterator it$iv = CollectionsKt.listOf( augments$iv ).iterator();
        // Minimum search over the three distances. Float.compare(...) > 0 replaces the current
        // best only for a strictly smaller value, so ties keep the earlier entry: TOP over LEFT
        // over RIGHT. Example: width 1000, x 100, y 300 gives TOP 300, LEFT 100, RIGHT 900, so
        // LEFT wins.
        if ( it$iv.hasNext() )
        {
            Object nearest$iv = it$iv.next();
            if ( it$iv.hasNext() )
            {
                float v$iv = ( (Number) ( (Pair) nearest$iv ).getSecond() ).floatValue();
                do
                {
                    Object item$iv = it$iv.next();
                    float v$iv2 = ( (Number) ( (Pair) item$iv ).getSecond() ).floatValue();
                    // Float.compare ranks NaN above every number. A NaN distance therefore never
                    // replaces a real one, and a NaN in the first entry is replaced by the next
                    // one.
                    if ( Float.compare( v$iv, v$iv2 ) > 0 )
                    {
                        nearest$iv = item$iv;
                        v$iv = v$iv2;
                    }
                }
                while ( it$iv.hasNext() );
            }
            return (Edge) ( (Pair) nearest$iv ).getFirst();
        }
        // Reached only if the iterator is empty from the start. noSuchElement reports that case
        // and the null return follows it.
        Errors.noSuchElement();
        return null;
    }

    public static final void hostsSheet( SessionController session, Task onRefreshHosts, Composer composer, int $changed )
    {
        composer.startRestartGroup( 1667374644 );
        // Two slots: session (2 or 4) and onRefreshHosts (16 or 32). 19 and 18 form the skip test
        // as in the other two-parameter composables.
        int $dirty = $changed | ( composer.changedInstance( session ) ? 4 : 2 ) | ( composer.changedInstance( onRefreshHosts ) ? 32 : 16 );
        if ( composer.shouldExecute( ( $dirty & 19 ) != 18, 1 & $dirty ) )
        {
            Context context$iv = ComposerHelper.context( composer );
            Resources resources$iv = ComposerHelper.context( composer ).getResources();
            SessionState state$iv = session.sessionState;
            // The sheet's dismiss handler, PanelCommand tag 10, is rebuilt only when the session
            // state instance changes.
            boolean invalid$iv = composer.changedInstance( state$iv );
            Object it$iv = composer.rememberedValue();
            if ( invalid$iv || it$iv == ComposerEmpty.EMPTY )
            {
                it$iv = new PanelCommand( state$iv, (byte) 10 );
                composer.updateRememberedValue( it$iv );
            }
            // A fresh sheet state is remembered for this sheet. The content lambda captures state,
            // session, the refresh callback and the resources.
            BottomSheets.modalSheet( (Task) it$iv, null, BottomSheets.rememberSheetState( composer ), 0.0f, false, null, 0L, 0L, 0L, null, null, null, ComposableLambdas.rememberLambda( -1024967146, new PanelContentLambda( state$iv, session, onRefreshHosts, resources$iv, (byte) 6 ), composer ), composer, 0 );
        }
        else
        {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if ( endRestartGroup != null )
        {
            // OverlayLambda tag 7 restarts the sheet with its session and refresh callback.
            endRestartGroup.updateScope( new OverlayLambda( (byte) 7, $changed, session, onRefreshHosts ) );
        }
    }

    public static final void helpDialog( Task onClose, Composer composer, int $changed )
    {
        composer.startRestartGroup( 340577135 );
        int $dirty = $changed | ( !composer.changedInstance( onClose ) ? ( 2 ) : ( 4 ) );
        if ( composer.shouldExecute( ( 3 & $dirty ) != 2, 1 & $dirty ) )
        {
            Context context$iv = ComposerHelper.context( composer );
            Resources resources$iv = ComposerHelper.context( composer ).getResources();
            // Gesture bindings come from app settings as a map, and their current value is read
            // once per composition.
            Map activeGestures$iv = (Map) KeyCodes.appOf( context$iv ).getSettings().gestures.getValue();
            LinkedHashMap linkedHashMap$iv = new LinkedHashMap();
            // Bindings whose action equals GestureActions.none are dropped. LinkedHashMap keeps
            // the surviving entries in the source map's iteration order, so the help text lists
            // them in that order.
            for ( Map.Entry element$iv : (Set<Map.Entry>) activeGestures$iv.entrySet() )
            {
                if ( !Equality.areEqual( (GestureBinding) element$iv.getValue(), NoGesture.INSTANCE ) )
                {
                    linkedHashMap$iv.put( element$iv.getKey(), element$iv.getValue() );
                }
            }
            Iterable $this$mapIndexed$iv = (Iterable) linkedHashMap$iv.entrySet();
            // The line formatter depends only on the context, so it is rebuilt only when the
            // context instance changes.
            boolean invalid$iv = composer.changedInstance( context$iv );
            Object it$iv = composer.rememberedValue();
            if ( invalid$iv || it$iv == ComposerEmpty.EMPTY )
            {
                it$iv = new SessionHost( context$iv, (byte) 21 );
                composer.updateRememberedValue( it$iv );
            }
            // Each remaining binding becomes one line produced by the formatter, and the lines are
            // joined with "\n". No bindings at all yields an empty string.
            String gesturesText$iv = CollectionsKt.joinToString( $this$mapIndexed$iv, "\n", "", "", -1, "...", (StateObserver) it$iv );
            // The fallback string is read through a composable call made in only one branch, so a
            // replace group wraps the choice to keep slot positions stable.
            composer.startReplaceGroup( 877125645 );
            String activeGesturesText$iv = ( gesturesText$iv.length() == 0 ) ? StringResources.stringResource( R.string.overlay_help_gestures_off, composer ) : gesturesText$iv;
            composer.endReplaceGroup();
            // The chosen text is inserted as the single format argument of the help body resource.
            String helpBody$iv = StringResources.stringResourceFormat( R.string.overlay_help_body, new Object[]{ activeGesturesText$iv }, composer );
            // onClose is both the dismiss request and the handler of the confirm button lambda.
            // ($dirty & 14) passes onClose's change bits in slot 0, with fixed flags OR-ed on.
            ColorSpaces.alertDialog( onClose, ComposableLambdas.rememberLambda( -1724343881, new DismissLambda( onClose, (byte) 5 ), composer ), null, null, null, OverlayComponents.helpTitle, ComposableLambdas.rememberLambda( -2016633412, new TextLambda( helpBody$iv, (byte) 9 ), composer ), null, 0L, 0L, 0L, 0L, null, composer, ( $dirty & 14 ) | 0x1b0030, 16284 );
        }
        else
        {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if ( endRestartGroup != null )
        {
            endRestartGroup.updateScope( new DismissLambda( onClose, $changed, (byte) 6 ) );
        }
    }

    public static final void keyboardBar( SessionController session, Composer composer, int $changed )
    {
        composer.startRestartGroup( 1944824244 );
        int $dirty = ( !composer.changedInstance( session ) ? ( 2 ) : ( 4 ) ) | $changed;
        if ( composer.shouldExecute( ( 3 & $dirty ) != 2, 1 & $dirty ) )
        {
            // keyboardInput and app settings are read up front so the bar content lambda can
            // capture them.
            KeyboardInput keyboardInput$iv = session.keyboardInput;
            AppSettings appSettings$iv = KeyCodes.appOf( ComposerHelper.context( composer ) ).getSettings();
            Object[] keys$iv$iv$iv = new Object[0];
            Object it$iv$iv$iv$iv = composer.rememberedValue();
            // The initializer for the saveable state is created once. Its value survives
            // configuration changes through rememberSaveable with an empty key array.
            if ( it$iv$iv$iv$iv == ComposerEmpty.EMPTY )
            {
                it$iv$iv$iv$iv = new ExpandedStateInit( (byte) 1 );
                composer.updateRememberedValue( it$iv$iv$iv$iv );
            }
            MutableState state$iv$iv$iv = (MutableState) Saveables.rememberSaveable( keys$iv$iv$iv, (Task) it$iv$iv$iv$iv, composer, 48 );
            long color$iv = ( (ThemeValues) composer.consume( Themes.localTheme ) ).colors.barBackground;
            // The bar is full width and 52 tall, coloured with the theme's barBackground. The
            // content lambda receives the saveable state, session, keyboard input and settings.
            Surfaces.surface( ModifierUtils.height( ModifierUtils.fillMaxWidth( EmptyModifier.INSTANCE, 1.0f ), 52.0f ), null, color$iv, 0L, 0.0f, 0.0f, ComposableLambdas.rememberLambda( -1489364743, new ToolbarLambda( state$iv$iv$iv, session, keyboardInput$iv, appSettings$iv ), composer ), composer, 12582918, 122 );
        }
        else
        {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if ( endRestartGroup != null )
        {
            endRestartGroup.updateScope( new SessionInfoLambda( $changed, session ) );
        }
    }

    public static final void keyButton( KeyboardInput keyboardInput, String label, int keyCode, Composer composer, int $changed )
    {
        // keyButton has no restart group. The press lambda is rebuilt when keyboardInput changes,
        // or when keyCode is judged changed by the 112 mask: bits 0 give 0^48 = 48 > 32, so
        // changed(int) compares; bits 32 force a rebuild; 16 and 48 skip the comparison.
        boolean invalid$iv = composer.changedInstance( keyboardInput ) | ( ( $changed & 112 ^ 48 ) > 32 && composer.changed( keyCode ) || ( $changed & 48 ) == 32 );
        Object it$iv = composer.rememberedValue();
        if ( invalid$iv || it$iv == ComposerEmpty.EMPTY )
        {
            // KeyPressLambda tag 2 captures the key code and input, so a tap sends that code
            // through this keyboardInput.
            it$iv = new KeyPressLambda( (byte) 2, keyCode, keyboardInput );
            composer.updateRememberedValue( it$iv );
        }
        // Horizontal content padding comes from paddingValues(14.0f, 2), and the label lambda
        // draws the button text.
        Controls.button( (Task) it$iv, null, false, null, null, null, ModifierUtils.paddingValues( 14.0f, 2 ), ComposableLambdas.rememberLambda( 1495207270, new KeyLabelLambda( label, (byte) 2 ), composer ), composer, 817889280, 382 );
    }

    public static final void modifierChip( KeyboardInput keyboardInput, String label, int keyCode, Composer composer )
    {
        // The chip shows as checked while keyCode is in the input's active modifier set, which is
        // read on every composition.
        boolean checked$iv = keyboardInput.modifierState.contains( keyCode );
        // The toggle lambda is keyed only on the keyboardInput instance.
        boolean invalid$iv = composer.changedInstance( keyboardInput );
        Object it$iv = composer.rememberedValue();
        if ( invalid$iv || it$iv == ComposerEmpty.EMPTY )
        {
            it$iv = new ToggleKeyAction( keyboardInput, keyCode );
            composer.updateRememberedValue( it$iv );
        }
        Chips.filterChip( checked$iv, (Task) it$iv, ComposableLambdas.rememberLambda( 1729089962, new TextLambda( label, (byte) 8 ), composer ), null, false, null, null, null, null, null, null, composer, 384 );
    }

    /**
     * The four chips are always emitted in this fixed order. Their remembered slots are
     * positional, so reordering or making one of them conditional would shift cached callbacks
     * between chips.
     */
    public static final void modifierChips( KeyboardInput keyboardInput, Composer composer )
    {
        modifierChip( keyboardInput, "\u2303", 65507, composer );
        modifierChip( keyboardInput, "\u2325", 65513, composer );
        modifierChip( keyboardInput, "\u2318", 65515, composer );
        modifierChip( keyboardInput, "\u21e7", 65505, composer );
    }

    public static final void settingsSheet( SessionController session, AppSettings appSettings, Task onDismiss, Task onMinimize, Composer composer, int $changed )
    {
        composer.startRestartGroup( -755387874 );
        // Four slots: session, appSettings, onDismiss and onMinimize, at 2/4, 16/32, 128/256 and
        // 1024/2048. 1171 and 1170 form the skip test.
        int $dirty = $changed | ( !composer.changedInstance( session ) ? ( 2 ) : ( 4 ) ) | ( !composer.changedInstance( appSettings ) ? ( 16 ) : ( 32 ) ) | ( !composer.changedInstance( onDismiss ) ? ( 128 ) : ( 256 ) ) | ( !composer.changedInstance( onMinimize ) ? ( 1024 ) : ( 2048 ) );
        if ( composer.shouldExecute( ( $dirty & 1171 ) != 1170, 1 & $dirty ) )
        {
            SessionState state$iv = session.sessionState;
            Context context$iv = ComposerHelper.context( composer );
            PanelSheetState x$iv = BottomSheets.rememberSheetState( composer );
            // PanelCommand tag 11 is the sheet's dismiss request and is rebuilt only when the
            // session state changes.
            boolean invalid$iv = composer.changedInstance( state$iv );
            Object it$iv = composer.rememberedValue();
            if ( invalid$iv || it$iv == ComposerEmpty.EMPTY )
            {
                it$iv = new PanelCommand( state$iv, (byte) 11 );
                composer.updateRememberedValue( it$iv );
            }
            // The content lambda captures settings, state, session, both callbacks and the
            // context. onDismiss and onMinimize are used only inside it.
            BottomSheets.modalSheet( (Task) it$iv, null, x$iv, 0.0f, false, null, 0L, 0L, 0L, null, null, null, ComposableLambdas.rememberLambda( 1994109820, new SettingsPanelLambda( appSettings, state$iv, session, onMinimize, context$iv, onDismiss ), composer ), composer, 0 );
        }
        else
        {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if ( endRestartGroup != null )
        {
            endRestartGroup.updateScope( new ToolbarLambda( session, appSettings, onDismiss, onMinimize, $changed, (byte) 8 ) );
        }
    }

    public static final void slotLayout( Function2 content, ComposableLambda trailing, Composer composer, int $changed )
    {
        composer.startRestartGroup( 1602132100 );
        // Only content is tracked, using 4 for a changed instance. trailing is not compared, so a
        // new trailing lambda alone does not force the body to run.
        int $dirty = ( composer.changedInstance( content ) ? 4 : 2 ) | $changed;
        if ( composer.shouldExecute( ( $dirty & 19 ) != 18, 1 & $dirty ) )
        {
            FillModifier modifier$iv = ModifierUtils.fillMaxSize;
            // value$iv is 1 exactly when content's slot reads 4. That happens when changedInstance
            // reported a new content or the caller passed 4 in $changed. In either case the
            // SlotPolicy is rebuilt around the new content.
            int value$iv = ( $dirty & 14 ) == 4 ? 1 : 0;
            Object it$iv = composer.rememberedValue();
            if ( value$iv != 0 || it$iv == ComposerEmpty.EMPTY )
            {
                it$iv = new SlotPolicy( content );
                composer.updateRememberedValue( it$iv );
            }
            // The remembered SlotPolicy acts as this node's measure policy, so layout follows
            // content.
            CompositionValue localRow$iv = (CompositionValue) it$iv;
            int hashCode$iv$iv = Long.hashCode( composer.getCompositeKeyHashCode() );
            CompositionLocalMap currentComposition$iv = composer.getCurrentCompositionLocalMap();
            Modifier materialized$iv = ComposerHelper.materialize( composer, modifier$iv );
            composer.startReusableNode();
            if ( composer.getInserting() )
                composer.createNode( NodeConstructor.of( composer ) );
            else
                composer.useNode();
            ComposerHelper.set( NodeSetter.setMeasurePolicy, composer, localRow$iv );
            ComposerHelper.set( NodeSetter.setLocals, composer, currentComposition$iv );
            ComposerHelper.set( NodeSetter.setCompoundHash, composer, Integer.valueOf( hashCode$iv$iv ) );
            ComposerHelper.applyPending( composer );
            ComposerHelper.set( NodeSetter.setModifier, composer, materialized$iv );
            // The trailing lambda is invoked inside the node and the node is then closed. Nothing
            // else may be emitted into the node after this call.
            ComposerHelper.invokeAndEndNode( 6, trailing, composer, true );
        }
        else
        {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if ( endRestartGroup != null )
        {
            // OverlayLambda tag 3 restarts with content and trailing.
            endRestartGroup.updateScope( new OverlayLambda( (byte) 3, $changed, content, trailing ) );
        }
    }

    public static final void sectionHeader( String text, Composer composer, int $changed )
    {
        composer.startRestartGroup( 1969355616 );
        int $dirty = $changed | ( !composer.changed( text ) ? ( 2 ) : ( 4 ) );
        if ( composer.shouldExecute( ( 3 & $dirty ) != 2, 1 & $dirty ) )
        {
            // Padding of 24, 16, 24 and 8 on the four sides.
            Modifier modifier$iv = ModifierUtils.padding( EmptyModifier.INSTANCE, 24.0f, 16.0f, 24.0f, 8.0f );
            CompositionLocal localKey$iv = Themes.localTheme;
            TextStyleSpec style$iv = ( (ThemeValues) composer.consume( localKey$iv ) ).typography.sectionTitle;
            // The text uses the theme accent colour and the sectionTitle style. ($dirty & 14)
            // forwards text's change bits, since text is the first argument.
            Texts.text( text, modifier$iv, ( (ThemeValues) composer.consume( localKey$iv ) ).colors.accent, 0L, null, 0L, null, 0L, 0, false, 0, 0, style$iv, composer, ( $dirty & 14 ), 0, 131064 );
        }
        else
        {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if ( endRestartGroup != null )
        {
            endRestartGroup.updateScope( new TextLambda( text, $changed, (byte) 7 ) );
        }
    }

    public static final void folderRow( IconSpec icon, FolderKind kind, StateObserver expanded, StateObserver onToggle, Composer composer, int $changed )
    {
        composer.startRestartGroup( 1268219788 );
        // Four slots: icon, kind, expanded and onToggle, with the same widths as other
        // four-parameter composables. expanded and onToggle are compared by instance.
        int $dirty = ( !composer.changed( icon ) ? ( 2 ) : ( 4 ) ) | $changed | ( !composer.changed( kind ) ? ( 16 ) : ( 32 ) ) | ( !composer.changedInstance( expanded ) ? ( 128 ) : ( 256 ) ) | ( !composer.changedInstance( onToggle ) ? ( 1024 ) : ( 2048 ) );
        if ( composer.shouldExecute( ( $dirty & 1171 ) != 1170, 1 & $dirty ) )
        {
            // Full-width row with 24 of horizontal padding. PanelContentLambda tag 5 receives
            // icon, kind, toggle and expanded state.
            Rows.row( ModifierUtils.paddingSymmetric( ModifierUtils.fillMaxWidth( EmptyModifier.INSTANCE, 1.0f ), 24.0f, 0.0f, 2 ), 0.0f, ComposableLambdas.rememberLambda( -308447913, new PanelContentLambda( icon, kind, onToggle, expanded, (byte) 5 ), composer ), composer, 390 );
        }
        else
        {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if ( endRestartGroup != null )
        {
            // ToolbarLambda tag 5 restarts the row with the same four arguments.
            endRestartGroup.updateScope( new ToolbarLambda( icon, kind, expanded, onToggle, $changed, (byte) 5 ) );
        }
    }

    public static final void sessionOverlay( SessionController session, AppSettings appSettings, Composer composer, int $changed )
    {
        composer.startRestartGroup( 1143522802 );
        int $dirty = ( !composer.changedInstance( session ) ? ( 2 ) : ( 4 ) ) | $changed | ( !composer.changedInstance( appSettings ) ? ( 16 ) : ( 32 ) );
        if ( composer.shouldExecute( ( $dirty & 19 ) != 18, 1 & $dirty ) )
        {
            SessionState state$iv = session.sessionState;
            MutableState pinned$iv = state$iv.pictureInPicture;
            MutableState hostListOpen$iv = state$iv.transfersOpen;
            // A session in picture-in-picture shows no overlay. The group is closed here with restart
            // variant 0, so leaving picture-in-picture recomposes the overlay.
            if ( (Boolean) pinned$iv.getValue() )
            {
                ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
                if ( endRestartGroup != null )
                {
                    endRestartGroup.updateScope( new OverlayRestartLambda( session, appSettings, $changed, (byte) 0 ) );
                }
                return;
            }
            // A new ResultContract tag 11 is built on every composition. It is then passed through
            // rememberUpdated and into the launcher registration keys.
            ResultContract unlockRequest$iv = new ResultContract( (byte) 11 );
            int sessionBits$iv = $dirty & 14;
            // Set to 1 when session's slot reads 4, or reads unknown (8) and changedInstance(session)
            // reports a change; asked only then, so each pass reads the same slots.
            // Either case rebuilds the document picker's result callback for the current session.
            int value$iv = sessionBits$iv != 4 && ( ( sessionBits$iv & 8 ) == 0 || !composer.changedInstance( session ) ) ? ( 0 ) : ( 1 );
            Object it$iv = composer.rememberedValue();
            Object empty$iv = ComposerEmpty.EMPTY;
            if ( value$iv != 0 || it$iv == empty$iv )
            {
                it$iv = new BiometricResultLambda( session, (byte) 4 );
                composer.updateRememberedValue( it$iv );
            }
            StateObserver capture$iv = (StateObserver) it$iv;
            StateFlows.rememberUpdated( unlockRequest$iv, composer );
            // rememberUpdated keeps the latest callback reachable, so a launcher registered
            // earlier still delivers results to the current handler.
            State onBiometricResult$iv = StateFlows.rememberUpdated( capture$iv, composer );
            Object[] keys$iv$iv$iv = new Object[0];
            Object it$iv$iv$iv$iv = composer.rememberedValue();
            if ( it$iv$iv$iv$iv == empty$iv )
            {
                it$iv$iv$iv$iv = new SaveableKeyLambda( (byte) 1 );
                composer.updateRememberedValue( it$iv$iv$iv$iv );
            }
            // A saveable key with no inputs. It is produced once and survives configuration
            // changes, giving the result launcher a stable registration key.
            String key$iv = (String) Saveables.rememberSaveable( keys$iv$iv$iv, (Task) it$iv$iv$iv$iv, composer, 48 );
            // The result owner comes from the composition local when one is provided. Otherwise it
            // is found from the context below.
            ActivityResultOwner owner$iv = (ActivityResultOwner) composer.consume( ResultOwnerLocals.localOwner );
            if ( owner$iv == null )
            {
                composer.startReplaceGroup( 1213380307 );
                // Walks the ContextWrapper chain until a result registry owner is found
                Context context$iv = ComposerHelper.context( composer );
                // Unwraps ContextWrapper layers until one that is an ActivityResultOwner is found.
                // A context that is not a ContextWrapper ends the search with null, even if it
                // implements the owner type.
                while ( true )
                {
                    if ( context$iv instanceof ContextWrapper )
                    {
                        if ( !( context$iv instanceof ActivityResultOwner ) )
                        {
                            context$iv = ( (ContextWrapper) context$iv ).getBaseContext();
                            continue;
                        }
                    }
                    else
                    {
                        context$iv = null;
                    }
                    owner$iv = (ActivityResultOwner) context$iv;
                    break;
                }
            }
            else
            {
                composer.startReplaceGroup( 1213379439 );
            }
            // Closes whichever replace group was opened above. The two keys keep the
            // local-provided and context-walk paths in separate groups.
            composer.endReplaceGroup();
            // Without an owner the launcher cannot be registered, so an IllegalState error is
            // raised and composition of this overlay stops here.
            if ( owner$iv == null )
            {
                Errors.fail( "No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner" );
                return;
            }
            ResultRegistry abr$iv = owner$iv.registry;
            Object it$iv2 = composer.rememberedValue();
            if ( it$iv2 == empty$iv )
            {
                it$iv2 = new LauncherHolder();
                composer.updateRememberedValue( it$iv2 );
            }
            // The holder is created once and shared with the launcher. The launcher object
            // therefore stays the same while the registration behind it can change.
            LauncherHolder holder$iv = (LauncherHolder) it$iv2;
            Object it$iv3 = composer.rememberedValue();
            if ( it$iv3 == empty$iv )
            {
                it$iv3 = new ResultLauncher( holder$iv );
                composer.updateRememberedValue( it$iv3 );
            }
            ResultLauncher launcher$iv = (ResultLauncher) it$iv3;
            // The registration callback is rebuilt when the holder, registry, key, contract or
            // result callback changes. Because the contract is a new instance each pass,
            // changedInstance on it is evaluated every time.
            boolean invalid$iv = composer.changedInstance( holder$iv ) | composer.changedInstance( abr$iv ) | composer.changed( key$iv ) | composer.changedInstance( unlockRequest$iv ) | composer.changed( onBiometricResult$iv );
            Object it$iv4 = composer.rememberedValue();
            if ( invalid$iv || it$iv4 == empty$iv )
            {
                it$iv4 = new LauncherRegistration( holder$iv, abr$iv, key$iv, unlockRequest$iv, onBiometricResult$iv, (byte) 0 );
                composer.updateRememberedValue( it$iv4 );
            }
            StateObserver register$iv = (StateObserver) it$iv4;
            // The effect wrapping the registration is keyed on registry, key and contract,
            // compared with changed.
            boolean invalid$iv2 = composer.changed( abr$iv ) | composer.changed( key$iv ) | composer.changed( unlockRequest$iv );
            Object it$iv5 = composer.rememberedValue();
            if ( invalid$iv2 || it$iv5 == empty$iv )
            {
                it$iv5 = new RegistrationEffect( register$iv );
                composer.updateRememberedValue( it$iv5 );
            }
            RegistrationEffect activity$iv = (RegistrationEffect) it$iv5;
            Object it$iv6 = composer.rememberedValue();
            if ( it$iv6 == empty$iv )
            {
                it$iv6 = StateFlows.mutableStateOf( null );
                composer.updateRememberedValue( it$iv6 );
            }
            // Holds the display settings as they were when their dialog opened. It starts as null,
            // and a non-null value opens hostEditDialog further down.
            MutableState hostEdit$delegate = (MutableState) it$iv6;
            BiometricUnlockHelper unlockHelper$iv = BiometricUnlockHelper.INSTANCE;
            // When shouldBlock is true for the current context, only the locked screen is shown.
            // The method returns with restart variant 2, so it runs again once the block lifts.
            if ( BiometricUnlockHelper.shouldRequireUnlock( ComposerHelper.context( composer ) ) )
            {
                composer.startReplaceGroup( -991933518 );
                CompositionNodes.lockedScreen( 0, composer );
                composer.endReplaceGroup();
                ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
                if ( endRestartGroup != null )
                {
                    endRestartGroup.updateScope( new OverlayRestartLambda( session, appSettings, $changed, (byte) 2 ) );
                }
                return;
            }
            composer.startReplaceGroup( -991873936 );
            composer.endReplaceGroup();
            // The dim layer takes the session's contentAlpha value before the content box is
            // emitted.
            Scrims.dim( (Float) state$iv.contentAlpha.getValue(), null, composer, 0 );
            FillModifier fillMaxSize$iv = ModifierUtils.fillMaxSize;
            WeakHashMap weakHashMap$iv$iv$iv = InsetsHolder.viewInsets;
            // The root box fills the screen, is padded by the navigation bar insets and aligns
            // children to the top by default.
            Modifier modifier$iv2 = ColorSpaces.windowInsetsPadding( fillMaxSize$iv, InsetsHolders.current( composer ).navigationBars );
            BoxAlignment topAlignment$iv = BoxAlignment.topAlignment;
            CompositionValue localRow$iv$iv$iv$iv = ContentProvider.boxPolicy( topAlignment$iv, false );
            int hashCode$iv$iv = Long.hashCode( composer.getCompositeKeyHashCode() );
            CompositionLocalMap currentComposition$iv = composer.getCurrentCompositionLocalMap();
            Modifier materialized$iv = ComposerHelper.materialize( composer, modifier$iv2 );
            // Same node setup order as in edgeHandle. The matching endNode is the second of the
            // two calls after the bottom column.
            composer.startReusableNode();
            boolean inserting$iv = composer.getInserting();
            NodeConstructor constructor$iv = NodeConstructor.of( composer );
            if ( inserting$iv )
                composer.createNode( constructor$iv );
            else
                composer.useNode();
            NodeSetter setMeasurePolicy$iv = NodeSetter.setMeasurePolicy;
            ComposerHelper.set( setMeasurePolicy$iv, composer, localRow$iv$iv$iv$iv );
            NodeSetter setLocals$iv = NodeSetter.setLocals;
            ComposerHelper.set( setLocals$iv, composer, currentComposition$iv );
            NodeSetter setCompoundHash$iv = NodeSetter.setCompoundHash;
            ComposerHelper.set( setCompoundHash$iv, composer, Integer.valueOf( hashCode$iv$iv ) );
            ComposerHelper.applyPending( composer );
            NodeSetter setModifier$iv = NodeSetter.setModifier;
            ComposerHelper.set( setModifier$iv, composer, materialized$iv );
            BoxScope column$iv$iv$iv$iv$iv = BoxScope.scope;
            List retryBackoffSeconds$iv$iv$iv$iv = SessionController.RECONNECT_DELAYS;
            // hostsSheet receives 8 OR-ed with the session's own change bits in slot 0.
            int hostsDirty$iv = 8 | sessionBits$iv;
            // Keeps session bits (mask 14) and appSettings bits (mask 0x70) from this method's
            // $dirty and adds fixed flags 0x48. toolbar and settingsSheet take session and
            // appSettings in the same two positions, so the bits line up.
            int $dirty$iv = sessionBits$iv | 0x48 | $dirty & 0x70;
            toolbar( session, appSettings, composer, $dirty$iv );
            EmptyModifier empty$iv2 = EmptyModifier.INSTANCE;
            // The status line is aligned to the top of the box.
            statusLine( state$iv, column$iv$iv$iv$iv$iv.align( empty$iv2, topAlignment$iv ), composer, 0 );
            // The current card switches with an animation and is centred in the box. cardContent
            // draws each card value.
            Transitions.animatedContent( (ClipboardStatus) state$iv.status.getValue(), column$iv$iv$iv$iv$iv.align( empty$iv2, BoxAlignment.centerAlignment ), null, null, OverlayComponents.cardContent, composer, 24584, 12 );
            boolean scrimVisible$iv = (Boolean) state$iv.dropHover.getValue();
            EasingSpec spring$iv$iv$iv = Animations.defaults;
            // The scrim fades in over 150 ms and out over 90 ms, and fills the whole box while
            // visible.
            Transitions.animatedVisibility( scrimVisible$iv, fillMaxSize$iv, Transitions.fadeIn( Animations.tween( 150, 2 ), 2 ), Transitions.fadeOut( Animations.tween( 90, 2 ), 2 ), null, ComposableLambdas.rememberLambda( -465215788, new SessionOverlayLambda( session, (byte) 0 ), composer ), composer, 196656, 16 );
            // The bottom column is aligned to the bottom, spans the full width and stacks the
            // bottom inset and the keyboard inset modifiers.
            Modifier host$iv$iv$iv$iv = ModifierUtils.fillMaxWidth( column$iv$iv$iv$iv$iv.align( empty$iv2, BoxAlignment.bottomAlignment ), 1.0f ).then( InsetsHolder.bottomInset ).then( InsetsHolder.keyboardInset );
            HorizontalAlignment centerHorizontally$iv = HorizontalAlignment.centerHorizontally;
            ColumnPolicy hostLayout$iv$iv$iv$iv = Columns.columnPolicy( ComposableLambdas.topArrangement, centerHorizontally$iv, composer, 48 );
            int hashCode$iv$iv$iv$iv = Long.hashCode( composer.getCompositeKeyHashCode() );
            CompositionLocalMap currentComposition$iv$iv$iv$iv = composer.getCurrentCompositionLocalMap();
            Modifier materialized$iv$iv$iv$iv = ComposerHelper.materialize( composer, host$iv$iv$iv$iv );
            // Second layout node, the centred column. Its endNode is the first of the two
            // consecutive closes below.
            composer.startReusableNode();
            if ( composer.getInserting() )
                composer.createNode( constructor$iv );
            else
                composer.useNode();
            ComposerHelper.set( setMeasurePolicy$iv, composer, hostLayout$iv$iv$iv$iv );
            ComposerHelper.set( setLocals$iv, composer, currentComposition$iv$iv$iv$iv );
            ComposerHelper.applyCompoundHash( hashCode$iv$iv$iv$iv, composer, setCompoundHash$iv, composer );
            ComposerHelper.set( setModifier$iv, composer, materialized$iv$iv$iv$iv );
            // Shown while an item is active and the transfers sheet is closed
            boolean showProgress$iv = false;
            // Scans the items for any active entry and stops at the first one. An empty list
            // leaves showProgress false without iterating.
            SnapshotStateList currentHosts$iv = session.fileSender.items;
            if ( !currentHosts$iv.isEmpty() )
            {
                ListIterator it$iv$iv$iv = currentHosts$iv.listIterator();
                boolean anyActive$iv = false;
                while ( true )
                {
                    ListIterator listIterator$iv = it$iv$iv$iv;
                    if ( !listIterator$iv.hasNext() )
                        break;
                    if ( ( (FileCopyTask2) listIterator$iv.next() ).isActive() )
                    {
                        anyActive$iv = true;
                        break;
                    }
                }
                // Progress is shown only while some item is active and the transfers sheet is closed.
                // For example, an active upload with the transfers sheet open hides the progress card.
                showProgress$iv = anyActive$iv && !(Boolean) hostListOpen$iv.getValue();
            }
            EasingSpec spring$iv$iv$iv$iv = Animations.defaults;
            EnterTransitionSpec scaleSpec$iv$iv$iv = Animations.popIn;
            // The progress card pops in and fades out over 120 ms. ComposeContentLambda kind 7
            // draws it.
            Transitions.animatedVisibilityAt( showProgress$iv, null, scaleSpec$iv$iv$iv, Transitions.fadeOut( Animations.tween( 120, 2 ), 2 ), null, ComposableLambdas.rememberLambda( -720130146, new ComposeContentLambda( session, state$iv, (byte) 7 ), composer ), composer, 1572870 );
            // The notice switches with pop-in and pop-out animations. shortcutContent renders
            // the current value.
            Transitions.animatedContent( (Pair) state$iv.notice.getValue(), null, scaleSpec$iv$iv$iv, Animations.popOut, OverlayComponents.shortcutContent, composer, 24576, 2 );
            // The keyboard bar slides up when isKeyboardShown() is true and slides down when it
            // turns false.
            Transitions.animatedVisibilityAt( state$iv.isKeyboardShown(), null, Animations.slideUp, Animations.slideDown, null, ComposableLambdas.rememberLambda( 166831111, new SessionOverlayLambda( session, (byte) 1 ), composer ), composer, 1572870 );
            // The first endNode closes the bottom column node and the second closes the root
            // box. Both must run before the conditional dialogs, which live outside the box.
            composer.endNode();
            composer.endNode();
            if ( (Boolean) state$iv.settingsOpen.getValue() )
            {
                composer.startReplaceGroup( -586100603 );
                // Same session test as above. The edit callback also captures the hostEdit state
                // holder, which it can set to open the edit dialog.
                int value$iv$iv = sessionBits$iv != 4 && ( ( sessionBits$iv & 8 ) == 0 || !composer.changedInstance( session ) ) ? ( 0 ) : ( 1 );
                Object it$iv7 = composer.rememberedValue();
                if ( value$iv$iv != 0 || it$iv7 == empty$iv )
                {
                    it$iv7 = new SessionTask( session, hostEdit$delegate, (byte) 13 );
                    composer.updateRememberedValue( it$iv7 );
                }
                // The edit callback is passed to settingsSheet in its onDismiss position, and the
                // launcher callback in its onMinimize position.
                Task hostEditOnPin$iv = (Task) it$iv7;
                // LauncherLambda tag 0 depends only on the launcher instance, which is remembered
                // once, so it is normally built once.
                boolean invalid$iv7 = composer.changedInstance( launcher$iv );
                Object it$iv8 = composer.rememberedValue();
                if ( invalid$iv7 || it$iv8 == empty$iv )
                {
                    it$iv8 = new LauncherLambda( launcher$iv, (byte) 0 );
                    composer.updateRememberedValue( it$iv8 );
                }
                Task hostEditOnBiometric$iv = (Task) it$iv8;
                List retryBackoffSeconds$iv$iv$iv$iv2 = SessionController.RECONNECT_DELAYS;
                settingsSheet( session, appSettings, hostEditOnPin$iv, hostEditOnBiometric$iv, composer, $dirty$iv );
            }
            else
            {
                composer.startReplaceGroup( -989138992 );
            }
            composer.endReplaceGroup();
            // The dialog opens whenever the hostEdit state holds a value. Its action clears the
            // state holder it captures.
            SettingsSnapshot hostEdit$iv = (SettingsSnapshot) hostEdit$delegate.getValue();
            if ( hostEdit$iv == null )
            {
                composer.startReplaceGroup( -989116642 );
                composer.endReplaceGroup();
            }
            else
            {
                composer.startReplaceGroup( -989116641 );
                // Rebuilt when the session changed or a different hostEdit instance is being
                // edited. A new edit target therefore never reuses the previous handler.
                boolean invalid$iv3 = ( sessionBits$iv == 4 || ( sessionBits$iv & 8 ) != 0 && composer.changedInstance( session ) ) | composer.changedInstance( hostEdit$iv );
                Object invalid$iv6 = composer.rememberedValue();
                if ( invalid$iv3 || invalid$iv6 == empty$iv )
                {
                    invalid$iv6 = new ActionDispatcher( session, hostEdit$iv, hostEdit$delegate, (byte) 17 );
                    composer.updateRememberedValue( invalid$iv6 );
                }
                // $dirty >> 3 & 14 moves appSettings' bits (16 or 32) into slot 0 as 2 or 4,
                // because appSettings is hostEditDialog's first parameter. 8 is OR-ed on.
                hostEditDialog( appSettings, (Task) invalid$iv6, composer, 8 | $dirty >> 3 & 14 );
                composer.endReplaceGroup();
            }
            if ( (Boolean) hostListOpen$iv.getValue() )
            {
                composer.startReplaceGroup( -586092028 );
                boolean invalid$iv8 = composer.changedInstance( launcher$iv );
                Object it$iv9 = composer.rememberedValue();
                if ( invalid$iv8 || it$iv9 == empty$iv )
                {
                    // LauncherLambda tag 1 is the refresh action handed to the hosts sheet,
                    // separate from tag 0 used by the settings sheet.
                    it$iv9 = new LauncherLambda( launcher$iv, (byte) 1 );
                    composer.updateRememberedValue( it$iv9 );
                }
                Task onRefreshHosts$iv = (Task) it$iv9;
                List retryBackoffSeconds$iv$iv$iv$iv3 = SessionController.RECONNECT_DELAYS;
                hostsSheet( session, onRefreshHosts$iv, composer, hostsDirty$iv );
            }
            else
            {
                composer.startReplaceGroup( -988935632 );
            }
            composer.endReplaceGroup();
            if ( (Boolean) state$iv.helpOpen.getValue() )
            {
                composer.startReplaceGroup( -586089740 );
                boolean invalid$iv9 = composer.changedInstance( state$iv );
                Object it$iv10 = composer.rememberedValue();
                if ( invalid$iv9 || it$iv10 == empty$iv )
                {
                    // PanelCommand tag 3 is the help dialog's close action, keyed on the session
                    // state instance.
                    it$iv10 = new PanelCommand( state$iv, (byte) 3 );
                    composer.updateRememberedValue( it$iv10 );
                }
                helpDialog( (Task) it$iv10, composer, 0 );
            }
            else
            {
                composer.startReplaceGroup( -988880080 );
            }
            composer.endReplaceGroup();
            // Each dialog below sits in its own replace group, and the false branches open empty
            // groups with distinct keys. Opening or closing one dialog therefore does not shift
            // the slots of the others.
            if ( (Boolean) state$iv.infoDialogOpen.getValue() )
            {
                composer.startReplaceGroup( -988848119 );
                boolean invalid$iv4 = composer.changedInstance( state$iv );
                Object it$iv13 = composer.rememberedValue();
                if ( invalid$iv4 || it$iv13 == empty$iv )
                {
                    // PanelCommand tag 4 dismisses the info dialog. Its text comes from
                    // DialogTextLambda tag 0 and its body from SessionInfoLambda tag 1.
                    it$iv13 = new PanelCommand( state$iv, (byte) 4 );
                    composer.updateRememberedValue( it$iv13 );
                }
                ColorSpaces.alertDialog( (Task) it$iv13, ComposableLambdas.rememberLambda( -1167692764, new DialogTextLambda( state$iv, (byte) 0 ), composer ), null, null, null, OverlayComponents.infoTitle, ComposableLambdas.rememberLambda( -259026519, new SessionInfoLambda( session, (byte) 1 ), composer ), null, 0L, 0L, 0L, 0L, null, composer, 1769520, 16284 );
                composer.endReplaceGroup();
            }
            else
            {
                composer.startReplaceGroup( -988533872 );
                composer.endReplaceGroup();
            }
            if ( (Boolean) state$iv.unlockPrompt.getValue() )
            {
                composer.startReplaceGroup( -988480738 );
                boolean invalid$iv10 = composer.changedInstance( state$iv );
                Object it$iv11 = composer.rememberedValue();
                if ( invalid$iv10 || it$iv11 == empty$iv )
                {
                    // PanelCommand tag 5 dismisses the unlock prompt. SessionInfoLambda tags 2 and 3
                    // supply its two button slots.
                    it$iv11 = new PanelCommand( state$iv, (byte) 5 );
                    composer.updateRememberedValue( it$iv11 );
                }
                ColorSpaces.alertDialog( (Task) it$iv11, ComposableLambdas.rememberLambda( -473045757, new SessionInfoLambda( session, (byte) 2 ), composer ), null, ComposableLambdas.rememberLambda( -109579259, new SessionInfoLambda( session, (byte) 3 ), composer ), OverlayComponents.confirmIcon, OverlayComponents.confirmTitle, OverlayComponents.confirmText, null, 0L, 0L, 0L, 0L, null, composer, 1797168, 16260 );
                composer.endReplaceGroup();
            }
            else
            {
                composer.startReplaceGroup( -987725392 );
                composer.endReplaceGroup();
            }
            if ( (Boolean) state$iv.sessionDialogOpen.getValue() )
            {
                composer.startReplaceGroup( -987683418 );
                boolean invalid$iv11 = composer.changedInstance( state$iv );
                Object it$iv12 = composer.rememberedValue();
                if ( invalid$iv11 || it$iv12 == empty$iv )
                {
                    // PanelCommand tag 6 dismisses the session dialog. OverlayLambda tag 5 and
                    // DialogTextLambda tag 1 fill its button slots.
                    it$iv12 = new PanelCommand( state$iv, (byte) 6 );
                    composer.updateRememberedValue( it$iv12 );
                }
                ColorSpaces.alertDialog( (Task) it$iv12, ComposableLambdas.rememberLambda( 221601250, new OverlayLambda( state$iv, session, (byte) 5 ), composer ), null, ComposableLambdas.rememberLambda( 585067748, new DialogTextLambda( state$iv, (byte) 1 ), composer ), null, OverlayComponents.sessionTitle, OverlayComponents.sessionText, null, 0L, 0L, 0L, 0L, null, composer, 1772592, 16276 );
                composer.endReplaceGroup();
            }
            else
            {
                composer.startReplaceGroup( -987181776 );
                composer.endReplaceGroup();
            }
        }
        else
        {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if ( endRestartGroup != null )
        {
            // Variant 1 is the normal restart after a full pass. The picture-in-picture and blocked early
            // exits register variants 0 and 2.
            endRestartGroup.updateScope( new OverlayRestartLambda( session, appSettings, $changed, (byte) 1 ) );
        }
    }

    /**
     * Returns the centre position for the edge handle packed as two floats: x in the high 32 bits
     * and y in the low 32 bits. fraction places the handle along the edge and margin insets it
     * from the screen border.
     */
    public static final long computeEdgeOffset( float screenWidth, float margin, float screenHeight, Density density, Edge edge, float fraction )
    {
        float w$iv, h$iv;
        // The top edge uses a 60×38 size and side edges use 38×60, both converted to pixels. These
        // match the touch target sizes in edgeHandle.
        if ( edge == Edge.TOP )
        {
            w$iv = density.dpToPx( 60.0f );
            h$iv = density.dpToPx( 38.0f );
        }
        else
        {
            w$iv = density.dpToPx( 38.0f );
            h$iv = density.dpToPx( 60.0f );
        }
        // Offsets and sizes are packed as two floats: x in the high, y in the low 32 bits
        long packed$iv = (long) Float.floatToRawIntBits( w$iv ) << 32 | Float.floatToRawIntBits( h$iv ) & 0xffffffffL;
        switch ( edge.ordinal() )
        {
            // Ordinal 0 leaves the switch and uses the code after it: x = fraction × screenWidth
            // and y = half the height plus margin. Example: height 76 px, margin 16, fraction 0.5,
            // width 1080 gives (540, 54).
            case 0:
                break;
            case 1:
                // Ordinal 1 sits at half the width plus margin from the left, and y = fraction ×
                // screenHeight. With width 76 px, margin 16, fraction 0.5 and height 2000 this
                // gives (54, 1000).
                return (long) Float.floatToRawIntBits( Float.intBitsToFloat( (int) ( packed$iv >> 32 ) ) / 2.0f + margin ) << 32 | Float.floatToRawIntBits( fraction * screenHeight ) & 0xffffffffL;
            case 2:
                // Ordinal 2 mirrors ordinal 1 from the right: x = screenWidth − margin − width/2.
                // With screenWidth 1080 that gives 1080 − 16 − 38 = 1026, and y is computed as in
                // ordinal 1.
                return (long) Float.floatToRawIntBits( screenWidth - margin - Float.intBitsToFloat( (int) ( packed$iv >> 32 ) ) / 2.0f ) << 32 | Float.floatToRawIntBits( fraction * screenHeight ) & 0xffffffffL;
            default:
                // Any other ordinal reports an unmatched branch, and 0 is returned after the call.
                Equality.noWhenBranchMatched();
                return 0L;
        }
        float h$iv2 = Float.intBitsToFloat( (int) ( packed$iv & 0xffffffffL ) ) / 2.0f + margin;
        return (long) Float.floatToRawIntBits( fraction * screenWidth ) << 32 | Float.floatToRawIntBits( h$iv2 ) & 0xffffffffL;
    }

    public static final void hostEditDialog( AppSettings appSettings, Task onResult, Composer composer, int $changed )
    {
        composer.startRestartGroup( -1662757117 );
        // Two slots: appSettings (2 or 4) and onResult (16 or 32).
        int $dirty = ( !composer.changedInstance( appSettings ) ? ( 2 ) : ( 4 ) ) | $changed | ( !composer.changedInstance( onResult ) ? ( 16 ) : ( 32 ) );
        if ( composer.shouldExecute( ( $dirty & 19 ) != 18, 1 & $dirty ) )
        {
            // onResult is the dismiss request of the dialog and is also captured by its content
            // lambda. Its bits are shifted from slot 1 to slot 0 (>> 3 & 14) to match showDialog's
            // first parameter.
            CollectionUtils.showDialog( onResult, new DialogOptions( 231, false, false ), ComposableLambdas.rememberLambda( 2112586394, new SettingsDialogLambda( appSettings, onResult, (byte) 2 ), composer ), composer, $dirty >> 3 & 14 | 432 );
        }
        else
        {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if ( endRestartGroup != null )
        {
            // SettingsDialogLambda tag 3 restarts the dialog, and tag 2 is its content.
            endRestartGroup.updateScope( new SettingsDialogLambda( appSettings, onResult, $changed, (byte) 3 ) );
        }
    }

    public static final void shortcutKey( Shortcut shortcut, Task onClick, Composer composer, int $changed )
    {
        composer.startRestartGroup( -705658377 );
        // shortcut is compared with changed (equality), and onClick is compared by instance.
        int $dirty = $changed | ( !composer.changed( shortcut ) ? ( 2 ) : ( 4 ) ) | ( !composer.changedInstance( onClick ) ? ( 16 ) : ( 32 ) );
        if ( composer.shouldExecute( ( $dirty & 19 ) != 18, 1 & $dirty ) )
        {
            // The press source is created once and then shared by the clickable surface and the
            // press-scale animation.
            Object it$iv = composer.rememberedValue();
            Object empty$iv = ComposerEmpty.EMPTY;
            if ( it$iv == empty$iv )
            {
                it$iv = new PressInteractions();
                composer.updateRememberedValue( it$iv );
            }
            PressInteractions interactionSource$iv = (PressInteractions) it$iv;
            // Pressing shrinks the key toward 0.96 over 120 ms, and release animates it back to
            // 1.0.
            float b$iv = ( (Boolean) PressStates.collectIsPressed( interactionSource$iv, composer ).getValue() ).booleanValue() ? 0.96f : 1.0f;
            EasingSpec animationSpec$iv = Animations.defaults;
            State scale$iv = FloatAnimations.animateFloat( b$iv, Animations.tween( 120, 2 ), "keyPress", composer, 3072 );
            // Keys are fixed at 84×58 before the animated scale is applied.
            Modifier modifier$iv2 = ModifierUtils.size( EmptyModifier.INSTANCE, 84.0f, 58.0f );
            boolean invalid$iv$iv = composer.changed( scale$iv );
            Object it$iv2 = composer.rememberedValue();
            if ( invalid$iv$iv || it$iv2 == empty$iv )
            {
                // The scale layer lambda is rebuilt whenever the animated value object changes.
                it$iv2 = new ScaleLambda( scale$iv, (byte) 3 );
                composer.updateRememberedValue( it$iv2 );
            }
            Modifier key$iv = ComposableLambdas.graphicsLayer( modifier$iv2, (StateObserver) it$iv2 );
            CompositionLocal localKey$iv = Themes.localTheme;
            // The key is clipped to the medium shape scaled 1.04 and also drawn with that shape in
            // controlBackground. ($dirty >> 3 & 14) passes onClick's bits into slot 0.
            Surfaces.clickableSurface( onClick, ModifierUtils.clipScaled( key$iv, ( (ThemeValues) composer.consume( localKey$iv ) ).shapes.medium, 1.04f ), false, ( (ThemeValues) composer.consume( localKey$iv ) ).shapes.medium, ( (ThemeValues) composer.consume( localKey$iv ) ).colors.controlBackground, 0L, 0.0f, 0.0f, null, interactionSource$iv, ComposableLambdas.rememberLambda( -941003316, new ShortcutLambda( shortcut, (byte) 0 ), composer ), composer, ( $dirty >> 3 & 14 ) | 805306368, 484 );
        }
        else
        {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if ( endRestartGroup != null )
        {
            // OverlayLambda tag 2 restarts the key with its shortcut and click handler.
            endRestartGroup.updateScope( new OverlayLambda( (byte) 2, $changed, shortcut, onClick ) );
        }
    }

    public static final void configSwitch( boolean checked, Task onCheckedChange, SessionController controller, List sshConfigs, Composer composer, int $changed )
    {
        composer.startRestartGroup( -264990142 );
        // checked, controller and sshConfigs feed the mask. onCheckedChange does not, so a new
        // callback alone does not force the body to run.
        int $dirty = $changed | ( !composer.changed( checked ) ? ( 2 ) : ( 4 ) ) | ( !composer.changedInstance( controller ) ? ( 128 ) : ( 256 ) ) | ( !composer.changed( sshConfigs ) ? ( 1024 ) : ( 2048 ) );
        if ( composer.shouldExecute( ( $dirty & 1171 ) != 1170, 1 & $dirty ) )
        {
            // The row uses the theme's large shape. SectionLambda tag 2 builds the label from the
            // configs list, the controller and the callback.
            Menus.dropdownMenu( checked, onCheckedChange, null, null, null, ( (ThemeValues) composer.consume( Themes.localTheme ) ).shapes.large, 0L, 0.0f, ComposableLambdas.rememberLambda( 1150388605, new SectionLambda( sshConfigs, controller, onCheckedChange, (byte) 2 ), composer ), composer, ( $dirty & 126 ), 1980 );
        }
        else
        {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if ( endRestartGroup != null )
        {
            endRestartGroup.updateScope( new RowRestartLambda( checked, onCheckedChange, controller, sshConfigs, $changed ) );
        }
    }

    public static final void statusLine( SessionState state, Modifier modifier, Composer composer, int $changed )
    {
        composer.startRestartGroup( 1376923299 );
        int $dirty = ( !composer.changed( state ) ? ( 2 ) : ( 4 ) ) | $changed | ( !composer.changed( modifier ) ? ( 16 ) : ( 32 ) );
        if ( composer.shouldExecute( ( $dirty & 19 ) != 18, 1 & $dirty ) )
        {
            // The status line is visible exactly when statsText is non-empty. An empty string
            // hides it.
            boolean z$iv = ( (String) state.statsText.getValue() ).length() > 0;
            EasingSpec spring$iv = Animations.defaults;
            // It fades in over 220 ms and out over 120 ms. ($dirty & 112) forwards the modifier's
            // bits, since modifier is animatedVisibility's second argument.
            Transitions.animatedVisibility( z$iv, modifier, Transitions.fadeIn( Animations.tween( 220, 2 ), 2 ), Transitions.fadeOut( Animations.tween( 120, 2 ), 2 ), null, ComposableLambdas.rememberLambda( 878131067, new StatusLambda( state, (byte) 11 ), composer ), composer, 0x30000 | ( $dirty & 112 ), 16 );
        }
        else
        {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if ( endRestartGroup != null )
        {
            endRestartGroup.updateScope( new OverlayLambda( (byte) 6, $changed, state, modifier ) );
        }
    }

    public static final void overlayCard( ClipboardStatus model, Composer composer, int $changed )
    {
        composer.startRestartGroup( 158111489 );
        int $dirty;
        // When the caller already set the model's bits (mask 6), they are used as they are.
        // Otherwise bit 8 of $changed chooses the check: changed (equality) when bit 8 is clear,
        // changedInstance when it is set.
        if ( ( 6 & $changed ) == 0 )
        {
            $dirty = ( ( ( $changed & 8 ) == 0 ? composer.changed( model ) : composer.changedInstance( model ) ) ? 4 : 2 ) | $changed;
        }
        else
        {
            $dirty = $changed;
        }
        EmptyModifier modifier$iv = EmptyModifier.INSTANCE;
        // The modifier is always the empty modifier. Its slot is still filled with 16 or 32 so the
        // 19/18 skip test covers both parameters.
        if ( ( 0x30 & $changed ) == 0 )
        {
            $dirty |= ( composer.changed( modifier$iv ) ? 32 : 16 );
        }
        if ( composer.shouldExecute( ( $dirty & 19 ) != 18, 1 & $dirty ) )
        {
            // Padding 24 on all sides, size bounded by 280 and 420, and size changes animated with
            // sizeSpec.
            Modifier frame$iv = SwitchHelper.animateSize( ModifierUtils.widthIn( ModifierUtils.padding( modifier$iv, 24.0f ), 280.0f, 420.0f ), Animations.sizeSpec );
            CompositionLocal localKey$iv = Themes.localTheme;
            // The card uses the extraLarge shape. Its content colour is derived from
            // panelBackground, and StatusLambda tag 10 draws the model.
            Surfaces.card( frame$iv, ( (ThemeValues) composer.consume( localKey$iv ) ).shapes.extraLarge, Surfaces.cardColors( ( (ThemeValues) composer.consume( localKey$iv ) ).colors.panelBackground, composer ), null, ComposableLambdas.rememberLambda( 1093297231, new StatusLambda( model, (byte) 10 ), composer ), composer, 196608, 24 );
        }
        else
        {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if ( endRestartGroup != null )
        {
            endRestartGroup.updateScope( new CardRestartLambda( model, $changed ) );
        }
    }

    public static final void toggleRow( String label, String value, boolean locked, StateObserver onClick, Composer composer, int $changed )
    {
        composer.startRestartGroup( 1716241773 );
        // Four slots: label, value, locked and onClick, compared by equality, equality, boolean
        // and instance.
        int $dirty = $changed | ( !composer.changed( label ) ? ( 2 ) : ( 4 ) ) | ( !composer.changed( value ) ? ( 16 ) : ( 32 ) ) | ( !composer.changed( locked ) ? ( 128 ) : ( 256 ) ) | ( !composer.changedInstance( onClick ) ? ( 1024 ) : ( 2048 ) );
        if ( composer.shouldExecute( ( $dirty & 1171 ) != 1170, 1 & $dirty ) )
        {
            ComposableLambda content$iv$iv;
            // A null value leaves the supporting slot empty. The two replace-group keys differ by
            // one, so switching between null and non-null swaps groups.
            if ( value == null )
            {
                composer.startReplaceGroup( 1268158944 );
                composer.endReplaceGroup();
                content$iv$iv = null;
            }
            else
            {
                composer.startReplaceGroup( 1268158945 );
                content$iv$iv = ComposableLambdas.rememberLambda( -1184085549, new TextLambda( value, (byte) 4 ), composer );
                composer.endReplaceGroup();
            }
            // The row is toggleable with locked as its current state and SemanticsRole(2), and a
            // toggle calls onClick.
            Modifier modifier$iv = SwitchHelper.toggleable( ModifierUtils.fillMaxWidth( EmptyModifier.INSTANCE, 1.0f ), locked, new SemanticsRole( 2 ), onClick );
            ItemColors colors$iv = HostPortParser.listItemColors( ( (ThemeValues) composer.consume( Themes.localTheme ) ).colors.listBackground, composer );
            // SwitchStateLambda tag 1 draws a switch reflecting locked in the trailing slot, and
            // the label text fills the first slot.
            ListItems.listItem( ComposableLambdas.rememberLambda( 572889803, new TextLambda( label, (byte) 5 ), composer ), modifier$iv, null, content$iv$iv, null, ComposableLambdas.rememberLambda( -1047230576, new SwitchStateLambda( (byte) 1, locked ), composer ), colors$iv, composer, 196614, 404 );
        }
        else
        {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if ( endRestartGroup != null )
        {
            endRestartGroup.updateScope( new RowRestartLambda( label, value, locked, onClick, $changed ) );
        }
    }

    public static final void actionIconButton( IconSpec icon, String action, ColorOps dominantColor, Modifier colors, Task modifier, Composer composer, int $changed, int default$iv )
    {
        composer.startRestartGroup( 1904708376 );
        // icon and action are compared by equality in slots 0 and 1.
        int $dirty = ( composer.changed( icon ) ? 4 : 2 ) | $changed | ( composer.changed( action ) ? 32 : 16 );
        // Bit 4 of default$iv means the ColorOps argument was omitted. Its slot is then filled
        // with 384 without comparing, and the colour used below is null.
        int colorDefault$iv = default$iv & 4;
        if ( colorDefault$iv != 0 )
        {
            $dirty |= 384;
        }
        else
        {
            $dirty |= ( composer.changed( dominantColor ) ? 256 : 128 );
        }
        // Bit 8 of default$iv means the Modifier argument was omitted. Its slot gets 3072 and
        // EmptyModifier.INSTANCE is used instead.
        int modifierDefault$iv = default$iv & 8;
        if ( modifierDefault$iv != 0 )
        {
            $dirty |= 3072;
        }
        else
        {
            $dirty |= ( composer.changed( colors ) ? 2048 : 1024 );
        }
        // The Task argument is compared only when the caller left its bits (mask 0x6000) unset,
        // using 8192 or 16384.
        if ( ( $changed & 0x6000 ) == 0 )
        {
            $dirty |= ( !composer.changedInstance( modifier ) ? ( 8192 ) : ( 16384 ) );
        }
        ColorOps color$iv;
        Modifier modifier$iv;
        // 9363 covers bit 1 and the low bit of each of the five slots. The body is skipped only
        // when every slot reads as its "unchanged" value, which sums to 9362.
        if ( composer.shouldExecute( ( $dirty & 9363 ) != 9362, 1 & $dirty ) )
        {
            if ( colorDefault$iv != 0 )
                color$iv = null;
            else
                color$iv = dominantColor;
            if ( modifierDefault$iv != 0 )
                modifier$iv = EmptyModifier.INSTANCE;
            else
                modifier$iv = colors;
            // The Task is the button's click action. ($dirty >> 12) & 14 moves its 16384 bit to 4
            // in slot 0, for example. The button is 34 square and clipped to the pill shape scaled
            // 1.12.
            IconButtons.iconButton( modifier, ModifierUtils.clipScaled( ModifierUtils.squareSize( modifier$iv, 34.0f ), RoundShape.pill, 1.12f ), false, null, null, ComposableLambdas.rememberLambda( -918505030, new IconTextLambda( icon, action, color$iv, (byte) 9 ), composer ), composer, ( ( $dirty >> 12 ) & 14 ) | 1572864, 60 );
        }
        else
        {
            // When skipped, the raw arguments are kept for the restart lambda, so defaults are
            // reapplied on the next run through default$iv.
            composer.skipToGroupEnd();
            color$iv = dominantColor;
            modifier$iv = colors;
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if ( endRestartGroup != null )
        {
            endRestartGroup.updateScope( new IconButtonRestartLambda( icon, action, color$iv, modifier$iv, modifier, $changed, default$iv ) );
        }
    }

    public static final void floatingPanel( SessionController session, AppSettings appSettings, Edge edge, Modifier scaffoldModifier, Composer composer, int $changed )
    {
        composer.startRestartGroup( 1482277328 );
        // Four slots: session, appSettings, the edge's ordinal and scaffoldModifier. Edges are
        // compared by ordinal as an int.
        int $dirty = $changed | ( !composer.changedInstance( session ) ? ( 2 ) : ( 4 ) ) | ( !composer.changedInstance( appSettings ) ? ( 16 ) : ( 32 ) ) | ( !composer.changed( edge.ordinal() ) ? ( 128 ) : ( 256 ) ) | ( !composer.changed( scaffoldModifier ) ? ( 1024 ) : ( 2048 ) );
        if ( composer.shouldExecute( ( $dirty & 1171 ) != 1170, 1 & $dirty ) )
        {
            SessionState state$iv = session.sessionState;
            Object it$iv = composer.rememberedValue();
            Object empty$iv = ComposerEmpty.EMPTY;
            // The expanded flag starts false and is kept across recompositions. It is handed to
            // the panel body lambda.
            if ( it$iv == empty$iv )
            {
                it$iv = StateFlows.mutableStateOf( Boolean.FALSE );
                composer.updateRememberedValue( it$iv );
            }
            MutableState expanded$iv = (MutableState) it$iv;
            Object it$iv2 = composer.rememberedValue();
            if ( it$iv2 == empty$iv )
            {
                // One PanelRequester per panel, shared between the open/close effect and the panel
                // body.
                it$iv2 = new PanelRequester();
                composer.updateRememberedValue( it$iv2 );
            }
            PanelRequester key$iv = (PanelRequester) it$iv2;
            Boolean panelOpen$iv = (Boolean) state$iv.panelOpen.getValue();
            boolean invalid$iv = composer.changedInstance( state$iv );
            Object it$iv3 = composer.rememberedValue();
            if ( invalid$iv || it$iv3 == empty$iv )
            {
                it$iv3 = new PanelEffectLambda( state$iv, key$iv, null, (byte) 20 );
                composer.updateRememberedValue( it$iv3 );
            }
            // The effect relaunches whenever panelOpen changes. Its lambda is rebuilt only when
            // the session state instance changes.
            EffectsKt.LaunchedEffect( panelOpen$iv, (Function2) it$iv3, composer, 0 );
            int offset$iv$iv;
            // Each edge ordinal maps to its own int passed to EdgeDragLambda. An ordinal outside
            // 0–2 reports an unmatched branch and returns, and that path skips endRestartGroup.
            switch ( edge.ordinal() )
            {
                case 0:
                    offset$iv$iv = 20;
                    break;
                case 1:
                    offset$iv$iv = 22;
                    break;
                case 2:
                    offset$iv$iv = 21;
                    break;
                default:
                    Equality.noWhenBranchMatched();
                    return;
            }
            boolean invalid$iv2 = composer.changedInstance( state$iv );
            Object it$iv4 = composer.rememberedValue();
            if ( invalid$iv2 || it$iv4 == empty$iv )
            {
                // SessionHost tag 20 runs on placement and gets the state, so the panel's placed
                // bounds reach the session state.
                it$iv4 = new SessionHost( state$iv, (byte) 20 );
                composer.updateRememberedValue( it$iv4 );
            }
            Modifier placedModifier$iv = SwitchHelper.onPlaced( scaffoldModifier, (StateObserver) it$iv4 );
            // The drag handler is rebuilt when the edge value changes or when the session changed,
            // read from its slot bits or by instance.
            boolean z$iv$iv = composer.changed( offset$iv$iv ) | ( ( $dirty & 14 ) == 4 || ( $dirty & 8 ) != 0 && composer.changedInstance( session ) );
            Object it$iv2$iv = composer.rememberedValue();
            if ( z$iv$iv || it$iv2$iv == empty$iv )
            {
                it$iv2$iv = new EdgeDragLambda( offset$iv$iv, session );
                composer.updateRememberedValue( it$iv2$iv );
            }
            // The draggable pill uses panelBackground at 0.86 alpha. PanelBodyLambda receives the
            // edge, requester, state, session, settings and expanded flag.
            Surfaces.surface( Controls.draggable( placedModifier$iv, (StateObserver) it$iv2$iv ), RoundShape.pill, ColorOps.withAlpha( 0.86f, ( (ThemeValues) composer.consume( Themes.localTheme ) ).colors.panelBackground ), 0L, 3.0f, 0.0f, ComposableLambdas.rememberLambda( -340254763, new PanelBodyLambda( edge, key$iv, state$iv, session, appSettings, expanded$iv ), composer ), composer, 12607488, 104 );
        }
        else
        {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if ( endRestartGroup != null )
        {
            endRestartGroup.updateScope( new ToolbarLambda( session, appSettings, edge, scaffoldModifier, $changed ) );
        }
    }

    public static final void toolbar( SessionController session, AppSettings appSettings, Composer composer, int $changed )
    {
        composer.startRestartGroup( 347984842 );
        // Two slots: session (2 or 4) and appSettings (16 or 32).
        int $dirty = ( !composer.changedInstance( session ) ? ( 2 ) : ( 4 ) ) | $changed | ( !composer.changedInstance( appSettings ) ? ( 16 ) : ( 32 ) );
        if ( composer.shouldExecute( ( $dirty & 19 ) != 18, 1 & $dirty ) )
        {
            SessionState state$iv = session.sessionState;
            // The toolbar is a full-size column. SectionLambda builds its content from settings,
            // the session state and the session.
            ColorSpaces.column( ModifierUtils.fillMaxSize, null, ComposableLambdas.rememberLambda( -1315606624, new SectionLambda( appSettings, state$iv, session ), composer ), composer, 3078 );
        }
        else
        {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if ( endRestartGroup != null )
        {
            endRestartGroup.updateScope( new OverlayRestartLambda( session, appSettings, $changed, (byte) 3 ) );
        }
    }

}
