package version.info;

import kotlin.KotlinVersion;

public abstract class VersionInfo {

    /**
     * Returns null when KotlinVersion is absent at run time, so callers must handle null.
     */
    public static String getVersionName() {
        try {
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
