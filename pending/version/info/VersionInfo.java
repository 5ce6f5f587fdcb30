package version.info;

import runtime.RuntimeVersion;

public abstract class VersionInfo {

    /**
     * Returns null when RuntimeVersion is absent at run time, so callers must handle null.
     */
    public static String getVersionName() {
        try {
            return RuntimeVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
