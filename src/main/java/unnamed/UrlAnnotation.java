/*
 * Stores a URL string as an annotation item; two annotations are equal and hash the same exactly
 * when their url strings are equal, and toString shows the url.
 */
package unnamed;

public final class UrlAnnotation implements AnnotationItem {
		public final String url;

		public UrlAnnotation(String str) {
			this.url = str;
		}

		@Override
		public final boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			return (obj instanceof UrlAnnotation) && this.url.equals(((UrlAnnotation) obj).url);
		}

		@Override
		public final int hashCode() {
			return this.url.hashCode();
		}

		@Override
		public final String toString() {
			return ObjectUtil.concatThree("UrlAnnotation(url=", this.url, ")");
		}
}
