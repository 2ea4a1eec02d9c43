/*
 * Modifier element that carries a StyleSpec for a minimum-size node. createNode builds the node,
 * equals and hashCode look only at the constraint, and updateNode pushes the resolved style into
 * an existing node.
 */
package unnamed;

final class MinSizeNodeElement extends ModifierNodeElement {
   public final StyleSpec constraint;

   public MinSizeNodeElement(StyleSpec constraint) {
      this.constraint = constraint;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MinSizeNodeElement)) {
         return false;
      } else {
         StyleSpec otherConstraint = ((MinSizeNodeElement)other).constraint;
         return Equality.areEqual(this.constraint, otherConstraint);
      }
   }

   @Override
   public final ModifierNode createNode() {
      return new MinSizeNode(this.constraint);
   }

   @Override
   public final int hashCode() {
      return this.constraint.hashCode();
   }

   @Override
   public final void updateNode(ModifierNode modifierNode) {
      MinSizeNode node = (MinSizeNode)modifierNode;
      ScreenDensity density = NodeUtils.ownerOf(node).density;
      // Resolves the constraint against the owner's screen density, then applies it with the
      // direction local. The node must already hold a MinSizeState, otherwise missingState's
      // exception is thrown; after the state update the node is invalidated.
      StyleSpec resolved = TextStyles.resolve(this.constraint, density);
      DirectionSetting direction = (DirectionSetting)ModifierLocals.get(node, Locals.DIRECTION);
      node.applyStyle(resolved, direction);
      MinSizeState state = node.minSizeState;
      if (state == null) {
         throw ShortcutFactory.missingState("Min size state is not set.");
      } else {
         MinSizeState.apply(state, null, null, resolved, 23);
         NodeUtils.invalidate(node);
      }
   }
}
