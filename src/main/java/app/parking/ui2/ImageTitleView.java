/*
 * Builds a tile that stacks a remote image above a centered title of up to three lines, for
 * showing a ServiceType. The constructor builds the whole view tree once. bind then only swaps the
 * image URI and the title text, so one instance can be re-bound to different types. The title is
 * translated with the app language read from the global store at the moment bind runs.
 */
package app.parking.ui2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import app.model.AppLanguage;
import app.model.ServiceType;

public final class ImageTitleView extends FrameLayout {
    /**
     * Computed once, in the static block, when the class is first loaded: 70 dp converted to
     * pixels. Dimensions.getIconWidth exposes it.
     */
    private static final int ICON_WIDTH;
    public static final Dimensions Dimensions = new Dimensions(null);
    public static final int MAX_ITEMS = 8;
    private final SimpleDraweeView imageView;
    private final TextView titleView;

    public static final class Dimensions {
        private Dimensions() {
        }

        public Dimensions(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final int getIconWidth() {
            return ImageTitleView.ICON_WIDTH;
        }
    }

    public ImageTitleView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        TextView textView = new TextView(context);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(1);
        // Setting both the maximum and the actual line count to three gives every tile the same
        // title height. Longer titles are cut with an ellipsis at the end.
        textView.setMaxLines(3);
        textView.setLines(3);
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        textView.setTextColor(resourceHelper.getColor(R.color.charcoal));
        textView.setTextSize(resourceHelper.dpToPxInt(3));
        textView.setTypeface(resourceHelper.getTypeface(R.font.nt));
        this.titleView = textView;
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        // The image gets 5 dp of padding on three sides and 2 dp at the bottom. CENTER_INSIDE on
        // the next line shrinks the picture to fit without cropping or enlarging it.
        simpleDraweeView.setPadding(resourceHelper.dpToPxInt(5), resourceHelper.dpToPxInt(5), resourceHelper.dpToPxInt(5), resourceHelper.dpToPxInt(2));
        ((GenericDraweeHierarchy) simpleDraweeView.getHierarchy()).setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        this.imageView = simpleDraweeView;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        linearLayout.setPadding(0, 0, resourceHelper.dpToPxInt(5), 0);
        linearLayout.setGravity(17);
        LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
        // The image row is fixed at 40 dp high and the title wraps its content, so the column's
        // height changes only with the title.
        linearLayout.addView(this.imageView, layoutBuilders.linearParams(-1, resourceHelper.dpToPxInt(40)).build());
        linearLayout.addView(this.titleView, layoutBuilders.linearParams(-1, -2).build());
        addView(linearLayout, layoutBuilders.frameParams(-1, -1).gravity(17).build());
    }

    public static final int access$getICON_WIDTH$cp() {
        return ICON_WIDTH;
    }

    public final void bind(ServiceType serviceType) {
        Intrinsics.checkNotNullParameter(serviceType, "type");
        // The language is sampled here and not tracked afterwards. After a language change, bind
        // must be called again to refresh the title.
        AppLanguage appLanguage = MainApplication.Companion.getInstance().getStore().getState().getAppLanguage();
        this.imageView.setImageURI(serviceType.getImage());
        TextView textView = this.titleView;
        String resolve = serviceType.getName().translate(appLanguage);
        // translate may return null. In that case the replacement is skipped and null goes to
        // setText, which a TextView shows as empty text.
        if (resolve != null) {
            // turn escaped line breaks into real ones
            resolve = StringsKt.replace(resolve, "\\n", "\n", false);
        }
        textView.setText(resolve);
    }

    static {
        int dpToPxInt = ResourceHelper.INSTANCE.dpToPxInt(70);
        ICON_WIDTH = dpToPxInt;
    }
}
