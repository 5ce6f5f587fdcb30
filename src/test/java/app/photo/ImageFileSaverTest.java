/*
 * Saves an in-memory JPEG through ImageFileSaver with an ExifOrientationWriter and reads the file
 * back with ExifInterface to check the orientation tag. It also checks that a path inside a
 * missing folder fails. The saver is given the target file and the writer when it is built, and
 * writes only when invoked with a Photo, whose second argument is the rotation in degrees.
 */
package app.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import io.fotoapparat.exception.FileSaveException;
import io.fotoapparat.exif.ExifOrientationWriter;
import io.fotoapparat.result.Photo;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The receipt photo is written whole, with its rotation as the EXIF orientation. */
@RunWith(RobolectricTestRunner.class)
// A plain Application: the manifest's MainApplication is not in the build yet.
@Config(application = android.app.Application.class)
public class ImageFileSaverTest {
    /**
     * TemporaryFolder gives each test a fresh folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static byte[] jpeg() {
        // An 8 by 6 bitmap of one colour, compressed as JPEG at quality 90, gives real JPEG bytes,
        // so the saved file is one that ExifInterface can open.
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void writesThePhotoAndItsOrientation() throws Exception {
        File file = new File(folder.getRoot(), "receipt.jpg");
        byte[] bytes = jpeg();
        new ImageFileSaver(file, new ExifOrientationWriter()).invoke(new Photo(bytes, 90));
        // A rotation of 90 should be stored as ORIENTATION_ROTATE_90; the default of 0 passed to
        // getAttributeInt makes a missing tag fail the check.
        assertEquals(ExifInterface.ORIENTATION_ROTATE_90,
                new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
        // A second capture to the same file replaces the first.
        new ImageFileSaver(file, new ExifOrientationWriter()).invoke(new Photo(bytes, 0));
        // A rotation of 0 must write ORIENTATION_NORMAL rather than leave the tag out, so the
        // earlier ROTATE_90 does not survive in the replaced file.
        assertEquals(ExifInterface.ORIENTATION_NORMAL,
                new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
    }

    @Test
    public void aFileThatCannotBeOpenedFailsWithFileSaveException() throws Exception {
        // The parent folder is never created, so the file cannot be opened for writing.
        File file = new File(new File(folder.getRoot(), "missing-dir"), "receipt.jpg");
        try {
            new ImageFileSaver(file, new ExifOrientationWriter()).invoke(new Photo(jpeg(), 0));
            // fail is reached only if invoke returns normally; the empty catch accepts
            // FileSaveException, and any other exception still fails the test.
            fail("the folder does not exist");
        } catch (FileSaveException expected) {
        }
    }
}
