package app.parking.ui2;

import android.content.Context;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * The area search of the car park map (CarparkMapScreen): a search field with a cancel button
 * above two lists, the recent areas (shown while the field is empty) and the place predictions
 * for what is typed (shown while searching).
 */
public final class AreaSearchView extends LinearLayout {
    private final EditText searchField;
    private final TextView cancelButton;
    private final RecyclerView recentList;
    private final RecyclerView searchList;
    private Function0 onCancelListener;

    public AreaSearchView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = ResourceHelper.INSTANCE.dpToPxInt(12);
        bar.setPadding(padding, padding, padding, padding);
        searchField = new EditText(context);
        searchField.setSingleLine(true);
        searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        bar.addView(searchField, LayoutBuilders.INSTANCE.linearParams(0, -2).weight(1).build());
        cancelButton = new TextView(context);
        cancelButton.setText(android.R.string.cancel);
        cancelButton.setPadding(padding, 0, 0, 0);
        cancelButton.setOnClickListener(v -> {
            if (onCancelListener != null) {
                onCancelListener.invoke();
            }
        });
        bar.addView(cancelButton, LayoutBuilders.INSTANCE.linearParams(-2, -2).build());
        addView(bar, LayoutBuilders.INSTANCE.linearParams(-1, -2).build());
        recentList = new RecyclerView(context);
        recentList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        addView(recentList, LayoutBuilders.INSTANCE.linearParams(-1, -1).build());
        searchList = new RecyclerView(context);
        searchList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        searchList.setVisibility(GONE);
        addView(searchList, LayoutBuilders.INSTANCE.linearParams(-1, -1).build());
    }

    /** Puts the text into the search field, cursor at its end. */
    public final void setText(String text) {
        searchField.setText(text);
        searchField.setSelection(searchField.getText().length());
    }

    public final void setOnCancelListener(Function0 listener) {
        this.onCancelListener = listener;
    }

    /** The field's text changes and its keyboard action (search). */
    public final void setSearchListeners(TextWatcher textWatcher, TextView.OnEditorActionListener actionListener) {
        searchField.addTextChangedListener(textWatcher);
        searchField.setOnEditorActionListener(actionListener);
    }

    public final void setAdapters(RecyclerView.Adapter recentAdapter, RecyclerView.Adapter searchAdapter) {
        recentList.setAdapter(recentAdapter);
        searchList.setAdapter(searchAdapter);
    }

    /** Shows the predictions list in place of the recent areas. */
    public final void showSearch() {
        recentList.setVisibility(GONE);
        searchList.setVisibility(VISIBLE);
    }

    /** Shows the recent areas in place of the predictions. */
    public final void showRecent() {
        searchList.setVisibility(GONE);
        recentList.setVisibility(VISIBLE);
    }

    /** Focuses the search field and opens the keyboard for it. */
    public final void showKeyboard() {
        searchField.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
