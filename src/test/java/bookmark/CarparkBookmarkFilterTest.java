package bookmark;

import static org.junit.Assert.assertEquals;

import app.model.Bookmark;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The bookmark list keeps the car park bookmarks of the signed-in user and compares their target
 * ids with the car parks' ids, as BookmarkFragment chains the filter and the mapper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CarparkBookmarkFilterTest {
    private static Bookmark bookmark(String id, String type, String targetId) throws Exception {
        return Bookmark.parser.fromJson(new JSONObject()
                .put("id", id).put("type", type).put("target_id", targetId));
    }

    @Test
    public void keepsOnlyCarParkBookmarksAsTheirTargetIds() throws Exception {
        List<Bookmark> bookmarks = Arrays.asList(
                bookmark("b1", "carpark", "cp-1"),
                bookmark("b2", "landmark", "lm-1"),
                bookmark("b3", "carpark", "cp-2"));

        List<?> ids = SequencesKt.toList(SequencesKt.map(SequencesKt.filter(
                CollectionsKt.asSequence(bookmarks), CarparkBookmarkFilter.INSTANCE), BookmarkIdMapper.INSTANCE));

        assertEquals(Arrays.asList("cp-1", "cp-2"), ids);
    }
}
