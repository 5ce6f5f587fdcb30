/*
 * Builds a scrollable payment screen: a white, rounded, raised card showing a QR code and an
 * amount sits over a shaded band, followed by a filled primary button and an outlined secondary
 * button. The constructor first creates the QR image and the amount text as fields, then calls
 * buildHeader, which places them inside the card among fixed labels. bindInfo later fills those
 * two fields from an order. The buttons report taps to the listener given to setDelegate.
 */
package app.payment.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import app.carpark.map.IdGenerator;
import app.model.CreateOfflineOrderResp;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.widget.Button;

import net.glxn.qrgen.android.QRCode;

public final class PromptView extends ScrollView {

	/**
	 * Inner label padding for both buttons, read once from the padding05 dimension resource.
	 */
	private final int padding;
	/**
	 * Holds the QR code. It is created here but positioned by buildHeader and given its bitmap
	 * only by bindInfo, so it stays empty until then.
	 */
	private final ImageView imageView;
	/**
	 * Shows the formatted amount; like imageView, it is positioned by buildHeader and filled by
	 * bindInfo.
	 */
	private final TextView titleView;
	private final Button primaryButton;
	private final Button secondaryButton;

	/**
	 * Receives button taps; it is null until setDelegate runs, and taps are ignored while it is
	 * null.
	 */
	private PromptListener delegate;

	public PromptView(Context context) {
		// Delegates with no attributes and default style 0, the form used when the view is built
		// in code.
		this(context, null, 0);
	}

	public PromptView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		padding = ResourceHelper.INSTANCE.getDimensionPixels(R.dimen.padding05);

		// This field and titleView must exist before buildHeader runs below, because buildHeader
		// adds both to the card; creating them later would hand null views to addView.
		imageView = new ImageView(getContext());

		titleView = new TextView(getContext());
		titleView.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.text));
		titleView.setTextSize(38f);
		titleView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.roboto_black));
		titleView.setId(IdGenerator.nextId());
		titleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

		primaryButton = new Button(getContext());
		// A filled primary color with 4dp corners and white text sets this apart from the
		// secondary button below, which has a 1dp outline and primary-colored text.
		GradientDrawable primaryBgDrawable = new GradientDrawable();
		primaryBgDrawable.setCornerRadius(ResourceHelper.INSTANCE.dpToPxInt(4));
		primaryBgDrawable.setColor(ResourceHelper.INSTANCE.getColor(R.color.primary));

		primaryButton.setText(primaryButton.getResources().getString(R.string.pay));
		primaryButton.setTextColor(Color.WHITE);
		primaryButton.setBackground(primaryBgDrawable);
		primaryButton.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.roboto_black));
		primaryButton.setTextSize(18f);
		primaryButton.setLabelPadding(padding, padding, padding, padding);
		primaryButton.setAllCaps(false);

		primaryButton.setId(IdGenerator.nextId());

		secondaryButton = new Button(getContext());
		GradientDrawable secondaryBgDrawable = new GradientDrawable();
		secondaryBgDrawable.setCornerRadius(ResourceHelper.INSTANCE.dpToPxInt(4));
		secondaryBgDrawable.setStroke(ResourceHelper.INSTANCE.dpToPxInt(1),
				ResourceHelper.INSTANCE.getColor(R.color.primary));

		secondaryButton.setText(secondaryButton.getResources().getString(R.string.action_cancel));
		secondaryButton.setBackground(secondaryBgDrawable);
		secondaryButton.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.roboto_black));
		secondaryButton.setTextSize(18f);
		secondaryButton.setLabelPadding(padding, padding, padding,
				padding);
		secondaryButton.setAllCaps(false);
		secondaryButton.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.primary));
		secondaryButton.setId(IdGenerator.nextId());

		setBackgroundColor(Color.WHITE);

		// Vertical column that becomes the ScrollView's single child: header, then primary button,
		// then secondary button. Clipping is off here and in the header so that children,
		// including the raised card's shadow, are not cut at these bounds.
		LinearLayout container = new LinearLayout(context);
		container.setClipToPadding(false);
		container.setClipChildren(false);
		container.setOrientation(LinearLayout.VERTICAL);

		FrameLayout header = new FrameLayout(context);
		header.setBackgroundColor(Color.WHITE);
		header.setClipToPadding(false);
		header.setClipChildren(false);

		// A 184dp band in the border color, laid behind the card. The header FrameLayout is as
		// tall as its tallest child, and the card alone holds a 150dp QR image, a 49dp icon and
		// their margins. The card therefore extends past the band, and its lower part sits on the
		// header's white background.
		View headerBg = new View(context);
		headerBg.setBackgroundColor(ResourceHelper.INSTANCE.getColor(R.color.border));
		header.addView(headerBg, LayoutBuilders.INSTANCE.relativeParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ResourceHelper.INSTANCE.dpToPxInt(184)).build());
		// Must run only once: buildHeader attaches imageView and titleView, and a second call
		// would try to give them a second parent.
		View headerContent = buildHeader(context);
		header.addView(headerContent,
				LayoutBuilders.INSTANCE.relativeParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT)
						.margins(ResourceHelper.INSTANCE.dpToPxInt(35),
								ResourceHelper.INSTANCE.dpToPxInt(15),
								ResourceHelper.INSTANCE.dpToPxInt(35),
								ResourceHelper.INSTANCE.dpToPxInt(15)).build());
		container.addView(header, LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT)
				.margins(0, 0, 0, ResourceHelper.INSTANCE.dpToPxInt(23)).build());

		// The listener checks delegate when tapped, not now, so setDelegate may be called after
		// construction.
		primaryButton.setOnClickListener(v -> {
			if (delegate != null) delegate.onPrimaryClick(this);
		});

		// 18dp side margins; the 10dp bottom margin is the only gap between the two buttons, since
		// the secondary button has no top margin.
		container.addView(primaryButton,
				LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
						.margins(ResourceHelper.INSTANCE.dpToPxInt(18), 0, ResourceHelper.INSTANCE.dpToPxInt(18),
								ResourceHelper.INSTANCE.dpToPxInt(10)).build());

		secondaryButton.setOnClickListener(v -> {
			if (delegate != null) delegate.onSecondaryClick(this);
		});

		container.addView(secondaryButton,
				LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
						.margins(ResourceHelper.INSTANCE.dpToPxInt(18), 0, ResourceHelper.INSTANCE.dpToPxInt(18),
								ResourceHelper.INSTANCE.dpToPxInt(23)).build());

		// ScrollView accepts only one direct child, so everything goes through this container.
		addView(container, LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT).build());
	}

	/**
	 * Builds the raised card: a white rounded rectangle at 12dp elevation holding, top to bottom,
	 * an icon, two heading texts, the QR imageView, an amount label, the titleView field and a
	 * gray note. It returns the card for the caller to add. Because it reuses the two fields, it
	 * may run only once per instance.
	 */
	private View buildHeader(Context context) {
		LinearLayout container = new LinearLayout(context);
		container.setClipChildren(false);
		container.setClipToPadding(false);
		container.setOrientation(LinearLayout.VERTICAL);

		// 16dp corners; the elevation set below casts a shadow shaped by this background's
		// outline.
		GradientDrawable bgDrawable = new GradientDrawable();
		bgDrawable.setCornerRadius(ResourceHelper.INSTANCE.dpToPxInt(16));
		bgDrawable.setColor(ResourceHelper.INSTANCE.getColor(R.color.white));

		container.setBackground(bgDrawable);
		ViewCompat.setElevation(container, ResourceHelper.INSTANCE.dpToPxInt(12));

		ImageView iconView = new ImageView(context);
		iconView.setImageResource(R.drawable.payment_successful);
		container.addView(iconView,
				LayoutBuilders.INSTANCE.linearParams(ResourceHelper.INSTANCE.dpToPxInt(52), ResourceHelper.INSTANCE.dpToPxInt(49))
						.gravity(Gravity.CENTER_HORIZONTAL)
						.margins(0, ResourceHelper.INSTANCE.dpToPxInt(24), 0, ResourceHelper.INSTANCE.dpToPxInt(21))
						.build());

		TextView header1View = new TextView(context);
		header1View.setText(R.string.pay_now);
		header1View.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.text));
		header1View.setTextSize(28f);
		header1View.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.roboto_black));
		header1View.setId(IdGenerator.nextId());
		header1View.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		container.addView(header1View,
				LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
						.build());

		TextView header2View = new TextView(context);
		header2View.setText(R.string.masscan_to_pay_parking_fee);
		header2View.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.text));
		header2View.setTextSize(14f);
		header2View.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.roboto_black));
		header2View.setId(IdGenerator.nextId());
		header2View.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		// 36dp side padding narrows this line, so longer text wraps well inside the card's edges.
		header2View.setPadding(ResourceHelper.INSTANCE.dpToPxInt(36), 0, ResourceHelper.INSTANCE.dpToPxInt(36), 0);
		container.addView(header2View,
				LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
						.margins(0, 0, 0, ResourceHelper.INSTANCE.dpToPxInt(23)).build());

		// A 150dp square, the same size bindInfo requests from QRCode, so the bitmap fills the
		// slot without scaling.
		container.addView(imageView,
				LayoutBuilders.INSTANCE.linearParams(ResourceHelper.INSTANCE.dpToPxInt(150), ResourceHelper.INSTANCE.dpToPxInt(150))
						.gravity(Gravity.CENTER_HORIZONTAL)
						.margins(0, 0, 0, ResourceHelper.INSTANCE.dpToPxInt(24)).build());

		TextView header3View = new TextView(context);
		header3View.setText(R.string.amount_to_pay);
		header3View.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.text));
		header3View.setTextSize(14f);
		header3View.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.roboto_black));
		header3View.setId(IdGenerator.nextId());
		header3View.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		container.addView(header3View,
				LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
						.margins(0, 0, 0, ResourceHelper.INSTANCE.dpToPxInt(6)).build());

		// The amount text sits 6dp below its label and 6dp above the gray note.
		container.addView(titleView,
				LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
						.margins(0, 0, 0, ResourceHelper.INSTANCE.dpToPxInt(6)).build());

		TextView header4View = new TextView(context);
		header4View.setText(R.string.in_cash);
		header4View.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.textGray));
		header4View.setTextSize(16f);
		header4View.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.roboto_black));
		header4View.setId(IdGenerator.nextId());
		header4View.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
		container.addView(header4View,
				LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
						.margins(0, 0, 0, ResourceHelper.INSTANCE.dpToPxInt(37)).build());

		return container;
	}

	/**
	 * Fills the amount text and the QR image from an order. A null order leaves both as they were,
	 * but a non-null order must carry a total and a payload. The QR content is the payload's
	 * prefix, content and suffix joined in that order with nothing between them. That text is
	 * encoded into a 150dp square bitmap synchronously, on the UI thread, since this method also
	 * sets views.
	 */
	public void bindInfo(CreateOfflineOrderResp order) {
		if (order != null) {

			// hk_fee is a format string resource; the total's value fills its placeholder.
			titleView.setText(getResources().getString(R.string.hk_fee, order.getTotal().getValue()));

			String text = order.getPayload().getPrefix() + order.getPayload().getContent() + order.getPayload().getSuffix();

			QRCode qrCodeBuilder = QRCode.from(text);

			Bitmap qrCode = qrCodeBuilder
					.withSize(ResourceHelper.INSTANCE.dpToPxInt(150), ResourceHelper.INSTANCE.dpToPxInt(150))
					.bitmap();

			imageView.setImageBitmap(qrCode);
		}
	}

	/**
	 * Replaces any earlier listener; null silences both buttons.
	 */
	public void setDelegate(PromptListener delegate) {
		this.delegate = delegate;
	}
}
