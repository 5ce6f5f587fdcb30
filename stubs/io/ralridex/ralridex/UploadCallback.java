// Stand-in for the backend SDK (io.ralridex.ralridex): the answer of an asset upload.
package io.ralridex.ralridex;

public interface UploadCallback {
    void onUploaded(Asset asset, String url);

    void onFailed(Asset asset, Error error);
}
