/*
 * A value in a field list that ProtoFields encodes: VarintValue, StringValue or a nested
 * ItemListState.
 */
package unnamed;

public abstract class ProtoValue {
}
