/*
 * Holds a carpark section layout without being a view itself. Inflation does not attach the
 * layout, so callers add getRoot2 to their parent. The section runs in one of two modes, and each
 * hides the other's parts. showDescription shows text with clickable links, while showChips shows
 * text, a chip group and a view-all button. Link taps reach the caller as a Uri through
 * UrlClickHandler.
 */
package app.parking.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import app.databinding.CarparkSectionBinding;

import app.ui.layout.UrlLinkMovementMethod;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class InfoSectionView {
    private final CarparkSectionBinding binding;
    private final View root;

    public InfoSectionView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Not attached (false), so the parent only supplies layout params.
        CarparkSectionBinding c = CarparkSectionBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(c, "inflate(...)");
        this.binding = c;

        LinearLayout b = this.binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(b, "getRoot(...)");
        this.root = b;
    }

    public static
    void showDescriptionDefault(InfoSectionView infoSection, String title,
                                CharSequence description, Function1 onUrlClicked,
                                int mask, Object unused) {
        // Bit 4 marks onUrlClicked as left out, so it becomes null. A mask of 0 passes it through
        // unchanged.
        if ((mask & 4) != 0) {
            onUrlClicked = null;
        }
        infoSection.showDescription(title, description, onUrlClicked);
    }

    private static void invokeOnClick(Function0 onViewAllClick, View it) {
        // With no callback, the click does nothing.
        if (onViewAllClick != null) {
            onViewAllClick.invoke();
        }
    }

    public final void showDescription(String title, CharSequence description, Function1 onUrlClicked) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        this.binding.title.setText(title);
        this.binding.description.setText(description);
        this.binding.description.setVisibility(0);
        // Each call creates a new handler, so tapped URLs go to the latest onUrlClicked. When that
        // is null, UrlClickHandler drops the taps.
        this.binding.description.setMovementMethod(new UrlLinkMovementMethod(new UrlClickHandler(onUrlClicked)));
        this.binding.chipGroup.setVisibility(8);
        this.binding.viewAll.setVisibility(8);
    }

    public final void showChips(String title, CharSequence description, List chips,
                                Function1 overflowLabelForCount, CharSequence viewAllCarparksText,
                                final Function0 onViewAllClick) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(chips, "chips");
        Intrinsics.checkNotNullParameter(overflowLabelForCount, "overflowLabelForCount");
        Intrinsics.checkNotNullParameter(viewAllCarparksText, "viewAllCarparksText");
        this.binding.title.setText(title);
        this.binding.description.setText(description);
        this.binding.description.setVisibility(0);
        // Removes any link handling left by an earlier showDescription.
        this.binding.description.setMovementMethod(null);
        this.binding.chipGroup.setVisibility(0);
        // The chip group receives the overflow label function and the same view-all callback as
        // the button.
        this.binding.chipGroup.setChips(chips, overflowLabelForCount, onViewAllClick);
        this.binding.viewAll.setVisibility(0);
        this.binding.viewAll.setText(viewAllCarparksText);
        // Replaces any earlier listener. A null onViewAllClick makes the button do nothing.
        this.binding.viewAll.setOnClickListener(view -> invokeOnClick(onViewAllClick, view));
    }

    public final View getRoot2() {
        return this.root;
    }

    /** showDescription with no link handler (Kotlin callers leave onUrlClicked out). */
    public final void showDescription(String title, CharSequence description) {
        showDescriptionDefault(this, title, description, null, 4, null);
    }
}
