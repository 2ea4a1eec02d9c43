/*
 * Composable content that lays out a text field. It builds a height-limiting modifier, picks a
 * cursor offset from how the selection moved, and attaches a horizontal or vertical scroll
 * modifier for that cursor. It then chains the caller's modifiers around a text style modifier and
 * lays out a LayoutContent with the remaining parameters. The scroll position's previousSelection
 * is state that each composition reads and then overwrites.
 */
package unnamed;

public final class ParameterizedContent implements h90 {
   public final s32 textStyle;
   public final qp0 fieldState;
   public final boolean minLinesIsOne;
   private final int minLineCount;
   public final int maxLines;
   public final boolean limitHeightByLines;
   public final ScrollPosition scrollPosition;
   public final TextEditState editState;
   public final Mapper mapper;
   public final Modifier leadingModifier;
   public final Modifier secondModifier;
   public final Modifier thirdModifier;
   public final Modifier trailingModifier;
   public final AlignmentSpec alignmentSpec;
   public final Spacing spacing;
   public final boolean layoutFlag;
   public final ItemProvider itemProvider;
   public final Scope2 scope;
   public final ActionFunction action;
   public final PlacementPolicy placementPolicy;
   public final zv density;

   public ParameterizedContent(s32 textStyle, qp0 fieldState, int minLines, int maxLines, boolean limitHeightByLines, ScrollPosition scrollPosition, TextEditState editState, Mapper mapper, Modifier leadingModifier, Modifier secondModifier, Modifier thirdModifier, Modifier trailingModifier, AlignmentSpec alignmentSpec, Spacing spacing, boolean layoutFlag, ItemProvider itemProvider, Scope2 scope, ActionFunction action, PlacementPolicy placementPolicy, zv density) {
      this.textStyle = textStyle;
      this.fieldState = fieldState;
      // minLinesIsOne keeps only zero versus nonzero. The full minLines is kept in minLineCount
      // and used for the line limits.
      this.minLinesIsOne = minLines != 0;
      this.minLineCount = minLines;
      this.maxLines = maxLines;
      this.limitHeightByLines = limitHeightByLines;
      this.scrollPosition = scrollPosition;
      this.editState = editState;
      this.mapper = mapper;
      this.leadingModifier = leadingModifier;
      this.secondModifier = secondModifier;
      this.thirdModifier = thirdModifier;
      this.trailingModifier = trailingModifier;
      this.alignmentSpec = alignmentSpec;
      this.spacing = spacing;
      this.layoutFlag = layoutFlag;
      this.itemProvider = itemProvider;
      this.scope = scope;
      this.action = action;
      this.placementPolicy = placementPolicy;
      this.density = density;
   }

   @Override
   public final Object f(Object composerArg, Object changedArg) {
      TextEditState editState = this.editState;
      long selection = editState.selection;
      Composer composer = (Composer)composerArg;
      int changed = (Integer)changedArg;
      // The body is composed only when N accepts the change bits, and N's second argument is true
      // unless the low two bits equal 2; otherwise Q skips this group.
      if (composer.N(changed & 1, (changed & 3) != 2)) {
         qp0 fieldState = this.fieldState;
         // The minimum height comes from the field state's Dp value.
         float minHeight = ((Dp)fieldState.g.getValue()).b;
         // NaN is passed as the upper bound, so the height is not capped.
         float maxHeight = Float.NaN;
         Modifier modifier = ModifierFactory.heightIn(DefaultModifier.INSTANCE, minHeight, maxHeight);
         int minLines = this.minLineCount;
         int maxLines = this.maxLines;
         ComposeHelper.checkLineLimits(minLines, maxLines);
         s32 textStyle = this.textStyle;
         // The line-based modifier is added only when lines are actually limited and
         // limitHeightByLines is set; the default of 1 to Integer.MAX_VALUE needs none.
         if ((minLines != 1 || maxLines != Integer.MAX_VALUE) && this.limitHeightByLines) {
            modifier = modifier.c(new MaxLinesModifier(textStyle, minLines, maxLines));
         }

         // The ConfigSink is remembered in the composer slot and rebuilt only when fieldState
         // changed or the slot is still empty, so recomposition reuses it.
         boolean stateChanged = composer.h(fieldState);
         Object remembered = composer.K();
         if (stateChanged || remembered == EmptyMarker.EMPTY) {
            remembered = new ConfigSink(fieldState, (byte)11);
            composer.e0(remembered);
         }

         FrameListener layoutProvider = (FrameListener)remembered;
         ScrollPosition scrollPosition = this.scrollPosition;
         Orientation orientation = (Orientation)scrollPosition.orientationState.getValue();
         // Start if it moved since the previous selection, else end if it moved, else TextRangeUtils.min
         int cursor = (int)(selection >> 32);
         long previousSelection = scrollPosition.previousSelection;
         // For example, previous selection (3, 3) and new (5, 5) give cursor 5 from the start, and
         // previous (3, 3) and new (3, 6) give 6 from the end. Equal selections fall back to
         // TextRangeUtils.min.
         if (cursor == (int)(previousSelection >> 32)) {
            cursor = (int)(selection & 4294967295L);
            if (cursor == (int)(previousSelection & 4294967295L)) {
               cursor = TextRangeUtils.min(selection);
            }
         }

         // Stored after the comparison, so the next composition compares against this selection.
         scrollPosition.previousSelection = selection;
         Input text = editState.text;
         MappedText mapped = TextLayoutFactory.transform(this.mapper, text);
         Modifier scrollModifier;
         // Ordinal 0 scrolls horizontally and 1 vertically; any other ordinal reaches
         // Logger.unreachable and returns null.
         switch (orientation.ordinal()) {
            case 0:
               scrollModifier = new HorizontalScrollModifier(scrollPosition, cursor, mapped, layoutProvider);
               break;
            case 1:
               scrollModifier = new VerticalScrollModifier(scrollPosition, cursor, mapped, layoutProvider);
               break;
            default:
               Logger.unreachable();
               return null;
         }

         // Chain order is the height limits, then scrolling, then the caller's first two
         // modifiers, the text style, and the caller's last two modifiers.
         Modifier content = Cache.chain(ModifierSupport.wrap(modifier)).c(scrollModifier).c(this.leadingModifier).c(this.secondModifier).c(new TextStyleModifier(textStyle)).c(this.thirdModifier).c(this.trailingModifier);
         AlignmentSpec alignmentSpec = this.alignmentSpec;
         // The layout body is a LayoutContent holding the remaining parameters plus maxLines,
         // wrapped as a composable lambda.
         Launcher.layout(ArrayFactory.attach(content, alignmentSpec), BinaryUtil.wrapLambda(1412697320, new LayoutContent(this.spacing, fieldState, this.layoutFlag, this.itemProvider, this.scope, this.action, editState, this.placementPolicy, this.density, alignmentSpec, maxLines), composer), composer, 48);
      } else {
         composer.Q();
      }

      return Unit.a;
   }
}
