/*
 * Value holder pairing a tutorial image URL string with localized text, compared and hashed on
 * both fields.
 */
package app.model;

public final class TutorialScreen {
    private final String imageUrl;
    private I18NString text;

    public
    TutorialScreen(String imageUrl, I18NString text) {
        this.imageUrl = imageUrl;
        this.text = text;
    }
    public
    String getImageUrl() {
        return this.imageUrl;
    }
    public
    I18NString getText() {
        return this.text;
    }

    ///equals, hashCode, toString
    public
    boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TutorialScreen)) {
            return false;
        }
        TutorialScreen other = (TutorialScreen) o;
        // Both fields are dereferenced directly, so equals and hashCode require a non-null
        // imageUrl and text.
        if (!imageUrl.equals(other.imageUrl)) {
            return false;
        }

        if (!text.equals(other.text)) {
            return false;
        }

        return true;
    }

    public
    int hashCode() {
        // Combines the same two fields equals compares, imageUrl first, with the multiply-by-31
        // scheme.
        int result = imageUrl.hashCode();
        result = result * 31 + text.hashCode();
        return result;
    }

    public
    String toString() {
        return "TutorialScreen(imageUrl=" + this.imageUrl + ", text=" + this.text + ")";
    }
}
