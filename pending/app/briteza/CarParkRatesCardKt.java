package app.briteza;

import A0.Dp;
import A0.TextUnitKt;
import A0.TextUnitType;

import D.ComposablesKt;
import D.Composer;
import D.ComposerKt;
import D.CompositionLocalMap;
import D.RecomposeScopeImplKt;
import D.ScopeUpdateScope;
import D.SkippableUpdater;
import D.SnapshotStateKt;
import D.State;
import D.Updater;

import O.Alignment;

import Q.ClipKt;

import S.OffsetKt;
import S.Size;

import V.DrawScope;

import a7.Unit;

import android.content.Context;
import android.graphics.Typeface;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.TextKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.DrawModifierKt;
import androidx.compose.ui.node.ComposeUiNode;

import app.carpark.BookingViewModel;

import g0.LayoutKt;
import g0.MeasurePolicy;

import java.util.List;
import java.util.Locale;

import app.image.ColorResources_androidKt;
import app.image.PrimitiveResources_androidKt;

import app.model.AppLanguage;
import app.model.CarType;

import p7.Function0;
import p7.Function1;
import p7.Function2;
import p7.Function3;

import q.BorderKt;

import q7.Intrinsics;
import q7.Lambda;

import app.ui.layout.ResourceHelper;

import t.Arrangement;
import t.BoxKt;
import t.BoxScopeInstance;
import t.ColumnKt;
import t.ColumnScopeInstance;
import t.IntrinsicKt;
import t.IntrinsicSize;
import t.RowKt;
import t.RowScopeInstance;
import t.SpacerKt;

import t0.AndroidTypeface_androidKt;
import t0.FontFamily;

import x.RoundedCornerShapeKt;

/**
 * Builds the rates card. From top to bottom it shows an upper-cased title, a 48 dp header holding
 * the rate tabs, a row of option chips, and then the section view. Every colour and selection
 * shown comes from the view model.
 */
public abstract class CarParkRatesCardKt {
    /**
     * The view model supplies the rates, the selected rate, the options, the selected option and
     * the language. Tapping a tab calls selectRate, and tapping a chip calls selectOption, so this
     * function never changes a selection itself.
     */
    public static final void CarParkRatesCard(Context context, BookingViewModel viewModel, Composer composer, int changed) {
        Intrinsics.f(context, "context");
        Intrinsics.f(viewModel, "viewModel");
        Composer composer2 = composer.p(-2098395903);
        if (ComposerKt.I()) {
            ComposerKt.T(-2098395903, changed, -1,
                    "com.example.app.ui.briteZa.CarParkRatesCardView (CarParkRatesCardView.kt:43)");
        }
        float cardMargin = PrimitiveResources_androidKt.a(2131165743, composer2, 6);
        // All four values are read through State holders. The private getters below cast whatever
        // the current value is, so a value of the wrong type fails at the cast rather than here.
        State rates = SnapshotStateKt.b(viewModel.getCarTypesFlow(), null, composer2, 8, 1);
        State selectedRate = SnapshotStateKt.b(viewModel.getSelectedCarTypeFlow(), null, composer2, 8, 1);
        State options = SnapshotStateKt.b(viewModel.getTabsFlow(), null, composer2, 8, 1);
        State selectedOption = SnapshotStateKt.b(viewModel.getSelectedTabFlow(), null, composer2, 8, 1);
        long defaultColor = ColorResources_androidKt.a(2131099721, composer2, 6);
        long highlightColor = ColorResources_androidKt.a(2131099917, composer2, 6);
        Modifier.Companion modifierCompanion = Modifier.a_5;
        Modifier fillWidth = SizeKt.d(modifierCompanion, 0.0F, 1, null);
        float zero = 0;
        Modifier cardModifier = BackgroundKt.b(PaddingKt.i(fillWidth,
                Dp.f(zero), cardMargin, Dp.f(zero), cardMargin), ColorResources_androidKt.a(2131100789, composer2, 6), null, 2, null);
        Alignment.Companion alignment = Alignment.a;
        Alignment.Horizontal horizontalAlignment = alignment.f();
        composer2.e(-483455358);
        Arrangement arrangement = Arrangement.a;
        MeasurePolicy cardPolicy = ColumnKt.a(arrangement.f(), horizontalAlignment, composer2, 48);
        composer2.e(-1323940314);
        int cardKeyHash = ComposablesKt.a(composer2, 0);
        CompositionLocalMap cardLocals = composer2.B();
        ComposeUiNode.Companion node = ComposeUiNode.p;
        Function0 cardFactory = node.a();
        Function3 cardContent = LayoutKt.a(cardModifier);
        if (composer2.s() == null) {
            ComposablesKt.b();
        }
        composer2.q();
        if (composer2.l()) {
            composer2.N(cardFactory);
        } else {
            composer2.D();
        }
        Composer cardUpdater = Updater.a(composer2);
        Updater.b(cardUpdater, cardPolicy, node.c());
        Updater.b(cardUpdater, cardLocals, node.e());
        Function2 cardSetHash = node.b();
        if (cardUpdater.l() || !Intrinsics.a(cardUpdater.f(), cardKeyHash)) {
            cardUpdater.F(cardKeyHash);
            cardUpdater.G(cardKeyHash, cardSetHash);
        }
        cardContent.invoke(SkippableUpdater.a(SkippableUpdater.b(composer2)), composer2, 0);
        composer2.e(2058660585);
        ColumnScopeInstance cardScope = ColumnScopeInstance.a;
        String string = context.getString(2131820732);
        Intrinsics.e(string, "getString(...)");
        // Locale.ROOT keeps the upper-casing the same on every device. Under a Turkish locale, for
        // example, "i" would otherwise become a dotted capital.
        String title = string.toUpperCase(Locale.ROOT);
        Intrinsics.e(title, "toUpperCase(...)");
        long titleColor = ColorResources_androidKt.a(2131099717, composer2, 6);
        Typeface titleTypeface = ResourceHelper.INSTANCE.loadFont(2131296265);
        // When loadFont returns null, the title gets a null font family instead of failing. The
        // rate and option fonts below follow the same rule.
        FontFamily titleFont = titleTypeface != null ? AndroidTypeface_androidKt.a(titleTypeface) : null;
        long titleSize = TextUnitKt.a(16.0F, TextUnitType.b.b());
        // This 16 dp value is shared by the title, the header's top padding, the tab row's start
        // padding and both sides of the option row. Changing it in one place only would put those
        // edges out of line.
        float horizontalPadding = 16;
        TextKt.a(title,
                PaddingKt.i(modifierCompanion, Dp.f(horizontalPadding), Dp.f(9), Dp.f(horizontalPadding), Dp.f(zero)),
                titleColor, titleSize, null, null, titleFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 48, 0, 130992);
        // The header fills the width and is 48 dp tall. A line along its bottom edge is drawn
        // behind its content.
        Modifier ratesHeader = SizeKt.e(SizeKt.d(modifierCompanion, 0.0F, 1, null), Dp.f(48));
        composer2.e(-1070268612);
        boolean colorChanged = composer2.i(defaultColor);
        Object remembered = composer2.f();
        // A new drawer is built only when colorChanged is true or nothing has been stored yet.
        // Otherwise the stored instance is reused, and it keeps the colour it was built with.
        if (colorChanged || remembered == Composer.a.a()) {
            // This copy is what the drawer captures. A later change to defaultColor reaches the
            // drawer only because it sets colorChanged and a new drawer is built.
            final long lineColor = defaultColor;
            // Draws a line along the bottom edge of the rates header.
            final class BottomLineDrawer extends Lambda implements Function1 {
                BottomLineDrawer() {
                    super(1);
                }

                public final void draw(DrawScope drawScope) {
                    Intrinsics.f(drawScope, "$this$drawBehind");
                    float height = Size.g(drawScope.g());
                    float strokeDp = 2;
                    // The line is raised by its own 2 dp width in pixels so it stays inside the
                    // bounds. With density 3 and a height of 144 px, it sits at 144 - 2 × 3 = 138
                    // px.
                    float lineY = height - Dp.f(strokeDp) * drawScope.getDensity();
                    DrawScope.l0(drawScope, lineColor, OffsetKt.a(0.0F, lineY), OffsetKt.a(Size.i(drawScope.g()), lineY),
                            Dp.f(strokeDp), 0, null, 0.0F, null, 0, 496, null);
                }

                @Override
                public Object invoke(Object o) {
                    draw((DrawScope) o);
                    return Unit.a;
                }
            }
            remembered = new BottomLineDrawer();
            composer2.F(remembered);
        }
        Function1 drawBottomLine = (Function1) remembered;
        composer2.J();
        Modifier ratesColumnModifier = PaddingKt.i(DrawModifierKt.b(ratesHeader, drawBottomLine),
                Dp.f(zero), Dp.f(horizontalPadding), Dp.f(zero), Dp.f(zero));
        composer2.e(-483455358);
        MeasurePolicy ratesColumnPolicy = ColumnKt.a(arrangement.f(), alignment.f(), composer2, 0);
        composer2.e(-1323940314);
        int ratesColumnKeyHash = ComposablesKt.a(composer2, 0);
        CompositionLocalMap ratesColumnLocals = composer2.B();
        Function0 ratesColumnFactory = node.a();
        Function3 ratesColumnContent = LayoutKt.a(ratesColumnModifier);
        if (composer2.s() == null) {
            ComposablesKt.b();
        }
        composer2.q();
        if (composer2.l()) {
            composer2.N(ratesColumnFactory);
        } else {
            composer2.D();
        }
        Composer ratesColumnUpdater = Updater.a(composer2);
        Updater.b(ratesColumnUpdater, ratesColumnPolicy, node.c());
        Updater.b(ratesColumnUpdater, ratesColumnLocals, node.e());
        Function2 ratesColumnSetHash = node.b();
        if (ratesColumnUpdater.l() || !Intrinsics.a(ratesColumnUpdater.f(), ratesColumnKeyHash)) {
            ratesColumnUpdater.F(ratesColumnKeyHash);
            ratesColumnUpdater.G(ratesColumnKeyHash, ratesColumnSetHash);
        }
        ratesColumnContent.invoke(SkippableUpdater.a(SkippableUpdater.b(composer2)), composer2, 0);
        composer2.e(2058660585);
        Modifier ratesRowPadding = PaddingKt.i(IntrinsicKt.a(modifierCompanion, IntrinsicSize.Max), Dp.f(horizontalPadding),
                Dp.f(zero), Dp.f(zero), Dp.f(zero));
        // The same 32 dp is used for the tab row and for each tab, so every tab fills the row's
        // height.
        float tabHeight = 32;
        Modifier ratesRowModifier = ScrollKt.b(SizeKt.e(ratesRowPadding,
                Dp.f(tabHeight)), ScrollKt.c(0, composer2, 0, 1), false, null, false, 14, null);
        Arrangement.HorizontalOrVertical ratesSpacing = arrangement.m(Dp.f(20));
        composer2.e(693286680);
        MeasurePolicy ratesRowPolicy = RowKt.a(ratesSpacing, alignment.g(), composer2, 6);
        composer2.e(-1323940314);
        int ratesRowKeyHash = ComposablesKt.a(composer2, 0);
        CompositionLocalMap ratesRowLocals = composer2.B();
        Function0 ratesRowFactory = node.a();
        Function3 ratesRowContent = LayoutKt.a(ratesRowModifier);
        if (composer2.s() == null) {
            ComposablesKt.b();
        }
        composer2.q();
        if (composer2.l()) {
            composer2.N(ratesRowFactory);
        } else {
            composer2.D();
        }
        Composer ratesRowUpdater = Updater.a(composer2);
        Updater.b(ratesRowUpdater, ratesRowPolicy, node.c());
        Updater.b(ratesRowUpdater, ratesRowLocals, node.e());
        Function2 ratesRowSetHash = node.b();
        if (ratesRowUpdater.l() || !Intrinsics.a(ratesRowUpdater.f(), ratesRowKeyHash)) {
            ratesRowUpdater.F(ratesRowKeyHash);
            ratesRowUpdater.G(ratesRowKeyHash, ratesRowSetHash);
        }
        ratesRowContent.invoke(SkippableUpdater.a(SkippableUpdater.b(composer2)), composer2, 0);
        composer2.e(2058660585);
        RowScopeInstance ratesRowScope = RowScopeInstance.a;
        composer2.e(125060834);
        // The rates value must be a non-null list for this loop to run. An empty list draws no
        // tabs and leaves only the spacer in the row.
        for (Object item : (Iterable) getRates(rates)) {
            final CarType rate = (CarType) item;
            String rateName = "";
            // The rate's name is looked up for the current language. A rate with no entry for that
            // language shows an empty label rather than null.
            String localizedName = rate.getName().get((AppLanguage) viewModel.getLanguageFlow().getValue());
            if (localizedName != null) {
                rateName = localizedName;
            }
            Typeface rateTypeface = ResourceHelper.INSTANCE.loadFont(2131296263);
            FontFamily rateFont = rateTypeface != null ? AndroidTypeface_androidKt.a(rateTypeface) : null;
            long rateSize = TextUnitKt.a(14.0F, TextUnitType.b.b());
            // The text colour is fixed here, when the tab is composed. The underline colour, by
            // contrast, is decided when the tab is drawn.
            long rateColor = ColorResources_androidKt.a(Intrinsics.a(getSelectedRate(selectedRate), rate) ? 2131099917 : 2131099721, composer2, 0);
            Modifier.Companion rateModifier = Modifier.a_5;
            // Both underline colours are captured per tab. The choice between them is made inside
            // draw.
            final long unselectedColor = defaultColor;
            // Underlines the rate tab, highlighted when it is the selected rate.
            final class RateUnderlineDrawer extends Lambda implements Function1 {
                RateUnderlineDrawer() {
                    super(1);
                }

                public final void draw(DrawScope drawScope) {
                    Intrinsics.f(drawScope, "$this$drawBehind");
                    float height = Size.g(drawScope.g());
                    float strokeDp = 2;
                    float lineY = height - Dp.f(strokeDp) * drawScope.getDensity();
                    // The selected rate is read again at draw time and compared by equality with
                    // this tab's rate. As a result, the underline follows whatever the selection
                    // is when the tab is drawn.
                    DrawScope.l0(drawScope, Intrinsics.a(CarParkRatesCardKt.selectedRateOf(selectedRate), rate) ? highlightColor : unselectedColor, OffsetKt.a(0.0F, lineY),
                            OffsetKt.a(Size.i(drawScope.g()), lineY), Dp.f(strokeDp), 0, null, 0.0F, null, 0, 496,
                            null);
                }

                @Override
                public Object invoke(Object o) {
                    draw((DrawScope) o);
                    return Unit.a;
                }
            }
            final class RateClick extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    onClick();
                    return Unit.a;
                }

                public final void onClick() {
                    // Each iteration captures its own final rate, so every tab selects only the
                    // rate it shows.
                    viewModel.selectCarType(rate);
                }

                RateClick() {
                    super(0);
                }
            }
            TextKt.a(rateName,
                    ClickableKt.d(O.h_2.a(SizeKt.e(IntrinsicKt.a(DrawModifierKt.b(rateModifier,
                    new RateUnderlineDrawer()), IntrinsicSize.Max), Dp.f(tabHeight)), 2.0F), false, null, null, new RateClick(), 7, null), rateColor, rateSize,
                    null, null, rateFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 130992);
        }
        composer2.J();
        Modifier.Companion optionsModifier = Modifier.a_5;
        // This full-width spacer comes after the last tab, inside the tab row.
        SpacerKt.a(SizeKt.d(optionsModifier, 0.0F, 1, null), composer2, 6);
        composer2.J();
        composer2.K();
        composer2.J();
        composer2.J();
        composer2.J();
        composer2.K();
        composer2.J();
        composer2.J();
        Alignment.Companion optionsAlignment = Alignment.a;
        Alignment.Horizontal optionsHorizontalAlignment = optionsAlignment.f();
        composer2.e(-483455358);
        Arrangement optionsArrangement = Arrangement.a;
        MeasurePolicy optionsColumnPolicy = ColumnKt.a(optionsArrangement.f(), optionsHorizontalAlignment, composer2, 48);
        composer2.e(-1323940314);
        int optionsColumnKeyHash = ComposablesKt.a(composer2, 0);
        CompositionLocalMap optionsColumnLocals = composer2.B();
        ComposeUiNode.Companion optionsNode = ComposeUiNode.p;
        Function0 optionsColumnFactory = optionsNode.a();
        Function3 optionsColumnContent = LayoutKt.a(optionsModifier);
        if (composer2.s() == null) {
            ComposablesKt.b();
        }
        composer2.q();
        if (composer2.l()) {
            composer2.N(optionsColumnFactory);
        } else {
            composer2.D();
        }
        Composer optionsColumnUpdater = Updater.a(composer2);
        Updater.b(optionsColumnUpdater, optionsColumnPolicy, optionsNode.c());
        Updater.b(optionsColumnUpdater, optionsColumnLocals, optionsNode.e());
        Function2 optionsColumnSetHash = optionsNode.b();
        if (optionsColumnUpdater.l() || !Intrinsics.a(optionsColumnUpdater.f(), optionsColumnKeyHash)) {
            optionsColumnUpdater.F(optionsColumnKeyHash);
            optionsColumnUpdater.G(optionsColumnKeyHash, optionsColumnSetHash);
        }
        optionsColumnContent.invoke(SkippableUpdater.a(SkippableUpdater.b(composer2)), composer2, 0);
        composer2.e(2058660585);
        ColumnScopeInstance optionsColumnScope = ColumnScopeInstance.a;
        Arrangement.HorizontalOrVertical optionsSpacing = optionsArrangement.m(Dp.f(6));
        // The padding is 16 dp on both sides, 18 dp above and 22 dp below, with 6 dp between
        // chips.
        Modifier optionsRowModifier = PaddingKt.i(optionsModifier, Dp.f(horizontalPadding), Dp.f(18),
                Dp.f(horizontalPadding), Dp.f(22));
        composer2.e(693286680);
        MeasurePolicy optionsRowPolicy = RowKt.a(optionsSpacing, optionsAlignment.g(), composer2, 6);
        composer2.e(-1323940314);
        int optionsRowKeyHash = ComposablesKt.a(composer2, 0);
        CompositionLocalMap optionsRowLocals = composer2.B();
        Function0 optionsRowFactory = optionsNode.a();
        Function3 optionsRowContent = LayoutKt.a(optionsRowModifier);
        if (composer2.s() == null) {
            ComposablesKt.b();
        }
        composer2.q();
        if (composer2.l()) {
            composer2.N(optionsRowFactory);
        } else {
            composer2.D();
        }
        Composer optionsRowUpdater = Updater.a(composer2);
        Updater.b(optionsRowUpdater, optionsRowPolicy, optionsNode.c());
        Updater.b(optionsRowUpdater, optionsRowLocals, optionsNode.e());
        Function2 optionsRowSetHash = optionsNode.b();
        if (optionsRowUpdater.l() || !Intrinsics.a(optionsRowUpdater.f(), optionsRowKeyHash)) {
            optionsRowUpdater.F(optionsRowKeyHash);
            optionsRowUpdater.G(optionsRowKeyHash, optionsRowSetHash);
        }
        optionsRowContent.invoke(SkippableUpdater.a(SkippableUpdater.b(composer2)), composer2, 0);
        composer2.e(2058660585);
        RowScopeInstance optionsRowScope = RowScopeInstance.a;
        composer2.e(558307587);
        for (Object item : (Iterable) getOptions(options)) {
            final BookingViewModel.BookingTab option = (BookingViewModel.BookingTab) item;
            // The selected option is compared by reference, not equality. A chip is shown as
            // selected only when the view model returns the same instance that is in the options
            // list.
            if (getSelectedOption(selectedOption) == option) {
                composer2.e(-1344628482);
                Modifier.Companion selectedModifier = Modifier.a_5;
                // The selected chip sits in a box clipped to 4 dp rounded corners, so its
                // highlight background follows that shape.
                Modifier boxModifier = ClipKt.a(selectedModifier, RoundedCornerShapeKt.c(Dp.f(4)));
                composer2.e(733328855);
                MeasurePolicy boxPolicy = BoxKt.g(Alignment.a.j(), false, composer2, 0);
                composer2.e(-1323940314);
                int boxKeyHash = ComposablesKt.a(composer2, 0);
                CompositionLocalMap boxLocals = composer2.B();
                ComposeUiNode.Companion boxNode = ComposeUiNode.p;
                Function0 boxFactory = boxNode.a();
                Function3 boxContent = LayoutKt.a(boxModifier);
                if (composer2.s() == null) {
                    ComposablesKt.b();
                }
                composer2.q();
                if (composer2.l()) {
                    composer2.N(boxFactory);
                } else {
                    composer2.D();
                }
                Composer boxUpdater = Updater.a(composer2);
                Updater.b(boxUpdater, boxPolicy, boxNode.c());
                Updater.b(boxUpdater, boxLocals, boxNode.e());
                Function2 boxSetHash = boxNode.b();
                if (boxUpdater.l() || !Intrinsics.a(boxUpdater.f(), boxKeyHash)) {
                    boxUpdater.F(boxKeyHash);
                    boxUpdater.G(boxKeyHash, boxSetHash);
                }
                boxContent.invoke(SkippableUpdater.a(SkippableUpdater.b(composer2)), composer2, 0);
                composer2.e(2058660585);
                BoxScopeInstance boxScope = BoxScopeInstance.a;
                String label = option.getLabel();
                // A null label is shown as empty text, never as null. The unselected branch does
                // the same.
                if (label == null) {
                    label = "";
                }
                Typeface optionTypeface = ResourceHelper.INSTANCE.loadFont(2131296263);
                FontFamily optionFont = optionTypeface != null ? AndroidTypeface_androidKt.a(optionTypeface) : null;
                long optionSize = TextUnitKt.a(14.0F, TextUnitType.b.b());
                long selectedTextColor = ColorResources_androidKt.a(2131100789, composer2, 6);
                final class SelectedOptionClick extends Lambda implements Function0 {
                    @Override
                    public Object invoke() {
                        onClick();
                        return Unit.a;
                    }

                    public final void onClick() {
                        viewModel.selectTab(option);
                    }

                    SelectedOptionClick() {
                        super(0);
                    }
                }
                // A selected chip has a highlightColor background with 8 dp padding. Tapping it
                // calls selectOption again with the same option.
                TextKt.a(label,
                        ClickableKt.d(PaddingKt.f(BackgroundKt.b(selectedModifier,
                        highlightColor, null, 2, null), Dp.f(8)), false, null, null, new SelectedOptionClick(), 7, null), selectedTextColor, optionSize, null,
                        null, optionFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 130992);
                composer2.J();
                composer2.K();
                composer2.J();
                composer2.J();
                composer2.J();
            } else {
                composer2.e(-1344627539);
                String label = option.getLabel();
                if (label == null) {
                    label = "";
                }
                Typeface optionTypeface = ResourceHelper.INSTANCE.loadFont(2131296263);
                FontFamily optionFont = optionTypeface != null ? AndroidTypeface_androidKt.a(optionTypeface) : null;
                long optionSize = TextUnitKt.a(14.0F, TextUnitType.b.b());
                final class OptionClick extends Lambda implements Function0 {
                    @Override
                    public Object invoke() {
                        onClick();
                        return Unit.a;
                    }

                    public final void onClick() {
                        viewModel.selectTab(option);
                    }

                    OptionClick() {
                        super(0);
                    }
                }
                // An unselected chip has no fill, only a 1 dp border with 4 dp corners, and its
                // text uses defaultColor.
                TextKt.a(label,
                        ClickableKt.d(PaddingKt.f(BorderKt.e(Modifier.a_5,
                        Dp.f(1), ColorResources_androidKt.a(2131099715, composer2, 6), RoundedCornerShapeKt.c(Dp.f(4))), Dp.f(8)), false, null,
                        null, new OptionClick(), 7, null), defaultColor, optionSize, null, null, optionFont, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer2, 0, 0, 130992);
                composer2.J();
            }
        }
        composer2.J();
        composer2.J();
        composer2.K();
        composer2.J();
        composer2.J();
        composer2.J();
        composer2.K();
        composer2.J();
        composer2.J();
        // The section view comes after the rates and options columns and gets the same context and
        // view model.
        BriteZaSectionView.SectionView(context, viewModel, composer2, 72);
        composer2.J();
        composer2.K();
        composer2.J();
        composer2.J();
        if (ComposerKt.I()) {
            ComposerKt.S();
        }
        // A null scope means there is nothing to register for a later re-run. Otherwise the card
        // is composed again from the start with the same context and view model.
        ScopeUpdateScope updateScope = composer2.u();
        if (updateScope != null) {
            final class Recompose extends Lambda implements Function2 {
                Recompose() {
                    super(2);
                }

                public final void recompose(Composer recomposer, int unused) {
                    // Each re-run passes changed with its lowest bit set.
                    CarParkRatesCardKt.CarParkRatesCard(context, viewModel, recomposer, RecomposeScopeImplKt.a(changed | 1));
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    recompose((Composer) o, ((Number) o1).intValue());
                    return Unit.a;
                }
            }
            updateScope.a(new Recompose());
        }
    }

    private static final List getRates(State $this$rates$delegate) {
        return (List) $this$rates$delegate.getValue();
    }

    private static final CarType getSelectedRate(State $this$selectedRate$delegate) {
        return (CarType) $this$selectedRate$delegate.getValue();
    }

    private static final List getOptions(State $this$options$delegate) {
        return (List) $this$options$delegate.getValue();
    }

    private static final BookingViewModel.BookingTab getSelectedOption(State $this$selectedOption$delegate) {
        return (BookingViewModel.BookingTab) $this$selectedOption$delegate.getValue();
    }

    /**
     * Public accessor that the underline drawer calls at draw time. It returns the same value as
     * getSelectedRate.
     */
    public static final CarType selectedRateOf(State $this$selectedRate$delegate) {
        return getSelectedRate($this$selectedRate$delegate);
    }
}
