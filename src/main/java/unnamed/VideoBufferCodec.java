/*
 * Declares operations to fill, queue and decode buffers against a CreatableLayout, and to map
 * MeasuredItem values to input and output slots.
 */
package unnamed;

public interface VideoBufferCodec {
    void fillBuffers(int size, int[] sizes, int[] positions, CreatableLayout layout);

    long queueBuffer(int first, int second, int third, boolean flag);

    int getInputSlot(MeasuredItem item);

    int getOutputSlot(MeasuredItem item);

    Measured decodeBuffers(MeasuredItem[] items, CreatableLayout layout, int[] positions, int size, int crossSize, int[] crossPositions, int start, int end, int offset);
}
