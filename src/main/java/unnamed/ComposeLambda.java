/*
 * Serves as a reusable two-argument callback that takes a Composer and a flags object, with kind
 * choosing which composable call to forward to. Field payload holds the main argument, extra the
 * second, and index an int, and each case casts them to the types it needs. Most kinds ignore
 * flagsObj and pass MacConnectionUi.interleaveBits of index with bit 1 set. Kinds 5 and 9 instead
 * read flagsObj and may skip through composer.Q(). Kind 9 builds a layout node holding two
 * remembered ItemFrame children, chosen by the item's position in a list. Every kind returns
 * Unit.a.
 */
package unnamed;

import java.util.List;

public final class ComposeLambda implements AnimationSpec {
    public final byte kind;
    public final Object payload;
    public final Object extra;
    public final int index;

    /**
     * This constructor always sets kind 5, the list-content case.
     */
    public ComposeLambda(int index, ListContent listContent, Object extra) {
        this.kind = 5;
        this.payload = listContent;
        this.index = index;
        this.extra = extra;
    }

    public ComposeLambda(byte kind, int index, Object payload, Object extra) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
        this.index = index;
    }

    /**
     * The fourth parameter is not stored, and the byte comes last here, unlike in the general
     * constructor.
     */
    public ComposeLambda(ListContent listContent, int i2, Object obj, int unused, byte b) {
        this.kind = b;
        this.payload = listContent;
        this.index = i2;
        this.extra = obj;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        switch (this.kind) {
            case 0: {
                ComposeContent composeContent = (ComposeContent) this.payload;
                Object obj2 = this.extra;
                int compositeKey = this.index;
                Composer composer = (Composer) composerObj;
                // Unlike the other cases, bit 1 is ORed into the result after interleaveBits
                // rather than into index before it.
                int interleaved = MacConnectionUi.interleaveBits(compositeKey);

                composeContent.g(obj2, composer, interleaved | 1);

                Unit unit = Unit.a;
                return unit;
            }
            case 1: {
                SlotContent slotContent = (SlotContent) this.payload;
                AnimationSpec animationSpec = (AnimationSpec) this.extra;
                int i2 = this.index;
                Composer composer = (Composer) composerObj;

                IoUtils.e(slotContent, animationSpec, composer, MacConnectionUi.interleaveBits(i2 | 1));

                Unit unit = Unit.a;
                return unit;
            }
            case 2: {
                SlotContent[] contentBlocks = (SlotContent[]) this.payload;
                AnimationSpec animationSpec = (AnimationSpec) this.extra;
                int i2 = this.index;
                Composer composer = (Composer) composerObj;

                IoUtils.f(contentBlocks, animationSpec, composer, MacConnectionUi.interleaveBits(i2 | 1));

                Unit unit = Unit.a;
                return unit;
            }
            case 3: {
                ItemSpec itemSpec = (ItemSpec) this.payload;
                Modifier modifier = (Modifier) this.extra;
                int i2 = this.index;
                Composer composer = (Composer) composerObj;

                AlignmentLines.h(itemSpec, modifier, composer, MacConnectionUi.interleaveBits(i2 | 1));

                Unit unit = Unit.a;
                return unit;
            }
            case 4: {
                ItemContent itemContent = (ItemContent) this.payload;
                int i2 = this.index;
                Object obj2 = this.extra;
                Composer composer = (Composer) composerObj;
                // Here index is passed as the first argument, and the flags are always
                // interleaveBits(1), whatever the index.
                int i2Balance = MacConnectionUi.interleaveBits(1);

                itemContent.d(i2, obj2, composer, i2Balance);

                Unit unit = Unit.a;
                return unit;
            }
            case 5: {
                ListContent listContent = (ListContent) this.payload;
                Object obj2 = this.extra;
                int i2 = this.index;
                Composer composer = (Composer) composerObj;
                int bitsFlag = ((Integer) flagsObj).intValue();

                // Only a true result from composer.N calls listContent.d, with flags 0; otherwise
                // the composer skips through Q().
                if (composer.N(bitsFlag & 1, (bitsFlag & 3) != 2)) {
                    int i2Balance = 0;

                    listContent.d(i2, obj2, composer, i2Balance);
                } else {
                    composer.Q();
                }

                Unit unit = Unit.a;
                return unit;
            }
            case 6: {
                ButtonContent buttonContent = (ButtonContent) this.payload;
                int i2 = this.index;
                Object obj2 = this.extra;
                Composer composer = (Composer) composerObj;
                // As in case 4, the flags do not depend on index.
                int i2Balance = MacConnectionUi.interleaveBits(1);

                buttonContent.d(i2, obj2, composer, i2Balance);

                Unit unit = Unit.a;
                return unit;
            }
            case 7: {
                String label = (String) this.payload;
                Modifier modifier = (Modifier) this.extra;
                int i2 = this.index;
                Composer composer = (Composer) composerObj;

                AddressParser.d(label, modifier, composer, MacConnectionUi.interleaveBits(i2 | 1));

                Unit unit = Unit.a;
                return unit;
            }
            case 8: {
                SettingsStore settingsStore = (SettingsStore) this.payload;
                ActionFunction actionFunction = (ActionFunction) this.extra;
                int i2 = this.index;
                Composer composer = (Composer) composerObj;

                ArrayFactory.k(settingsStore, actionFunction, composer, MacConnectionUi.interleaveBits(i2 | 1));

                Unit unit = Unit.a;
                return unit;
            }
            case 9: {
                SettingsStore settingsStore = (SettingsStore) this.payload;
                List items = (List) this.extra;
                int i2 = this.index;
                Composer composer = (Composer) composerObj;
                int compositeKey = ((Integer) flagsObj).intValue();

                if (composer.N(compositeKey & 1, (compositeKey & 3) != 2)) {
                    // The column state, the composer's T value hashed to an int, and the handle
                    // from composer.l() are taken before the node starts, and are then recorded
                    // against the StyleTokens keys below.
                    ColumnState columnState = MeasureHelper.a(ComposableSingletons.e, StyleTokens.VerticalBiasStart, composer, 0);
                    long compositionSequence = composer.T;

                    int i2Balance = Long.hashCode(compositionSequence);

                    ScopeHandle currentComposerHandle = composer.l();

                    Modifier modifier = DefaultModifier.a;

                    Modifier modifier_2 = ComposableSingletons.B(composer, modifier);

                    composer.Y();

                    // When composer.S is set, a new node is created from NodeFactory.T; otherwise
                    // composer.h0() runs, with no new node.
                    if (composer.S) {
                        composer.k(NodeFactory.T);
                    } else {
                        composer.h0();
                    }

                    ViewUtils.recordIfChanged(StyleTokens.MediumRadius, composer, columnState);
                    ViewUtils.recordIfChanged(StyleTokens.SmallRadius, composer, currentComposerHandle);
                    ViewUtils.recordIfChanged(StyleTokens.LargeRadius, composer, Integer.valueOf(i2Balance));

                    ViewUtils.recordUnit(composer);
                    ViewUtils.recordIfChanged(StyleTokens.ZeroRadius, composer, modifier_2);

                    boolean hasSettings = composer.h(settingsStore);
                    boolean hasItems = composer.h(items);
                    boolean i2BalanceH = composer.d(i2);
                    // The bitwise | makes all three change checks run on every pass instead of
                    // stopping at the first true one.
                    boolean hasItemChanges = hasSettings | hasItems | i2BalanceH;

                    Object updateGroup = composer.K();
                    Sentinel sentinel = ShapeDefaults.defaultInstance;

                    // composer.K() returns the stored value; a new ItemFrame is made and stored
                    // with e0 when the settings, the list or the index changed, or when the stored
                    // value is the sentinel.
                    if (hasItemChanges || updateGroup == sentinel) {
                        ItemFrame listItemFrame = new ItemFrame(settingsStore, items, i2, (byte) 0);
                        updateGroup = listItemFrame;
                        composer.e0(listItemFrame);
                    }

                    FrameListener startFrame = (FrameListener) updateGroup;

                    // With 3 items, index 0 passes false here and true for the second frame, and
                    // index 2 passes the reverse; with a single item both are false.
                    boolean hasMoreItems = i2 > 0;

                    WeightUtils.b(startFrame, null, hasMoreItems, null, null, BinaryUtil.g, composer, 1572864, 0x3a);

                    boolean hasSettings2 = composer.h(settingsStore);
                    boolean hasItems2 = composer.h(items);
                    boolean i2Balance2 = composer.d(i2);
                    boolean hasItemChanges2 = hasSettings2 | hasItems2 | i2Balance2;

                    Object updateGroup2 = composer.K();

                    // The second frame repeats the same remember pattern, with kind 1 in place of
                    // kind 0, so the two frames are stored in separate slots.
                    if (hasItemChanges2 || updateGroup2 == sentinel) {
                        ItemFrame listItemFrame = new ItemFrame(settingsStore, items, i2, (byte) 1);
                        updateGroup2 = listItemFrame;
                        composer.e0(listItemFrame);
                    }

                    FrameListener endFrame = (FrameListener) updateGroup2;

                    boolean hasMoreItems2 = i2 < items.size() - 1;

                    WeightUtils.b(endFrame, null, hasMoreItems2, null, null, BinaryUtil.h, composer, 1572864, 0x3a);

                    // This runs once both frames have been emitted, after the composer.Y() call
                    // that began this layout.
                    composer.p(true);
                } else {
                    composer.Q();
                }

                Unit unit = Unit.a;
                return unit;
            }
            default: {
                // Any kind other than 0 to 9 comes here and forwards to SectionContent.a.
                SectionContent sectionContent = (SectionContent) this.payload;
                Object obj2 = this.extra;
                int i2 = this.index;
                Composer composer = (Composer) composerObj;

                sectionContent.a(obj2, composer, MacConnectionUi.interleaveBits(i2 | 1));

                Unit unit = Unit.a;
                return unit;
            }
        }
    }

}
