package app.carpark.list3;

import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.model.OrderQuotation;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;
import com.pelmero.wilsonparking.R;

/**
 * The booking confirmation's discount code: a field and its apply button, which hands the code to
 * the delegate, and a line saying whether the latest quotation took the code.
 */
public final class DiscountCodeView extends LinearLayout {
    private final EditText codeField;
    private final TextView resultView;
    private DiscountCodeDelegate delegate;
    /** Whether a code has been applied since the screen was bound (before that nothing is said). */
    private boolean applied;

    public DiscountCodeView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        ResourceHelper helper = ResourceHelper.INSTANCE;
        int padding = helper.dpToPxInt(15);
        setPadding(padding, helper.dpToPxInt(10), padding, helper.dpToPxInt(10));
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        codeField = new EditText(context);
        codeField.setHint(R.string.discount_code_hint);
        codeField.setSingleLine(true);
        row.addView(codeField, LayoutBuilders.INSTANCE.linearParams(0, -2).weight(1).getParams());
        TextView applyButton = new TextView(context);
        applyButton.setText(R.string.discount_code_apply);
        applyButton.setTextColor(helper.getColor(R.color.blue));
        applyButton.setPadding(padding, 0, 0, 0);
        applyButton.setOnClickListener(v -> {
            applied = true;
            if (delegate != null) {
                delegate.onDiscountCodeChanged(this, codeField.getText().toString().trim());
            }
        });
        row.addView(applyButton, LayoutBuilders.INSTANCE.linearParams(-2, -2).getParams());
        addView(row, LayoutBuilders.INSTANCE.linearParams(-1, -2).getParams());
        resultView = new TextView(context);
        resultView.setTextSize(13f);
        resultView.setVisibility(GONE);
        addView(resultView, LayoutBuilders.INSTANCE.linearParams(-1, -2).getParams());
    }

    public final void setDelegate(DiscountCodeDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Says whether the new quotation took the code: once a code was applied and its quotation came
     * back (the store drops the one of the code before), it is either applied or refused; an empty
     * field says nothing.
     */
    public final void bind(OrderQuotation quotation, OrderQuotation previous) {
        String code = codeField.getText().toString().trim();
        if (!applied || quotation == null || code.isEmpty()) {
            resultView.setVisibility(GONE);
            return;
        }
        boolean ok = quotation.getAlreadyAppliedDiscountCode();
        resultView.setText(ok ? R.string.discount_code_applied : R.string.discount_code_not_applied);
        resultView.setTextColor(ResourceHelper.INSTANCE.getColor(ok ? R.color.green : R.color.red));
        resultView.setVisibility(VISIBLE);
    }
}
