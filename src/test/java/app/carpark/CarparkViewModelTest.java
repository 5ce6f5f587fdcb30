/*
 * Checks that CarparkViewModel.setBookmarks keeps only car-park bookmarks, keys them by target id
 * in the map that getBookmarksFlow holds, and replaces that map on each call.
 */
package app.carpark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.model.Bookmark;
import app.model.PlaceType;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import org.junit.Test;

public class CarparkViewModelTest {

    @Test
    public void bookmarksKeepOnlyCarParksKeyedByTargetAndAreReplacedWhole() {
        CarparkViewModel viewModel = new CarparkViewModel();
        Bookmark first = new Bookmark("b1", PlaceType.Carpark, "cp-1");
        Bookmark landmark = new Bookmark("b2", PlaceType.Landmark, "lm-1");
        Bookmark again = new Bookmark("b3", PlaceType.Carpark, "cp-1");
        Bookmark other = new Bookmark("b4", PlaceType.Carpark, "cp-2");

        // b1 and b3 both target cp-1, so the map keeps one entry for it and the later b3 wins; the
        // landmark b2 is dropped, which leaves 2 entries.
        viewModel.setBookmarks(Arrays.asList(first, landmark, again, other));
        Map bookmarks = (Map) viewModel.getBookmarksFlow().getValue();
        assertEquals(2, bookmarks.size());
        assertSame(again, bookmarks.get("cp-1"));
        assertSame(other, bookmarks.get("cp-2"));

        // A second call replaces the map instead of merging into it: a list with only a landmark
        // leaves it empty, so cp-1 and cp-2 are gone.
        viewModel.setBookmarks(Collections.singletonList(landmark));
        assertTrue(((Map) viewModel.getBookmarksFlow().getValue()).isEmpty());
    }
}
