/*
 * List entry carrying the status list's footer type and a null second argument.
 */
package app.parking.ui2;

public final class DefaultItemAdapter extends ListItem {
    public DefaultItemAdapter() {
        super(StatusListAdapter.Companion.getTYPE_FOOTER(), null);
    }
}
