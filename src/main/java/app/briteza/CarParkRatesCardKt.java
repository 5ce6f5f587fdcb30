/*
 * Renders a Compose card listing car types and booking tabs from the state of a BookingViewModel.
 * The view model's four flows are collected as State. The car types and the selected car type
 * drive a horizontally scrolling row of underlined rate tabs, and the tabs and the selected tab
 * drive a row of option chips, with the section view placed below them. Taps go back to the view
 * model through selectCarType and selectTab, and the highlighting follows whatever the selected
 * flows then hold. The layout is emitted through explicit composer groups and nodes, so every
 * start call must be matched by its end call in reverse order.
 */
package app.briteza;

import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.ui.unit.TextUnitType;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Updater;

import androidx.compose.ui.Alignment;

import androidx.compose.ui.draw.ClipKt;

import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.geometry.Size;

import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.Unit;

import android.content.Context;
import android.graphics.Typeface;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.TextKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.ZIndexModifierKt;
import androidx.compose.ui.draw.DrawModifierKt;
import androidx.compose.ui.node.ComposeUiNode;

import app.carpark.BookingViewModel;

import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;

import java.util.List;
import java.util.Locale;

import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;

import app.model.AppLanguage;
import app.model.CarType;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.foundation.BorderKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ui.layout.ResourceHelper;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.IntrinsicKt;
import androidx.compose.foundation.layout.IntrinsicSize;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SpacerKt;

import androidx.compose.ui.text.font.AndroidTypeface_androidKt;
import androidx.compose.ui.text.font.FontFamily;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;

/**
 * Holds the card composable and the helpers that unwrap its States; it is declared abstract so it
 * cannot be instantiated directly.
 */
public abstract class CarParkRatesCardKt {
    /**
     * Emits the whole card into the given composer. changed carries the caller's change flags: it
     * goes to the trace hook and, with its lowest bit set, to the restart lambda, so a
     * recomposition re-enters here with the same context and view model. Both references are
     * checked for null before anything is emitted.
     */
    public static final void CarParkRatesCard(Context context, BookingViewModel viewModel, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        // Opens the restart group that lets the runtime re-run only this method. It is closed by
        // endRestartGroup at the end, and every group and node opened in between must be closed
        // first, in reverse order.
        Composer composer2 = composer.startRestartGroup(-2098395903);
        // Traces only while a trace is running; the matching traceEventEnd sits just before the
        // restart group closes.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2098395903, changed, -1,
                    "com.example.app.ui.briteZa.CarParkRatesCardView (CarParkRatesCardView.kt:43)");
        }
        // Vertical margin above and below the card, read as Dp from a dimension resource.
        float cardMargin = PrimitiveResources_androidKt.dimensionResource(2131165743, composer2, 6);
        // Each flow is collected into a State. Reading these States through the getters below
        // subscribes this composition, so a new emission recomposes the card with the fresh list
        // or selection.
        State rates = SnapshotStateKt.collectAsState(viewModel.getCarTypesFlow(), null, composer2, 8, 1);
        State selectedRate = SnapshotStateKt.collectAsState(viewModel.getSelectedCarTypeFlow(), null, composer2, 8, 1);
        State options = SnapshotStateKt.collectAsState(viewModel.getTabsFlow(), null, composer2, 8, 1);
        State selectedOption = SnapshotStateKt.collectAsState(viewModel.getSelectedTabFlow(), null, composer2, 8, 1);
        // defaultColor and highlightColor are resolved once per composition and shared by the
        // header line, the rate underlines and the option chips.
        long defaultColor = ColorResources_androidKt.colorResource(2131099721, composer2, 6);
        long highlightColor = ColorResources_androidKt.colorResource(2131099917, composer2, 6);
        Modifier.Companion modifierCompanion = Modifier.Companion;
        Modifier fillWidth = ComposeJava.fillMaxWidthDefault(modifierCompanion, 0.0F, 1, null);
        float zero = 0;
        // Card modifier: full width, cardMargin of padding at the top and bottom and none at the
        // sides, then a background colour from a resource.
        Modifier cardModifier = ComposeJava.backgroundDefault(ComposeJava.padding(fillWidth,
                ComposeJava.dp(zero), cardMargin, ComposeJava.dp(zero), cardMargin), ColorResources_androidKt.colorResource(2131100789, composer2, 6), null, 2, null);
        Alignment.Companion alignment = Alignment.Companion;
        Alignment.Horizontal horizontalAlignment = alignment.getStart();
        // Starts the card Column, arranged from the top and aligned to the start. Up to the child
        // content, this follows the standard layout emission: build the measure policy, read the
        // composite key hash and the locals, create or reuse the node, set its properties, then
        // materialize the modifier. The same sequence repeats for every Column, Row and Box below.
        composer2.startReplaceableGroup(-483455358);
        Arrangement arrangement = Arrangement.INSTANCE;
        MeasurePolicy cardPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), horizontalAlignment, composer2, 48);
        composer2.startReplaceableGroup(-1323940314);
        // The composite key hash identifies this position in the composition and is stored on the
        // node further down.
        int cardKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
        CompositionLocalMap cardLocals = composer2.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion node = ComposeUiNode.Companion;
        Function0 cardFactory = node.getConstructor();
        Function3 cardContent = LayoutKt.modifierMaterializerOf(cardModifier);
        // A null applier means this is not running inside a UI composition, and invalidApplier
        // throws rather than creating a node nobody can attach.
        if (composer2.getApplier() == null) {
            ComposablesKt.invalidApplier();
        }
        // While inserting (first composition, or content new at this position), a fresh node is
        // built from the factory. Otherwise the existing node in this slot is reused and only
        // updated.
        composer2.startReusableNode();
        if (composer2.getInserting()) {
            composer2.createNode(cardFactory);
        } else {
            composer2.useNode();
        }
        // updaterSet pushes the measure policy and the composition locals onto the node. The key
        // hash is re-applied only when the node is new or the remembered hash differs, so plain
        // recompositions skip that write.
        Composer cardUpdater = ComposeJava.updater(composer2);
        ComposeJava.updaterSet(cardUpdater, cardPolicy, node.getSetMeasurePolicy());
        ComposeJava.updaterSet(cardUpdater, cardLocals, node.getSetResolvedCompositionLocals());
        Function2 cardSetHash = node.getSetCompositeKeyHash();
        if (cardUpdater.getInserting() || !Intrinsics.areEqual(cardUpdater.rememberedValue(), cardKeyHash)) {
            cardUpdater.updateRememberedValue(cardKeyHash);
            cardUpdater.apply(cardKeyHash, cardSetHash);
        }
        // Materializes the card modifier onto the node before any child is emitted.
        cardContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer2)), composer2, 0);
        // Content group of the card column; every child up to the matching endReplaceableGroup
        // near the end belongs to the card.
        composer2.startReplaceableGroup(2058660585);
        ColumnScopeInstance cardScope = ColumnScopeInstance.INSTANCE;
        String string = context.getString(2131820732);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // Uppercased with Locale.ROOT so the result does not depend on device locale rules, such
        // as the Turkish dotted and dotless i.
        String title = string.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(title, "toUpperCase(...)");
        long titleColor = ColorResources_androidKt.colorResource(2131099717, composer2, 6);
        Typeface titleTypeface = ResourceHelper.INSTANCE.getTypeface(2131296265);
        // ResourceHelper may return no typeface. FontFamily is then null and Text keeps its
        // inherited font; every text below uses the same fallback.
        FontFamily titleFont = titleTypeface != null ? AndroidTypeface_androidKt.FontFamily(titleTypeface) : null;
        long titleSize = ComposeJava.textUnit(16.0F, ComposeJava.sp());
        float horizontalPadding = 16;
        // Title at 16 sp, coloured from a resource and padded 16 dp at the sides and 9 dp on top.
        // It has no bottom padding, so the rates header sits directly below it.
        ComposeJava.Text(title,
                ComposeJava.padding(modifierCompanion, ComposeJava.dp(horizontalPadding), ComposeJava.dp(9), ComposeJava.dp(horizontalPadding), ComposeJava.dp(zero)),
                titleColor, titleSize, null, null, titleFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 48, 0, 130992);
        // Rates header area: full width with a fixed 48 dp height, against which the bottom line
        // is drawn.
        Modifier ratesHeader = ComposeJava.height(ComposeJava.fillMaxWidthDefault(modifierCompanion, 0.0F, 1, null), ComposeJava.dp(48));
        composer2.startReplaceableGroup(-1070268612);
        // The header's draw lambda is remembered. It is rebuilt only on the first composition
        // (empty slot) or when defaultColor changes, so recompositions reuse the same instance and
        // the drawBehind modifier stays equal.
        boolean colorChanged = composer2.changed(defaultColor);
        Object remembered = composer2.rememberedValue();
        if (colorChanged || remembered == Composer.Companion.getEmpty()) {
            // Copied into a final local so the lambda captures the colour as it was when the
            // lambda was built.
            final long lineColor = defaultColor;
            // Draws a line along the bottom edge of the rates header.
            final class BottomLineDrawer extends Lambda implements Function1 {
                /**
                 * Arity 1: the lambda takes the DrawScope as its only argument.
                 */
                BottomLineDrawer() {
                    super(1);
                }

                /**
                 * Spans the full current width at lineY and is recomputed on every draw, so it
                 * follows size changes.
                 */
                public final void draw(DrawScope drawScope) {
                    Intrinsics.checkNotNullParameter(drawScope, "$this$drawBehind");
                    float height = ComposeJava.sizeHeight(ComposeJava.drawSize(drawScope));
                    float strokeDp = 2;
                    // lineY raises the line by 2 dp, scaled by the screen density, above the
                    // bottom edge. For example, a 144 px tall header at density 3 gives 144 - 6 =
                    // 138 px.
                    float lineY = height - ComposeJava.dp(strokeDp) * drawScope.getDensity();
                    ComposeJava.drawLineDefault(drawScope, lineColor, OffsetKt.Offset(0.0F, lineY), OffsetKt.Offset(ComposeJava.sizeWidth(ComposeJava.drawSize(drawScope)), lineY),
                            ComposeJava.dp(strokeDp), 0, null, 0.0F, null, 0, 496, null);
                }

                /**
                 * Function1 entry point called by drawBehind; it casts the argument to DrawScope
                 * and returns Unit, as Kotlin callers expect.
                 */
                @Override
                public Object invoke(Object o) {
                    draw((DrawScope) o);
                    return Unit.INSTANCE;
                }
            }
            // Stored in the slot table so the next composition gets the same instance back from
            // rememberedValue.
            remembered = new BottomLineDrawer();
            composer2.updateRememberedValue(remembered);
        }
        Function1 drawBottomLine = (Function1) remembered;
        composer2.endReplaceableGroup();
        // drawBehind is applied before the 16 dp top padding, so the line runs along the bottom of
        // the full 48 dp header while the content is pushed down to a 48 - 16 = 32 dp area.
        Modifier ratesColumnModifier = ComposeJava.padding(DrawModifierKt.drawBehind(ratesHeader, drawBottomLine),
                ComposeJava.dp(zero), ComposeJava.dp(horizontalPadding), ComposeJava.dp(zero), ComposeJava.dp(zero));
        composer2.startReplaceableGroup(-483455358);
        // Inner column of the header; it holds the scrolling row of rate tabs.
        MeasurePolicy ratesColumnPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignment.getStart(), composer2, 0);
        composer2.startReplaceableGroup(-1323940314);
        int ratesColumnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
        CompositionLocalMap ratesColumnLocals = composer2.getCurrentCompositionLocalMap();
        Function0 ratesColumnFactory = node.getConstructor();
        Function3 ratesColumnContent = LayoutKt.modifierMaterializerOf(ratesColumnModifier);
        if (composer2.getApplier() == null) {
            ComposablesKt.invalidApplier();
        }
        composer2.startReusableNode();
        if (composer2.getInserting()) {
            composer2.createNode(ratesColumnFactory);
        } else {
            composer2.useNode();
        }
        Composer ratesColumnUpdater = ComposeJava.updater(composer2);
        ComposeJava.updaterSet(ratesColumnUpdater, ratesColumnPolicy, node.getSetMeasurePolicy());
        ComposeJava.updaterSet(ratesColumnUpdater, ratesColumnLocals, node.getSetResolvedCompositionLocals());
        Function2 ratesColumnSetHash = node.getSetCompositeKeyHash();
        if (ratesColumnUpdater.getInserting() || !Intrinsics.areEqual(ratesColumnUpdater.rememberedValue(), ratesColumnKeyHash)) {
            ratesColumnUpdater.updateRememberedValue(ratesColumnKeyHash);
            ratesColumnUpdater.apply(ratesColumnKeyHash, ratesColumnSetHash);
        }
        ratesColumnContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer2)), composer2, 0);
        composer2.startReplaceableGroup(2058660585);
        // The row's width is its intrinsic maximum, the sum of its children's widest natural
        // widths plus spacing, with a 16 dp start inset.
        Modifier ratesRowPadding = ComposeJava.padding(IntrinsicKt.width(modifierCompanion, IntrinsicSize.Max), ComposeJava.dp(horizontalPadding),
                ComposeJava.dp(zero), ComposeJava.dp(zero), ComposeJava.dp(zero));
        float tabHeight = 32;
        // 32 dp tall, which fills exactly the 32 dp left in the header. It scrolls horizontally
        // with a remembered state that starts at offset 0 and keeps its position across
        // recompositions.
        Modifier ratesRowModifier = ComposeJava.horizontalScrollDefault(ComposeJava.height(ratesRowPadding,
                ComposeJava.dp(tabHeight)), ScrollKt.rememberScrollState(0, composer2, 0, 1), false, null, false, 14, null);
        // Rate tabs are spaced 20 dp apart.
        Arrangement.HorizontalOrVertical ratesSpacing = ComposeJava.spacedBy(arrangement, ComposeJava.dp(20));
        composer2.startReplaceableGroup(693286680);
        MeasurePolicy ratesRowPolicy = RowKt.rowMeasurePolicy(ratesSpacing, alignment.getTop(), composer2, 6);
        composer2.startReplaceableGroup(-1323940314);
        int ratesRowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
        CompositionLocalMap ratesRowLocals = composer2.getCurrentCompositionLocalMap();
        Function0 ratesRowFactory = node.getConstructor();
        Function3 ratesRowContent = LayoutKt.modifierMaterializerOf(ratesRowModifier);
        if (composer2.getApplier() == null) {
            ComposablesKt.invalidApplier();
        }
        composer2.startReusableNode();
        if (composer2.getInserting()) {
            composer2.createNode(ratesRowFactory);
        } else {
            composer2.useNode();
        }
        Composer ratesRowUpdater = ComposeJava.updater(composer2);
        ComposeJava.updaterSet(ratesRowUpdater, ratesRowPolicy, node.getSetMeasurePolicy());
        ComposeJava.updaterSet(ratesRowUpdater, ratesRowLocals, node.getSetResolvedCompositionLocals());
        Function2 ratesRowSetHash = node.getSetCompositeKeyHash();
        if (ratesRowUpdater.getInserting() || !Intrinsics.areEqual(ratesRowUpdater.rememberedValue(), ratesRowKeyHash)) {
            ratesRowUpdater.updateRememberedValue(ratesRowKeyHash);
            ratesRowUpdater.apply(ratesRowKeyHash, ratesRowSetHash);
        }
        ratesRowContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer2)), composer2, 0);
        composer2.startReplaceableGroup(2058660585);
        RowScopeInstance ratesRowScope = RowScopeInstance.INSTANCE;
        // Wraps the loop in its own group so the number of rate tabs can change between
        // compositions without shifting the surrounding groups.
        composer2.startReplaceableGroup(125060834);
        // One clickable tab per car type, in list order.
        for (Object item : (Iterable) getRates(rates)) {
            final CarType rate = (CarType) item;
            // The label stays empty when the name has no translation for the language currently
            // held by the language flow.
            String rateName = "";
            String localizedName = rate.getName().translate((AppLanguage) viewModel.getLanguageFlow().getValue());
            if (localizedName != null) {
                rateName = localizedName;
            }
            Typeface rateTypeface = ResourceHelper.INSTANCE.getTypeface(2131296263);
            FontFamily rateFont = rateTypeface != null ? AndroidTypeface_androidKt.FontFamily(rateTypeface) : null;
            long rateSize = ComposeJava.textUnit(14.0F, ComposeJava.sp());
            // The text colour uses the same resources as highlightColor and defaultColor, chosen
            // at composition time. It is highlighted only when this rate equals the selected rate;
            // the check is equals-based, so a null selection highlights nothing.
            long rateColor = ColorResources_androidKt.colorResource(Intrinsics.areEqual(getSelectedRate(selectedRate), rate) ? 2131099917 : 2131099721, composer2, 0);
            Modifier.Companion rateModifier = Modifier.Companion;
            // Captured by the underline lambda, together with rate, highlightColor and the
            // selectedRate State.
            final long unselectedColor = defaultColor;
            // Underlines the rate tab, highlighted when it is the selected rate.
            final class RateUnderlineDrawer extends Lambda implements Function1 {
                RateUnderlineDrawer() {
                    super(1);
                }

                /**
                 * A new instance is built for each tab on each composition, not remembered. It
                 * chooses the underline colour at draw time by reading selectedRate through
                 * selectedRateOf, so the underline reflects the State's value at the moment it is
                 * drawn.
                 */
                public final void draw(DrawScope drawScope) {
                    Intrinsics.checkNotNullParameter(drawScope, "$this$drawBehind");
                    float height = ComposeJava.sizeHeight(ComposeJava.drawSize(drawScope));
                    float strokeDp = 2;
                    float lineY = height - ComposeJava.dp(strokeDp) * drawScope.getDensity();
                    ComposeJava.drawLineDefault(drawScope, Intrinsics.areEqual(CarParkRatesCardKt.selectedRateOf(selectedRate), rate) ? highlightColor : unselectedColor, OffsetKt.Offset(0.0F, lineY),
                            OffsetKt.Offset(ComposeJava.sizeWidth(ComposeJava.drawSize(drawScope)), lineY), ComposeJava.dp(strokeDp), 0, null, 0.0F, null, 0, 496,
                            null);
                }

                @Override
                public Object invoke(Object o) {
                    draw((DrawScope) o);
                    return Unit.INSTANCE;
                }
            }
            // Click handler bound to this tab's rate; a new instance is built per tab on each
            // composition.
            final class RateClick extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    onClick();
                    return Unit.INSTANCE;
                }

                public final void onClick() {
                    // Passes the tapped car type to the view model; the highlight moves only when
                    // the selected car type State holds that value.
                    viewModel.selectCarType(rate);
                }

                RateClick() {
                    super(0);
                }
            }
            // The tab modifiers are applied in this order: underline behind the whole tab, width
            // at its intrinsic maximum, 32 dp height matching the row, z-index 2 among sibling
            // tabs, then clickable covering the whole tab.
            ComposeJava.Text(rateName,
                    ComposeJava.clickableDefault(ZIndexModifierKt.zIndex(ComposeJava.height(IntrinsicKt.width(DrawModifierKt.drawBehind(rateModifier,
                    new RateUnderlineDrawer()), IntrinsicSize.Max), ComposeJava.dp(tabHeight)), 2.0F), false, null, null, new RateClick(), 7, null), rateColor, rateSize,
                    null, null, rateFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 130992);
        }
        // Closes the per-rate loop group.
        composer2.endReplaceableGroup();
        Modifier.Companion optionsModifier = Modifier.Companion;
        // A full-width spacer after the last tab.
        SpacerKt.Spacer(ComposeJava.fillMaxWidthDefault(optionsModifier, 0.0F, 1, null), composer2, 6);
        // Closes the rates row, then the header column: content group, node, key-hash group, then
        // layout group for each. This order mirrors the opening calls and must stay in step with
        // them.
        composer2.endReplaceableGroup();
        composer2.endNode();
        composer2.endReplaceableGroup();
        composer2.endReplaceableGroup();
        composer2.endReplaceableGroup();
        composer2.endNode();
        composer2.endReplaceableGroup();
        composer2.endReplaceableGroup();
        // Options column: a plain, unmodified Modifier, aligned to the start and still inside the
        // card column.
        Alignment.Companion optionsAlignment = Alignment.Companion;
        Alignment.Horizontal optionsHorizontalAlignment = optionsAlignment.getStart();
        composer2.startReplaceableGroup(-483455358);
        Arrangement optionsArrangement = Arrangement.INSTANCE;
        MeasurePolicy optionsColumnPolicy = ColumnKt.columnMeasurePolicy(optionsArrangement.getTop(), optionsHorizontalAlignment, composer2, 48);
        composer2.startReplaceableGroup(-1323940314);
        int optionsColumnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
        CompositionLocalMap optionsColumnLocals = composer2.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion optionsNode = ComposeUiNode.Companion;
        Function0 optionsColumnFactory = optionsNode.getConstructor();
        Function3 optionsColumnContent = LayoutKt.modifierMaterializerOf(optionsModifier);
        if (composer2.getApplier() == null) {
            ComposablesKt.invalidApplier();
        }
        composer2.startReusableNode();
        if (composer2.getInserting()) {
            composer2.createNode(optionsColumnFactory);
        } else {
            composer2.useNode();
        }
        Composer optionsColumnUpdater = ComposeJava.updater(composer2);
        ComposeJava.updaterSet(optionsColumnUpdater, optionsColumnPolicy, optionsNode.getSetMeasurePolicy());
        ComposeJava.updaterSet(optionsColumnUpdater, optionsColumnLocals, optionsNode.getSetResolvedCompositionLocals());
        Function2 optionsColumnSetHash = optionsNode.getSetCompositeKeyHash();
        if (optionsColumnUpdater.getInserting() || !Intrinsics.areEqual(optionsColumnUpdater.rememberedValue(), optionsColumnKeyHash)) {
            optionsColumnUpdater.updateRememberedValue(optionsColumnKeyHash);
            optionsColumnUpdater.apply(optionsColumnKeyHash, optionsColumnSetHash);
        }
        optionsColumnContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer2)), composer2, 0);
        composer2.startReplaceableGroup(2058660585);
        ColumnScopeInstance optionsColumnScope = ColumnScopeInstance.INSTANCE;
        // Option chips are spaced 6 dp apart.
        Arrangement.HorizontalOrVertical optionsSpacing = ComposeJava.spacedBy(optionsArrangement, ComposeJava.dp(6));
        // The options row is inset 16 dp at the sides, 18 dp above and 22 dp below.
        Modifier optionsRowModifier = ComposeJava.padding(optionsModifier, ComposeJava.dp(horizontalPadding), ComposeJava.dp(18),
                ComposeJava.dp(horizontalPadding), ComposeJava.dp(22));
        composer2.startReplaceableGroup(693286680);
        MeasurePolicy optionsRowPolicy = RowKt.rowMeasurePolicy(optionsSpacing, optionsAlignment.getTop(), composer2, 6);
        composer2.startReplaceableGroup(-1323940314);
        int optionsRowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
        CompositionLocalMap optionsRowLocals = composer2.getCurrentCompositionLocalMap();
        Function0 optionsRowFactory = optionsNode.getConstructor();
        Function3 optionsRowContent = LayoutKt.modifierMaterializerOf(optionsRowModifier);
        if (composer2.getApplier() == null) {
            ComposablesKt.invalidApplier();
        }
        composer2.startReusableNode();
        if (composer2.getInserting()) {
            composer2.createNode(optionsRowFactory);
        } else {
            composer2.useNode();
        }
        Composer optionsRowUpdater = ComposeJava.updater(composer2);
        ComposeJava.updaterSet(optionsRowUpdater, optionsRowPolicy, optionsNode.getSetMeasurePolicy());
        ComposeJava.updaterSet(optionsRowUpdater, optionsRowLocals, optionsNode.getSetResolvedCompositionLocals());
        Function2 optionsRowSetHash = optionsNode.getSetCompositeKeyHash();
        if (optionsRowUpdater.getInserting() || !Intrinsics.areEqual(optionsRowUpdater.rememberedValue(), optionsRowKeyHash)) {
            optionsRowUpdater.updateRememberedValue(optionsRowKeyHash);
            optionsRowUpdater.apply(optionsRowKeyHash, optionsRowSetHash);
        }
        optionsRowContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer2)), composer2, 0);
        composer2.startReplaceableGroup(2058660585);
        RowScopeInstance optionsRowScope = RowScopeInstance.INSTANCE;
        // Loop group for the option chips, so their count can vary between compositions.
        composer2.startReplaceableGroup(558307587);
        for (Object item : (Iterable) getOptions(options)) {
            final BookingViewModel.BookingTab option = (BookingViewModel.BookingTab) item;
            // Identity comparison: the selected chip is the entry that is the same object as the
            // selected tab. The two branches use different group keys, so when the selection
            // moves, that chip's content is replaced rather than updated in place.
            if (getSelectedOption(selectedOption) == option) {
                composer2.startReplaceableGroup(-1344628482);
                Modifier.Companion selectedModifier = Modifier.Companion;
                // The selected chip is a Box clipped to 4 dp rounded corners, so the filled
                // background drawn inside it is rounded too.
                Modifier boxModifier = ClipKt.clip(selectedModifier, ComposeJava.roundedCornerShape(ComposeJava.dp(4)));
                composer2.startReplaceableGroup(733328855);
                // The measure policy is remembered for the given alignment and reused across
                // compositions.
                MeasurePolicy boxPolicy = BoxKt.rememberBoxMeasurePolicy(Alignment.Companion.getTopStart(), false, composer2, 0);
                composer2.startReplaceableGroup(-1323940314);
                int boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
                CompositionLocalMap boxLocals = composer2.getCurrentCompositionLocalMap();
                ComposeUiNode.Companion boxNode = ComposeUiNode.Companion;
                Function0 boxFactory = boxNode.getConstructor();
                Function3 boxContent = LayoutKt.modifierMaterializerOf(boxModifier);
                if (composer2.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }
                composer2.startReusableNode();
                if (composer2.getInserting()) {
                    composer2.createNode(boxFactory);
                } else {
                    composer2.useNode();
                }
                Composer boxUpdater = ComposeJava.updater(composer2);
                ComposeJava.updaterSet(boxUpdater, boxPolicy, boxNode.getSetMeasurePolicy());
                ComposeJava.updaterSet(boxUpdater, boxLocals, boxNode.getSetResolvedCompositionLocals());
                Function2 boxSetHash = boxNode.getSetCompositeKeyHash();
                if (boxUpdater.getInserting() || !Intrinsics.areEqual(boxUpdater.rememberedValue(), boxKeyHash)) {
                    boxUpdater.updateRememberedValue(boxKeyHash);
                    boxUpdater.apply(boxKeyHash, boxSetHash);
                }
                boxContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer2)), composer2, 0);
                composer2.startReplaceableGroup(2058660585);
                BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
                // A missing label shows as empty text instead of failing.
                String label = option.getLabel();
                if (label == null) {
                    label = "";
                }
                Typeface optionTypeface = ResourceHelper.INSTANCE.getTypeface(2131296263);
                FontFamily optionFont = optionTypeface != null ? AndroidTypeface_androidKt.FontFamily(optionTypeface) : null;
                long optionSize = ComposeJava.textUnit(14.0F, ComposeJava.sp());
                // The selected label uses the same colour resource as the card background.
                long selectedTextColor = ColorResources_androidKt.colorResource(2131100789, composer2, 6);
                final class SelectedOptionClick extends Lambda implements Function0 {
                    @Override
                    public Object invoke() {
                        onClick();
                        return Unit.INSTANCE;
                    }

                    /**
                     * Tapping the chip that is already selected still calls selectTab with it.
                     */
                    public final void onClick() {
                        viewModel.selectTab(option);
                    }

                    SelectedOptionClick() {
                        super(0);
                    }
                }
                // The background is applied before the 8 dp padding, so the highlight fills the
                // padding as well. clickable wraps both.
                ComposeJava.Text(label,
                        ComposeJava.clickableDefault(ComposeJava.padding(ComposeJava.backgroundDefault(selectedModifier,
                        highlightColor, null, 2, null), ComposeJava.dp(8)), false, null, null, new SelectedOptionClick(), 7, null), selectedTextColor, optionSize, null,
                        null, optionFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 130992);
                // Closes the Box content, node and groups, then the selected-branch group.
                composer2.endReplaceableGroup();
                composer2.endNode();
                composer2.endReplaceableGroup();
                composer2.endReplaceableGroup();
                composer2.endReplaceableGroup();
            } else {
                // Unselected chip: a plain Text with a 1 dp rounded border from a colour resource,
                // the same 8 dp padding and defaultColor text. It needs no clip or Box because
                // nothing is filled.
                composer2.startReplaceableGroup(-1344627539);
                String label = option.getLabel();
                if (label == null) {
                    label = "";
                }
                Typeface optionTypeface = ResourceHelper.INSTANCE.getTypeface(2131296263);
                FontFamily optionFont = optionTypeface != null ? AndroidTypeface_androidKt.FontFamily(optionTypeface) : null;
                long optionSize = ComposeJava.textUnit(14.0F, ComposeJava.sp());
                final class OptionClick extends Lambda implements Function0 {
                    @Override
                    public Object invoke() {
                        onClick();
                        return Unit.INSTANCE;
                    }

                    public final void onClick() {
                        viewModel.selectTab(option);
                    }

                    OptionClick() {
                        super(0);
                    }
                }
                ComposeJava.Text(label,
                        ComposeJava.clickableDefault(ComposeJava.padding(ComposeJava.border(Modifier.Companion,
                        ComposeJava.dp(1), ColorResources_androidKt.colorResource(2131099715, composer2, 6), ComposeJava.roundedCornerShape(ComposeJava.dp(4))), ComposeJava.dp(8)), false, null,
                        null, new OptionClick(), 7, null), defaultColor, optionSize, null, null, optionFont, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer2, 0, 0, 130992);
                composer2.endReplaceableGroup();
            }
        }
        // Closes the chip loop, the options row and the options column in reverse order of
        // opening.
        composer2.endReplaceableGroup();
        composer2.endReplaceableGroup();
        composer2.endNode();
        composer2.endReplaceableGroup();
        composer2.endReplaceableGroup();
        composer2.endReplaceableGroup();
        composer2.endNode();
        composer2.endReplaceableGroup();
        composer2.endReplaceableGroup();
        // The section view is the last child of the card column, below the options, and receives
        // the same context and view model.
        BriteZaSectionView.SectionView(context, viewModel, composer2, 72);
        // Closes the card column's content group, node and groups.
        composer2.endReplaceableGroup();
        composer2.endNode();
        composer2.endReplaceableGroup();
        composer2.endReplaceableGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // endRestartGroup returns a scope only when something read during this call can invalidate
        // it. On null, no restart lambda is registered.
        ScopeUpdateScope updateScope = composer2.endRestartGroup();
        if (updateScope != null) {
            // Restart lambda that the runtime calls to recompose only this card.
            final class Recompose extends Lambda implements Function2 {
                Recompose() {
                    super(2);
                }

                /**
                 * changed | 1 sets the lowest flag bit, then updateChangedFlags adjusts the flags
                 * for the new call. The composer passed in replaces the original one, and the
                 * incoming int is ignored.
                 */
                public final void recompose(Composer recomposer, int unused) {
                    CarParkRatesCardKt.CarParkRatesCard(context, viewModel, recomposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    recompose((Composer) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }
            }
            updateScope.updateScope(new Recompose());
        }
    }

    /**
     * Unwraps the rates State; the cast assumes the flow emits lists.
     */
    private static final List getRates(State $this$rates$delegate) {
        return (List) $this$rates$delegate.getValue();
    }

    /**
     * Unwraps the selected car type; null when nothing is selected.
     */
    private static final CarType getSelectedRate(State $this$selectedRate$delegate) {
        return (CarType) $this$selectedRate$delegate.getValue();
    }

    /**
     * Unwraps the tabs State; the cast assumes the flow emits lists.
     */
    private static final List getOptions(State $this$options$delegate) {
        return (List) $this$options$delegate.getValue();
    }

    /**
     * Unwraps the selected tab, which the chip loop compares by identity.
     */
    private static final BookingViewModel.BookingTab getSelectedOption(State $this$selectedOption$delegate) {
        return (BookingViewModel.BookingTab) $this$selectedOption$delegate.getValue();
    }

    /**
     * Public wrapper over getSelectedRate, used by the rate underline drawer to read the selection
     * at draw time.
     */
    public static final CarType selectedRateOf(State $this$selectedRate$delegate) {
        return getSelectedRate($this$selectedRate$delegate);
    }
}
