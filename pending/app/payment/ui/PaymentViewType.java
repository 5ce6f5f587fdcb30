package app.payment.ui;

import i7.EnumEntries;
import i7.EnumEntriesKt;

/**
 * Chooses which of the three stacked checkout panels showPaymentView makes visible.
 */
enum PaymentViewType {
   PaymentInfo,
   ScanReceipt,
   Hsbc;


   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
