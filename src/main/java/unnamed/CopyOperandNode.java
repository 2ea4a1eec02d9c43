/*
 * Instruction that takes the JsFunction in slot 0 of the operand slice and emits the index the
 * emitter gives that function.
 */
package unnamed;

public final class CopyOperandNode extends Instruction {


    @Override
    public final void execute(ObjectArraySlice objectArraySlice, Scope scope, Emitter emitter, Frame frame, EvalContext evalContext) {
        JsFunction function = (JsFunction) objectArraySlice.getObjectAt(0);
        emitter.emit(emitter.indexOf(function));
    }

    public static final CopyOperandNode DEFAULT = new CopyOperandNode(0, 1, 1);

    public CopyOperandNode(int first, int second, int third) {
        super(first, second, third);
    }
}
