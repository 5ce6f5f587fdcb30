/*
 * Drives a checkout screen that stacks three payment panels in one FrameLayout and shows one at a
 * time through showPaymentView: the prompt panel (sevenElevenPaymentInfoView), the receipt scanner
 * (scanReceiptView) and the status card (hsbcPaymentInfoView). createView must run first, because
 * it assigns the three view fields that the other methods read. onViewBound fills both info panels
 * from the offline order state and subscribes to the app store. When a selected receipt image URL
 * appears, it stops the scanner and pushes a ReceiptCropScreen. Back presses, panel buttons and
 * pause or resume switch panels, start or stop the scanner, or reset the stores and leave through
 * resetCheckout.
 */
package app.payment.ui;

import io.reactivex.functions.Function;

import io.reactivex.functions.Consumer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import kotlin.Unit;
import app.carpark.map.IdGenerator;
import app.core.MainThreadRunner;
import app.core.PermissionRequester;
import app.model.CreateOfflineOrderResp;
import app.model.PaymentChannel;
import app.model.PaymentChoice;
import app.model.PaymentMethodInfo;
import app.parking.ui2.HeaderBar;
import app.request.AppStore;
import app.request.AppStore2;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.NullableValue;
import app.ui.layout.ResourceHelper;

import io.reactivex.disposables.CompositeDisposable;
import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.ui.base.BaseController;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
public final class CheckoutFragment extends BaseController
    implements PhotoUploadDelegate, PromptListener, StatusCardListener {

  public static final int $stable = 8;
  /**
   * Holds the app store subscription made in onViewBound. onDestroyView clears it, so a destroyed
   * view gets no more updates.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();
  private HeaderBar actionBar;
  private ReceiptPhotoView scanReceiptView;
  private PromptView sevenElevenPaymentInfoView;
  private StatusCardView hsbcPaymentInfoView;
  public static final Factory Companion = new Factory((DefaultConstructorMarker) null);

  /**
   * Maps each app store state to a NullableValue wrapping the selected receipt image URL, so
   * distinctUntilChanged in onViewBound compares only that value.
   */
  private final Function stateToPaymentInfo =
      state -> toPaymentStatus((AppStore.State) state);

  /**
   * Receives each changed NullableValue on the main thread and passes it to handlePaymentState.
   */
  private final Consumer onPaymentInfoChanged =
      payment -> handlePaymentState(this, (NullableValue) payment);

  /**
   * Clears the selected car park id, resets the AppStore2 state and the selected payment method,
   * stops the scanner and pops this screen. It dispatches ClearAll to the app store last, after
   * the pop.
   */
  private final void resetCheckout() {
    MainApplication.Companion.requireContainer().dispatch(new AppStore.Action.SelectCarParkId((String) null));
    MainApplication.Companion.requireContainer().dispatch(new AppStore2.Action.ResetState());
    AppStore.Action.SelectPaymentMethod action =
        new AppStore.Action.SelectPaymentMethod((PaymentChoice) null);

    MainApplication.Companion.requireContainer().getAppStore().getDispatcher().invoke(action);
    this.resetScanReceiptView();
    this.popCurrentController();
    MainApplication.Companion.requireContainer()
        .getAppStore()
        .getDispatcher()
        .invoke(AppStore.Action.ClearAll.instance);
  }

  /**
   * Stops the scanner view. It needs createView to have assigned scanReceiptView.
   */
  private final void resetScanReceiptView() {
    this.scanReceiptView.onStop();
  }

  /**
   * A null URL is ignored. A non-null URL stops the scanner view before ReceiptCropScreen is
   * pushed over it.
   */
  private static final void handlePaymentState(CheckoutFragment this$0, NullableValue payment) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    if (!payment.isNull()) {
      this$0.resetScanReceiptView();
      this$0.pushController(ReceiptCropScreen.Companion.create());
    }

  }

  private static final NullableValue toPaymentStatus(AppStore.State state) {
    Intrinsics.checkNotNullParameter(state, "state");
    return new NullableValue(state.getSelectedReceiptImgURL());
  }

  /**
   * Does nothing while the fragment has no Activity. Otherwise it requests camera and storage
   * permissions and passes StartScanner as the callback that starts scanReceiptView.
   */
  private final void openReceiptScanner() {
    Activity activity = this.getActivity();
    if (activity != null) {
      PermissionRequester.Companion.requestCameraAndStorage((Activity) activity,
          new StartScanner());
    }

  }

  /**
   * Builds a header with a black title, a generated view id and a right spacer; createView sets
   * the title afterwards according to the payment channel.
   */
  private final HeaderBar createActionBar(Context context) {
    HeaderBar action = new HeaderBar(context);
    action.setTitleColor(Color.BLACK);
    action.setId(IdGenerator.nextId());
    action.addRightSpacer();
    return action;
  }

  /**
   * Makes exactly one of the three stacked panels VISIBLE (0) and the other two INVISIBLE (4).
   * ScanReceipt also opens the scanner through the permission request, while the other two types
   * stop it. Each field read throws through throwUninitializedPropertyAccessException if
   * createView has not yet assigned that field.
   */
  private final void showPaymentView(PaymentViewType type) {
    View view;
    switch (type) {
      case ScanReceipt:
        view = this.sevenElevenPaymentInfoView;
        if (view == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mSevenElevenPaymentInfoView");
          view = null;
        }

        view.setVisibility(4);
        view = this.scanReceiptView;
        if (view == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mScanReceiptView");
          view = null;
        }

        view.setVisibility(0);
        view = this.hsbcPaymentInfoView;
        if (view == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mHsbcPaymentInfoView");
          view = null;
        }

        view.setVisibility(4);
        this.openReceiptScanner();
        break;
      case PaymentInfo:
        view = this.sevenElevenPaymentInfoView;
        if (view == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mSevenElevenPaymentInfoView");
          view = null;
        }

        view.setVisibility(0);
        view = this.scanReceiptView;
        if (view == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mScanReceiptView");
          view = null;
        }

        view.setVisibility(4);
        view = this.hsbcPaymentInfoView;
        if (view == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mHsbcPaymentInfoView");
          view = null;
        }

        view.setVisibility(4);
        this.resetScanReceiptView();
        break;
      case Hsbc:
        view = this.sevenElevenPaymentInfoView;
        if (view == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mSevenElevenPaymentInfoView");
          view = null;
        }

        view.setVisibility(4);
        view = this.scanReceiptView;
        if (view == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mScanReceiptView");
          view = null;
        }

        view.setVisibility(4);
        view = this.hsbcPaymentInfoView;
        if (view == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mHsbcPaymentInfoView");
          view = null;
        }

        view.setVisibility(0);
        this.resetScanReceiptView();
    }

  }

  /**
   * Lets StartScanner read the private scanReceiptView field.
   */
  public static final ReceiptPhotoView access$getScanReceiptView(CheckoutFragment fragment) {
    return fragment.scanReceiptView;
  }

  /**
   * Dispatches SelectCarParkId with the captured file's URI as a string, the same action
   * ReceiptUriSender sends for an image picked from the gallery.
   */
  @Override
  public void onPhotoCaptured(ReceiptPhotoView sender, File file) {
    Intrinsics.checkNotNullParameter(sender, "sender");
    Intrinsics.checkNotNullParameter(file, "file");
    MainApplication.Companion.requireContainer()
        .dispatch(new AppStore.Action.SelectCarParkId(file.toURI().toString()));
  }

  /**
   * Opens the system image picker on external media; the chosen image comes back through
   * onActivityResult.
   */
  @Override
  public void onPhotoPickRequested(ReceiptPhotoView sender) {
    Intrinsics.checkNotNullParameter(sender, "sender");
    Intent photoPickerIntent = new Intent("android.intent.action.PICK",
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

    try {
      // 1046 is the request code that onActivityResult checks for.
      this.startActivityForResult(photoPickerIntent, 1046);
    } catch (ActivityNotFoundException e) {
      // No app can pick an image; the request is dropped.
    }

  }

  /**
   * Back while the scanner is visible returns to the PaymentInfo panel. From any other panel it
   * runs resetCheckout, which pops this screen. It returns true in both cases.
   */
  @Override
  public boolean handleBack() {
    ReceiptPhotoView receiptView = this.scanReceiptView;
    if (receiptView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mScanReceiptView");
      receiptView = null;
    }

    if (receiptView.getVisibility() == 0) {
      this.showPaymentView(PaymentViewType.PaymentInfo);
    } else {
      this.resetCheckout();
    }

    return true;
  }

  /**
   * Stops the scanner each time the host Activity pauses; onActivityResumed restarts it only if
   * the scanner panel is still visible.
   */
  @Override
  protected void onActivityPaused(Activity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    super.onActivityPaused(activity);
    this.resetScanReceiptView();
  }

  /**
   * Accepts only request code 1046 with resultCode -1 (Activity.RESULT_OK) and a non-null Intent,
   * so a cancelled pick or any other request is ignored. The dispatch is posted to the main thread
   * through ReceiptUriSender.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    if (requestCode == 1046 && resultCode == -1 && intent != null) {
      MainThreadRunner.INSTANCE.postToMainThread(new ReceiptUriSender(intent));
    }

  }

  /**
   * Reopens the scanner, permission request included, only when scanReceiptView is VISIBLE (0).
   * This pairs with the stop in onActivityPaused.
   */
  @Override
  protected void onActivityResumed(Activity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    super.onActivityResumed(activity);
    ReceiptPhotoView receiptView = this.scanReceiptView;
    if (receiptView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mScanReceiptView");
      receiptView = null;
    }

    if (receiptView.getVisibility() == 0) {
      this.openReceiptScanner();
    }
  }

  /**
   * Both info panels read the current offline order once per bind, from the auth store's state
   * cast to AppStore2.State. Later changes to that order are not observed here.
   */
  @Override
  protected void onViewBound(View view) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewBound(view);
    PromptView promptView = this.sevenElevenPaymentInfoView;
    if (promptView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mSevenElevenPaymentInfoView");
      promptView = null;
    }

    promptView.bindInfo((CreateOfflineOrderResp) ((AppStore2.State) MainApplication.Companion.requireContainer()
        .getAuthStore().getState()).getOfflineOrderState().getValue());
    StatusCardView statusCardView = this.hsbcPaymentInfoView;
    if (statusCardView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mHsbcPaymentInfoView");
      statusCardView = null;
    }

    statusCardView.bindData((CreateOfflineOrderResp) ((AppStore2.State) MainApplication.Companion.requireContainer()
        .getAuthStore().getState()).getOfflineOrderState().getValue());
    // Observes the app store on the main thread, maps each state to the receipt URL and drops
    // repeats with distinctUntilChanged. handlePaymentState therefore runs only when that
    // NullableValue changes by its equals.
    this.disposables.add(MainApplication.Companion.requireContainer().toObservable(MainApplication.Companion.requireContainer().getAppStore()).observeOn(AndroidSchedulers.mainThread()).map(this.stateToPaymentInfo).distinctUntilChanged().subscribe(this.onPaymentInfoChanged));
  }

  /**
   * Reads the payment channel from the app store's PaymentChoice; a missing choice or a missing
   * method leaves channel null. Builds a vertical layout with the header bar over a FrameLayout
   * holding the three panels, and wraps it in an outer FrameLayout.
   */
  @Override
  protected View createView(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    LinearLayout mainView = new LinearLayout(context);
    mainView.setBackgroundColor(ResourceHelper.INSTANCE.getColor(2131099894));
    mainView.setOrientation(LinearLayout.VERTICAL);
    PaymentChoice paymentChoice = ((AppStore.State) MainApplication.Companion.requireContainer().getAppStore().getState()).getPaymentChoice();
    PaymentMethodInfo paymentMethod;
    PaymentChannel channel;
    if (paymentChoice != null && (paymentMethod = paymentChoice.getPaymentMethod()) != null) {
      channel = paymentMethod.getMethodType();
    } else {
      channel = null;
    }

    HeaderBar headerBar = this.createActionBar(context);
    // Only SEVEN_11 and CHEQUE set a title; this code gives no title for any other channel or for
    // null.
    if (channel != null) {
      switch (channel) {
        case SEVEN_11:
          headerBar.setTitle(2131821991);
          break;
        case CHEQUE:
          headerBar.setTitle(2131822097);
          break;
        default:
          break;
      }
    }

    this.actionBar = headerBar;
    LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
    mainView.addView(headerBar, layoutBuilders.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).build());

    // Each panel reports its clicks to this fragment through setDelegate and is stored in its
    // field before the FrameLayout is filled.
    PromptView promptView = new PromptView(context);
    promptView.setDelegate((PromptListener) this);
    this.sevenElevenPaymentInfoView = promptView;
    StatusCardView statusCardView = new StatusCardView(context);
    statusCardView.setDelegate(this);
    this.hsbcPaymentInfoView = statusCardView;
    ReceiptPhotoView receiptPhotoView = new ReceiptPhotoView(context);
    receiptPhotoView.setDelegate(this);
    this.scanReceiptView = receiptPhotoView;

    // The three payment screens are stacked; showPaymentView toggles which one is visible.
    ViewGroup contentView = new FrameLayout(context);
    contentView.addView(this.sevenElevenPaymentInfoView, layoutBuilders.frameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).build());
    contentView.addView(this.scanReceiptView, layoutBuilders.frameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).build());
    contentView.addView(this.hsbcPaymentInfoView, layoutBuilders.frameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).build());
    mainView.addView(contentView, layoutBuilders.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).build());

    ViewGroup rootView = new FrameLayout(context);
    rootView.addView(mainView, layoutBuilders.frameParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).build());
    // Only SEVEN_11 starts on PaymentInfo; CHEQUE, any other channel and null all start on the
    // Hsbc panel. Both starting panels stop the scanner rather than start it.
    this.showPaymentView(channel == PaymentChannel.SEVEN_11 ? PaymentViewType.PaymentInfo : PaymentViewType.Hsbc);
    return rootView;
  }

  /**
   * Permission callback: when invoked it starts scanReceiptView, and it returns Unit because
   * Function0 needs a result.
   */
  private final class StartScanner extends Lambda implements Function0 {

    StartScanner() {
      super(0);
    }

    @Override
    public Object invoke() {
      this.startScan();
      return Unit.INSTANCE;
    }

    public final void startScan() {
      ReceiptPhotoView receiptView = CheckoutFragment.access$getScanReceiptView(CheckoutFragment.this);
      if (receiptView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mScanReceiptView");
        receiptView = null;
      }

      receiptView.onStart();
    }
  }

  /**
   * The prompt panel's primary button switches to the scanner panel, which also requests
   * permissions and starts scanning.
   */
  @Override
  public void onPrimaryClick(PromptView sender) {
    Intrinsics.checkNotNullParameter(sender, "sender");
    this.showPaymentView(PaymentViewType.ScanReceipt);
  }



  @Override
  protected void onDestroyView(View view) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onDestroyView(view);
    this.disposables.clear();
  }

  /**
   * The secondary prompt button and the status card action both leave checkout through
   * resetCheckout.
   */
  @Override
  public void onSecondaryClick(PromptView sender) {
    Intrinsics.checkNotNullParameter(sender, "sender");
    this.resetCheckout();
  }

  @Override
  public void onActionClicked(StatusCardView sender) {
    Intrinsics.checkNotNullParameter(sender, "sender");
    this.resetCheckout();
  }

  /**
   * Creates CheckoutFragment instances; the marker constructor only delegates to the private one.
   */
  public static final class Factory {

    public Factory(DefaultConstructorMarker marker) {
      this();
    }

    private Factory() {}

    /**
     * Dispatches SelectCarParkId(null) before constructing, so each new screen starts with that id
     * cleared.
     */
    public final CheckoutFragment newInstance() {
      MainApplication.Companion.requireContainer()
          .dispatch(new AppStore.Action.SelectCarParkId((String) null));
      return new CheckoutFragment();
    }
  }
}
