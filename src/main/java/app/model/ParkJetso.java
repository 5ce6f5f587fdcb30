/*
 * Turns the park_plus_jetso_posts array of a JSON object into an array of immutable post records,
 * each with an id, two image URIs, a priority, two redirect URIs and an external-browser flag.
 * Companion.fromJsonArray first copies every array element into a list of JSONObjects, then maps
 * each one through parseItem, and finally converts the result to an array in source order. Every
 * key except priority is required. One malformed post therefore makes the whole call throw
 * JSONException, and no partial result is returned.
 */
package app.model;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ParkJetso {
    @NotNull
    private final String id;
    @NotNull
    private final Uri imageEn;
    @NotNull
    private final Uri imageZhHant;
    /**
     * Read with optInt, so a post without priority gets 0.
     */
    private final int priority;
    @NotNull
    private final Uri redirectUrlEn;
    @NotNull
    private final Uri redirectUrlZhHant;
    private final boolean isOpenInExternalBrowser;
    public static final int stable = 8;
    @NotNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    @NotNull
    public final String getId() {
        return this.id;
    }

    @NotNull
    public final Uri getImageEn() {
        return this.imageEn;
    }

    @NotNull
    public final Uri getImageZhHant() {
        return this.imageZhHant;
    }

    @NotNull
    public final Uri getRedirectUrlEn() {
        return this.redirectUrlEn;
    }

    @NotNull
    public final Uri getRedirectUrlZhHant() {
        return this.redirectUrlZhHant;
    }

    /**
     * All reference arguments must be non-null, so both redirect URIs are mandatory here, as are
     * the id and both images.
     */
    public ParkJetso(@NotNull String id, @NotNull Uri imageEn, @NotNull Uri imageZhHant, int priority, @NotNull Uri redirectUrlEn, @NotNull Uri redirectUrlZhHant, boolean isOpenInExternalBrowser) {
        super();
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(imageEn, "imageEn");
        Intrinsics.checkNotNullParameter(imageZhHant, "imageZhHant");
        Intrinsics.checkNotNullParameter(redirectUrlEn, "redirectUrlEn");
        Intrinsics.checkNotNullParameter(redirectUrlZhHant, "redirectUrlZhHant");
        this.id = id;
        this.imageEn = imageEn;
        this.imageZhHant = imageZhHant;
        this.priority = priority;
        this.redirectUrlEn = redirectUrlEn;
        this.redirectUrlZhHant = redirectUrlZhHant;
        this.isOpenInExternalBrowser = isOpenInExternalBrowser;
    }

    @NotNull
    @Override
    public String toString() {
        return "ParkJetso(id=" + this.id + ", imageEn=" + this.imageEn + ", imageZhHant=" + this.imageZhHant + ", priority=" + this.priority + ", redirectUrlEn=" + this.redirectUrlEn + ", redirectUrlZhHant=" + this.redirectUrlZhHant + ", isOpenInExternalBrowser=" + this.isOpenInExternalBrowser + ")";
    }

    @Override
    public int hashCode() {
        // Mixes all seven fields in declaration order with the multiply-by-31 step. None of the
        // reference fields can be null, so no null branches are needed.
        int result = this.id.hashCode();
        result = result * 31 + this.imageEn.hashCode();
        result = result * 31 + this.imageZhHant.hashCode();
        result = result * 31 + Integer.hashCode(this.priority);
        result = result * 31 + this.redirectUrlEn.hashCode();
        result = result * 31 + this.redirectUrlZhHant.hashCode();
        result = result * 31 + Boolean.hashCode(this.isOpenInExternalBrowser);
        return result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ParkJetso)) {
            return false;
        } else {
            ParkJetso that = (ParkJetso)other;
            if (!Intrinsics.areEqual(this.id, that.id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.imageEn, that.imageEn)) {
                return false;
            } else if (!Intrinsics.areEqual(this.imageZhHant, that.imageZhHant)) {
                return false;
            } else if (this.priority != that.priority) {
                return false;
            } else if (!Intrinsics.areEqual(this.redirectUrlEn, that.redirectUrlEn)) {
                return false;
            } else if (!Intrinsics.areEqual(this.redirectUrlZhHant, that.redirectUrlZhHant)) {
                return false;
            } else {
                return this.isOpenInExternalBrowser == that.isOpenInExternalBrowser;
            }
        }
    }

    public final boolean isOpenInExternalBrowser() {
        return this.isOpenInExternalBrowser;
    }

    public static final class Companion {
        @NotNull
        public final ParkJetso[] fromJsonArray(@NotNull JSONObject json) throws JSONException {
            Intrinsics.checkNotNullParameter(json, "json");
            // getJSONArray throws JSONException when park_plus_jetso_posts is absent or not an
            // array.
            JSONArray parkJetsoPosts = json.getJSONArray("park_plus_jetso_posts");
            // The range runs from 0 to length minus 1, so three posts give indices 0, 1 and 2. An
            // empty array gives the range 0..-1, which has no elements, so the method returns an
            // empty array.
            Iterable indices = (Iterable)(new IntRange(0, parkJetsoPosts.length() - 1));
            // collectionSizeOrDefault gives the range's size here, used only as the initial list
            // capacity.
            ArrayList posts = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
            Iterator iterator = indices.iterator();

            while(iterator.hasNext()) {
                int index = ((IntIterator)iterator).nextInt();
                // getJSONObject throws if an element is not an object, and that happens before any
                // post has been parsed.
                posts.add(parkJetsoPosts.getJSONObject(index));
            }

            Collection parkJetsos = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(posts, 10)));

            for (JSONObject it : (ArrayList<JSONObject>)posts) {
                parkJetsos.add(ParkJetso.Companion.parseItem(it));
            }

            // Passing a zero-length array lets toArray allocate one of the right size. The element
            // order matches the JSON array, with no sorting by priority.
            return (ParkJetso[])parkJetsos.toArray(new ParkJetso[0]);
        }

        /**
         * getString on id and on the image and redirect keys, and getBoolean on external_browser,
         * each throw JSONException when their key is absent. Only priority falls back, to 0,
         * through optInt.
         */
        private final ParkJetso parseItem(JSONObject json) throws JSONException {
            String value = json.getString("id");
            Intrinsics.checkNotNullExpressionValue(value, "getString(...)");
            String stringId = value;
            Uri parsed = Uri.parse(json.getString("image_en"));
            Intrinsics.checkNotNullExpressionValue(parsed, "parse(...)");
            Uri imageEn = parsed;
            parsed = Uri.parse(json.getString("image_zh_hant"));
            Intrinsics.checkNotNullExpressionValue(parsed, "parse(...)");
            Uri imageZhHant = parsed;
            int priority = json.optInt("priority");
            parsed = Uri.parse(json.getString("redirect_url_en"));
            Intrinsics.checkNotNullExpressionValue(parsed, "parse(...)");
            Uri redirectUrlEn = parsed;
            parsed = Uri.parse(json.getString("redirect_url_zh_hant"));
            Intrinsics.checkNotNullExpressionValue(parsed, "parse(...)");
            Uri redirectUrlZhHant = parsed;
            boolean isOpenInExternalBrowser = json.getBoolean("external_browser");
            return new ParkJetso(stringId, imageEn, imageZhHant, priority, redirectUrlEn, redirectUrlZhHant, isOpenInExternalBrowser);
        }

        private Companion() {
        }

        /**
         * The marker argument is ignored. This constructor only delegates to the private
         * no-argument one so the static Companion field can be created.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
