/*
 * Enumerates the cuisine, sub-cuisine and event filter categories, pairing each constant with an
 * upper-case code string and a string resource id for its display label. getCode exposes the code,
 * and getLocalizedName turns a constant into text. It does so either through the hosting
 * activity's string lookup or, when there is no activity, from the code itself. The constants are
 * grouped as main categories, then sub-categories (whose resources use the sub-category prefix),
 * then event kinds, with Other last.
 */
package app.model;

import android.app.Activity;

import com.pelmero.wilsonparking.MainActivity;
import com.pelmero.wilsonparking.R;

import kotlin.enums.EnumEntries;

public enum Category {
  /**
   * The first argument is the code returned by getCode and used for the label when no activity is
   * given; the second is the label resource read through MainActivity.
   */
  Western("WESTERN", R.string.filter_category_western),
  Hamburger("HAMBURGER", R.string.filter_category_hamburger),
  American("AMERICAN", R.string.filter_category_american),
  Asian("ASIAN", R.string.filter_category_asian),
  Chinese("CHINESE", R.string.filter_category_chinese),
  Continental("CONTINENTAL", R.string.filter_category_continental),
  European("EUROPEAN", R.string.filter_category_european),
  French("FRENCH", R.string.filter_category_french),
  Indian("INDIAN", R.string.filter_category_indian),
  Italian("ITALIAN", R.string.filter_category_italian),
  Japanese("JAPANESE", R.string.filter_category_japanese),
  Korean("KOREAN", R.string.filter_category_korean),
  LatinAmerican("LATIN_AMERICAN", R.string.filter_category_latin_american),
  Mediterranean("MEDITERRANEAN", R.string.filter_category_mediterranean),
  Mexican("MEXICAN", R.string.filter_category_mexican),
  Seafood("SEAFOOD", R.string.filter_category_seafood),
  Singaporean("SINGAPOREAN", R.string.filter_category_singaporean),
  Spanish("SPANISH", R.string.filter_category_spanish),
  Taiwanese("TAIWANESE", R.string.filter_category_taiwanese),
  TexMex("TEX_MEX", R.string.filter_category_tex_mex),
  Thai("THAI", R.string.filter_category_thai),
  Vegetarian("VEGETARIAN", R.string.filter_category_vegetarian),
  Vietnamese("VIETNAMESE", R.string.filter_category_vietnamese),
  Cafe("CAFE", R.string.filter_category_cafe),
  International("INTERNATIONAL", R.string.filter_category_international),
  MiddleEast("MIDDLE_EAST", R.string.filter_category_middle_east),
  Hotpot("HOTPOT", R.string.filter_category_hotpot),
  Portuguese("PORTUGUESE", R.string.filter_category_portuguese),
  Dessert("DESSERT", R.string.filter_category_dessert),
  Fusion("FUSION", R.string.filter_category_fusion),
  Pizza("PIZZA", R.string.filter_category_pizza),

  Arabic("ARABIC", R.string.filter_sub_category_arabic),
  BBQ("BBQ", R.string.filter_sub_category_bbq),
  Congee("CONGEE", R.string.filter_sub_category_congee),
  HongKong("HONG_KONG", R.string.filter_sub_category_hong_kong),
  Shanghaiese("SHANGHAIESE", R.string.filter_sub_category_shanghaiese),

  British("BRITISH", R.string.filter_sub_category_british),
  Belgium("BELGIUM", R.string.filter_sub_category_belgium),
  Indonesian("INDONESIAN", R.string.filter_sub_category_indonesian),
  Malaysian("MALAYSIAN", R.string.filter_sub_category_malaysian),
  SouthEastAsian("SOUTH_EAST_ASIAN", R.string.filter_sub_category_south_east_asian),

  ChaoZhou("CHAO_ZHOU", R.string.filter_sub_category_south_chao_zhou),
  DimSum("DIM_SUM", R.string.filter_sub_category_south_dim_sum),
  Sichuan("SICHUAN", R.string.filter_sub_category_sichuan),

  German("GERMAN", R.string.filter_sub_category_german),

  Event("EVENT", R.string.filter_category_event),
  Exhibition("EXHIBITION", R.string.filter_category_exhibition),
  Show("SHOW", R.string.filter_category_show),
  Festival("FESTIVAL", R.string.filter_category_festival),
  Sports("SPORTS", R.string.filter_category_sports),
  Carnival("CARNIVAL", R.string.filter_category_carnival),

  Other("OTHER", R.string.filter_category_other);

  /**
   * Upper-case identifier with underscores between words; it is lower-cased to form the label when
   * no activity is available.
   */
  private final String code;
  /**
   * Android string resource id, resolved only through MainActivity.getStringById.
   */
  private final int resourceId;

  Category(String code, int resourceId) {
    this.code = code;
    this.resourceId = resourceId;
  }

  /**
   * A null activity yields the code in lower case, so LatinAmerican gives "latin_american" and
   * TexMex gives "tex_mex". A non-null activity must be a MainActivity, because it is cast to one
   * before the lookup; any other Activity subclass throws ClassCastException.
   */
  public final String getLocalizedName(Activity activity) {
    if (activity == null) {
      String name = this.code;
      return name.toLowerCase();
    } else {
      return ((MainActivity) activity).getStringById(this.resourceId);
    }
  }

  public final String getCode() {
    return code;
  }

  private static final EnumEntries<Category> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
