/*
 * Holds the fields of one announcement, built either directly or by Companion.fromJson, which
 * reads each field from a JSON object by key. fromJson maps the type string to an
 * AnnouncementType, turns the created_at string into a Joda LocalDateTime, and builds the
 * localized text and image fields with I18NString.Companion.fromJson from nested objects. equals
 * and hashCode cover all ten fields and handle only icon and pushExtra as possibly null.
 */
package app.announcement2;

import app.model.I18NString;

import app.ui.layout.DateTimeHelper;
import app.ui.layout.JsonExtKt;

import java.util.Objects;

import org.joda.time.LocalDateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field except externalBrowser is final, and none has a setter, so an instance keeps the
 * values it was constructed with.
 */
public final class Announcement {

    private final String announcementId;

    private final AnnouncementType announcementType;

    private final LocalDateTime createdAt;

    private final I18NString title;

    private final I18NString description;

    private final String icon;

    private final I18NString thumbnailUrl;

    private final I18NString imageUrl;

    private final JSONObject pushExtra;

    private boolean externalBrowser;

    public Announcement(
            String id,
            AnnouncementType type,
            LocalDateTime createdAt,
            I18NString title,
            I18NString description,
            String icon,
            I18NString thumbnailUrl,
            I18NString imageUrl,
            JSONObject pushExtra,
            boolean externalBrowser) {
        this.announcementId = id;
        this.announcementType = type;
        this.createdAt = createdAt;
        this.title = title;
        this.description = description;
        this.icon = icon;
        this.thumbnailUrl = thumbnailUrl;
        this.imageUrl = imageUrl;
        this.pushExtra = pushExtra;
        this.externalBrowser = externalBrowser;
    }

    public I18NString getTitle() {
        return title;
    }

    public I18NString getDescription() {
        return description;
    }

    public boolean getExternalBrowser() {
        return externalBrowser;
    }

    public I18NString getImageUrl() {
        return imageUrl;
    }

    public I18NString getThumbnailUrl() {
        return thumbnailUrl;
    }

    public LocalDateTime getCreatedAt() {
        return createdAt;
    }

    public JSONObject getPushExtra() {
        return pushExtra;
    }

    /**
     * Each label equals its constant's name, so getLabel returns the same string that valueOf
     * accepts in fromJson.
     */
    public static enum AnnouncementType {
        UNKNOWN("UNKNOWN"),
        NEWS("NEWS"),
        PROMOTION("PROMOTION");

        private final String label;

        AnnouncementType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Returns true only when every field matches. announcementId, createdAt, title, description,
     * thumbnailUrl and imageUrl are dereferenced directly, so they must be non-null, while icon
     * and pushExtra may be null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Announcement)) {
            return false;
        }

        Announcement other = (Announcement) o;

        if (!announcementId.equals(other.announcementId)) return false;
        if (announcementType != other.announcementType) return false;
        if (!createdAt.equals(other.createdAt)) return false;
        if (!title.equals(other.title)) return false;
        if (!description.equals(other.description)) return false;
        if (!Objects.equals(icon, other.icon)) return false;
        if (!thumbnailUrl.equals(other.thumbnailUrl)) return false;
        if (!imageUrl.equals(other.imageUrl)) return false;
        if (!Objects.equals(pushExtra, other.pushExtra)) return false;
        return externalBrowser == other.externalBrowser;
    }

    @Override
    public int hashCode() {
        // Combines the same fields equals compares, in the same order, with the usual
        // multiply-by-31 scheme. A null icon or pushExtra contributes 0, which matches the
        // null-safe comparisons in equals.
        int result = announcementId.hashCode();
        result = 31 * result + announcementType.hashCode();
        result = 31 * result + createdAt.hashCode();
        result = 31 * result + title.hashCode();
        result = 31 * result + description.hashCode();
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + thumbnailUrl.hashCode();
        result = 31 * result + imageUrl.hashCode();
        result = 31 * result + (pushExtra != null ? pushExtra.hashCode() : 0);
        result = 31 * result + Boolean.hashCode(externalBrowser);
        return result;
    }

    @Override
    public String toString() {
        return "Announcement("
                + "id="
                + announcementId
                + ", type="
                + announcementType
                + ", createdAt="
                + createdAt
                + ", title="
                + title
                + ", description="
                + description
                + ", icon="
                + icon
                + ", thumbnailUrl="
                + thumbnailUrl
                + ", imageUrl="
                + imageUrl
                + ", pushExtra="
                + pushExtra
                + ", externalBrowser="
                + externalBrowser
                + ')';
    }

    /**
     * Single shared instance through which callers reach the parser, as
     * Announcement.Companion.fromJson(json).
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}

        /**
         * The org.json getters used here throw JSONException when id, type, created_at, title,
         * description, thumbnail, image or external_browser is missing, so any such object fails
         * to parse as a whole. Only icon and push_extra are read leniently; optJSONObject yields
         * null when push_extra is absent or is not an object.
         */
        public Announcement fromJson(JSONObject json) throws JSONException {
            String id = json.getString("id");
            // valueOf throws IllegalArgumentException for any string that is not an exact constant
            // name; that is caught here so an unrecognized type maps to UNKNOWN.
            AnnouncementType type;
            try {
                type = AnnouncementType.valueOf(json.getString("type"));
            } catch (IllegalArgumentException e) {
                type = AnnouncementType.UNKNOWN;
            }
            // Boxed on purpose: passed to LocalDateTime(Object)
            final Long createdAtInMillis =
                    DateTimeHelper.INSTANCE.parseIsoTimestamp(json.getString("created_at"));
            LocalDateTime createdAt = new LocalDateTime(createdAtInMillis);
            I18NString title = I18NString.Companion.fromJson(json.getJSONObject("title"));
            I18NString description =
                    I18NString.Companion.fromJson(json.getJSONObject("description"));
            // icon may stay null here, which is why equals and hashCode compare and hash it with
            // null checks.
            String icon = JsonExtKt.getStringOrNull(json, "icon");
            I18NString thumbnailUrl =
                    I18NString.Companion.fromJson(json.getJSONObject("thumbnail"));
            I18NString imageUrl = I18NString.Companion.fromJson(json.getJSONObject("image"));
            JSONObject pushExtra = json.optJSONObject("push_extra");
            // Read strictly, so JSON without external_browser fails to parse rather than
            // defaulting to false.
            boolean externalBrowser = json.getBoolean("external_browser");

            return new Announcement(
                            id,
                            type,
                            createdAt,
                            title,
                            description,
                            icon,
                            thumbnailUrl,
                            imageUrl,
                            pushExtra,
                            externalBrowser);
        }
    }

    public static final int MAX_ANNOUNCEMENTS = 8;
}
