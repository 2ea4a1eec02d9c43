/*
 * Immutable link annotation that pairs a tag string with an optional link handler. equals,
 * hashCode and toString all derive from these two fields. Two instances are equal when their tags
 * match and Cache.areEqual accepts their handlers.
 */
package unnamed;

public final class ClickableLinkAnnotation extends LinkAnnotation {
    public final String tag;
    public final LinkHandler link;

    public ClickableLinkAnnotation(String str, LinkHandler LinkActionListener) {
        this.tag = str;
        this.link = LinkActionListener;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ClickableLinkAnnotation) {
                ClickableLinkAnnotation clickable = (ClickableLinkAnnotation) obj;
                String str = clickable.tag;
                String str2 = this.tag;
                // this.tag is dereferenced directly, so a null tag throws NullPointerException
                // here. hashCode mirrors the handler comparison by counting a null handler as 0.
                if (str2.equals(str) && Cache.areEqual(this.link, clickable.link)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = this.tag.hashCode() * 31;
        LinkHandler LinkActionListener = this.link;
        int result = 0;
        if (LinkActionListener != null) {
            result = LinkActionListener.hashCode();
        }
        // The sum is multiplied by 31 a second time after the handler hash is added. For example,
        // tag hash 1 with a null handler gives (31 + 0) * 31 = 961.
        return (i + result) * 31;
    }

    @Override
    public final String toString() {
        return ObjectUtil.concatThree("LinkAnnotation.Clickable(tag=", this.tag, ")");
    }
}
