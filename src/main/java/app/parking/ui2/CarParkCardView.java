/*
 * Card view with a title and a subtitle laid over a drawn rounded body that ends in a small
 * triangle pointing down from the middle of its bottom edge. All sizes are fixed in dp at
 * construction. onLayout turns the view's current size into two paths through buildPath, and
 * onDraw fills the larger one in one colour and then the smaller one over it, so a rim strokeWidth
 * wide shows round the edge. bind fills the texts from a Carpark, using the app language read from
 * the store at the time of the call.
 */
package app.parking.ui2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.carpark.map.IdGenerator;
import app.model.AppLanguage;
import app.model.Carpark;
import app.model.I18NString;
import app.request.AppStore;
import app.ui.layout.LayoutBuilders;
import app.ui.layout.ResourceHelper;

import com.pelmero.wilsonparking.MainApplication;

import kotlin.jvm.internal.Intrinsics;

public final class CarParkCardView extends RelativeLayout {

    private final TextView titleView;

    private final TextView subtitleView;

    private final int topPadding;

    private final int sidePadding;

    private final float strokeWidth;

    private final float cornerRadius;

    private final float innerRadius;

    private final float innerInset;

    private final float innerWidth;

    private final float bottomGap;

    private final Paint paint;

    private final Path outerPath;

    private final Path innerPath;

    public CarParkCardView(Context context) {
        this(context, null, 0);
    }

    public CarParkCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);

        ResourceHelper r = ResourceHelper.INSTANCE;
        this.topPadding = r.dpToPxInt((int) 8);
        this.sidePadding = r.dpToPxInt((int) 8);
        this.strokeWidth = r.dpToPxInt((int) 4);
        this.cornerRadius = r.dpToPxInt((int) 8);
        // Inner corners are smaller by the border width so the rim keeps an even thickness round
        // each corner: 8dp minus 4dp gives 4dp.
        this.innerRadius = this.cornerRadius - this.strokeWidth;
        this.innerInset = r.dpToPxInt((int) 8);
        // Base of the outer pointer: the inner pointer base plus one stroke on each side, 8 + 4 +
        // 4 = 16dp.
        this.innerWidth = this.innerInset + this.strokeWidth + this.strokeWidth;
        // Height of the outer pointer; the subtitle margin and the outline both keep clear of it.
        this.bottomGap = r.dpToPxInt((int) 16);

        TextView textView = new TextView(getContext());
        textView.setTextSize(15.0f);
        textView.setTypeface(r.getTypeface(2131296265));
        textView.setMaxLines(2);
        // A generated id lets the subtitle be placed below the title with a RelativeLayout rule.
        textView.setId(IdGenerator.nextId());
        this.titleView = textView;

        TextView textView2 = new TextView(getContext());
        textView2.setTextSize(13.0f);
        textView2.setTypeface(r.getTypeface(2131296263));
        textView2.setMaxLines(2);
        textView2.setId(IdGenerator.nextId());
        this.subtitleView = textView2;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        this.paint = paint;

        this.outerPath = new Path();
        this.innerPath = new Path();
        LayoutBuilders layoutBuilders = LayoutBuilders.INSTANCE;
        addView(textView,layoutBuilders.relativeParams(-2,-2).margins(this.sidePadding,this.topPadding,this.sidePadding,0).build());
        // The bottom margin reserves the pointer height plus the normal padding, so the subtitle
        // never runs into the pointer.
        addView(textView2,layoutBuilders.relativeParams(-2,-2).margins(this.sidePadding,0,this.sidePadding,((int) this.bottomGap) + this.topPadding).below(textView.getId()).build());

        // A ViewGroup skips onDraw unless this flag is cleared, and without it the drawn card
        // would not appear.
        setWillNotDraw(false);
        // Rounded outline that leaves out the pointer below the card
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Intrinsics.checkNotNull(outline);
                outline.setRoundRect(0,0,getWidth(),(int)(getHeight()-bottomGap),cornerRadius);
            }
        });
    }

    // Rounded rectangle with a triangular pointer centred on the bottom edge
    private final void buildPath(RectF rectF, float f, float f2, float f3, Path path) {
        // f is the corner radius, f2 the pointer base and f3 the pointer height. width and height
        // are the straight edge lengths left once both corners, and for height also the pointer,
        // are taken off. Example with a 200 by 100 rect, f 8, f2 16 and f3 16: width 184, height
        // 68, each bottom piece beside the pointer (184 - 16) / 2 = 84, and half the base 8.
        float width = (rectF.right - f) - (rectF.left + f);
        float height = ((rectF.bottom - f) - (rectF.top + f)) - f3;
        float var9 = ((width - f2) * 0.5F);
        float var10 = (f2 * 0.5F);
        path.reset();
        // The path runs anticlockwise from the right edge just below the top corner. In the
        // example the tip lands at x 8 + 84 + 8 = 100, the centre, and at y 8 + 68 + 8 + 16 = 100,
        // the bottom.
        path.moveTo(rectF.right, rectF.top + f);
        path.rQuadTo(0.0f, -f, -f, -f);
        path.rLineTo(-width, 0.0f);
        path.rQuadTo(-f, 0.0f, -f, f);
        path.rLineTo(0.0f, height);
        path.rQuadTo(0.0f, f, f, f);
        path.rLineTo(var9, 0.0f);
        path.rLineTo(var10, f3);
        path.rLineTo(var10, -f3);
        path.rLineTo(var9, 0.0f);
        path.rQuadTo(f, 0.0f, f, -f);
        path.rLineTo(0.0f, -height);
        path.close();
    }

    public final void bind(Carpark carpark) {
        Intrinsics.checkNotNullParameter(carpark, "carPark");
        AppLanguage u = ((AppStore.State) MainApplication.Companion.getInstance().getStore().getState()).getAppLanguage();
        this.titleView.setText(carpark.getName().translate(u));
        TextView textView = this.subtitleView;
        I18NString address = carpark.getAddress();
        // A null address sets null text, which clears any subtitle left from an earlier bind.
        textView.setText(address != null ? address.translate(u) : null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // The outer path goes first in the rim colour and the inner path over it; swapping the
        // order would hide the rim.
        this.paint.setColor(ResourceHelper.INSTANCE.getColor(2131100352));
        canvas.drawPath(this.outerPath, this.paint);
        this.paint.setColor(ResourceHelper.INSTANCE.getColor(2131100789));
        canvas.drawPath(this.innerPath, this.paint);
    }

    @Override
    protected void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        // Both paths are rebuilt from the new size on each layout, before the next draw uses them.
        float f = (float) (i3 - i);
        float f2 = (float) (i4 - i2);
        float f3 = this.strokeWidth + this.strokeWidth;
        RectF rectF = new RectF(0.0f, 0.0f, f, f2);
        float f4 = this.strokeWidth;
        // The inner rect is inset one stroke at the top and sides but two strokes at the bottom,
        // and its pointer height is bottomGap minus one stroke. In the 200 by 100 example with
        // stroke 4, the inner straight bottom sits at y 80 against 84 outside, and the inner tip
        // at 92 against 100.
        RectF rectF2 = new RectF(f4, f4, f - f4, f2 - f3);
        buildPath(rectF, this.cornerRadius, this.innerWidth, this.bottomGap, this.outerPath);
        buildPath(rectF2, this.innerRadius, this.innerInset, (this.bottomGap - f3) + this.strokeWidth, this.innerPath);
    }


}
