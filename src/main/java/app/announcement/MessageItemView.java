/*
 * Renders one Announcement as a row: an 80dp rounded image on the left and a column of title, HTML
 * description, link label and relative date on the right. The constructor creates the child views
 * and lays them out once. bind then fills them for a message, reading the display language from
 * the promotion store's settings state. Links tapped in the description go through
 * linkClickHandler to onLinkClick, which uses the stored message to choose between an external
 * ACTION_VIEW intent and the host's openLinkByWebView callback. Until bind or setMessage stores a
 * message, only the URL scheme decides.
 */
package app.announcement;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.model.AppLanguage;
import app.model.I18NString;
import app.request.AppStore;
import app.request.PromotionStore;
import app.ui.layout.DateTimeHelper;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.PressFeedback;
import app.ui.layout.ResourceHelper;
import app.ui.layout.UrlLinkMovementMethod;

import kotlin.Unit;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;

import kotlin.jvm.functions.Function1;

import app.announcement2.Announcement;

import kotlin.jvm.internal.Intrinsics;

public final class MessageItemView extends LinearLayout {
    private final TextView dateView;
    private final TextView description;
    private final SimpleDraweeView icon;
    /**
     * Created once in the constructor and passed to each new UrlLinkMovementMethod, so every bind
     * routes taps to onLinkClick.
     */
    private final Function1<String, Unit> linkClickHandler;
    private final TextView linkLabel;
    private Announcement message;
    /**
     * When null, links that are not opened externally are dropped, because onLinkClick forwards
     * only when this is set.
     */
    private Function1<? super String, Unit> openLinkByWebView;
    private final TextView title;

    /**
     * Only styles and arranges views the constructor has already assigned, so it must run after
     * them. The outer view keeps LinearLayout's default horizontal orientation, placing the icon
     * beside the text column; the inner column is vertical (1).
     */
    private final void buildLayout() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(1);
        TextView message_item_view_title_tv = this.title;
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        message_item_view_title_tv.setTypeface(resourceHelper.getTypeface(2131296257));
        message_item_view_title_tv.setTextColor(resourceHelper.getColor(2131099914));
        message_item_view_title_tv.setTextSize(14.0f);
        TextView message_item_view_description_tv = this.description;
        message_item_view_description_tv.setTypeface(resourceHelper.getTypeface(2131296263));
        message_item_view_description_tv.setTextColor(resourceHelper.getColor(2131099912));
        message_item_view_description_tv.setTextSize(14.0f);
        message_item_view_description_tv.setEllipsize(TextUtils.TruncateAt.END);
        // Long descriptions are cut to four lines with an ellipsis at the end.
        message_item_view_description_tv.setMaxLines(4);
        TextView linkLabel = this.linkLabel;
        linkLabel.setTypeface(resourceHelper.getTypeface(2131296263));
        linkLabel.setTextColor(resourceHelper.getColor(2131099913));
        TextView message_item_view_date_tv = this.dateView;
        message_item_view_date_tv.setTypeface(resourceHelper.getTypeface(2131296263));
        message_item_view_date_tv.setTextColor(resourceHelper.getColor(2131099910));
        message_item_view_date_tv.setTextSize(14.0f);
        // -1 is the ARGB int for opaque white.
        setBackgroundColor(-1);
        LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
        linearLayout.addView(this.title, layoutBuilders.linearParams(-2, -2).build());
        linearLayout.addView(this.description, layoutBuilders.linearParams(-2, -2).margins(0, resourceHelper.dpToPxInt(4), 0, 0).build());
        linearLayout.addView(this.linkLabel, layoutBuilders.linearParams(-2, -2).build());
        linearLayout.addView(message_item_view_date_tv, layoutBuilders.linearParams(-2, -2).margins(0, resourceHelper.dpToPxInt(10), 0, 0).build());
        addView(this.icon, layoutBuilders.linearParams(resourceHelper.dpToPxInt(80), resourceHelper.dpToPxInt(80)).margins(resourceHelper.dpToPxInt(13), resourceHelper.dpToPxInt(13), 0, 0).build());
        // The text column wraps its content, with 13dp margins and a larger 26dp bottom margin.
        addView(linearLayout, layoutBuilders.linearParams(-2, -2).margins(resourceHelper.dpToPxInt(13), resourceHelper.dpToPxInt(13), resourceHelper.dpToPxInt(13), resourceHelper.dpToPxInt(26)).build());
        // Row params: full width (-1), wrapped height (-2), and 10dp above and below.
        LinearLayout.LayoutParams params = layoutBuilders.linearParams(-1, -2).margins(0, resourceHelper.dpToPxInt(10), 0, resourceHelper.dpToPxInt(10)).build();
        if (params != null) {
            setLayoutParams(params);
        }
        PressFeedback.INSTANCE.attachPressFeedback(this);
    }

    /** Opens app links and links of external-browser messages outside the app, the rest in the web view. */
    private final void onLinkClick(String url) {
        // A string with no scheme yields a null scheme, which areEqual compares without throwing.
        // Such links go to the web view unless the message asks for an external browser.
        Uri uri = Uri.parse(url);
        Announcement announcement = getMessage();
        // For example, an https URL on a message whose externalBrowser is false goes to
        // openLinkByWebView, while a URL with either custom scheme always leaves the app.
        if ((announcement != null && announcement.getExternalBrowser())
                || Intrinsics.areEqual(uri.getScheme(), "exampleapp")
                || Intrinsics.areEqual(uri.getScheme(), "example-app")) {
            getContext().startActivity(new Intent("android.intent.action.VIEW", uri));
            return;
        }
        Function1<? super String, Unit> callback = this.openLinkByWebView;
        if (callback != null) {
            callback.invoke(url);
        }
    }

    /**
     * Returns the same view instance that bind loads images into.
     */
    public final SimpleDraweeView getMIcon() {
        return this.icon;
    }

    public final void setOpenLinkByWebView(Function1<? super String, Unit> callback) {
        this.openLinkByWebView = callback;
    }

    public final Announcement getMessage() {
        return this.message;
    }

    /**
     * Only stores the message and updates no text or image, but it still changes how onLinkClick
     * routes links.
     */
    public final void setMessage(Announcement announcement) {
        this.message = announcement;
    }

    /**
     * Stores msg first, so link taps on the newly bound text see its external-browser flag.
     */
    public final void bind(Announcement msg, PromotionStore store) {
        this.message = msg;
        // The language is read from settings state on every bind, so rebinding after a language
        // change shows the new translation.
        AppLanguage language = ((AppStore.State) store.getSettingsStore().getState()).getAppLanguage();
        this.title.setText(msg.getTitle().translate(language));
        I18NString description = msg.getDescription();
        String descriptionText = description != null ? description.translate(language) : null;
        // A missing description or translation becomes an empty string, which clears the text. 63
        // is Html.FROM_HTML_MODE_COMPACT.
        this.description.setText(Html.fromHtml(descriptionText != null ? descriptionText : "", 63));
        // A new movement method is set on each bind; it is what makes the parsed anchors respond
        // to taps.
        this.description.setMovementMethod(new UrlLinkMovementMethod(this.linkClickHandler));
        this.linkLabel.setText(2131822154);
        String thumbnailUrl = msg.getThumbnailUrl().translate(language);
        // A null or zero-length thumbnail URL counts as absent, while the image URL is parsed
        // whenever it is non-null. For example, a zero-length thumbnail with a non-null image URL
        // loads the image.
        Uri thumbnailUri = thumbnailUrl != null && thumbnailUrl.length() > 0 ? Uri.parse(thumbnailUrl) : null;
        String imageUrl = msg.getImageUrl().translate(language);
        Uri imageUri = imageUrl != null ? Uri.parse(imageUrl) : null;
        // The thumbnail is preferred; the full image is the fallback.
        this.icon.setImageURI(thumbnailUri == null ? imageUri : thumbnailUri, getContext());
        this.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A fresh hierarchy with 16dp corner rounding is built and set on each bind, replacing the
        // previous one.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources()).setRoundingParams(RoundingParams.fromCornersRadius(ResourceHelper.INSTANCE.dpToPxInt(16))).build();
        this.icon.setHierarchy(hierarchy);
        TextView textView = this.dateView;
        DateTimeHelper instance = DateTimeHelper.INSTANCE;
        // The creation time is converted to epoch milliseconds before being formatted as a
        // relative span.
        textView.setText(instance.getRelativeTimeSpan(msg.getCreatedAt().toDateTime().getMillis()));
    }

    public MessageItemView(Context context) {
        super(context);
        this.icon = new SimpleDraweeView(context);
        this.title = new TextView(context);
        this.description = new TextView(context);
        this.linkLabel = new TextView(context);
        this.dateView = new TextView(context);
        // Assigned before buildLayout and never replaced. It adapts onLinkClick to the Kotlin
        // function type that UrlLinkMovementMethod takes.
        this.linkClickHandler = new Function1<String, Unit>() {
            @Override
            public Unit invoke(String url) {
                MessageItemView.this.onLinkClick(url);
                return Unit.INSTANCE;
            }
        };
        buildLayout();
    }
}
