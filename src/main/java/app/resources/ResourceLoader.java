/*
 * Supplies phone-number metadata streams to the phone number library by loading classpath
 * resources through this class. When a resource is missing it logs a warning and returns null.
 */
package app.resources;

import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.google.i18n.phonenumbers.MetadataLoader;

public final class ResourceLoader implements MetadataLoader {
    @Override
    public InputStream loadMetadata(String path) {
        // A path without a leading slash is resolved relative to this class's package; one with a
        // leading slash is absolute on the classpath.
        InputStream resourceAsStream = ResourceLoader.class.getResourceAsStream(path);
        if (resourceAsStream == null) {
            logger.log(Level.WARNING, String.format("File %s not found", path));
        }
        return resourceAsStream;
    }

    private static final Logger logger = Logger.getLogger(ResourceLoader.class.getName());
}
