// Stand-in for the backend SDK (io.ralridex.ralridex): public or private file storage on the server.
package io.ralridex.ralridex;

import org.json.JSONObject;

/**
 * Posts to assets/public or assets/private, naming a null-named asset "asset", and sets the
 * reply's "url" on the asset before onUploaded.
 */
public class AssetStore {
    private final RalridexContainer container;
    private final boolean isPrivate;

    AssetStore(RalridexContainer container, boolean isPrivate) {
        this.container = container;
        this.isPrivate = isPrivate;
    }

    public void upload(Asset asset, UploadCallback callback) {
        String path = "assets/" + (isPrivate ? "private" : "public") + "?name="
                + android.net.Uri.encode(asset.getName() == null ? "asset" : asset.getName());
        container.post(path, asset.getData(), asset.getMimeType(), new LambdaCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                asset.setUrl(result.optString("url", null));
                callback.onUploaded(asset, asset.getUrl());
            }

            @Override
            public void onError(Error error) {
                callback.onFailed(asset, error);
            }
        });
    }
}
