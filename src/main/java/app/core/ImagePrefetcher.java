/*
 * Warms the image pipeline's disk cache for a list of URL strings and reports when the whole batch
 * has settled. The strings are parsed into Uris and each Uri gets a disk-cache prefetch. One
 * shared subscriber counts results until the tally equals the list size, then runs the completion
 * callback.
 */
package app.core;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ImagePrefetcher {
    public static final ImagePrefetcherCompanion companion = new ImagePrefetcherCompanion((DefaultConstructorMarker) null);

    public static final class ImagePrefetcherCompanion {
        public ImagePrefetcherCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Fetches every URL and calls the completion once each request has finished or failed.
        public final void prefetchImages(List list, final Function0 function0) {
            Intrinsics.checkNotNullParameter(list, "urls");
            Intrinsics.checkNotNullParameter(function0, "completion");
            Iterable iterable = (Iterable) list;
            // collectionSizeOrDefault presizes the list, using 10 when the size is unknown. Each
            // element must be a String, or the loop throws ClassCastException.
            ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (String url : (Iterable<String>) iterable) {
                arrayList.add(Uri.parse(url));
            }
            final ArrayList arrayList2 = arrayList;
            // One subscriber is shared by every request, so its counters tally across all URLs. a
            // counts a success, b and c count a failure, and d changes nothing.
            com.facebook.datasource.DataSubscriber subscriber = new com.facebook.datasource.DataSubscriber() {
                private int successCount;
                private int failureCount;

                @Override
                public void onNewResult(com.facebook.datasource.DataSource dataSource) {
                    Intrinsics.checkNotNullParameter(dataSource, "dataSource");
                    this.successCount++;
                    checkAllLoaded();
                }

                // A cancelled prefetch counts as a failure, so the batch can still finish.
                @Override
                public void onCancellation(com.facebook.datasource.DataSource dataSource) {
                    Intrinsics.checkNotNullParameter(dataSource, "dataSource");
                    this.failureCount++;
                    checkAllLoaded();
                }

                @Override
                public void onFailure(com.facebook.datasource.DataSource dataSource) {
                    Intrinsics.checkNotNullParameter(dataSource, "dataSource");
                    this.failureCount++;
                    checkAllLoaded();
                }

                // Progress updates do not count toward completion.
                @Override
                public void onProgressUpdate(com.facebook.datasource.DataSource dataSource) {
                    Intrinsics.checkNotNullParameter(dataSource, "dataSource");
                }

                private final void checkAllLoaded() {
                    // With three URLs, the batch finishes once any mix of three successes and
                    // failures has arrived, for example two successes and one failure.
                    if (this.failureCount + this.successCount == arrayList2.size()) {
                        function0.invoke();
                    }
                }
            };
            for (Uri uri : (Iterable<Uri>) arrayList2) {
                // Because the subscription uses CallerThreadExecutor, callbacks run on whichever
                // thread completes each request.
                com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().prefetchToDiskCache(com.facebook.imagepipeline.request.ImageRequest.fromUri(uri), null).subscribe(subscriber, com.facebook.common.executors.CallerThreadExecutor.getInstance());
            }
            // With no URLs no callback ever fires, so the completion is called here directly.
            if (arrayList2.isEmpty()) {
                function0.invoke();
            }
        }

        private ImagePrefetcherCompanion() {
        }
    }
}
