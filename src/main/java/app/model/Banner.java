/*
 * Immutable value holder for a banner's id, localized title and localized image URL, with equality
 * over all three fields; only the image URL has a getter.
 */
package app.model;

public final class Banner {
    private final String id;
    private final I18NString title;
    private final I18NString imageUrl;

    public Banner(
            String id,
            I18NString title,
            I18NString imageUrl) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public
    I18NString getImageUrl() {
        return imageUrl;
    }

    //equals, hash code, toString
    public
    boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Banner)) {
            return false;
        }
        Banner other = (Banner) o;
        if (!id.equals(other.id)) {
            return false;
        }
        if (!title.equals(other.title)) {
            return false;
        }
        if (!imageUrl.equals(other.imageUrl)) {
            return false;
        }
        return true;
    }

    public
    int hashCode() {
        // Combines id, title and imageUrl, the same fields equals compares, with the
        // multiply-by-31 scheme so equal banners hash alike. All three must be non-null.
        int result = id.hashCode();
        result = result * 31 + title.hashCode();
        result = result * 31 + imageUrl.hashCode();
        return result;
    }

    public
    String toString() {
        return "Banner(id=" + id + ", title=" + title + ", imageUrl=" + imageUrl + ")";
    }
}
