package app.payment.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
/**
 * Chooses which of the three stacked checkout panels showPaymentView makes visible.
 */
enum PaymentViewType {
   PaymentInfo,
   ScanReceipt,
   Hsbc;


   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
