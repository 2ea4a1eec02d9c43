/*
 * Pairs a clip flag with an h90 value; toString reports only the clip flag.
 */
package unnamed;

public final class SizeTransform
{
    public final boolean clip;

    public final h90 b;

    public SizeTransform(boolean clip, h90 b)
    {
        this.clip = clip;

        this.b = b;
    }

    public final String toString()
    {
        return "SizeTransform(clip=" + this.clip + ")";
    }
}
