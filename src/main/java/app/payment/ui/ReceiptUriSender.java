package app.payment.ui;

import android.content.Intent;

import app.request.AppStore;

import com.pelmero.wilsonparking.MainApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
/**
 * Posted to the main thread from CheckoutFragment.onActivityResult. String.valueOf turns a null data URI into the text "null"
 * instead of throwing.
 */
final class ReceiptUriSender extends Lambda implements Function0 {
	final Intent intent;

	@Override
	public Object invoke() {
		this.invoke2();
		return Unit.INSTANCE;
	}

	public final void invoke2() {
		MainApplication.Companion.requireContainer()
				.dispatch(new AppStore.Action.SelectCarParkId(String.valueOf(this.intent.getData())));
	}

	ReceiptUriSender(Intent intent) {
		super(0);
		this.intent = intent;
	}
}
