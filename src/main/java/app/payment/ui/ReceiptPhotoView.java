/*
 * Camera capture view. A live preview with a hint line fills the space above a black bar, which
 * holds a centred capture button and, to its left, a rounded thumbnail of the newest media-store
 * image thumbnail. The owner calls onStart and onStop to start and stop the Fotoapparat
 * controller, and gets results through the PhotoUploadDelegate given to setDelegate. A capture tap
 * takes a picture and saves it to a new timestamped file while a progress HUD shows. When saving
 * finishes, the HUD is dismissed and the file is reported to the delegate on the main thread. A
 * thumbnail tap asks the delegate to pick a photo instead.
 */
package app.payment.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.carpark.map.IdGenerator;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;
import app.core.MainThreadRunner;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.widget.Button;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.result.WhenDoneListener;
import io.fotoapparat.view.CameraView;

import java.io.File;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReceiptPhotoView extends LinearLayout implements WhenDoneListener {
    private final SimpleDraweeView photoView;
    private final CameraView mapView;
    private final KProgressHUD progressHud;
    private final Button captureButton;
    private final View.OnClickListener onPhotoClickListener;
    private final View.OnClickListener onConfirmClickListener;
    /**
     * Path of the newest capture: assigned on each capture tap and read again when the save
     * completes.
     */
    private File photoFile;
    private Fotoapparat mapController;
    /**
     * Optional; without it captures are still saved but no one is notified.
     */
    private PhotoUploadDelegate delegate;

    public ReceiptPhotoView(Context context) {
        this(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public static final PhotoUploadDelegate access$getDelegate$p(ReceiptPhotoView view) {
        return view.delegate;
    }

    public static final File access$getPhotoFile$p(ReceiptPhotoView view) {
        return view.photoFile;
    }

    /**
     * Does nothing without a controller. photoFile is set before saving starts because
     * requestPhoto reads it once the save completes; this view is the completion listener.
     */
    private static void onCaptureClicked(ReceiptPhotoView this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Fotoapparat controller = this$0.mapController;
        if (controller == null) {
            return;
        }
        PhotoResult photoResult = controller.takePicture();
        this$0.photoFile = this$0.createPhotoFile();
        this$0.progressHud.show();
        File file = this$0.photoFile;
        if (file == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFile");
            file = null;
        }
        photoResult.saveToFile(file).whenDone(this$0);
    }

    private static void onPhotoClicked(ReceiptPhotoView this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        PhotoUploadDelegate delegate = this$0.delegate;
        if (delegate == null) {
            return;
        }
        delegate.onPhotoPickRequested(this$0);
    }

    /**
     * Names the file after the current time in milliseconds inside the app's external "photos"
     * directory: a getTime() of 12345 gives 12345.jpg. Two captures in the same millisecond get
     * the same path. If getExternalFilesDir returns null, the File is built from the bare name
     * alone.
     */
    private final File createPhotoFile() {
        File storageDir = getContext().getExternalFilesDir("photos");
        return new File(storageDir, Long.toString(new Date().getTime()) + ".jpg");
    }

    /**
     * Capture button centred with 18 dp above and below; 50 dp thumbnail vertically centred to its
     * left with a 60 dp gap. leftOf anchors to the button's id set in the constructor, so the
     * button must exist and have its id before this runs.
     */
    private final View createButtons(Context context) {
        RelativeLayout buttonsContainer = new RelativeLayout(context);
        buttonsContainer.setBackgroundColor(-16777216);
        this.captureButton.setOnClickListener(onConfirmClickListener);
        buttonsContainer.addView(this.captureButton, LayoutBuilders.INSTANCE.relativeParams(-2, -2).withMargins(0, ResourceHelper.INSTANCE.dpToPxInt(18), 0, ResourceHelper.INSTANCE.dpToPxInt(18)).centerInParent().getParams());
        this.photoView.setOnClickListener(onPhotoClickListener);
        buttonsContainer.addView(this.photoView, LayoutBuilders.INSTANCE.relativeParams(ResourceHelper.INSTANCE.dpToPxInt(50), ResourceHelper.INSTANCE.dpToPxInt(50)).withMargins(0, 0, ResourceHelper.INSTANCE.dpToPxInt(60), 0).leftOf(this.captureButton.getId()).centerVerticalOnly().getParams());
        return buttonsContainer;
    }

    /**
     * Queries the media store's image thumbnails for their file path column and shows the last row
     * in the default order. A null cursor fails the not-null check, and an empty result leaves the
     * thumbnail unchanged. The cursor is closed in both row cases.
     */
    private final void loadLastPhoto() {
        String[] projection = {"_data"};
        Cursor imageCursor = getContext().getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
        Intrinsics.checkNotNull(imageCursor);
        if (imageCursor.moveToLast()) {
            String fullPath = imageCursor.getString(imageCursor.getColumnIndex("_data"));
            String uri = Uri.fromFile(new File(fullPath)).toString();
            Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
            SimpleDraweeView simpleDraweeView = this.photoView;
            simpleDraweeView.setImageURI(uri);
        }
        imageCursor.close();
    }

    /**
     * Starts the preview and refreshes the thumbnail, so an image added elsewhere shows when the
     * view comes back; pair each call with onStop.
     */
    public final void onStart() {
        Fotoapparat controller = this.mapController;
        if (controller != null) {
            controller.start();
        }
        loadLastPhoto();
    }

    /**
     * Stops the preview; the controller is kept so onStart can start it again.
     */
    public final void onStop() {
        Fotoapparat controller = this.mapController;
        if (controller != null) {
            controller.stop();
        }
    }

    @Override
    public void whenDone(Object result) {
        requestPhoto((Unit) result);
    }

    /**
     * Dismisses the HUD at once, then posts the delegate call to the main thread. The posted task
     * reads photoFile when it runs, not when it is posted, so a capture tap in between makes the
     * report carry the newer file.
     */
    public void requestPhoto(Unit result) {
        this.progressHud.dismiss();
        final class NotifyDelegateTask extends Lambda implements Function0 {
            NotifyDelegateTask() {
                super(0);
            }

            @Override
            public Object invoke() {
                notifyDelegate();
                return Unit.INSTANCE;
            }

            public final void notifyDelegate() {
                PhotoUploadDelegate delegate = ReceiptPhotoView.access$getDelegate$p(ReceiptPhotoView.this);
                if (delegate != null) {
                    ReceiptPhotoView view = ReceiptPhotoView.this;
                    File file = ReceiptPhotoView.access$getPhotoFile$p(view);
                    if (file == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mFile");
                        file = null;
                    }
                    delegate.onPhotoCaptured(view, file);
                }
            }
        }
        MainThreadRunner.INSTANCE.postToMainThread(new NotifyDelegateTask());
    }

    /**
     * Builds members in the order later steps need: captureButton, photoView and both listeners
     * exist before createButtons runs at the end, and mapView exists before the controller is
     * attached to it.
     */
    public ReceiptPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        this.mapView = new CameraView(context2, null, 0, 6, null);
        Context context3 = getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        Button button = new Button(context3);
        Button.showIconAtDefaults(button, R.drawable.bt_camera, ResourceHelper.INSTANCE.dpToPxInt(66), ResourceHelper.INSTANCE.dpToPxInt(66), 0, 8, null);
        button.setId(IdGenerator.nextId());
        this.captureButton = button;
        Context context4 = getContext();
        SimpleDraweeView inflater = new SimpleDraweeView(context4);
        GenericDraweeHierarchy hierarchy = inflater.getHierarchy();
        hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(ResourceHelper.INSTANCE.dpToPxInt(10)));
        this.photoView = inflater;
        this.progressHud = KProgressHUD.create(getContext());
        this.onPhotoClickListener = (View.OnClickListener) (view) -> {
            ReceiptPhotoView.onPhotoClicked(this, view);
        };
        this.onConfirmClickListener = (View.OnClickListener) (view) -> {
            ReceiptPhotoView.onCaptureClicked(this, view);
        };
        setBackgroundColor(-16777216);
        setOrientation(1);
        this.mapController = new Fotoapparat(context, this.mapView, null, null, null, null, null, null, null, 508, null);
        RelativeLayout mapContainer = new RelativeLayout(context);
        TextView hintView = new TextView(context);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ResourceHelper.INSTANCE.dpToPxInt(25));
        drawable.setColor(ResourceHelper.INSTANCE.getColor(R.color.theme50));
        hintView.setBackground(drawable);
        hintView.setText(R.string.booking_request_label_make_sure_zone_number_is_in_the_photo);
        hintView.setTypeface(ResourceHelper.INSTANCE.getTypeface(R.font.sf_regular));
        hintView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        hintView.setTextColor(-1);
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        hintView.setPadding(resourceHelper.dpToPxInt(3), resourceHelper.dpToPxInt(9), resourceHelper.dpToPxInt(3), resourceHelper.dpToPxInt(9));
        LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
        mapContainer.addView(this.mapView, layoutBuilders.relativeParams(-1, -1).getParams());
        mapContainer.addView(hintView, layoutBuilders.relativeParams(-1, -2).centerHorizontal().alignParentBottom().withMargins(resourceHelper.dpToPxInt(30), resourceHelper.dpToPxInt(14), resourceHelper.dpToPxInt(30), resourceHelper.dpToPxInt(14)).getParams());
        // The preview container has zero height and weight 1, so it takes whatever height the
        // wrap-content button bar added below it leaves.
        addView(mapContainer, layoutBuilders.linearParams(-1, resourceHelper.dpToPxInt(0)).weight(1).getParams());
        addView(createButtons(context), layoutBuilders.linearParams(-1, -2).getParams());
    }

    /**
     * Replaces any earlier delegate; null is rejected by the not-null check.
     */
    public final void setDelegate(PhotoUploadDelegate delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }
}
