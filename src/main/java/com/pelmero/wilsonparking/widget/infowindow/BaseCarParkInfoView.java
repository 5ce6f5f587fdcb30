/*
 * Builds a map info-window card for a car park in code. The card is a rounded white column with a
 * photo area at the top, overlaid by a bookmark toggle and a detail link, and a bottom section
 * that subclasses supply. The column sits over a grey backdrop and on top of a pin icon. A
 * subclass must call init after construction, and bind then stores the car park, loads its first
 * image and sets the bookmark state. The view fields are filled only during init, and reading any
 * of them earlier throws.
 */
package com.pelmero.wilsonparking.widget.infowindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmero.wilsonparking.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.model.Bay;
import app.model.Carpark;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

/**
 * Subclasses provide the bottom section through createInfoContent and may replace the photo
 * overlay through createCardTopContent. They reach the built sections with getMCardBottom and
 * getMCardTopContent, and match spacing with the padding getters.
 */
public abstract class BaseCarParkInfoView extends LinearLayout {
    private ImageView bookmarkBtn;
    private RelativeLayout bookmarkContainer;
    protected LinearLayout cardBottom;
    protected LinearLayout cardTopContent;
    private Carpark carPark;
    private SimpleDraweeView carParkImageView;
    /**
     * Converted to whole pixels from 8dp and then kept as a float for the drawee rounding
     * parameters.
     */
    private final float cornerRadius;
    private boolean expanded;
    private RelativeLayout infoContainer;
    private LinearLayout infoContentContainer;
    private final int infoWidth;
    private ImageView iconView;
    private final int paddingEdge;
    private final int paddingEdgeDense;
    private final int paddingKeyline;
    private final int paddingTop;
    private final int pinHeight;
    /**
     * Bottom margin of the card inside the pin frame, equal to pinHeight minus 1dp. At a density
     * of 2 the pin is 36px high and the margin is 34px, so the card ends 34px above the frame
     * bottom and covers the top 2px of the pin.
     */
    private final int pinOverlap;
    private final int pinWidth;
    /**
     * Each callback is optional, and a null one is skipped. onBookmarkClicked and onInfoClicked
     * receive this view, while onGoToBriteZa receives the bound car park.
     */
    private Function1 onBookmarkClicked;
    private Function1 onGoToBriteZa;
    private Function1 onInfoClicked;

    /**
     * Only converts the fixed dp sizes to pixels, because no child view exists until a subclass
     * calls init.
     */
    public BaseCarParkInfoView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        ResourceHelper resources = ResourceHelper.INSTANCE;
        this.cornerRadius = resources.dpToPxInt(8);
        this.infoWidth = resources.dpToPxInt(180);
        this.pinWidth = resources.dpToPxInt(48);
        this.pinHeight = resources.dpToPxInt(18);
        int oneDp = resources.dpToPxInt(1);
        int height = this.pinHeight;
        this.pinOverlap = height - oneDp;
        this.paddingTop = resources.dpToPxInt(7);
        this.paddingEdgeDense = resources.dpToPxInt(4);
        this.paddingEdge = resources.dpToPxInt(8);
        this.paddingKeyline = resources.dpToPxInt(8);
        this.expanded = true;
    }

    /**
     * Both children match the frame and the top content is added second, so the bookmark row and
     * the link are drawn over the photo. The drawee view is stored here so that bind can load into
     * it later.
     */
    private final FrameLayout createImageContainer(Context context) {
        FrameLayout frameLayout = new FrameLayout(context);
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        this.carParkImageView = simpleDraweeView;
        GenericDraweeHierarchy mHierarchy = simpleDraweeView.getHierarchy();
        // The grey placeholder shows until an image loads, and it remains if bind never gets an
        // image.
        mHierarchy.setPlaceholderImage(new ColorDrawable(ResourceHelper.INSTANCE.getColor(R.color.grey)));
        float radius = this.cornerRadius;
        // Rounds only the top-left and top-right corners, because the photo's bottom edge meets
        // the info content below it.
        mHierarchy.setRoundingParams(RoundingParams.fromCornersRadii(radius, radius, 0.0f, 0.0f));
        LayoutBuilders builders = LayoutBuilders.INSTANCE;
        frameLayout.addView(simpleDraweeView, builders.frameParams(-1, -1).build());
        LinearLayout linearLayoutCreateCardTopContent = createCardTopContent(context);
        frameLayout.addView(linearLayoutCreateCardTopContent, builders.frameParams(-1, -1).build());
        return frameLayout;
    }

    /**
     * Puts the bookmark toggle at the start edge and a text-plus-arrow link at the right, each
     * raised paddingEdge from the bottom. The toggle is stored in bookmarkBtn, which bind,
     * setBookmarked and setBookmarkEnabled all require.
     */
    private final RelativeLayout createBookmarkContainer(Context context) {
        final RelativeLayout relativeLayout = new RelativeLayout(context);
        this.bookmarkContainer = relativeLayout;
        relativeLayout.setGravity(17);
        int padding = this.paddingKeyline;
        relativeLayout.setPadding(padding, 0, padding, 0);
        final ImageView imageView = new ImageView(context);
        this.bookmarkBtn = imageView;
        imageView.setImageResource(R.drawable.o__selector_bookmark);
        imageView.setOnClickListener(view -> toggleBookmark(this, imageView, view));
        LayoutBuilders builders = LayoutBuilders.INSTANCE;
        relativeLayout.addView(imageView, builders.relativeParams(-2, -2).alignParentStart().withMargins(0, 0, 0, this.paddingEdge).getParams());
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(17);
        TextView textView = new TextView(context);
        textView.setTextSize(9.0f);
        ResourceHelper resources = ResourceHelper.INSTANCE;
        textView.setTextColor(resources.getColor(R.color.white));
        textView.setTypeface(resources.getTypeface(R.font.o__lato_bold));
        textView.setText(R.string.build_car_park_detail);
        textView.setMaxLines(1);
        linearLayout.addView(textView, builders.linearParams(-2, -2).margins(0, 0, resources.dpToPxInt(2), 0).build());
        ImageView imageView2 = new ImageView(context);
        imageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView2.setImageResource(R.drawable.o__ic_go_to_car_park_detail);
        imageView2.setAdjustViewBounds(true);
        // The arrow is fixed at 14dp high, and adjustViewBounds lets its width follow the
        // drawable's aspect ratio.
        linearLayout.addView(imageView2, builders.linearParams(-2, resources.dpToPxInt(14)).build());
        linearLayout.setOnClickListener(view -> notifyGoToBriteZa(this, view));
        relativeLayout.addView(linearLayout, builders.relativeParams(-2, -2).withMargins(0, 0, 0, this.paddingEdge).alignParentRight().getParams());
        return relativeLayout;
    }

    /**
     * Runs the callback before flipping the activated state, so the callback still sees the old
     * state. A card bound as bookmarked reports activated inside the callback and shows
     * not-activated afterwards. The flip happens even when no callback is set.
     */
    private static final void toggleBookmark(BaseCarParkInfoView this$0, ImageView imageView, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(imageView, "$this_apply");
        Function1 callback = this$0.onBookmarkClicked;
        if (callback != null) {
            callback.invoke(this$0);
        }
        imageView.setActivated(!imageView.isActivated());
    }

    /**
     * If a callback is set and the link is tapped before bind, the carPark check throws. With no
     * callback set, the tap does nothing.
     */
    private static final void notifyGoToBriteZa(BaseCarParkInfoView this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Function1 callback = this$0.onGoToBriteZa;
        if (callback != null) {
            Carpark carpark = this$0.carPark;
            if (carpark == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCarpark");
                carpark = null;
            }
            callback.invoke(carpark);
        }
    }

    /**
     * Builds a frame that holds the pin at its bottom centre and, above the pin, a relative layout
     * with the grey background behind the white content column. This must run before
     * setUpInfoContent, which fills the column stored here.
     */
    private final void setUpInfoContainer(Context context) {
        setGravity(17);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundResource(R.drawable.o__rect_rounded_8dp_white_bg);
        // A generated id is required because the background's alignTop and alignBottom rules refer
        // to the column by its id.
        linearLayout.setId(View.generateViewId());
        linearLayout.setOrientation(1);
        this.infoContentContainer = linearLayout;
        FrameLayout frameLayout = new FrameLayout(context);
        ImageView imageView = new ImageView(context);
        this.iconView = imageView;
        imageView.setImageResource(R.drawable.o__ic_map_pin_has_car_large);
        LayoutBuilders builders = LayoutBuilders.INSTANCE;
        // Gravity 81 is bottom plus horizontal centre, which places the pin under the middle of
        // the card.
        frameLayout.addView(imageView, builders.frameParams(this.pinWidth, this.pinHeight).gravity(81).build());
        RelativeLayout relativeLayout = new RelativeLayout(context);
        this.infoContainer = relativeLayout;
        // Background stretched between the top and bottom of the content container
        LinearLayout background = new LinearLayout(context);
        background.setBackgroundResource(R.drawable.o__rect_bottom_rounded_8dp_grey);
        LayoutBuilders.RelativeParamsBuilder backgroundParams = builders.relativeParams(-1, 0);
        LinearLayout topAnchor = this.infoContentContainer;
        if (topAnchor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInfoContentContainer");
            topAnchor = null;
        }
        LayoutBuilders.RelativeParamsBuilder alignedTop = backgroundParams.alignTop(topAnchor.getId());
        LinearLayout bottomAnchor = this.infoContentContainer;
        if (bottomAnchor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInfoContentContainer");
            bottomAnchor = null;
        }
        // The background is added before the column, so the column draws over it.
        relativeLayout.addView(background, alignedTop.alignBottom(bottomAnchor.getId()).getParams());
        LinearLayout content = this.infoContentContainer;
        if (content == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInfoContentContainer");
            content = null;
        }
        relativeLayout.addView(content, builders.relativeParams(-1, -2).getParams());
        // The card keeps infoWidth and stops pinOverlap short of the frame bottom. It is added
        // after the pin, so it draws over the pin's top edge.
        frameLayout.addView(relativeLayout, builders.frameParams(this.infoWidth, -2).margins(0, 0, 0, this.pinOverlap).build());
        addView(frameLayout, builders.linearParams(-2, -2).build());
    }

    /**
     * Fills the column from top to bottom: first the photo frame, then whatever createInfoContent
     * returns.
     */
    private final void setUpInfoContent(Context context) {
        LinearLayout linearLayout = this.infoContentContainer;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInfoContentContainer");
            linearLayout = null;
        }
        FrameLayout frameLayoutCreateImageContainer = createImageContainer(context);
        LayoutBuilders builders = LayoutBuilders.INSTANCE;
        linearLayout.addView(frameLayoutCreateImageContainer, builders.linearParams(-1, -2).build());
        linearLayout.addView(createInfoContent(context), builders.linearParams(-1, -2).build());
    }

    /**
     * The order is required because setUpInfoContent adds into the column that setUpInfoContainer
     * creates. A tap anywhere on the card that no child handles goes to onInfoClicked.
     */
    protected final void init(Context context, AttributeSet attributeSet, int defStyle) {
        Intrinsics.checkNotNullParameter(context, "context");
        setUpInfoContainer(context);
        setUpInfoContent(context);
        setOnClickListener(view -> notifyInfoClicked(this, view));
    }

    private static final void notifyInfoClicked(BaseCarParkInfoView this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Function1 callback = this$0.onInfoClicked;
        if (callback != null) {
            callback.invoke(this$0);
        }
    }

    /**
     * Only the first image is loaded. When the list is empty, the drawee keeps whatever it showed
     * before. Calling this before init throws once it reaches a view field, although the car park
     * is stored first.
     */
    public void bind(Carpark carPark, Bay bay, boolean bookmarked) {
        Intrinsics.checkNotNullParameter(carPark, "carPark");
        this.carPark = carPark;
        String str = (String) CollectionsKt.getOrNull(carPark.getImages(), 0);
        if (str != null) {
            SimpleDraweeView simpleDraweeView = this.carParkImageView;
            if (simpleDraweeView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCarParkImageView");
                simpleDraweeView = null;
            }
            simpleDraweeView.setImageURI(Uri.parse(str), getContext());
        }
        ImageView imageView = this.bookmarkBtn;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBookmarkBtn");
            imageView = null;
        }
        imageView.setActivated(bookmarked);
    }

    /**
     * The default is an empty vertical column that is recorded as the card bottom. An override
     * that does not record its own bottom makes getMCardBottom throw.
     */
    public LinearLayout createInfoContent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        LinearLayout linearLayout = new LinearLayout(context);
        setMCardBottom(linearLayout);
        linearLayout.setOrientation(1);
        return linearLayout;
    }

    protected final LinearLayout getMCardBottom() {
        LinearLayout linearLayout = this.cardBottom;
        if (linearLayout != null) {
            return linearLayout;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mCardBottom");
        return null;
    }

    protected final LinearLayout getMCardTopContent() {
        LinearLayout linearLayout = this.cardTopContent;
        if (linearLayout != null) {
            return linearLayout;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mCardTopContent");
        return null;
    }

    public final Function1 getOnBookmarkClicked() {
        return this.onBookmarkClicked;
    }

    public final Function1 getOnGoToBriteZa() {
        return this.onGoToBriteZa;
    }

    public final Function1 getOnInfoClicked() {
        return this.onInfoClicked;
    }

    protected final int getPaddingEdge() {
        return this.paddingEdge;
    }

    protected final int getPaddingEdgeDense() {
        return this.paddingEdgeDense;
    }

    protected final int getPaddingKeyline() {
        return this.paddingKeyline;
    }

    /**
     * Padded 7dp on top and paddingEdgeDense below, with the bookmark row first. An override that
     * skips this default must still create the bookmark row, or bind and the bookmark setters
     * throw.
     */
    public LinearLayout createCardTopContent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        LinearLayout linearLayout = new LinearLayout(context);
        setMCardTopContent(linearLayout);
        linearLayout.setOrientation(1);
        linearLayout.setPadding(0, this.paddingTop, 0, this.paddingEdgeDense);
        linearLayout.addView(createBookmarkContainer(context), LayoutBuilders.INSTANCE.linearParams(-1, -2).build());
        return linearLayout;
    }

    protected final TextView createLabelView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        TextView textView = new TextView(context);
        int padding = this.paddingKeyline;
        textView.setPadding(padding, this.paddingEdgeDense, padding, 0);
        ResourceHelper resources = ResourceHelper.INSTANCE;
        textView.setTextColor(resources.getColor(R.color.grey_97));
        textView.setTextSize(9.0f);
        textView.setTypeface(resources.getTypeface(R.font.o__lato_bold));
        textView.setText(2131821520);
        textView.setMaxLines(1);
        return textView;
    }

    /**
     * Disabling also stops tap handling, because a disabled view does not perform clicks.
     */
    public final void setBookmarkEnabled(boolean enabled) {
        ImageView imageView = this.bookmarkBtn;
        ImageView imageView2 = null;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBookmarkBtn");
            imageView = null;
        }
        imageView.setEnabled(enabled);
        ImageView imageView3 = this.bookmarkBtn;
        if (imageView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBookmarkBtn");
        } else {
            imageView2 = imageView3;
        }
        // A disabled bookmark button is fully transparent
        imageView2.setAlpha(enabled ? 1.0f : 0.0f);
    }

    /**
     * Unlike a tap, this changes the state without invoking onBookmarkClicked.
     */
    public final void setBookmarked(boolean bookmarked) {
        ImageView imageView = this.bookmarkBtn;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBookmarkBtn");
            imageView = null;
        }
        imageView.setActivated(bookmarked);
    }

    protected final void setMCardBottom(LinearLayout linearLayout) {
        Intrinsics.checkNotNullParameter(linearLayout, "<set-?>");
        this.cardBottom = linearLayout;
    }

    protected final void setMCardTopContent(LinearLayout linearLayout) {
        Intrinsics.checkNotNullParameter(linearLayout, "<set-?>");
        this.cardTopContent = linearLayout;
    }

    /**
     * Passing null removes the callback, and a bookmark tap then only flips the toggle.
     */
    public final void setOnBookmarkClicked(Function1 callback) {
        this.onBookmarkClicked = callback;
    }

    public final void setOnGoToBriteZa(Function1 callback) {
        this.onGoToBriteZa = callback;
    }

    public final void setOnInfoClicked(Function1 callback) {
        this.onInfoClicked = callback;
    }
}
