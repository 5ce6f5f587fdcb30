/*
 * Builds a centered popup card with a title and two outlined buttons, and forwards taps on them to
 * a listener. The constructor creates both buttons and stores them in fields. The overridden
 * createContentView then places those same instances under the title inside a fixed-width card.
 * Tapping the first button calls onPrimaryClick and tapping the second calls onSecondaryClick,
 * each on whatever listener setDelegate last stored. setSecondaryVisible can hide the second
 * button at any time.
 */
package app.payment.ui;

import kotlin.Unit;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.popup.ActionView;
import app.popup.TextStyles;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.ui.base.CenterPopup;

public final class ActionCardView extends CenterPopup {

	private final ActionView secondButton;
	private final ActionView firstButton;
	/**
	 * Listener for both buttons; it is null until setDelegate runs, and taps made while it is null
	 * are dropped.
	 */
	private ActionCardListener delegate;

	public ActionCardView(Context context) {
		super(context);

		ActionView firstButton = new ActionView(getContext());
		firstButton.setText(R.string.copy_account);
		// third style argument left at its default (mask 4)
		TextStyles.applyTextStyle(firstButton, 16, ResourceHelper.INSTANCE.getTypeface(R.font.roboto_bold), 0, 4, null);
		firstButton.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.primary));
		firstButton.setPadding(ResourceHelper.INSTANCE.dpToPxInt(10), ResourceHelper.INSTANCE.dpToPxInt(11),
				ResourceHelper.INSTANCE.dpToPxInt(10), ResourceHelper.INSTANCE.dpToPxInt(11));
		// Outline only: a 1dp stroke in the primary color with 4dp corners and no fill, so the
		// button's text in the same color sits on whatever shows behind it.
		GradientDrawable copyAccountBtnBackground = new GradientDrawable();
		copyAccountBtnBackground.setCornerRadius(ResourceHelper.INSTANCE.dpToPxInt(4));
		copyAccountBtnBackground.setStroke(ResourceHelper.INSTANCE.dpToPxInt(1),
				ResourceHelper.INSTANCE.getColor(R.color.primary));
		firstButton.setBackground(copyAccountBtnBackground);
		// ActionView.setOnClick takes a Kotlin function returning Unit, hence the Unit.INSTANCE
		// return; delegate is read at tap time, so a later setDelegate still takes effect.
		firstButton.setOnClick(v -> {
			if (delegate != null) {
				delegate.onPrimaryClick(this);
			}
			return Unit.INSTANCE;
		});

		this.firstButton = firstButton;

		// Styled exactly like the first button; only its text and the callback it fires differ.
		ActionView secondButton = new ActionView(getContext());
		secondButton.setText(R.string.skip_this_step);
		TextStyles.applyTextStyle(secondButton, 16, ResourceHelper.INSTANCE.getTypeface(R.font.roboto_bold), 0, 4, null);
		secondButton.setTextColor(ResourceHelper.INSTANCE.getColor(R.color.primary));
		secondButton.setPadding(ResourceHelper.INSTANCE.dpToPxInt(10), ResourceHelper.INSTANCE.dpToPxInt(11),
				ResourceHelper.INSTANCE.dpToPxInt(10), ResourceHelper.INSTANCE.dpToPxInt(11));
		GradientDrawable addPlugInBtnBackground = new GradientDrawable();
		addPlugInBtnBackground.setCornerRadius(ResourceHelper.INSTANCE.dpToPxInt(4));
		addPlugInBtnBackground.setStroke(ResourceHelper.INSTANCE.dpToPxInt(1),
				ResourceHelper.INSTANCE.getColor(R.color.primary));
		secondButton.setBackground(addPlugInBtnBackground);
		secondButton.setOnClick(v -> {
			if (delegate != null) {
				delegate.onSecondaryClick(this);
			}
			return Unit.INSTANCE;
		});

		this.secondButton = secondButton;
	}

	@Override
	protected void onContentAttached(View contentView) {

	}

	@Override
	protected View createContentView(Context context) {
		TextView titleView = new TextView(context);
		titleView.setText(R.string.simple_and_quick_payment);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(20f);
		titleView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.roboto_bold));
		titleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		contentLayout.addView(titleView,
				LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
						.margins(0, ResourceHelper.INSTANCE.dpToPxInt(16), 0, ResourceHelper.INSTANCE.dpToPxInt(16))
						.build());

		// Margins between siblings add rather than merge: the title's 16dp bottom margin plus this
		// button's 16dp top margin leave 32dp between them.
		contentLayout.addView(firstButton,
				LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
						.margins(ResourceHelper.INSTANCE.dpToPxInt(16), ResourceHelper.INSTANCE.dpToPxInt(16),
								ResourceHelper.INSTANCE.dpToPxInt(16), ResourceHelper.INSTANCE.dpToPxInt(16))
						.build());

		// No top margin here, so the gap between the buttons is only the first button's 16dp
		// bottom margin.
		contentLayout.addView(secondButton,
				LayoutBuilders.INSTANCE.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
						.margins(ResourceHelper.INSTANCE.dpToPxInt(16), 0,
								ResourceHelper.INSTANCE.dpToPxInt(16), ResourceHelper.INSTANCE.dpToPxInt(16))
						.build());

		CardView contentCardView = new CardView(context);
		// Keeps CardView from padding the content away from its 4dp rounded corners.
		contentCardView.setPreventCornerOverlap(false);
		contentCardView.setRadius(ResourceHelper.INSTANCE.dpToPxInt(4));
		contentCardView.addView(contentLayout,
				LayoutBuilders.INSTANCE.viewParams(ResourceHelper.INSTANCE.dpToPxInt(320),
						ViewGroup.LayoutParams.WRAP_CONTENT).build());

		FrameLayout container = new FrameLayout(context);
		container.addView(contentCardView,
				LayoutBuilders.INSTANCE.frameParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT).build());
		container.setPadding(ResourceHelper.INSTANCE.dpToPxInt(8), ResourceHelper.INSTANCE.dpToPxInt(10),
				ResourceHelper.INSTANCE.dpToPxInt(8), ResourceHelper.INSTANCE.dpToPxInt(10));

		return container;
	}

	@Override
	protected void onContentDetached(View contentView) {

	}

	/**
	 * Replaces any earlier listener; passing null makes later taps do nothing.
	 */
	public void setDelegate(ActionCardListener delegate) {
		this.delegate = delegate;
	}

	/**
	 * GONE rather than INVISIBLE, so a hidden button takes no space and the card ends after the
	 * first button's 16dp bottom margin.
	 */
	public void setSecondaryVisible(boolean visible) {
		if (visible) {
			secondButton.setVisibility(View.VISIBLE);
		} else {
			secondButton.setVisibility(View.GONE);
		}
	}
}
