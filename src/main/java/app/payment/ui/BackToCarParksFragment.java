/*
 * Shows the payment result screen. When its button is tapped, this screen is closed and the app
 * switches to the car parks tab through the app-wide store container. Every back press returns
 * true.
 */
package app.payment.ui;

import android.content.Context;
import android.view.View;

import com.pelmero.wilsonparking.MainApplication;
import com.pelmero.wilsonparking.ui.base.BaseController;

import app.model.ServiceType2;
import app.request.AppStore;

public final class BackToCarParksFragment extends BaseController {
    private final View.OnClickListener backClickListener;

    public BackToCarParksFragment() {
        // The listener is built once here and handed to the view that createView makes.
        this.backClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The screen is popped before the SelectTab action is dispatched.
                BackToCarParksFragment.this.popCurrentController();
                MainApplication.Companion.getContainer().dispatch(new AppStore.Action.SelectTab(ServiceType2.CarParks));
            }
        };
    }

    @Override
    protected View createView(Context context) {
        ResultView resultView = new ResultView(context);
        resultView.setBackToMainClickListneer(this.backClickListener);
        return resultView;
    }

    @Override
    public boolean handleBack() {
        return true;
    }
}
