/*
 * Forwards second to sink when a condition holds, and the condition depends on which constructor
 * was used. Kind 0 notifies when first is not active. Kind 1 notifies when first and second are
 * different instances. run returns the same unit value in every case.
 */
package unnamed;

public final class GuardedNotifier implements Task
{
    public final byte kind;
    public final ClarityLevel    first;
    public final StateObserver              sink;
    public final ClarityLevel  second;

    public GuardedNotifier(ClarityLevel first, ClarityLevel second, StateObserver sink)
    {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.sink = sink;
    }

    public GuardedNotifier(ClarityLevel first, StateObserver sink, ClarityLevel second)
    {
        this.kind = 0;
        this.first = first;
        this.sink = sink;
        this.second = second;
    }

    @Override
    public final Object run()
    {
        byte            kind      = this.kind;
        qa2 unit      = qa2.a;
        StateObserver    sink      = this.sink;
        ClarityLevel second      = this.second;
        ClarityLevel first = this.first;

        switch (kind)
        {
            case 0:
                if (!first.isActive())
                {
                    sink.apply(second);
                    return unit;
                }
                break;
            default:
                // Compares references, so an equal but distinct ClarityLevel still triggers the
                // notification.
                if (first != second)
                {
                    sink.apply(second);
                    return unit;
                }
        }

        return unit;
    }
}
