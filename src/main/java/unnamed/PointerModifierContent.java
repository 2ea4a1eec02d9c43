/*
 * A composable lambda that emits one layout node. It builds a surface modifier from the stored
 * shape, color and elevation, adds a remembered semantics block and a remembered pointer handler,
 * then creates or reuses a box-policy node and runs the nested content inside it. The composer's
 * remembered slots are read in a fixed order, so the semantics block must stay before the handler
 * across recompositions. When the changed bits show no work, the whole group is skipped.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerModifierContent implements ComposeLambda
{
	public final Modifier modifier;
	public final SurfaceShape pointerState;
	public final long contentSize;
	public final float spacing;
	public final Border alignment;
	public final float weight;
	public final ComposableContent content;

	public PointerModifierContent(Modifier modifier, SurfaceShape pointerState, long contentSize, float spacing, Border alignment, float weight, ComposableContent content)
	{
		this.modifier = modifier;
		this.pointerState = pointerState;
		this.contentSize = contentSize;
		this.spacing = spacing;
		this.alignment = alignment;
		this.weight = weight;
		this.content = content;
	}

	@Override
	public final Object invoke(Object p1, Object p2)
	{
		Composer composer = (Composer)p1;
		int changed = ((Integer)p2).intValue();
		// The low bit, and whether the low two bits differ from 2, go to the composer, which
		// decides between emitting and skipping.
		if(composer.shouldExecute(changed & 1, (changed & 3) != 2))
		{
			long surfaceColor = SurfaceSupport.colorAtElevation(contentSize, spacing, composer);
			// weight is converted through the Density composition local, so the elevation tracks
			// the screen density.
			float elevationPx = ((Density)(composer.consume(Locals.density))).toPx(weight);
			Modifier surfaceModifier = SurfaceSupport.surface(modifier, pointerState, surfaceColor, alignment, elevationPx);
			
			Object semanticsBlock = composer.rememberedValue();
			EmptyMarker empty = ComposerEmpty.empty;
			// Only the first composition finds the empty marker here; it creates the block once
			// and stores it, so later recompositions hand the same instance to semantics.
			if(semanticsBlock == empty)
			{
				semanticsBlock = new MultiLambda((byte)11);
				composer.updateRememberedValue(semanticsBlock);
			}
			Modifier semanticsModifier = SemanticsModifiers.semantics(surfaceModifier, false, (UnaryFunction)semanticsBlock);
			
			Object handler = composer.rememberedValue();
			if(handler == empty)
			{
				handler = PointerHandlers.defaultHandler;
				composer.updateRememberedValue(handler);
			}
			Modifier pointerInputModifier = ModifierChainOuterToInnerOrZero.pointerInput(semanticsModifier, Unit.instance, (PointerInputEventHandler)handler);
			LayoutPolicy measurePolicy = BoxPolicies.policyFor(AudioConstants.topStart, true);
			// Folds the 64-bit key hash into an int by XORing its halves, e.g. 0x0000000100000002
			// gives 1 ^ 2 = 3.
			int longHash = (int)(composer.compoundKeyHash >>> 32L ^ composer.compoundKeyHash);
			LocalMap locals = composer.currentLocals();
			Modifier materialized = ModifierFactory.materialize(composer, pointerInputModifier);
			DebugFlags.instance.getClass();
			composer.startReusableNode();
			// During insertion a new node is built from the factory; on recomposition the existing
			// node is reused.
			if(composer.inserting)
			{
				composer.createNode(NodeFactory.nodeConstructor);
			}
			else
			{
				composer.useNode();
			}
			ComposerHelper.update(AudioConstants.setPolicy, composer, measurePolicy);
			ComposerHelper.update(AudioConstants.setLocals, composer, locals);
			Integer keyHash = longHash;
			ComposerHelper.update(AudioConstants.setKeyHash, composer, keyHash);
			ComposerHelper.updateKeyHash(composer);
			ComposerHelper.update(AudioConstants.setModifier, composer, materialized);
			// Runs after policy, locals, key hash and modifier are set on the node.
			ShortcutFactory.invokeContent(0, content, composer, true);
		
		}
		else
		{
			composer.skipToGroupEnd();
		
		}
		
		return Unit.instance;
	}	

}
