package app.carpark.map;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pelmero.wilsonparking.ui.base.CenterPopup;

import app.ui.layout.ResourceHelper;

/**
 * The car park detail screen's announcement popup: the announcement text in a white card in the
 * middle of the screen. Its text view is handed to the fragment, which fills it when the
 * announcement loads.
 */
final class AnnouncementPopup extends CenterPopup {
    private final BriteZaFragment fragment;

    AnnouncementPopup(Context context, BriteZaFragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected View createContentView(Context context) {
        TextView content = new TextView(context);
        int padding = ResourceHelper.dpToPxInt(20);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(0xFFFFFFFF);
        content.setGravity(Gravity.START);
        content.setTextSize(14.0F);
        BriteZaFragment.access$setMAnnouncementContentView$p(fragment, content);
        return content;
    }

    @Override
    protected void onContentAttached(View view) {
    }

    @Override
    protected void onContentDetached(View view) {
    }
}
