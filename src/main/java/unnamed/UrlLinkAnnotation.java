/*
 * Link annotation holding a URL and optional styles, with value equality over both.
 */
package unnamed;

public final class UrlLinkAnnotation extends LinkAnnotation {
    public final String url;
    public final TextLinkStyles styles;

    public UrlLinkAnnotation(String url, TextLinkStyles styles) {
        this.url = url;
        this.styles = styles;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UrlLinkAnnotation)) {
            return false;
        }
        UrlLinkAnnotation other = (UrlLinkAnnotation) obj;
        // url is dereferenced directly, so a null url throws here and in hashCode; styles may be
        // null.
        return this.url.equals(other.url) && Intrinsics.areEqual(this.styles, other.styles);
    }

    @Override
    public final int hashCode() {
        int hashCode = this.url.hashCode() * 31;
        TextLinkStyles styles = this.styles;
        // A null styles contributes 0, and the sum is multiplied by 31 once more, so url hash u
        // and styles hash s give (31u + s) * 31.
        return (hashCode + (styles != null ? styles.hashCode() : 0)) * 31;
    }

    @Override
    public final String toString() {
        // Only the url appears in the text; the styles are left out.
        return Strings.wrap("LinkAnnotation.Url(url=", this.url, ")");
    }
}
