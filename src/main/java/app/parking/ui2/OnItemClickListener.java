/*
 * Callback handed the OptionPickerView and an int when an item is clicked.
 */
package app.parking.ui2;

public interface OnItemClickListener {

    void onItemClick(OptionPickerView optionPickerView, int i);
}
