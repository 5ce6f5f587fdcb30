// Stand-in for the backend SDK (io.ralridex.ralridex): a file to upload, and where it went.
package io.ralridex.ralridex;

public class Asset {
    private final String name;
    private final String mimeType;
    private final byte[] data;
    private String url;

    public Asset(String name, String mimeType, byte[] data) {
        this.name = name;
        this.mimeType = mimeType;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public byte[] getData() {
        return data;
    }

    /** The address the server gave the uploaded file; null before the upload. */
    public String getUrl() {
        return url;
    }

    void setUrl(String url) {
        this.url = url;
    }
}
