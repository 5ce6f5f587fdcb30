/*
 * Lets the user drag a frame over a receipt image, crops the loaded bitmap to that frame and sends
 * it for verification, then shows the outcome. createView builds the screen: a header, the image
 * with a CropFrameView overlay of the same size, a save button, and two full-screen result cards
 * stacked on top. Saving reloads the receipt bitmap through Fresco, crops it and calls
 * OrderActions.verifyReceipt. Results come back through two store subscriptions made in
 * onViewBound; they toggle the progress HUD and show a card or move on to DashboardScreen. Those
 * handlers and handleBack read views that exist only after createView has run.
 */
package app.payment.ui;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.R;
import com.pelmero.wilsonparking.ui.base.BaseController;
import com.pelmero.wilsonparking.ui.base.BasePopup;
import com.pelmero.wilsonparking.widget.Button;

import app.booking.AppConfig;
import app.booking.DepositResult;
import app.booking.PaymentReceipt;

import app.model.Carpark;
import app.model.PaymentChannel;
import app.model.PaymentChoice;
import app.model.PaymentMethodInfo;
import app.model.Receipt;
import app.model.Region;

import app.request.AppStore;
import app.request.AppStore2;
import app.request.OrderActions;

import app.core.BitmapCropper;
import app.core.MainThreadRunner;

import app.parking.ui2.HeaderBar;

import app.carpark.map.IdGenerator;

import app.ui.layout.AppLog;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

/**
 * The listener interfaces route button clicks from the two result cards back to the onPrimaryClick
 * and onSecondaryClick overloads at the end of this class.
 */
public final class ReceiptCropScreen extends BaseController implements ActionCardListener, ReceiptCardListener {
    public static final Companion Companion = new Companion(null);
    public static final int GONE = 8;
    private static final String TAG = ReceiptCropScreen.class.getSimpleName();

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Resets the verify and crop state in the shared store before building the screen, so the
         * new instance's subscriptions begin from the store's reset values.
         */
        public final ReceiptCropScreen create() {
            MainApplication.Companion mainApplication = MainApplication.Companion;
            mainApplication.requireContainer().dispatch(new AppStore2.Action.ResetVerifyAction());
            mainApplication.requireContainer().dispatch(new AppStore2.Action.ResetCropAction());
            return new ReceiptCropScreen();
        }
    }

    /** Overlay with a crop frame whose four corner handles can be dragged. */
    private static final class CropFrameView extends View {
        /**
         * Its companion has no members and only its private and marker constructors.
         */
        public static final CropFrameCompanion Companion = new CropFrameCompanion(null);
        private static final String TAG = CropFrameView.class.getSimpleName();
        private float lastTouchY;
        private Integer activeHandle;
        private float lastTouchX;
        /**
         * Distance in pixels (20dp) within which a touch-down grabs a corner handle.
         */
        private final float touchRadius;
        /**
         * Corners in clockwise order: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left.
         * dragActiveHandle depends on this order to find which neighbours share an x or a y.
         */
        private final PointF[] handles = {new PointF(0.0f, 0.0f), new PointF(0.0f, 0.0f), new PointF(0.0f, 0.0f), new PointF(0.0f, 0.0f)};
        private final Paint paint;
        /**
         * Gap between the view edge and the starting frame; onLayout also uses it to build the
         * clamp rectangle.
         */
        private final float handleInset = ResourceHelper.INSTANCE.dpToPxInt(24);
        private final float handleRadius = ResourceHelper.INSTANCE.dpToPxInt(10);
        /**
         * Kept squared so the hit test can compare squared distances without a square root.
         */
        private final float touchRadiusSquared;
    
        public static final class CropFrameCompanion {
            public CropFrameCompanion(DefaultConstructorMarker marker) {
                this();
            }

            private CropFrameCompanion() {
            }
        }

        public CropFrameView(Context context) {
            this(context, null, 0);
        }

        public CropFrameView(Context context, AttributeSet attributeSet, int defStyleAttr) {
            super(context, attributeSet, defStyleAttr);
            Intrinsics.checkNotNullParameter(context, "context");
            this.cropRect = new RectF();
            this.paint = new Paint();
            this.touchRadius = ResourceHelper.INSTANCE.dpToPxInt(20);
            // Computed once here; touchRadius does not change after construction.
            this.touchRadiusSquared = this.touchRadius * this.touchRadius;
            this.borderColor = ResourceHelper.INSTANCE.getColor(R.color.backgroundWhite);
            this.handleColor = ResourceHelper.INSTANCE.getColor(R.color.disabledTabBarIconColor);
            this.overlayColor = ResourceHelper.INSTANCE.getColor(R.color.backgroundBlack60);
            this.paint.setAntiAlias(true);
        }

        private final int borderColor;
        /**
         * Clamp area for every handle, set in onLayout to the inset rectangle, so a handle can
         * never be dragged into the inset margin.
         */
        private final RectF cropRect;
        private final int handleColor;
        private final int overlayColor;

        // Moves the point by (dx, dy), keeping it inside the crop area.
        private final void moveHandle(PointF point, float dx, float dy) {
            // Each axis is clamped on its own, so a handle pushed past a corner slides along the
            // edge rather than stopping. Example: with bounds.left 72 and x at 80, dx -20 gives
            // 60, which is clamped to 72.
            RectF bounds = this.cropRect;
            point.x += dx;
            point.y += dy;
            if (point.x < bounds.left) {
                point.x = bounds.left;
            } else if (point.x > bounds.right) {
                point.x = bounds.right;
            }
            if (point.y < bounds.top) {
                point.y = bounds.top;
            } else if (point.y > bounds.bottom) {
                point.y = bounds.bottom;
            }
        }

        // Drags the active corner and the two neighbouring corners along one axis each.
        private final void dragActiveHandle(float dx, float dy) {
            // Throws if no handle is active; onTouchEvent sets one on a touch-down before any
            // drag.
            Integer num = this.activeHandle;
            Intrinsics.checkNotNull(num);
            int index = num.intValue();
            // Neighbours wrap around the four-element array: handle 0 has prev 3 and next 1, and
            // handle 3 has prev 2 and next 0.
            int prevIndex = index - 1;
            if (prevIndex < 0) {
                prevIndex = this.handles.length - 1;
            }
            int nextIndex = index + 1;
            if (nextIndex >= this.handles.length) {
                nextIndex = 0;
            }
            PointF active = this.handles[index];
            PointF prev = this.handles[prevIndex];
            PointF next = this.handles[nextIndex];
            // Even corners (0 and 2) share x with their previous neighbour and y with their next
            // one; odd corners do the reverse. This keeps the four points a rectangle. Example:
            // dragging handle 0 by (5, -3) moves it by (5, -3), moves handle 3 right by 5, and
            // moves handle 1 up by 3.
            if (index % 2 == 0) {
                moveHandle(active, dx, dy);
                moveHandle(prev, dx, 0.0f);
                moveHandle(next, 0.0f, dy);
            } else {
                moveHandle(active, dx, dy);
                moveHandle(prev, 0.0f, dy);
                moveHandle(next, dx, 0.0f);
            }
        }

        // Normalized rectangle spanned by the two opposite corners 0 and 2.
        private final RectF computeBounds() {
            PointF first = this.handles[0];
            PointF third = this.handles[2];
            float left = first.x;
            float right = third.x;
            // Swaps the coordinates when a drag has carried corner 0 past corner 2, so the
            // rectangle is never inverted. Example: x0 = 300 and x2 = 200 give left 200 and right
            // 300.
            if (!(left <= right)) {
                float swap = right;
                right = left;
                left = swap;
            }
            float top = first.y;
            float bottom = third.y;
            if (!(top <= bottom)) {
                float swap = top;
                top = bottom;
                bottom = swap;
            }
            return new RectF(left, top, right, bottom);
        }

        /**
         * The test is strict: a touch exactly touchRadius away does not count as a hit.
         */
        private final boolean isWithinTouchRadius(float x, float y, PointF point) {
            float dx = x - point.x;
            float dy = y - point.y;
            return (dx * dx) + (dy * dy) < this.touchRadiusSquared;
        }

        /**
         * Returns a new rectangle in this view's coordinates on each call; cropAndSaveReceipt
         * pairs it with the image view's matrix, which works because both views fill the same
         * FrameLayout.
         */
        public final RectF getCropRect() {
            return computeBounds();
        }

        @Override  // android.view.View
        protected void onDraw(Canvas canvas) {
            Intrinsics.checkNotNullParameter(canvas, "canvas");
            super.onDraw(canvas);
            // Four dark bands cover everything outside the frame: a full-width band above, left
            // and right strips spanning only the frame's height, and a full-width band below. The
            // crop area itself stays uncovered.
            this.paint.setColor(this.overlayColor);
            RectF bounds = computeBounds();
            float left = bounds.left;
            float top = bounds.top;
            float right = bounds.right;
            float bottom = bounds.bottom;
            float width = getWidth();
            float height = getHeight();
            canvas.drawRect(0.0f, 0.0f, width, top, this.paint);
            canvas.drawRect(0.0f, top, left, bottom, this.paint);
            canvas.drawRect(right, top, width, bottom, this.paint);
            canvas.drawRect(0.0f, bottom, width, height, this.paint);
            // The border and the handle circles use the normalized bounds rather than the raw
            // handle points, so they follow the frame even after corners have crossed.
            this.paint.setColor(this.borderColor);
            canvas.drawLine(left, top, right, top, this.paint);
            canvas.drawLine(right, top, right, bottom, this.paint);
            canvas.drawLine(right, bottom, left, bottom, this.paint);
            canvas.drawLine(left, bottom, left, top, this.paint);
            this.paint.setColor(this.handleColor);
            canvas.drawCircle(left, top, this.handleRadius, this.paint);
            canvas.drawCircle(right, top, this.handleRadius, this.paint);
            canvas.drawCircle(right, bottom, this.handleRadius, this.paint);
            canvas.drawCircle(left, bottom, this.handleRadius, this.paint);
        }

        @Override  // android.view.View
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // Runs on every layout pass and puts all four handles back at the inset corners, so a
            // drag is lost whenever the view is laid out again.
            super.onLayout(changed, left, top, right, bottom);
            PointF topLeft = this.handles[0];
            PointF topRight = this.handles[1];
            PointF bottomRight = this.handles[2];
            PointF bottomLeft = this.handles[3];
            // Example: for a 1080x1500 view with a 72px inset, maxX is 1008 and maxY is 1428,
            // giving corners (72,72), (1008,72), (1008,1428) and (72,1428).
            float maxX = (right - left) - this.handleInset;
            float maxY = (bottom - top) - this.handleInset;
            topLeft.x = this.handleInset;
            topLeft.y = this.handleInset;
            topRight.x = maxX;
            topRight.y = this.handleInset;
            bottomRight.x = maxX;
            bottomRight.y = maxY;
            bottomLeft.x = this.handleInset;
            bottomLeft.y = maxY;
            // Sets the clamp rectangle to exactly the starting frame, so handles can shrink the
            // frame but never grow it beyond this size.
            this.cropRect.set(this.handleInset, this.handleInset, maxX, maxY);
        }

        @Override  // android.view.View
        public boolean onTouchEvent(MotionEvent motionEvent) {
            // The masked actions are the standard MotionEvent codes: 0 down, 1 up, 2 move, 3
            // cancel.
            Intrinsics.checkNotNull(motionEvent);
            int actionMasked = motionEvent.getActionMasked();
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            if (actionMasked != 0) {
                if (actionMasked != 1) {
                    // A move applies the delta since the previous event, then stores the new
                    // position as the reference for the next move.
                    if (actionMasked == 2) {
                        dragActiveHandle(x - this.lastTouchX, y - this.lastTouchY);
                        this.lastTouchX = x;
                        this.lastTouchY = y;
                        invalidate();
                    } else if (actionMasked == 3) {
                        // Both cancel and up release the handle, so a later move will not drag it.
                        this.activeHandle = null;
                    }
                } else {
                    this.activeHandle = null;
                }
            } else {
                // Handles are checked in array order, and the first one within the touch radius
                // wins when two overlap.
                int length = this.handles.length;
                for (int i = 0; i < length; i++) {
                    if (isWithinTouchRadius(x, y, this.handles[i])) {
                        this.activeHandle = Integer.valueOf(i);
                        this.lastTouchX = x;
                        this.lastTouchY = y;
                        return true;
                    }
                }
            }
            // Reports the event as consumed only while a handle is held. Touches that miss every
            // handle fall through to the views underneath.
            return this.activeHandle != null;
        }
    }

    private HeaderBar actionBar;
    private CropFrameView cropFrameView;
    private KProgressHUD progressHud;
    private ActionCardView verifyFailedPopup;
    private ReceiptCardView verifySuccessPopup;
    private ImageView receiptImage;
    /**
     * Holds both store subscriptions; it is cleared in onDestroyView so they do not outlive the
     * view.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * These selectors and handlers are wired to each other in onViewBound.
     */
    private final Function paymentResultSelector = state -> paymentResultSelector$lambda$2((AppStore2.State) state);
    private final Consumer onVerifyResult = apiState -> onVerifyResult$lambda$3(this, (AppStore2.APIState) apiState);
    private final Function verifyResultSelector = state -> verifyResultSelector$lambda$4((AppStore2.State) state);
    private final Consumer onPaymentResult = apiState -> onPaymentResult$lambda$5(this, (AppStore2.APIState) apiState);
    /**
     * Incremented on every save tap before the crop happens; onPaymentResult uses it to decide
     * whether the failure card offers its secondary action.
     */
    private int cropAttempts;
    private final View.OnClickListener closeClickListener = view -> closeClickListener$lambda$0(this, view);
    private final View.OnClickListener saveClickListener = view -> saveClickListener$lambda$1(this, view);

    private static final AppStore2.APIState paymentResultSelector$lambda$2(AppStore2.State state) {
        Intrinsics.checkNotNullParameter(state, "state");
        return state.getPaymentResultState();
    }

    private static final void onVerifyResult$lambda$3(ReceiptCropScreen receiptCropScreen, AppStore2.APIState apiState) {
        Intrinsics.checkNotNullParameter(receiptCropScreen, "this$0");
        // While either request is in progress the HUD stays up; otherwise it is dismissed. This
        // reads the store directly, not the APIState passed in.
        if (receiptCropScreen.isLoading()) {
            KProgressHUD hud = receiptCropScreen.progressHud;
            if (hud == null) {
                // Throws if createView has not yet created the HUD.
                Intrinsics.throwUninitializedPropertyAccessException("mHud");
                hud = null;
            }
            hud.show();
        } else {
            KProgressHUD hud2 = receiptCropScreen.progressHud;
            if (hud2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mHud");
                hud2 = null;
            }
            hud2.dismiss();
        }
        // An error is shown as a localized alert only while the screen is attached to an activity;
        // without one, the error is dropped silently.
        if (apiState.getError() != null) {
            Activity activity = receiptCropScreen.getActivity();
            if (activity != null) {
                receiptCropScreen.showAlert(apiState.getError().localize(activity), null);
                return;
            }
            return;
        }
        // Only a non-null DepositResult pushes DashboardScreen. When there is no error and no
        // data, only the HUD is updated.
        DepositResult depositResult = (DepositResult) apiState.getData();
        if (depositResult != null) {
            receiptCropScreen.pushController(new DashboardScreen());
        }
    }

    private static final AppStore2.APIState verifyResultSelector$lambda$4(AppStore2.State state) {
        Intrinsics.checkNotNullParameter(state, "state");
        return state.getVerifyResultState();
    }

    private static final void onPaymentResult$lambda$5(ReceiptCropScreen receiptCropScreen, AppStore2.APIState apiState) {
        Intrinsics.checkNotNullParameter(receiptCropScreen, "this$0");
        if (receiptCropScreen.isLoading()) {
            KProgressHUD hud = receiptCropScreen.progressHud;
            if (hud == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mHud");
                hud = null;
            }
            hud.show();
        } else {
            KProgressHUD hud2 = receiptCropScreen.progressHud;
            if (hud2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mHud");
                hud2 = null;
            }
            hud2.dismiss();
        }
        // On success, the receipt is shown only when the PaymentReceipt and its receipt are both
        // present; otherwise nothing appears.
        if (apiState.getError() == null) {
            ReceiptCardView receiptCardView = null;
            PaymentReceipt paymentReceipt = (PaymentReceipt) apiState.getData();
            if (paymentReceipt != null) {
                Receipt receipt = paymentReceipt.getReceipt();
                if (receipt == null) {
                    return;
                }
                ReceiptCardView receiptCardView2 = receiptCropScreen.verifySuccessPopup;
                if (receiptCardView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mVerifyPaymentSuccPopup");
                } else {
                    receiptCardView = receiptCardView2;
                }
                receiptCardView.bindReceipt(receipt);
                receiptCardView.animateVisibility(true);
                return;
            }
            return;
        }
        ActionCardView actionCardView = receiptCropScreen.verifyFailedPopup;
        if (actionCardView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mVerifyPaymentFailedPopup");
            actionCardView = null;
        }
        // The secondary action appears from the third save attempt on. With cropAttempts at 1 or 2
        // it stays hidden, and at 3 it becomes visible.
        actionCardView.setSecondaryVisible(receiptCropScreen.cropAttempts > 2);
        actionCardView.animateVisibility(true);
    }

    /**
     * Each lookup step can yield null: no carpark in the booking, no loaded app config, or no
     * region for the district. Any of these means no dialer is opened.
     */
    private final void dialStorePhone() {
        MainApplication.Companion mainApplication = MainApplication.Companion;
        String phoneNumber = null;
        Carpark carpark = (Carpark) ((AppStore2.State) mainApplication.requireContainer().getAppStore2().getState()).getBooking().getCarpark();
        Integer districtId = carpark != null ? carpark.getDistrictId() : null;
        AppConfig appConfig = (AppConfig) ((AppStore2.State) mainApplication.requireContainer().getAppStore2().getState()).getAppConfigState().getData();
        Region region = appConfig != null ? appConfig.findRegionByDistrictId(districtId) : null;
        if (region != null) {
            phoneNumber = region.getServicePhoneNumber();
        }
        if (phoneNumber != null) {
            // ACTION_DIAL only opens the dialer with the number filled in; it does not place the
            // call.
            startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNumber)));
        }
    }

    /**
     * Fetches the currently selected receipt image and passes the decoded bitmap to the callback;
     * nothing is passed on failure.
     */
    private final void loadReceiptBitmap(final Function1 callback) {
        ImageView imageView = this.receiptImage;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mReceiptImg");
            imageView = null;
        }
        // The decode size is the image view's current width and height, so it depends on the view
        // having been laid out.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(((AppStore.State) MainApplication.Companion.requireContainer().getAppStore().getState()).getSelectedReceiptImgURL())).setResizeOptions(ResizeOptions.forDimensions(imageView.getWidth(), imageView.getHeight())).build();
        // Tied to this controller as the caller context, with callbacks run on the UI thread by
        // the immediate executor.
        Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this).subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onFailureImpl(DataSource dataSource) {
                Intrinsics.checkNotNullParameter(dataSource, "dataSource");
                // Only an actual failure is logged, with its cause text.
                if (dataSource.hasFailed()) {
                    AppLog.INSTANCE.logError("crop_receipt_screen", String.valueOf(dataSource.getFailureCause()));
                }
            }

            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // The callback receives the result of Bitmap.createBitmap, not the pipeline's own
                // bitmap object; a null result is ignored.
                if (bitmap != null) {
                    Bitmap bitmapCopy = Bitmap.createBitmap(bitmap);
                    Intrinsics.checkNotNullExpressionValue(bitmapCopy, "createBitmap(...)");
                    callback.invoke(bitmapCopy);
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Combines both request states, so one HUD covers verifying and confirming alike.
     */
    private final boolean isLoading() {
        MainApplication.Companion mainApplication = MainApplication.Companion;
        return ((AppStore2.State) mainApplication.requireContainer().getAppStore2().getState()).getVerifyResultState().isInProgress() || ((AppStore2.State) mainApplication.requireContainer().getAppStore2().getState()).getPaymentResultState().isInProgress();
    }

    /**
     * Clears the selected car park in the store before popping this controller.
     */
    private final void dismissScreen() {
        MainApplication.Companion.requireContainer().dispatch(new AppStore.Action.SelectCarParkId(null));
        this.popController(true);
    }

    private static final void closeClickListener$lambda$0(ReceiptCropScreen receiptCropScreen, View view) {
        Intrinsics.checkNotNullParameter(receiptCropScreen, "this$0");
        receiptCropScreen.dismissScreen();
    }

    private static final void saveClickListener$lambda$1(ReceiptCropScreen receiptCropScreen, View view) {
        Intrinsics.checkNotNullParameter(receiptCropScreen, "this$0");
        receiptCropScreen.cropAndSaveReceipt();
    }

    private final HeaderBar createActionBar(Context context) {
        HeaderBar headerBar = new HeaderBar(context);
        // The title is opaque black (ARGB 0xFF000000).
        headerBar.setTitleColor(-16777216);
        headerBar.setId(IdGenerator.nextId());
        // The back arrow uses closeClickListener, so it leaves the screen the same way as a back
        // press with no card open.
        HeaderBar.addLeftButtonDefaults(headerBar, R.drawable.header_back_arrow_black, this.closeClickListener, 0, 4, null);
        // The right spacer has no action.
        headerBar.addRightSpacer();
        return headerBar;
    }

    private final void cropAndSaveReceipt() {
        // Counted even if the bitmap never loads, so a failed image fetch still raises the attempt
        // count.
        this.cropAttempts++;
        // Runs after the fresh bitmap arrives from loadReceiptBitmap.
        final class CropCallback extends Lambda implements Function1 {
            CropCallback() {
                super(1);
            }

            public final void onBitmapLoaded(Bitmap bitmap) {
                Intrinsics.checkNotNullParameter(bitmap, "bitmap");
                ImageView receiptImage = ReceiptCropScreen.this.receiptImage;
                if (receiptImage == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mReceiptImg");
                    receiptImage = null;
                }
                BitmapCropper bitmapCropper = BitmapCropper.instance;
                Matrix imageMatrix = receiptImage.getImageMatrix();
                Intrinsics.checkNotNullExpressionValue(imageMatrix, "getImageMatrix(...)");
                CropFrameView cropFrameView = null;
                int width = receiptImage.getWidth();
                int height = receiptImage.getHeight();
                CropFrameView cropFrameView2 = ReceiptCropScreen.this.cropFrameView;
                if (cropFrameView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCropFrameView");
                } else {
                    cropFrameView = cropFrameView2;
                }
                // The image matrix reflects the FIT_CENTER scaling, and the view size and crop
                // rectangle share the frame's coordinate space; BitmapCropper receives all of them
                // to produce the cropped image.
                Bitmap croppedBitmap = bitmapCropper.cropBitmap(bitmap, imageMatrix, width, height, cropFrameView.getCropRect());
                // Sends the cropped bitmap for verification. The result reaches this screen only
                // through the store subscriptions from onViewBound.
                OrderActions.instance.verifyReceipt(MainApplication.Companion.requireContainer(), ReceiptCropScreen.this.getRalridexContainer(), croppedBitmap);
            }

            @Override
            public Object invoke(Object obj) {
                onBitmapLoaded((Bitmap) obj);
                return Unit.INSTANCE;
            }
        }
        // Cropping waits for a fresh load, not a cached bitmap, so the crop uses the image at the
        // view's current size.
        loadReceiptBitmap(new CropCallback());
    }

    @Override
    public boolean handleBack() {
        // Back closes the failure card first, then the success card, and leaves the screen only
        // when neither is visible.
        BasePopup failedPopup = this.verifyFailedPopup;
        BasePopup popup = null;
        if (failedPopup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mVerifyPaymentFailedPopup");
            failedPopup = null;
        }
        if (failedPopup.isVisible()) {
            BasePopup failedPopup2 = this.verifyFailedPopup;
            if (failedPopup2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mVerifyPaymentFailedPopup");
            } else {
                popup = failedPopup2;
            }
            popup.animateVisibility(false);
        } else {
            BasePopup successPopup = this.verifySuccessPopup;
            if (successPopup == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mVerifyPaymentSuccPopup");
                successPopup = null;
            }
            if (successPopup.isVisible()) {
                BasePopup successPopup2 = this.verifySuccessPopup;
                if (successPopup2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mVerifyPaymentSuccPopup");
                } else {
                    popup = successPopup2;
                }
                popup.animateVisibility(false);
            } else {
                dismissScreen();
            }
        }
        // Always consumes the back press, so the caller never applies its own back handling.
        return true;
    }

    @Override
    protected void onViewBound(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewBound(view);
        MainApplication.Companion mainApplication = MainApplication.Companion;
        // Each subscription maps the whole store state to one APIState and applies
        // distinctUntilChanged, so its handler runs only when that slice changes, on the main
        // thread. The verify slice feeds onPaymentResult and the payment slice feeds
        // onVerifyResult.
        this.subscriptions.add(mainApplication.requireContainer().toObservable(mainApplication.requireContainer().getAppStore2()).observeOn(AndroidSchedulers.mainThread()).map(this.verifyResultSelector).distinctUntilChanged().subscribe(this.onPaymentResult));
        this.subscriptions.add(mainApplication.requireContainer().toObservable(mainApplication.requireContainer().getAppStore2()).observeOn(AndroidSchedulers.mainThread()).map(this.paymentResultSelector).distinctUntilChanged().subscribe(this.onVerifyResult));
    }

    @Override
    protected View createView(Context context) {
        ReceiptCardView receiptCardView;
        ActionCardView actionCardView;
        Intrinsics.checkNotNullParameter(context, "context");
        // Orientation 1 is vertical; header, image area and bottom panel stack top to bottom.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        linearLayout.setBackgroundColor(-16777216);
        HeaderBar headerBar = createActionBar(context);
        // The title is set only for SEVEN_11 and CHEQUE payment methods; any other method, or a
        // missing choice, leaves the header without a title.
        PaymentChoice paymentChoice = ((AppStore.State) MainApplication.Companion.requireContainer().getAppStore().getState()).getPaymentChoice();
        if (paymentChoice != null) {
            PaymentMethodInfo paymentMethod = paymentChoice.getPaymentMethod();
            if (paymentMethod != null) {
                if (paymentMethod.getMethodType() == PaymentChannel.SEVEN_11) {
                    headerBar.setTitle(R.string.title_721_scan_receipt);
                } else if (paymentMethod.getMethodType() == PaymentChannel.CHEQUE) {
                    headerBar.setTitle(R.string.title_cheque_payment_status);
                }
            }
        }
        this.actionBar = headerBar;
        receiptCardView = null;
        if (headerBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mActionbar");
            headerBar = null;
        }
        LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
        linearLayout.addView(headerBar, layoutBuilders.linearParams(-1, -2).build());
        FrameLayout frameLayout = new FrameLayout(context);
        // The receipt view loads its own bitmap every time it is laid out, so the image always
        // matches its current size.
        ImageView imageView = new AppCompatImageView(context) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                // Captured so the nested runnable can set the bitmap on this view.
                final AppCompatImageView receiptView = this;
                // Reloads the receipt bitmap sized to this view and shows it on the main thread.
                final class DisplayCallback extends Lambda implements Function1 {
                    DisplayCallback() {
                        super(1);
                    }

                    public final void onBitmapLoaded(Bitmap bitmap) {
                        Intrinsics.checkNotNullParameter(bitmap, "it");
                        final class SetBitmapRunnable extends Lambda implements Function0 {
                            private final Bitmap bitmap;

                            SetBitmapRunnable(Bitmap bitmap) {
                                super(0);
                                this.bitmap = bitmap;
                            }

                            private void setBitmap() {
                                receiptView.setImageBitmap(bitmap);
                            }

                            @Override
                            public Object invoke() {
                                setBitmap();
                                return Unit.INSTANCE;
                            }
                        }
                        // Posted to the main thread before setting the bitmap, even though the
                        // Fresco callback already runs on the UI thread.
                        MainThreadRunner.INSTANCE.postToMainThread(new SetBitmapRunnable(bitmap));
                    }

                    @Override
                    public Object invoke(Object obj) {
                        onBitmapLoaded((Bitmap) obj);
                        return Unit.INSTANCE;
                    }
                }
                ReceiptCropScreen.this.loadReceiptBitmap(new DisplayCallback());
            }
        };
        this.receiptImage = imageView;
        // FIT_CENTER letterboxes the image, which is why cropping needs the image matrix to map
        // the frame onto bitmap pixels.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        frameLayout.addView(imageView, layoutBuilders.frameParams(-1, -1).build());
        // The overlay fills the same FrameLayout as the image, so both views share one coordinate
        // space.
        CropFrameView cropFrameView = new CropFrameView(context);
        this.cropFrameView = cropFrameView;
        frameLayout.addView(cropFrameView, layoutBuilders.frameParams(-1, -1).build());
        // Height 0 with weight 1 lets the image area take all the vertical space left by the
        // header and the bottom panel.
        linearLayout.addView(frameLayout, layoutBuilders.linearParams(-1, 0).weight(1).build());
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setOrientation(1);
        linearLayout2.setBackgroundColor(-1);
        TextView textView = new TextView(context);
        textView.setTextSize(13.0f);
        textView.setText(R.string.crop_payment_receipt_title);
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        textView.setTypeface(resourceHelper.getTypeface(R.font.material_icon));
        // Text alignment 4 is View.TEXT_ALIGNMENT_CENTER.
        textView.setTextAlignment(4);
        textView.setTextColor(-16777216);
        LayoutBuilders layoutBuilders2 = LayoutBuilders.INSTANCE;
        linearLayout2.addView(textView, layoutBuilders2.linearParams(-1, -2).margins(0, resourceHelper.dpToPxInt(7), 0, resourceHelper.dpToPxInt(7)).build());
        Button button = new Button(context);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(resourceHelper.dpToPxInt(5));
        gradientDrawable.setColor(resourceHelper.getColor(R.color.mainColor));
        button.setBackground(gradientDrawable);
        String saveText = button.getResources().getString(R.string.common_save_text);
        Intrinsics.checkNotNullExpressionValue(saveText, "getString(...)");
        button.setText(saveText);
        button.setTypeface(resourceHelper.getTypeface(R.font.material_icon_regular));
        button.setTextSize(18.0f);
        button.setLabelPadding(resourceHelper.dpToPxInt(14), resourceHelper.dpToPxInt(12), resourceHelper.dpToPxInt(14), resourceHelper.dpToPxInt(12));
        button.setAllCaps(false);
        button.setTextColor(-1);
        button.setId(IdGenerator.nextId());
        // Saving runs cropAndSaveReceipt and increments the attempt counter on each tap.
        button.setOnClickListener(this.saveClickListener);
        linearLayout2.addView(button, layoutBuilders2.linearParams(-1, -2).margins(resourceHelper.dpToPxInt(16), 0, resourceHelper.dpToPxInt(16), resourceHelper.dpToPxInt(7)).build());
        linearLayout.addView(linearLayout2, layoutBuilders.linearParams(-1, -2).build());
        // Must be created before any store update arrives, since both result handlers use it
        // without a null fallback.
        KProgressHUD hud = KProgressHUD.create(context);
        Intrinsics.checkNotNullExpressionValue(hud, "create(...)");
        this.progressHud = hud;
        // Both cards use this screen as delegate, so their button clicks reach the click overloads
        // below.
        ActionCardView actionCardView2 = new ActionCardView(context);
        actionCardView2.setDelegate(this);
        this.verifyFailedPopup = actionCardView2;
        ReceiptCardView receiptCardView3 = new ReceiptCardView(context);
        receiptCardView3.setDelegate(this);
        this.verifySuccessPopup = receiptCardView3;
        // The root FrameLayout stacks the cards over the content in the order they are added, so
        // both cards draw on top of the screen.
        FrameLayout frameLayout2 = new FrameLayout(context);
        frameLayout2.addView(linearLayout, layoutBuilders.frameParams(-1, -1).build());
        ActionCardView actionCardView3 = this.verifyFailedPopup;
        if (actionCardView3 != null) {
            actionCardView = actionCardView3;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mVerifyPaymentFailedPopup");
            actionCardView = null;
        }
        frameLayout2.addView(actionCardView, layoutBuilders.frameParams(-1, -1).build());
        ReceiptCardView receiptCardView4 = this.verifySuccessPopup;
        if (receiptCardView4 != null) {
            receiptCardView = receiptCardView4;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mVerifyPaymentSuccPopup");
        }
        frameLayout2.addView(receiptCardView, layoutBuilders.frameParams(-1, -1).build());
        return frameLayout2;
    }

    @Override
    protected void onDestroyView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onDestroyView(view);
        // clear() disposes the current subscriptions but leaves the container usable, so
        // onViewBound can add new ones if the view is created again.
        this.subscriptions.clear();
    }

    @Override  
    public void onPrimaryClick(ActionCardView actionCardView) {
        Intrinsics.checkNotNullParameter(actionCardView, "v");
        // The failure card's primary action only closes it, so the user can adjust the frame and
        // save again.
        ActionCardView actionCardView2 = this.verifyFailedPopup;
        if (actionCardView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mVerifyPaymentFailedPopup");
            actionCardView2 = null;
        }
        actionCardView2.animateVisibility(false);
    }

    @Override  
    public void onSecondaryClick(ActionCardView actionCardView) {
        Intrinsics.checkNotNullParameter(actionCardView, "v");
        ActionCardView actionCardView2 = this.verifyFailedPopup;
        if (actionCardView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mVerifyPaymentFailedPopup");
            actionCardView2 = null;
        }
        actionCardView2.animateVisibility(false);
        // Closes the card first, then opens the dialer with the region's service number if it can
        // be found.
        dialStorePhone();
    }

    @Override  
    public void onPrimaryClick(ReceiptCardView receiptCardView) {
        Intrinsics.checkNotNullParameter(receiptCardView, "v");
        ReceiptCardView receiptCardView2 = this.verifySuccessPopup;
        if (receiptCardView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mVerifyPaymentSuccPopup");
            receiptCardView2 = null;
        }
        receiptCardView2.animateVisibility(false);
        // Confirms the verified payment after closing the card; the outcome comes back through the
        // store subscriptions.
        OrderActions.instance.confirmPayment(MainApplication.Companion.requireContainer(), getRalridexContainer());
    }

    @Override  
    public void onSecondaryClick(ReceiptCardView receiptCardView) {
        Intrinsics.checkNotNullParameter(receiptCardView, "v");
        ReceiptCardView receiptCardView2 = this.verifySuccessPopup;
        if (receiptCardView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mVerifyPaymentSuccPopup");
            receiptCardView2 = null;
        }
        // Closes the success card without confirming, leaving the user on the crop screen.
        receiptCardView2.animateVisibility(false);
    }
}
