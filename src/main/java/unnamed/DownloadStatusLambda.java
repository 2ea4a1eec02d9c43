/*
 * Emits one part of a transfer row for a FileCopyTask2 through a ComposeContext. The parts are the
 * title, a progress or status line, a direction icon, a bare progress indicator, and a full row
 * that nests a column and a row node. Each call takes the composer and an Integer of change flags.
 * Every case except 3 first asks shouldExecute and otherwise skips to the group end. Task state is
 * read through getValue calls on the task's state holders during each run.
 */
package unnamed;

/** Composable parts of a file transfer entry; the case id selects which part is emitted. */
public final class DownloadStatusLambda implements BinaryFunction {
   /**
    * Selects the part: 0 is the title, 1 the progress or status line, 2 the direction icon, 3 the
    * progress indicator alone, and any other value the full row.
    */
   public final byte caseId;
   public final FileCopyTask2 state;

   /**
    * The flags argument is ignored; this constructor always selects case 3.
    */
   public DownloadStatusLambda(FileCopyTask2 state, int flags) {
      this.caseId = 3;
      this.state = state;
   }

   public DownloadStatusLambda(FileCopyTask2 state, byte caseId) {
      this.caseId = caseId;
      this.state = state;
   }

   @Override
   public final Object invoke(Object arg1, Object arg2) {
      byte caseId = this.caseId;
      TaskStatus failed = TaskStatus.FAILED;
      NodeFactory nodeFactory = NodeParams.SET_NODE;
      DefaultModifier emptyModifier = DefaultModifier.INSTANCE;
      UnitResult done = UnitResult.INSTANCE;
      FileCopyTask2 task = this.state;
      switch (caseId) {
         case 0: {
            ComposeContext composer = (ComposeContext) arg1;
            int changed = (Integer) arg2;
            // The low bit and a check that the two low bits are not 2 decide whether to emit. When
            // they do not, skipToGroupEnd is called and nothing is drawn.
            if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
               TextComposables.text((String) task.titleState.getValue(), null, 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0,
                     null, composer, 0, 24960, 241662);
            } else {
               composer.skipToGroupEnd();
            }

            return done;
         }
         case 1: {
            ComposeContext composer = (ComposeContext) arg1;
            int changed = (Integer) arg2;
            if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
               // A task in progress gets a column with the progress indicator and a byte count.
               // Any other task gets one line of status text.
               boolean inProgress = task.isInProgress();
               LongState total = task.totalBytes;
               if (inProgress) {
                  // Each branch opens a replaceable group under its own key, so the composer keeps
                  // the two layouts apart when the branch flips.
                  composer.startReplaceableGroup(-1619313972);
                  Remembered columnPolicy = RememberHelper.remember(new PaddingSpec(6.0F, new ShapeSpec((byte) 1)),
                        StyleTokens.HorizontalBiasStart, composer, 6);
                  int hash = Long.hashCode(composer.compositeKeyHash);
                  NodeApplier applier = composer.getApplier();
                  UiModifier modifier = SparseArrayDefaults.resolveModifier(composer, emptyModifier);
                  composer.startNode();
                  // While inserting, a new node is created from the factory; otherwise the
                  // existing node is used. The setters below then record the column's policy,
                  // applier, key hash and modifier on it.
                  if (composer.inserting) {
                     composer.createNode(nodeFactory);
                  } else {
                     composer.useNode();
                  }

                  ViewUtils.recordIfChanged(StyleTokens.SET_POLICY, composer, columnPolicy);
                  ViewUtils.recordIfChanged(StyleTokens.SET_LOCALS, composer, applier);
                  Integer hashValue = hash;
                  ViewUtils.recordIfChanged(StyleTokens.SET_HASH, composer, hashValue);
                  ViewUtils.recordUnit(composer);
                  ViewUtils.recordIfChanged(StyleTokens.SET_MODIFIER, composer, modifier);
                  SettingsComposables.drawProgressIcon(task, composer, 8);
                  Number progress = task.getProgress();
                  // Progress is a fraction of the total. Example: 0.25 of 4,000,000 bytes formats
                  // 1,000,000 and 4,000,000 with " / " between them; the cast to long truncates. A
                  // null progress shows a fixed placeholder text instead.
                  TextComposables.text(progress != null
                        ? ObjectUtil.concatThree(SettingsComposables.formatSize((long) (progress.floatValue() * total.getTotal())),
                              " / ", SettingsComposables.formatSize(total.getTotal()))
                        : "正在准备…", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                  // The true call closes the node opened by startNode, then the false call closes
                  // the replaceable group, in reverse order of opening.
                  composer.endGroup(true);
                  composer.endGroup(false);
               } else {
                  composer.startReplaceableGroup(-1619040149);
                  String statusText = (String) task.statusText.getValue();
                  long color;
                  // A FAILED status uses the theme's primary color and any other status uses the
                  // secondary color. Each choice reads the theme inside its own keyed group.
                  if ((TaskStatus) task.statusState.getValue() == failed) {
                     composer.startReplaceableGroup(640512906);
                     color = ((ThemeValues) composer.consume(Themes.LocalStyle)).colors.primaryColor;
                  } else {
                     composer.startReplaceableGroup(640514101);
                     color = ((ThemeValues) composer.consume(Themes.LocalStyle)).colors.secondaryColor;
                  }

                  // The color group is closed before the text is emitted, so the text belongs to
                  // the outer branch group.
                  composer.endGroup(false);
                  TextComposables.text(statusText, null, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                        262138);
                  composer.endGroup(false);
               }
            } else {
               composer.skipToGroupEnd();
            }

            return done;
         }
         case 2: {
            ComposeContext composer = (ComposeContext) arg1;
            int changed = (Integer) arg2;
            if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
               // toMac picks the icon and the label together, an upload icon for one direction and
               // a download icon for the other.
               IconImage icon = task.toMac ? ShareIcons.uploadIcon() : SaveIcons.downloadIcon();
               String label = task.toMac ? "发到 Mac" : "下载到手机";
               long color;
               if ((TaskStatus) task.statusState.getValue() == failed) {
                  composer.startReplaceableGroup(-1818618167);
                  color = ((ThemeValues) composer.consume(Themes.LocalStyle)).colors.primaryColor;
               } else {
                  composer.startReplaceableGroup(-1818616972);
                  color = ((ThemeValues) composer.consume(Themes.LocalStyle)).colors.secondaryColor;
               }

               composer.endGroup(false);
               // The label is passed as the icon's description, tinted with the color chosen
               // above.
               IconComposables.icon(icon, label, null, color, composer, 0, 4);
            } else {
               composer.skipToGroupEnd();
            }

            return done;
         }
         case 3: {
            ComposeContext composer = (ComposeContext) arg1;
            ((Integer) arg2).getClass();
            // This case skips the shouldExecute check; the flags Integer is only unboxed, and the
            // indicator is always drawn.
            SettingsComposables.drawProgressIcon(task, composer, MacConnectionUi.interleaveBits(9));
            return done;
         }
         default: {
            ComposeContext composer = (ComposeContext) arg1;
            int changed = (Integer) arg2;
            if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
               // The full row wraps a padded column node that holds a row node (icon, title,
               // amount), followed by the progress indicator under the row.
               UiModifier padded = ArrayFactory.padding(emptyModifier, 16.0F, 10.0F);
               Remembered columnPolicy = RememberHelper.remember(new PaddingSpec(6.0F, new ShapeSpec((byte) 1)),
                     StyleTokens.HorizontalBiasStart, composer, 6);
               int columnHash = Long.hashCode(composer.compositeKeyHash);
               NodeApplier columnApplier = composer.getApplier();
               UiModifier columnModifier = SparseArrayDefaults.resolveModifier(composer, padded);
               composer.startNode();
               if (composer.inserting) {
                  composer.createNode(nodeFactory);
               } else {
                  composer.useNode();
               }

               // The setters are kept in locals so the row node below records its values through
               // the same setters.
               NodeSetter setPolicy = StyleTokens.SET_POLICY;
               ViewUtils.recordIfChanged(setPolicy, composer, columnPolicy);
               NodeSetter setLocals = StyleTokens.SET_LOCALS;
               ViewUtils.recordIfChanged(setLocals, composer, columnApplier);
               Integer columnHashValue = columnHash;
               NodeSetter setHash = StyleTokens.SET_HASH;
               ViewUtils.recordIfChanged(setHash, composer, columnHashValue);
               ViewUtils.recordUnit(composer);
               NodeSetter setModifier = StyleTokens.SET_MODIFIER;
               ViewUtils.recordIfChanged(setModifier, composer, columnModifier);
               VerticalAlignment rowAlignment = StyleTokens.RowAlignment;
               // The row is laid out with 8 spacing and the row alignment, then opens its own node
               // with the same create-or-reuse step.
               LayoutResult rowPolicy = LayoutHelper.layout(new PaddingSpec(8.0F, new ShapeSpec((byte) 1)), rowAlignment,
                     composer, 54);
               int rowHash = Long.hashCode(composer.compositeKeyHash);
               NodeApplier rowApplier = composer.getApplier();
               UiModifier rowModifier = SparseArrayDefaults.resolveModifier(composer, emptyModifier);
               composer.startNode();
               if (composer.inserting) {
                  composer.createNode(nodeFactory);
               } else {
                  composer.useNode();
               }

               ViewUtils.recordIfChanged(setPolicy, composer, rowPolicy);
               ViewUtils.recordIfChanged(setLocals, composer, rowApplier);
               ObjectUtil.applyNoData(rowHash, composer, setHash, composer);
               ViewUtils.recordIfChanged(setModifier, composer, rowModifier);
               IconComposables.icon(task.toMac ? ShareIcons.uploadIcon() : SaveIcons.downloadIcon(), null,
                     SpacingUtils.padding(emptyModifier, 18.0F), 0L, composer, 432, 8);
               String title = (String) task.titleState.getValue();
               Style localStyle = Themes.LocalStyle;
               TypeStyle bodyStyle = ((ThemeValues) composer.consume(localStyle)).typeScale.bodyStyle;
               // The title is the only child in the row given a WeightSpec of 1.
               TextComposables.text(title, new WeightSpec(1.0F, false), 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0,
                     bodyStyle, composer, 0, 24960, 110588);
               Number progress = task.getProgress();
               // Example: progress 0.427 gives (int) 42.7 = 42 and shows "42%". Without progress,
               // the formatted count of bytes copied so far is shown.
               String amount = progress != null
                     ? (int) (progress.floatValue() * 100.0F) + "%"
                     : SettingsComposables.formatSize(task.currentBytes.getTotal());
               TypeStyle captionStyle = ((ThemeValues) composer.consume(localStyle)).typeScale.captionStyle;
               TextComposables.text(amount, null, ((ThemeValues) composer.consume(localStyle)).colors.secondaryColor, 0L,
                     null, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 131066);
               // This closes the row node. The progress indicator is then drawn inside the column,
               // and the last endGroup closes the column node.
               composer.endGroup(true);
               SettingsComposables.drawProgressIcon(task, composer, 8);
               composer.endGroup(true);
            } else {
               composer.skipToGroupEnd();
            }

            return done;
         }
      }
   }
}
