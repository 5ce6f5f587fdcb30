package app.parking.ui2;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Paint;
import java.util.Arrays;
import java.util.List;
import kotlin.Pair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChipLayoutUtilsTest {

    /** Ten pixels a character, so the widths are easy to follow. */
    private static final Paint PAINT = new Paint() {
        @Override
        public float measureText(String text) {
            return 10f * text.length();
        }
    };

    private static Pair<?, ?> layout(List<String> names, int maxRows) {
        return ChipLayoutUtils.layoutChips(names, 100f, PAINT, 0f, 0f, 10f, 0f, maxRows, 0f, remaining -> "+" + remaining);
    }

    @Test
    public void chipsWrapIntoRowsAndGiveWayToTheOverflowLabel() {
        List<String> names = Arrays.asList("aaaa", "bbbb", "cccc", "dddd", "eeee");

        // Two 40 px chips and a 10 px gap fill a 100 px row.
        Pair<?, ?> all = layout(names, 3);
        assertEquals(Arrays.asList(Arrays.asList("aaaa", "bbbb"), Arrays.asList("cccc", "dddd"), Arrays.asList("eeee")), all.getFirst());
        assertEquals(0, all.getSecond());

        // With two rows, "eeee" is left over and "+1" doesn't fit beside "dddd": that chip makes
        // room for the label, which then reads "+2".
        Pair<?, ?> two = layout(names, 2);
        assertEquals(Arrays.asList(Arrays.asList("aaaa", "bbbb"), Arrays.asList("cccc")), two.getFirst());
        assertEquals(2, two.getSecond());
    }
}
