/*
 * Serializable value object pairing a value with its Class, name, qualifier, a kind byte and
 * flags, compared and hashed field by field.
 */
package unnamed;

import java.io.Serializable;

public abstract class TypedBinding implements HasKind, Serializable
{
	public final Object value;
	public final Class type;
	public final String name;
	public final String qualifier;
	public final boolean nullable;
	public final byte kind;
	public final int flags;

	public TypedBinding(int kind, Object value, Class type, String name, String qualifier, int flags)
	{
		this.value = value;
		this.type = type;
		this.name = name;
		this.qualifier = qualifier;
		// Holds the lowest flag bit, which the stored flags below no longer carry.
		nullable = (flags & 1) == 1;
		// Narrowed to a byte, so kinds above 127 wrap negative.
		this.kind = (byte) kind;
		// The lowest bit is shifted out here and kept in nullable above.
		this.flags = flags >> 1;
	}

	@Override
	public final int getKind()
	{
		return kind;
	}

	@Override
	public final boolean equals(Object p1)
	{
		if(this == p1)
		{
			return true;
		}
		if(!(p1 instanceof TypedBinding))
		{
			return false;
		}
		TypedBinding binding = (TypedBinding)p1;
		// type, name and qualifier must be non-null, since their equals is called directly; value
		// alone is compared null-safely.
		if(!(nullable == binding.nullable && kind == binding.kind && flags == binding.flags && Equality.areEqual(value, binding.value) && type.equals(binding.type) && name.equals(binding.name) && qualifier.equals(binding.qualifier)))
		{
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode()
	{
		// Uses multiplier 31 and 1231/1237 for the boolean, the same constants Boolean.hashCode
		// uses, keeping it consistent with equals.
		return ((((((value != null ? value.hashCode() : 0) * 31 + type.hashCode()) * 31 + name.hashCode()) * 31 + qualifier.hashCode()) * 31 + (nullable ? 1231 : 1237)) * 31 + kind) * 31 + flags;
	}

	@Override
	public final String toString()
	{
		Reflection.factory.getClass();
		return LambdaRenderer.render(this);
	}
}
