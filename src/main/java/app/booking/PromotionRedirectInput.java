/*
 * Holds a promotion URL and an app language, both checked non-null and immutable, and turns them
 * into a JSON object for a redirect request. The companion's toJson writes the URL unchanged and
 * reduces the language to a two-letter code.
 */
package app.booking;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import app.model.AppLanguage;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PromotionRedirectInput {
  @NotNull private final String url;
  @NotNull private final AppLanguage lang;
  public static final Companion companion = new Companion(null);

  /**
   * The first argument is the URL; a null in either argument fails before any field is set.
   */
  public PromotionRedirectInput(@NotNull String string, @NotNull AppLanguage appLanguage) {
    Intrinsics.checkNotNullParameter(string, "url");
    Intrinsics.checkNotNullParameter((Object)appLanguage, "lang");
    this.url = string;
    this.lang = appLanguage;
  }

  @NotNull
  public final AppLanguage getLang() {
    return this.lang;
  }

  @NotNull
  public final String getUrl() {
    return this.url;
  }

  @Override
  public boolean equals(@Nullable Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof PromotionRedirectInput)) {
      return false;
    }
    PromotionRedirectInput other = (PromotionRedirectInput) object;
    if (!Intrinsics.areEqual(this.url, other.url)) {
      return false;
    }
    // Languages are enum constants, so identity comparison is enough.
    if (!(this.lang == other.lang)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Combines url * 31 + lang, matching the two fields equals compares.
    return this.url.hashCode() * 31 + this.lang.hashCode();
  }

  @NotNull
  @Override
  public String toString() {
    String string = this.url;
    AppLanguage appLanguage = this.lang;
    return "PromotionRedirectInput(url=" + string + ", lang=" + (Object)appLanguage + ")";
  }

  public static final class Companion {
    private Companion() {}

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }

    @NotNull
    public JSONObject toJson(@NotNull PromotionRedirectInput promotionRedirectInput) {
      try {
        Intrinsics.checkNotNullParameter(promotionRedirectInput, "data");
        JSONObject jSONObject = new JSONObject().put("url", (Object)promotionRedirectInput.getUrl());
        // Only TradChinese maps to "zh"; every other language is sent as "en".
        String string = promotionRedirectInput.getLang() == AppLanguage.TradChinese ? "zh" : "en";
        jSONObject = jSONObject.put("lang", (Object)string);
        Intrinsics.checkNotNullExpressionValue((Object)jSONObject, "put(...)");
        return jSONObject;
      } catch (Throwable throwable) {
        // Failures from the puts are rethrown unchanged rather than wrapped.
        throw sneakyThrow(throwable);
      }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
      throw (T) throwable;
    }
  }

}
