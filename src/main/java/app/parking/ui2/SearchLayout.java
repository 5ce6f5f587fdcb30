/*
 * Full-screen search panel stacked vertically: a header bar with a close button, a rounded search
 * field with an icon, a scrollable row of tabs, and a list. The constructor reads all sizes and
 * creates the child views before calling buildLayout, because buildLayout styles and places those
 * same fields. Only the views are built here. Callers reach the field, tabs and list through the
 * getters to attach text handling, tabs and an adapter, and set onClose to hear the close button.
 */
package app.parking.ui2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SearchLayout extends LinearLayout {

    private final int topPadding;
    private final int searchPadding;
    private final int searchIndent;
    private final int iconSize;
    private final int tabHeight;

    private final int searchHeight;
    private final Paint dividerPaint;

    private final ImageView iconView;

    private final EditText searchField;

    private final TabLayout tabLayout;

    private final RecyclerView recyclerView;

    private Function0 onClose;

    public SearchLayout(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");


        ResourceHelper r = ResourceHelper.INSTANCE;
        this.topPadding = r.getDimensionPixels(2131165745);
        this.searchPadding = r.getDimensionPixels(2131165746);
        this.searchIndent = r.getDimensionPixels(2131165346);
        this.iconSize = r.getDimensionPixels(2131165345);
        this.tabHeight = r.getDimensionPixels(2131165783);
        this.searchHeight = r.getDimensionPixels(2131165784);

        Paint paint = new Paint();
        // Colour that the list decoration below paints behind the items.
        paint.setColor(r.getColor(2131099856));
        this.dividerPaint = paint;

        this.iconView = new ImageView(context);
        this.searchField = new EditText(context);
        this.tabLayout = new TabLayout(context);
        this.recyclerView = new RecyclerView(context);

        buildLayout();

    }

    private final void buildLayout() {
        // 1 is vertical, so the children added below stack top to bottom in the order they are
        // added.
        setOrientation(1);

        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        HeaderBar headerBar = new HeaderBar(context);
        headerBar.setBackgroundResource(2131100789);
        headerBar.setTitle(2131821190);
        // The handler reads onClose at click time, so setting it after construction still works;
        // while onClose is null, the click does nothing.
        headerBar.addLeftButton(2131231099, view -> onCloseClicked(this, view), this.topPadding);
        LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
        ResourceHelper r = ResourceHelper.INSTANCE;
        addView(headerBar, layoutBuilders.linearParams(-1, r.getDimensionPixels(2131165266)).build());

        FrameLayout searchContainer = new FrameLayout(getContext());
        searchContainer.setBackgroundResource(2131100789);
        FrameLayout searchBox = new FrameLayout(searchContainer.getContext());
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(r.dpToPxInt(4));
        drawable.setColor(r.getColor(2131099926));
        searchBox.setBackground(drawable);

        ImageView iconView = this.iconView;
        iconView.setId(2131362014);
        iconView.setImageResource(2131230931);
        // The icon and the field share one FrameLayout and overlap. The icon has equal padding on
        // every side, and the field's left margin of searchIndent is all that moves its text away
        // from the icon.
        searchBox.addView(iconView, layoutBuilders.frameParams(this.iconSize, this.iconSize).margins(this.searchPadding, this.searchPadding, this.searchPadding, this.searchPadding).gravity(16).build());

        EditText searchField = this.searchField;
        searchField.setGravity(16);
        searchField.setTextSize(16.0f);
        searchField.setHint(searchField.getResources().getString(2131821187));
        searchField.setHintTextColor(r.getColor(2131099857));
        searchField.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        searchField.setTypeface(r.getTypeface(2131296263));
        searchField.setMaxLines(1);
        searchField.setInputType(1);
        searchBox.addView(searchField, layoutBuilders.frameParams(-1, -1).margins(this.searchIndent, 0, 0, 0).build());
        // The box is inset by topPadding on the left and right, inside a container of fixed
        // searchHeight.
        searchContainer.addView(searchBox, layoutBuilders.linearParams(-1, -1).margins(this.topPadding, 0, this.topPadding, 0).build());
        addView(searchContainer, layoutBuilders.linearParams(-1, this.searchHeight).build());

        TabLayout tabLayout = this.tabLayout;
        tabLayout.setBackgroundResource(2131100789);
        tabLayout.setTabMode(0);
        addView(tabLayout, layoutBuilders.linearParams(-1, this.tabHeight).build());

        RecyclerView recyclerView = this.recyclerView;
        recyclerView.setBackgroundResource(2131100789);
        recyclerView.setOverScrollMode(2);
        // Offsets the first item and paints the list background
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                Intrinsics.checkNotNullParameter(outRect, "outRect");
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(parent, "parent");
                Intrinsics.checkNotNullParameter(state, "state");
                // Only the item at adapter position 0 gets space above it, topPadding tall, so the
                // gap appears before the first row and nowhere else.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = topPadding;
                }
            }

            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                Intrinsics.checkNotNullParameter(canvas, "c");
                Intrinsics.checkNotNullParameter(parent, "parent");
                Intrinsics.checkNotNullParameter(state, "state");
                // Decoration onDraw runs before the items are drawn, so this fills the whole list
                // area behind them with the divider paint, covering the background resource set
                // above.
                canvas.drawRect(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), dividerPaint);
            }
        });
        addView(recyclerView, layoutBuilders.linearParams(-1, -1).build());

        LinearLayout.LayoutParams params = layoutBuilders.linearParams(-1, -1).build();
        if (params != null) {
            // The panel asks to fill its parent in both directions.
            setLayoutParams(params);
        }
    }

    private static final void onCloseClicked(SearchLayout searchLayout, View view) {
        Intrinsics.checkNotNullParameter(searchLayout, "this$0");
        Function0 onClose = searchLayout.onClose;
        if (onClose != null) {
            onClose.invoke();
        }
    }


    public final EditText getMEtSearch() {
        return this.searchField;
    }

    public final RecyclerView getMRecyclerView() {
        return this.recyclerView;
    }

    public final TabLayout getMTabLayout() {
        return this.tabLayout;
    }

    public final Function0 getOnClose() {
        return this.onClose;
    }

    public final void setOnClose(Function0 function0) {
        this.onClose = function0;
    }
}
