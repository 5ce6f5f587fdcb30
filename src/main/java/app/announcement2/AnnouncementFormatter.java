/*
 * Contract for formatting a typed, timestamped push into display title and description strings.
 */
package app.announcement2;

import android.content.Context;

import app.request.PromotionStore;

public interface AnnouncementFormatter {
  PushType getKind();
  Long getTimestamp();

  String formatTitle(Context context, PromotionStore promotionStore);

  String formatDescription(Context context, PromotionStore promotionStore);
}
