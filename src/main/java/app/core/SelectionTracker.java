/*
 * Keeps a set of selected items and tells registered listeners about every change. Each mutating
 * method first updates the set and then calls notifyListeners with the item and its new state. A
 * listener added later is brought up to date by replaying the current selection. Listeners are
 * called synchronously, in the order they were added, on the calling thread.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class SelectionTracker {
    /**
     * Duplicates collapse because the items are kept in a hash set. Items therefore need
     * consistent equals and hashCode.
     */
    private final HashSet selectedItems = new HashSet();
    private final ArrayList listeners = new ArrayList();

    public interface SelectionListener {
        void onSelectionChanged(Object obj, boolean z);
    }

    private final void notifyListeners(Object obj, boolean z) {
        Iterator it = this.listeners.iterator();
        Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
        while (it.hasNext()) {
            ((SelectionListener) it.next()).onSelectionChanged(obj, z);
        }
    }

    public final void addListener(SelectionListener changed) {
        Intrinsics.checkNotNullParameter(changed, "changed");
        this.listeners.add(changed);
        // The replay goes only to the new listener, once for each selected item.
        Iterator it = this.selectedItems.iterator();
        Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
        while (it.hasNext()) {
            changed.onSelectionChanged(it.next(), true);
        }
    }

    public final void removeAllListeners() {
        this.listeners.clear();
    }

    public final void clearSelection() {
        Iterator it = this.selectedItems.iterator();
        Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
        while (it.hasNext()) {
            // Listeners are told false while the item is still in the set, so isSelected still
            // returns true during these callbacks.
            notifyListeners(it.next(), false);
        }
        this.selectedItems.clear();
    }

    public final void setSelected(Object item, boolean z) {
        if (z) {
            this.selectedItems.add(item);
        } else {
            this.selectedItems.remove(item);
        }
        // Listeners are notified even when the state did not change, for example when an already
        // selected item is selected again.
        notifyListeners(item, z);
    }

    public final boolean isSelected(Object item) {
        return this.selectedItems.contains(item);
    }

    public final HashSet getSelectedItems() {
        // Returns the live set. Changing it directly bypasses the listeners.
        return this.selectedItems;
    }

    public final void setSelectedItems(Collection collection) {
        Intrinsics.checkNotNullParameter(collection, "collection");
        HashSet hashSet = new HashSet(collection.size());
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            hashSet.add(next);
            // Only items that are newly selected are announced. Items already selected stay
            // silent.
            if (!this.selectedItems.contains(next)) {
                setSelected(next, true);
            }
        }
        Iterator it2 = this.selectedItems.iterator();
        Intrinsics.checkNotNullExpressionValue(it2, "iterator(...)");
        while (it2.hasNext()) {
            Object obj = it2.next();
            if (!hashSet.contains(obj)) {
                // Removing through the iterator avoids a ConcurrentModificationException. Example:
                // with {a, b} selected and [b, c] passed in, c is announced as true, a as false,
                // and b stays silent.
                it2.remove();
                notifyListeners(obj, false);
            }
        }
    }

    public final boolean toggle(Object item) {
        boolean z;
        if (this.selectedItems.contains(item)) {
            this.selectedItems.remove(item);
            z = false;
        } else {
            this.selectedItems.add(item);
            z = true;
        }
        notifyListeners(item, z);
        // Returns the item's new state: true if it is now selected.
        return z;
    }
}
