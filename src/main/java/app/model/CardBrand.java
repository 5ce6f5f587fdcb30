/*
 * Lists the card brands Wallet.getCardBrand returns; declaration order fixes the ordinals that
 * Wallet.getIconResId switches on.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CardBrand {

    MasterCard,

    Visa,

    Unknown;

    private static final EnumEntries<CardBrand> ENTRIES = EnumEntriesKt.enumEntries(values());
}
