/*
 * Builds ProvidedValue records for a Task-keyed ProvidableLocal, with the mode byte choosing
 * between two variants.
 */
package unnamed;

public final class RequestFactory extends ProvidableLocal
{
    public final byte mode;

    public RequestFactory(Task key, byte mode)
    {
        super(key);
        this.mode = mode;
    }

    @Override
    public final ProvidedValue create(Object parameters)
    {
        switch(mode)
		{
			// Only mode 0 attaches EmptyMarker.defaultPolicy and true; any other byte takes the
			// default branch.
			case 0 : return new ProvidedValue(this, parameters, parameters == null, EmptyMarker.defaultPolicy, null, true);
			default : return new ProvidedValue(this, parameters, parameters == null, null, null, false);
		}
    }
}
