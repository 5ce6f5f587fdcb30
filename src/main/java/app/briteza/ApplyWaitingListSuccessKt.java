/*
 * Builds a Compose screen through direct Composer calls: a root column with a line drawn along its
 * top edge, holding a padded, centered column with an illustration plus an offset badge icon, a
 * title and description capped at 256 dp wide, and a full-width button whose click calls
 * delegate.onDismiss(). Every layout node goes through the same steps: open groups, create or
 * reuse the node, set its measure policy, composition locals and key hash, materialize its
 * modifier, emit its children, then close the groups in reverse order. Colors, strings and
 * typefaces are read from resources on each composition. When the runtime returns a restart scope,
 * the method is called again with the same captured arguments.
 */
package app.briteza;




import android.content.Context;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.draw.DrawModifierKt;
import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.text.font.AndroidTypeface_androidKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.unit.TextUnitType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.graphics.Typeface;

import app.carpark.BookingViewModel;


import app.ui.layout.ResourceHelper;

import app.model.CreateWaitingListResponse;




public abstract class ApplyWaitingListSuccessKt {
    /**
     * Must be called from inside a composition. parentComposer belongs to the caller, and changed
     * carries the caller's change flags, which are passed on when the method restarts.
     */
    public static final void ApplyWaitingListSuccessView(final Context context, final BookingViewModel viewModel, final CreateWaitingListResponse response, final ApplyWaitingListCallbacks delegate, Composer parentComposer, final int changed) {
        // These checks throw before any group is opened, so a null argument never leaves the
        // composer with unbalanced groups.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        // Opens the restartable group that endRestartGroup closes near the end. Every start call
        // between the two must be matched by its end call in reverse order, or the slot table
        // loses track of where it is.
        Composer composer = parentComposer.startRestartGroup(-1176580427);
        // The trace calls run only while a trace is active, and the start here is paired with
        // traceEventEnd just before the restart group closes.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1176580427, changed, -1, "com.example.app.ui.briteZa.ApplyWaitingListSuccessView (ApplyWaitingListSuccessView.kt:49)");
        }
        SnapshotStateKt.collectAsState(viewModel.getLanguageFlow(), null, composer, 8, 1);
        // These colors are final because the divider lambda and the layout below capture them.
        final long titleColor = ColorResources_androidKt.colorResource(2131099719, composer, 6);
        final long dividerColor = ColorResources_androidKt.colorResource(2131099721, composer, 6);
        final long descriptionColor = ColorResources_androidKt.colorResource(2131099722, composer, 6);
        long buttonColor = ColorResources_androidKt.colorResource(2131100352, composer, 6);
        // The empty Modifier companion is the starting point of every modifier chain in this
        // method.
        Modifier.Companion baseModifier = Modifier.Companion;
        // Remembers the draw lambda so the drawBehind modifier gets the same instance across
        // recompositions. It is rebuilt only when dividerColor changes or when the slot is still
        // empty on the first composition.
        composer.startReplaceableGroup(-1170254368);
        boolean dividerChanged = composer.changed(dividerColor);
        Object cached = composer.rememberedValue();
        // The slot holds the empty sentinel on first composition. A changed color forces a new
        // lambda, because the old one captured the previous color.
        if (dividerChanged || cached == Composer.Companion.getEmpty()) {
            // Draws a divider line along the top edge.
            final class DividerDrawer extends Lambda implements Function1 {
                DividerDrawer() {
                    super(1);
                }

                /**
                 * Draws from (0, 0) to (canvas width, 0). On a 360-wide canvas that gives a line
                 * from x = 0 to x = 360 along the top edge, 1 dp thick.
                 */
                public final void draw(DrawScope drawScope) {
                    Intrinsics.checkNotNullParameter(drawScope, "$this$drawBehind");
                    ComposeJava.drawLineDefault(drawScope, dividerColor, OffsetKt.Offset(0.0f, 0.0f), OffsetKt.Offset(ComposeJava.sizeWidth(ComposeJava.drawSize(drawScope)), 0.0f), ComposeJava.dp(1), 0, null, 0.0f, null, 0, 496, null);
                }

                /**
                 * Function1 entry point. It casts the argument to DrawScope and returns Unit, as
                 * the Kotlin function type requires.
                 */
                @Override
                public Object invoke(Object drawScope) {
                    draw((DrawScope) drawScope);
                    return Unit.INSTANCE;
                }
            }
            // Stores the new lambda in the slot so the next composition with the same color reuses
            // it.
            cached = new DividerDrawer();
            composer.updateRememberedValue(cached);
        }
        Function1 drawDivider = (Function1) cached;
        composer.endReplaceableGroup();
        // drawBehind paints before the column's content, so children drawn later appear on top of
        // the line.
        Modifier rootModifier = DrawModifierKt.drawBehind(baseModifier, drawDivider);
        // Root column, stacking its children from the top and aligning them at the start.
        composer.startReplaceableGroup(-483455358);
        Arrangement arrangement = Arrangement.INSTANCE;
        Arrangement.Vertical top = arrangement.getTop();
        Alignment.Companion alignment = Alignment.Companion;
        MeasurePolicy rootPolicy = ColumnKt.columnMeasurePolicy(top, alignment.getStart(), composer, 0);
        composer.startReplaceableGroup(-1323940314);
        // The composite key hash identifies this position in the composition. It is written to the
        // node below so state tied to the position can be restored.
        int rootHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
        CompositionLocalMap rootLocals = composer.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
        Function0 rootFactory = nodeCompanion.getConstructor();
        Function3 rootContent = LayoutKt.modifierMaterializerOf(rootModifier);
        // Fails fast if there is no applier, since a node cannot be created or reused without one.
        if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
        }
        // On first insertion a new layout node is built from the factory. On recomposition the
        // existing node at this slot is reused instead.
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(rootFactory);
        } else {
            composer.useNode();
        }
        Composer rootUpdater = ComposeJava.updater(composer);
        // Writes the measure policy and the current composition locals onto the node.
        ComposeJava.updaterSet(rootUpdater, rootPolicy, nodeCompanion.getSetMeasurePolicy());
        ComposeJava.updaterSet(rootUpdater, rootLocals, nodeCompanion.getSetResolvedCompositionLocals());
        Function2 setRootHash = nodeCompanion.getSetCompositeKeyHash();
        // Writes the key hash only on insertion or when it differs from the remembered value,
        // which avoids a redundant node update on each recomposition.
        if (rootUpdater.getInserting() || !Intrinsics.areEqual(rootUpdater.rememberedValue(), Integer.valueOf(rootHash))) {
            rootUpdater.updateRememberedValue(Integer.valueOf(rootHash));
            rootUpdater.apply(Integer.valueOf(rootHash), setRootHash);
        }
        // Materializes the modifier chain onto the node before the children are emitted.
        rootContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
        // Content group for the root column's children, closed together with the root node near
        // the end.
        composer.startReplaceableGroup(2058660585);
        ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
        Alignment.Horizontal contentAlignment = alignment.getCenterHorizontally();
        // Children of this column are centered horizontally with 26 dp between them, so the icon
        // box, text column and footer are spread 26 dp apart.
        Arrangement.HorizontalOrVertical contentArrangement = ComposeJava.spacedBy(arrangement, ComposeJava.dp(26));
        float horizontalPadding = ComposeJava.dp(16);
        float zero = 0;
        // 16 dp on the left and right, 0 dp on top and bottom.
        Modifier contentModifier = ComposeJava.padding(baseModifier, horizontalPadding, ComposeJava.dp(zero));
        // Padded content column. It holds the icon box, the text column and the footer with the
        // button.
        composer.startReplaceableGroup(-483455358);
        MeasurePolicy contentPolicy = ColumnKt.columnMeasurePolicy(contentArrangement, contentAlignment, composer, 54);
        composer.startReplaceableGroup(-1323940314);
        int contentHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
        CompositionLocalMap contentLocals = composer.getCurrentCompositionLocalMap();
        Function0 contentFactory = nodeCompanion.getConstructor();
        Function3 contentBody = LayoutKt.modifierMaterializerOf(contentModifier);
        if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
        }
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(contentFactory);
        } else {
            composer.useNode();
        }
        Composer contentUpdater = ComposeJava.updater(composer);
        ComposeJava.updaterSet(contentUpdater, contentPolicy, nodeCompanion.getSetMeasurePolicy());
        ComposeJava.updaterSet(contentUpdater, contentLocals, nodeCompanion.getSetResolvedCompositionLocals());
        Function2 setContentHash = nodeCompanion.getSetCompositeKeyHash();
        if (contentUpdater.getInserting() || !Intrinsics.areEqual(contentUpdater.rememberedValue(), Integer.valueOf(contentHash))) {
            contentUpdater.updateRememberedValue(Integer.valueOf(contentHash));
            contentUpdater.apply(Integer.valueOf(contentHash), setContentHash);
        }
        // The opened content column stays open until the second-to-last run of closing calls, so
        // the footer emitted later is also its child.
        contentBody.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
        composer.startReplaceableGroup(2058660585);
        Alignment iconBoxAlignment = alignment.getTopCenter();
        // Fills the width and pushes the icon area 62 dp down from the top, giving the
        // illustration a top margin.
        Modifier iconBoxModifier = ComposeJava.padding(ComposeJava.fillMaxWidthDefault(baseModifier, 0.0f, 1, null), ComposeJava.dp(zero), ComposeJava.dp(62), ComposeJava.dp(zero), ComposeJava.dp(zero));
        composer.startReplaceableGroup(733328855);
        // The box places its children at top center. Min constraints are not passed on, so the
        // children keep their own sizes.
        MeasurePolicy iconBoxPolicy = BoxKt.rememberBoxMeasurePolicy(iconBoxAlignment, false, composer, 6);
        composer.startReplaceableGroup(-1323940314);
        int iconBoxHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
        CompositionLocalMap iconBoxLocals = composer.getCurrentCompositionLocalMap();
        Function0 iconBoxFactory = nodeCompanion.getConstructor();
        Function3 iconBoxContent = LayoutKt.modifierMaterializerOf(iconBoxModifier);
        if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
        }
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(iconBoxFactory);
        } else {
            composer.useNode();
        }
        Composer iconBoxUpdater = ComposeJava.updater(composer);
        ComposeJava.updaterSet(iconBoxUpdater, iconBoxPolicy, nodeCompanion.getSetMeasurePolicy());
        ComposeJava.updaterSet(iconBoxUpdater, iconBoxLocals, nodeCompanion.getSetResolvedCompositionLocals());
        Function2 setIconBoxHash = nodeCompanion.getSetCompositeKeyHash();
        if (iconBoxUpdater.getInserting() || !Intrinsics.areEqual(iconBoxUpdater.rememberedValue(), Integer.valueOf(iconBoxHash))) {
            iconBoxUpdater.updateRememberedValue(Integer.valueOf(iconBoxHash));
            iconBoxUpdater.apply(Integer.valueOf(iconBoxHash), setIconBoxHash);
        }
        iconBoxContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
        composer.startReplaceableGroup(2058660585);
        BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
        // The illustration is drawn at 100 dp square and scaled with Fit, so it keeps its aspect
        // ratio inside that square.
        Painter illustration = PainterResources_androidKt.painterResource(2131231318, composer, 6);
        ContentScale.Companion contentScale = ContentScale.Companion;
        ContentScale illustrationScale = contentScale.getFit();
        float illustrationSize = 100;
        ImageKt.Image(illustration, null, ComposeJava.size(baseModifier, ComposeJava.dp(illustrationSize)), null, illustrationScale, 0.0f, null, composer, 25016, 104);
        Alignment badgeAlignment = alignment.getTopEnd();
        // The badge box matches the 100 dp illustration but is shifted 20 dp right. Both are
        // centered in the icon box, so with an illustration spanning x = 0 to 100 the badge box
        // spans 20 to 120.
        Modifier badgeModifier = ComposeJava.offset(ComposeJava.size(baseModifier, ComposeJava.dp(illustrationSize)), ComposeJava.dp(20), ComposeJava.dp(zero));
        composer.startReplaceableGroup(733328855);
        // TopEnd puts the 40 dp check icon in the badge box's top-right corner. In the example
        // above it spans x = 80 to 120: 20 dp over the illustration and 20 dp past its right edge.
        MeasurePolicy badgePolicy = BoxKt.rememberBoxMeasurePolicy(badgeAlignment, false, composer, 6);
        composer.startReplaceableGroup(-1323940314);
        int badgeHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
        CompositionLocalMap badgeLocals = composer.getCurrentCompositionLocalMap();
        Function0 badgeFactory = nodeCompanion.getConstructor();
        Function3 badgeContent = LayoutKt.modifierMaterializerOf(badgeModifier);
        if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
        }
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(badgeFactory);
        } else {
            composer.useNode();
        }
        Composer badgeUpdater = ComposeJava.updater(composer);
        ComposeJava.updaterSet(badgeUpdater, badgePolicy, nodeCompanion.getSetMeasurePolicy());
        ComposeJava.updaterSet(badgeUpdater, badgeLocals, nodeCompanion.getSetResolvedCompositionLocals());
        Function2 setBadgeHash = nodeCompanion.getSetCompositeKeyHash();
        if (badgeUpdater.getInserting() || !Intrinsics.areEqual(badgeUpdater.rememberedValue(), Integer.valueOf(badgeHash))) {
            badgeUpdater.updateRememberedValue(Integer.valueOf(badgeHash));
            badgeUpdater.apply(Integer.valueOf(badgeHash), setBadgeHash);
        }
        badgeContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
        composer.startReplaceableGroup(2058660585);
        Painter checkIcon = PainterResources_androidKt.painterResource(2131231317, composer, 6);
        ContentScale checkScale = contentScale.getFit();
        ImageKt.Image(checkIcon, null, ComposeJava.size(baseModifier, ComposeJava.dp(40)), null, checkScale, 0.0f, null, composer, 25016, 104);
        // Closes the badge box, then the icon box, each in reverse opening order: content group,
        // node, node group, layout group.
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        Alignment.Horizontal textAlignment = alignment.getCenterHorizontally();
        Arrangement.HorizontalOrVertical textArrangement = ComposeJava.spacedBy(arrangement, ComposeJava.dp(12));
        // Text width is capped at 256 dp, so longer text wraps within that width instead of
        // spanning the padded screen.
        Modifier textModifier = ComposeJava.widthIn(baseModifier, ComposeJava.dp(zero), ComposeJava.dp(256));
        composer.startReplaceableGroup(-483455358);
        // The title and description stack centered, 12 dp apart.
        MeasurePolicy textPolicy = ColumnKt.columnMeasurePolicy(textArrangement, textAlignment, composer, 54);
        composer.startReplaceableGroup(-1323940314);
        int textHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
        CompositionLocalMap textLocals = composer.getCurrentCompositionLocalMap();
        Function0 textFactory = nodeCompanion.getConstructor();
        Function3 textContent = LayoutKt.modifierMaterializerOf(textModifier);
        if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
        }
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(textFactory);
        } else {
            composer.useNode();
        }
        Composer textUpdater = ComposeJava.updater(composer);
        ComposeJava.updaterSet(textUpdater, textPolicy, nodeCompanion.getSetMeasurePolicy());
        ComposeJava.updaterSet(textUpdater, textLocals, nodeCompanion.getSetResolvedCompositionLocals());
        Function2 setTextHash = nodeCompanion.getSetCompositeKeyHash();
        if (textUpdater.getInserting() || !Intrinsics.areEqual(textUpdater.rememberedValue(), Integer.valueOf(textHash))) {
            textUpdater.updateRememberedValue(Integer.valueOf(textHash));
            textUpdater.apply(Integer.valueOf(textHash), setTextHash);
        }
        textContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
        composer.startReplaceableGroup(2058660585);
        // Strings are looked up through the Context on each composition, so they follow the
        // Context's current resources.
        String title = context.getString(2131822387);
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        Typeface titleTypeface = resourceHelper.getTypeface(2131296265);
        // If the typeface lookup gives null, the font family stays null and Text uses its default
        // family.
        FontFamily titleFont = titleTypeface != null ? AndroidTypeface_androidKt.FontFamily(titleTypeface) : null;
        TextUnitType.Companion textUnitType = TextUnitType.Companion;
        long titleSize = ComposeJava.textUnit(20.0f, ComposeJava.sp());
        // Throws if getString returned null, since Text requires a non-null string.
        Intrinsics.checkNotNull(title);
        // Title at 20 sp in the title color, with the default text alignment.
        ComposeJava.Text(title, null, titleColor, titleSize, null, null, titleFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130994);
        String description = context.getString(2131822384);
        Typeface descriptionTypeface = resourceHelper.getTypeface(2131296262);
        FontFamily descriptionFont = descriptionTypeface != null ? AndroidTypeface_androidKt.FontFamily(descriptionTypeface) : null;
        // Description at 14 sp, centered so wrapped lines line up under the title.
        long descriptionSize = ComposeJava.textUnit(14.0f, ComposeJava.sp());
        TextAlign.Companion textAlign = TextAlign.Companion;
        int centerAlign = ComposeJava.textAlignCenter();
        Intrinsics.checkNotNull(description);
        ComposeJava.Text(description, null, descriptionColor, descriptionSize, null, null, descriptionFont, 0L, null, ComposeJava.boxTextAlign(centerAlign), 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130482);
        // Closes the text column, leaving the content column open for the footer.
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        // 22 dp of space below the button, none on the other sides.
        Modifier footerModifier = ComposeJava.padding(baseModifier, ComposeJava.dp(zero), ComposeJava.dp(zero), ComposeJava.dp(zero), ComposeJava.dp(22));
        composer.startReplaceableGroup(-483455358);
        // The footer column's content is the single button box.
        MeasurePolicy footerPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignment.getStart(), composer, 0);
        composer.startReplaceableGroup(-1323940314);
        int footerHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
        CompositionLocalMap footerLocals = composer.getCurrentCompositionLocalMap();
        Function0 footerFactory = nodeCompanion.getConstructor();
        Function3 footerContent = LayoutKt.modifierMaterializerOf(footerModifier);
        if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
        }
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(footerFactory);
        } else {
            composer.useNode();
        }
        Composer footerUpdater = ComposeJava.updater(composer);
        ComposeJava.updaterSet(footerUpdater, footerPolicy, nodeCompanion.getSetMeasurePolicy());
        ComposeJava.updaterSet(footerUpdater, footerLocals, nodeCompanion.getSetResolvedCompositionLocals());
        Function2 setFooterHash = nodeCompanion.getSetCompositeKeyHash();
        if (footerUpdater.getInserting() || !Intrinsics.areEqual(footerUpdater.rememberedValue(), Integer.valueOf(footerHash))) {
            footerUpdater.updateRememberedValue(Integer.valueOf(footerHash));
            footerUpdater.apply(Integer.valueOf(footerHash), setFooterHash);
        }
        footerContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
        composer.startReplaceableGroup(2058660585);
        // A new handler is created on each composition and captures delegate. A click calls
        // onDismiss and nothing else.
        final class DismissClickHandler extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                onClick();
                return Unit.INSTANCE;
            }

            public final void onClick() {
                delegate.onDismiss();
            }

            DismissClickHandler() {
                super(0);
            }
        }
        // Clipping comes before clickable in the chain, so the click area and its indication are
        // limited to the 4 dp rounded shape. The clip also rounds the corners of the colored row
        // drawn inside this box.
        Modifier buttonModifier = ComposeJava.clickableDefault(ClipKt.clip(baseModifier, ComposeJava.roundedCornerShape(ComposeJava.dp(4))), false, null, null, new DismissClickHandler(), 7, null);
        composer.startReplaceableGroup(733328855);
        // The button box puts its single child row at top start.
        MeasurePolicy buttonPolicy = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, composer, 0);
        composer.startReplaceableGroup(-1323940314);
        int buttonHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
        CompositionLocalMap buttonLocals = composer.getCurrentCompositionLocalMap();
        Function0 buttonFactory = nodeCompanion.getConstructor();
        Function3 buttonContent = LayoutKt.modifierMaterializerOf(buttonModifier);
        if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
        }
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(buttonFactory);
        } else {
            composer.useNode();
        }
        Composer buttonUpdater = ComposeJava.updater(composer);
        ComposeJava.updaterSet(buttonUpdater, buttonPolicy, nodeCompanion.getSetMeasurePolicy());
        ComposeJava.updaterSet(buttonUpdater, buttonLocals, nodeCompanion.getSetResolvedCompositionLocals());
        Function2 setButtonHash = nodeCompanion.getSetCompositeKeyHash();
        if (buttonUpdater.getInserting() || !Intrinsics.areEqual(buttonUpdater.rememberedValue(), Integer.valueOf(buttonHash))) {
            buttonUpdater.updateRememberedValue(Integer.valueOf(buttonHash));
            buttonUpdater.apply(Integer.valueOf(buttonHash), setButtonHash);
        }
        buttonContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
        composer.startReplaceableGroup(2058660585);
        Alignment.Vertical rowAlignment = alignment.getCenterVertically();
        Arrangement.HorizontalOrVertical rowArrangement = arrangement.getCenter();
        // The row fills the width, is 44 dp tall and is painted with buttonColor. The button box's
        // clip rounds that fill.
        Modifier rowModifier = ComposeJava.backgroundDefault(ComposeJava.height(ComposeJava.fillMaxWidthDefault(baseModifier, 0.0f, 1, null), ComposeJava.dp(44)), buttonColor, null, 2, null);
        composer.startReplaceableGroup(693286680);
        // Centered on both axes, so the label sits in the middle of the 44 dp bar.
        MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(rowArrangement, rowAlignment, composer, 54);
        composer.startReplaceableGroup(-1323940314);
        int rowHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
        CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
        Function0 rowFactory = nodeCompanion.getConstructor();
        Function3 rowContent = LayoutKt.modifierMaterializerOf(rowModifier);
        if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
        }
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(rowFactory);
        } else {
            composer.useNode();
        }
        Composer rowUpdater = ComposeJava.updater(composer);
        ComposeJava.updaterSet(rowUpdater, rowPolicy, nodeCompanion.getSetMeasurePolicy());
        ComposeJava.updaterSet(rowUpdater, rowLocals, nodeCompanion.getSetResolvedCompositionLocals());
        Function2 setRowHash = nodeCompanion.getSetCompositeKeyHash();
        if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), Integer.valueOf(rowHash))) {
            rowUpdater.updateRememberedValue(Integer.valueOf(rowHash));
            rowUpdater.apply(Integer.valueOf(rowHash), setRowHash);
        }
        rowContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
        composer.startReplaceableGroup(2058660585);
        RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
        // Button label at 18 sp in its own resource color, centered, with the same null-typeface
        // fallback as the texts above.
        String buttonText = context.getString(2131822385);
        Typeface buttonTypeface = resourceHelper.getTypeface(2131296263);
        FontFamily buttonFont = buttonTypeface != null ? AndroidTypeface_androidKt.FontFamily(buttonTypeface) : null;
        long buttonTextSize = ComposeJava.textUnit(18.0f, ComposeJava.sp());
        long buttonTextColor = ColorResources_androidKt.colorResource(2131100789, composer, 6);
        int buttonAlign = ComposeJava.textAlignCenter();
        // Same null check as the title. A null label throws before Text is called.
        Intrinsics.checkNotNull(buttonText);
        ComposeJava.Text(buttonText, null, buttonTextColor, buttonTextSize, null, null, buttonFont, 0L, null, ComposeJava.boxTextAlign(buttonAlign), 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130482);
        // Unwinds the rest of the tree in reverse order: row, button box, footer column, content
        // column, root column. Each takes the same four closing calls.
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // endRestartGroup returns null when the runtime has no scope to restart. Otherwise the
        // scope is given a lambda that recomposes this method.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Restarts this composable when the scope is recomposed.
            final class Recomposition extends Lambda implements Function2 {
                Recomposition() {
                    super(2);
                }

                /**
                 * Calls this method again with the originally captured context, view model,
                 * response and delegate, the new composer, and the change flags derived from the
                 * original ones.
                 */
                public final void recompose(Composer nextComposer, int ignoredChanged) {
                    ApplyWaitingListSuccessKt.ApplyWaitingListSuccessView(context, viewModel, response, delegate, nextComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }

                /**
                 * Function2 entry point. It unboxes the changed flags and returns Unit.
                 */
                @Override
                public Object invoke(Object nextComposer, Object nextChanged) {
                    recompose((Composer) nextComposer, ((Number) nextChanged).intValue());
                    return Unit.INSTANCE;
                }
            }
            // Registers the restart lambda so the runtime can recompose this screen on its own
            // without recomposing the caller.
            scope.updateScope(new Recomposition());
        }
    }
}
