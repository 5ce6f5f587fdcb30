package app.carpark.list3;

/** Told when the user applies a discount code on a DiscountCodeView (an empty code clears it). */
public interface DiscountCodeDelegate {
    void onDiscountCodeChanged(DiscountCodeView sender, String code);
}
