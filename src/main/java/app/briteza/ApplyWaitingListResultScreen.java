package app.briteza;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;

import app.carpark.BookingViewModel;
import app.model.CreateWaitingListResponse;
import app.ui.layout.LayoutBuilders;

import com.pelmero.wilsonparking.ui.base.BaseController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * The result of a waiting-list application (ApplyWaitingListScreen pushes it with the new entry):
 * ApplyWaitingListSuccessView on the application's view model; its button (Done) closes the result
 * and the application's form with it, back to the car park's detail.
 * (No first-commit file held this screen; written from ApplyWaitingListScreen, its only caller.)
 */
public final class ApplyWaitingListResultScreen extends BaseController implements ApplyWaitingListCallbacks {
    private CreateWaitingListResponse createResponse;
    private BookingViewModel viewModel;

    public final void setCreateResponse(CreateWaitingListResponse createResponse) {
        this.createResponse = createResponse;
    }

    public final void setViewModel(BookingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onDismiss() {
        getRouter().popController(getRouter().getControllerWithTag("ApplyWaitingListScreen"));
        popController(true);
    }

    @Override
    protected View createView(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(1);
        ComposeView composeView = new ComposeView(context, null, 0);
        composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(1733519263, true, new ResultContent(context, this)));
        content.addView(composeView, LayoutBuilders.INSTANCE.linearParams(-1, -1).build());
        return content;
    }

    /** The success view for the screen's entry and view model. */
    private static final class ResultContent extends Lambda implements Function2 {
        private final Context context;
        private final ApplyWaitingListResultScreen screen;

        ResultContent(Context context, ApplyWaitingListResultScreen screen) {
            super(2);
            this.context = context;
            this.screen = screen;
        }

        public final void content(Composer composer, int changed) {
            if ((changed & 0xb) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            ApplyWaitingListSuccessKt.ApplyWaitingListSuccessView(context, screen.viewModel, screen.createResponse, screen, composer, 0);
        }

        @Override
        public Object invoke(Object composer, Object changed) {
            this.content((Composer) composer, ((Number) changed).intValue());
            return Unit.INSTANCE;
        }
    }
}
