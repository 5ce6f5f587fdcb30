/*
 * Builds a horizontally scrolling row of carpark cards with Jetpack Compose from six state flows
 * on CarparkViewModel: language, carousel carparks, bookmarks, bay availability, nearby rates and
 * a loading flag. For each carpark it finds the first bookable service, looks up bay availability
 * and asks CarparkPriceCalculator for an hourly and a maximum-park price. It then emits a
 * fixed-size card with an image header, name and address, optional availability, price rows and
 * action buttons. Taps only pass the carpark to handlers read from the view model. Rows, columns
 * and boxes are emitted through explicit composer group and node calls, so every start must be
 * closed in reverse order.
 */
package app.carpark.map;

import android.content.Context;
import android.graphics.Typeface;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.TextKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.style.TextOverflow;
import kotlin.collections.ArraysKt;
import androidx.compose.ui.node.ComposeUiNode;

import app.briteza.ComposeJava;
import app.carpark.CarparkViewModel;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import app.model.AppLanguage;
import app.model.Bay;
import app.model.Carpark;
import app.model.CarparkService;
import app.model.I18NString;
import app.ui.layout.CarparkPriceCalculator;
import app.ui.layout.ResourceHelper;

import kotlin.collections.CollectionsKt;

import androidx.compose.ui.draw.AlphaKt;
import androidx.compose.ui.draw.ClipKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.ui.graphics.ColorFilter;

import androidx.compose.foundation.ImageKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SpacerKt;

import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;

import androidx.compose.ui.graphics.painter.Painter;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.runtime.SnapshotStateKt;

import androidx.compose.foundation.shape.RoundedCornerShape;


import androidx.compose.ui.text.font.AndroidTypeface_androidKt;
import androidx.compose.ui.text.font.FontFamily;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.ZIndexModifierKt;

import androidx.compose.ui.unit.TextUnitType;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Holds only static members: the carousel composable, readers that cast each collected State value
 * to the type its caller needs, and the interval suffix formatter used by the price rows.
 */
public abstract class CarparkCarouselViewKt {
   /**
    * Emits the whole carousel into parentComposer. context is used only for string resources, and
    * viewModel supplies both the flows that drive the cards and the tap handlers. changed is the
    * Compose runtime's change bitmask for this call; it is forwarded into the restart lambda at
    * the end, so the runtime can re-run this function alone when a state it read changes.
    */
   public static final void CarparkCarouselView(Context context, CarparkViewModel viewModel, Composer parentComposer, int changed) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      // The restart group opened here is closed by endRestartGroup at the end of the method. Every
      // emission in between goes through the composer returned here, not through parentComposer.
      Composer composer = parentComposer.startRestartGroup(-1980855893);
      // Tracing is recorded only while a trace is active. The matching traceEventEnd near the end
      // sits behind the same check, so start and end stay paired.
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-1980855893, changed, -1, "com.example.carparkapp.ui.CarparkCarouselView (CarparkCarouselView.kt:51)");
      }

      // Each collectAsState call subscribes to a view model flow and remembers the latest value at
      // this place in the composition. Reading a State's value later registers that read, so a new
      // emission recomposes this function. These six calls sit outside any condition and in a
      // fixed order, which keeps their remembered slots in the same positions on every
      // composition.
      State languageState = SnapshotStateKt.collectAsState(viewModel.getLanguageFlow(), null, composer, 8, 1);
      State carouselState = SnapshotStateKt.collectAsState(viewModel.getCarparkCarouselFlow(), null, composer, 8, 1);
      State bookmarksState = SnapshotStateKt.collectAsState(viewModel.getBookmarksFlow(), null, composer, 8, 1);
      State bayMapState = SnapshotStateKt.collectAsState(viewModel.getBayMapFlow(), null, composer, 8, 1);
      State nearbyState = SnapshotStateKt.collectAsState(viewModel.getNearbyListFlow(), null, composer, 8, 1);
      State loadingState = SnapshotStateKt.collectAsState(viewModel.getLoadingFlow(), null, composer, 8, 1);
      // Colors are resolved once per composition and shared by every card in the loop below, so a
      // resource change reaches all cards on the next composition.
      long textColor = ColorResources_androidKt.colorResource(2131100789, composer, 6);
      long cardBackground = ColorResources_androidKt.colorResource(2131100789, composer, 6);
      long headerBackground = ColorResources_androidKt.colorResource(2131099713, composer, 6);
      long overlayColor = ColorResources_androidKt.colorResource(2131099714, composer, 6);
      long labelColor = ColorResources_androidKt.colorResource(2131099918, composer, 6);
      long priceColor = ColorResources_androidKt.colorResource(2131099719, composer, 6);
      long bookButtonColor = ColorResources_androidKt.colorResource(2131099736, composer, 6);
      long secondaryColor = ColorResources_androidKt.colorResource(2131100759, composer, 6);
      Modifier.Companion companion = Modifier.Companion;
      // The scroll state starts at offset 0 and is remembered at this position, so the row keeps
      // its scroll offset across recompositions, for example when a bookmark flag changes.
      Modifier scrollModifier = ComposeJava.horizontalScrollDefault(companion, ScrollKt.rememberScrollState(0, composer, 0, 1), false, null, false, 14, null);
      // Opens the outer row: children are placed from the start edge and aligned to the top. The
      // layout node is built in explicit steps: a layout group, a node group, the node itself and
      // a content group. The same four are closed after the trailing spacer at the end of the
      // method.
      composer.startReplaceableGroup(693286680);
      MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), composer, 0);
      composer.startReplaceableGroup(-1323940314);
      // The composite key hash identifies this position in the composition. It is attached to the
      // node further down so that the node's saved state is tied to this position.
      int rowHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
      CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
      ComposeUiNode.Companion node = ComposeUiNode.Companion;
      // The factory is used only when the composer is inserting new content, that is on the first
      // composition of this position.
      Function0 rowFactory = node.getConstructor();
      // Turns the scroll modifier into content that resolves the modifier against the current
      // composition locals. It is invoked after the node's measure policy and locals are set.
      Function3 rowContent = LayoutKt.modifierMaterializerOf(scrollModifier);
      // invalidApplier throws, so a node is never emitted into a composer without an applier to
      // attach it to.
      if (composer.getApplier() == null) {
         ComposablesKt.invalidApplier();
      }

      // On first composition a new layout node is created. On recomposition useNode moves onto the
      // node already in the slot table, so the node, and state tied to it, is reused rather than
      // rebuilt.
      composer.startReusableNode();
      if (composer.getInserting()) {
         composer.createNode(rowFactory);
      } else {
         composer.useNode();
      }

      // Measure policy and composition locals are passed to the node through the updater on every
      // pass, each with the setter that ComposeUiNode exposes for it.
      Composer rowUpdater = ComposeJava.updater(composer);
      ComposeJava.updaterSet(rowUpdater, rowPolicy, node.getSetMeasurePolicy());
      ComposeJava.updaterSet(rowUpdater, rowLocals, node.getSetResolvedCompositionLocals());
      Function2 rowSetHash = node.getSetCompositeKeyHash();
      // The key hash is written to the node only when inserting or when it differs from the value
      // remembered here. Unchanged positions therefore skip the setter, and the remembered value
      // keeps the next comparison correct.
      if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), rowHash)) {
         rowUpdater.updateRememberedValue(rowHash);
         rowUpdater.apply(rowHash, rowSetHash);
      }

      // Materializes the row's modifier before any child is emitted, so children are laid out
      // inside the scrolling container.
      rowContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
      // Content group for the row's children. Everything emitted until the matching end call
      // becomes a child of the outer row.
      composer.startReplaceableGroup(2058660585);
      RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
      // The 4 dp gap is reused for the edge spacers, card padding, name spacing, button spacing
      // and button corner radius. Example: the leading spacer plus the first card's padding gives
      // 4 + 4 = 8 dp from the start edge, and two neighbouring cards are 4 + 4 = 8 dp apart.
      float gap = 4;
      SpacerKt.Spacer(ComposeJava.size(companion, ComposeJava.dp(gap)), composer, 6);
      // One group wraps all card emissions, because the number of cards can change from one
      // composition to the next.
      composer.startReplaceableGroup(-144697930);
      // The carousel value is cast to a List and iterated directly, so it must be non-null. An
      // empty list emits only the two 4 dp spacers.
      Iterator carparkIterator = ((Iterable) carparksState(carouselState)).iterator();

      while (carparkIterator.hasNext()) {
         Carpark carpark = (Carpark) carparkIterator.next();
         // Only the presence of the carpark id as a key in the bookmarks map matters here; the
         // mapped value is never read.
         boolean isBookmarked = favouritesMap(bookmarksState).containsKey(carpark.getCarparkId());
         List services = carpark.getServices();
         // First service that accepts bookings, if any.
         CarparkService bookableService;
         // A null services list counts as having no bookable service.
         if (services != null) {
            Iterator serviceIterator = ((Iterable) services).iterator();
            // Scans services in list order. A non-bookable entry continues the loop, the first
            // bookable one breaks with it, and running out breaks with null. Example: [not
            // bookable, bookable B, bookable C] gives B, and an empty list gives null.
            while (true) {
               Object candidate;
               if (serviceIterator.hasNext()) {
                  candidate = serviceIterator.next();
                  if (!((CarparkService) candidate).isBookable()) {
                     continue;
                  }
               } else {
                  candidate = null;
               }

               bookableService = (CarparkService) candidate;
               break;
            }
         } else {
            bookableService = null;
         }

         // The int flag is read in two places: it decides whether the booking button is emitted,
         // and it sets the secondary button's weight to 0.5 or 1.0.
         int bookable;
         if (bookableService != null) {
            bookable = 1;
         } else {
            bookable = 0;
         }

         // Availability is only shown when the bay reports a display value.
         Bay bay = (Bay) availabilityMap(bayMapState).get(carpark.getCarparkId());
         // A bay is kept only when the map has one for this carpark id and that bay has a display
         // value. Example: a bay whose display is null is treated like a missing bay, so the name
         // column takes the full title row and no availability column is drawn.
         if (bay != null) {
            if (bay.getGuestAvailableDisplay() == null) {
               bay = null;
            }
         } else {
            bay = null;
         }

         // A two-element list: index 0 is the hourly price and index 1 is the maximum-park price.
         // Each call gets its own Date taken at composition time, so the prices shown follow the
         // time of the latest composition. The render loop treats any entry that is neither price
         // type, including null, as an empty row.
         Object[] priceArgs = new Object[2];
         CarparkPriceCalculator calculator = CarparkPriceCalculator.INSTANCE;
         priceArgs[0] = calculator.findHourlyPrice(carpark, ratesList(nearbyState), new Date());
         priceArgs[1] = calculator.findMaxPark(carpark, ratesList(nearbyState), new Date());
         List prices = ArraysKt.asList(priceArgs);
         Modifier.Companion itemModifier = Modifier.Companion;
         // The 4 dp padding sits around the whole card, outside its shadowed surface.
         Modifier cardModifier = ComposeJava.padding(itemModifier, ComposeJava.dp(gap));
         // Outer card box. It only carries the padding, and the clickable surface is its single
         // child.
         composer.startReplaceableGroup(733328855);
         Alignment.Companion alignment = Alignment.Companion;
         MeasurePolicy cardPolicy = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, composer, 0);
         composer.startReplaceableGroup(-1323940314);
         int cardHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap cardLocals = composer.getCurrentCompositionLocalMap();
         ComposeUiNode.Companion itemNode = ComposeUiNode.Companion;
         Function0 cardFactory = itemNode.getConstructor();
         Function3 cardContent = LayoutKt.modifierMaterializerOf(cardModifier);
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(cardFactory);
         } else {
            composer.useNode();
         }

         Composer cardUpdater = ComposeJava.updater(composer);
         ComposeJava.updaterSet(cardUpdater, cardPolicy, itemNode.getSetMeasurePolicy());
         ComposeJava.updaterSet(cardUpdater, cardLocals, itemNode.getSetResolvedCompositionLocals());
         Function2 cardSetHash = itemNode.getSetCompositeKeyHash();
         if (cardUpdater.getInserting() || !Intrinsics.areEqual(cardUpdater.rememberedValue(), cardHash)) {
            cardUpdater.updateRememberedValue(cardHash);
            cardUpdater.apply(cardHash, cardSetHash);
         }

         cardContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         BoxScopeInstance cardScope = BoxScopeInstance.INSTANCE;
         // The tap handler is read from the view model when the click happens, not when the card
         // is composed, so a later handler change takes effect without recomposition. A null
         // handler makes the tap do nothing. The captured carpark is this iteration's own
         // variable, so each card reports its own carpark.
         final class OnCarparkClick extends Lambda implements Function0 {
            @Override
            public Object invoke() {
               onClick();
               return Unit.INSTANCE;
            }

            public final void onClick() {
               Function1 callback = viewModel.getCarparkTapHandler();
               if (callback != null) {
                  callback.invoke(carpark);
               }
            }

            OnCarparkClick() {
               super(0);
            }
         }

         // The surface modifier is built innermost first: a 174 by 144 dp size, then a 4 dp shadow
         // with 6 dp rounded corners and a shadow color resource, then a clickable that runs
         // OnCarparkClick. The whole fixed-size area responds to taps.
         Modifier surfaceModifier = ComposeJava.clickableDefault(ComposeJava.shadowDefault(ComposeJava.size(itemModifier, ComposeJava.dp(174), ComposeJava.dp(144)), ComposeJava.dp(gap),
                 ComposeJava.roundedCornerShape(ComposeJava.dp(6)), false, 0L, ColorResources_androidKt.colorResource(2131099689, composer, 6), 12, null), false, null, null,
                 new OnCarparkClick(), 7, null);
         // Surface box. It applies the size, shadow and click modifier and holds the background
         // box.
         composer.startReplaceableGroup(733328855);
         MeasurePolicy surfacePolicy = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, composer, 0);
         composer.startReplaceableGroup(-1323940314);
         int surfaceHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap surfaceLocals = composer.getCurrentCompositionLocalMap();
         Function0 surfaceFactory = itemNode.getConstructor();
         Function3 surfaceContent = LayoutKt.modifierMaterializerOf(surfaceModifier);
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(surfaceFactory);
         } else {
            composer.useNode();
         }

         Composer surfaceUpdater = ComposeJava.updater(composer);
         ComposeJava.updaterSet(surfaceUpdater, surfacePolicy, itemNode.getSetMeasurePolicy());
         ComposeJava.updaterSet(surfaceUpdater, surfaceLocals, itemNode.getSetResolvedCompositionLocals());
         Function2 surfaceSetHash = itemNode.getSetCompositeKeyHash();
         if (surfaceUpdater.getInserting() || !Intrinsics.areEqual(surfaceUpdater.rememberedValue(), surfaceHash)) {
            surfaceUpdater.updateRememberedValue(surfaceHash);
            surfaceUpdater.apply(surfaceHash, surfaceSetHash);
         }

         surfaceContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         // Background box filled with cardBackground. Header and footer are drawn inside it.
         Modifier backgroundModifier = ComposeJava.backgroundDefault(itemModifier, cardBackground, null, 2, null);
         composer.startReplaceableGroup(733328855);
         MeasurePolicy backgroundPolicy = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, composer, 0);
         composer.startReplaceableGroup(-1323940314);
         int backgroundHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap backgroundLocals = composer.getCurrentCompositionLocalMap();
         Function0 backgroundFactory = itemNode.getConstructor();
         Function3 backgroundContent = LayoutKt.modifierMaterializerOf(backgroundModifier);
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(backgroundFactory);
         } else {
            composer.useNode();
         }

         Composer backgroundUpdater = ComposeJava.updater(composer);
         // currentCarpark and the later bookmarkCarpark, textCarpark, actionCarpark,
         // bookingCarpark and detailCarpark all refer to the same loop carpark. Every callback on
         // a card therefore acts on that card's carpark.
         Carpark currentCarpark = carpark;
         ComposeJava.updaterSet(backgroundUpdater, backgroundPolicy, itemNode.getSetMeasurePolicy());
         ComposeJava.updaterSet(backgroundUpdater, backgroundLocals, itemNode.getSetResolvedCompositionLocals());
         Function2 backgroundSetHash = itemNode.getSetCompositeKeyHash();
         if (backgroundUpdater.getInserting() || !Intrinsics.areEqual(backgroundUpdater.rememberedValue(), backgroundHash)) {
            backgroundUpdater.updateRememberedValue(backgroundHash);
            backgroundUpdater.apply(backgroundHash, backgroundSetHash);
         }

         backgroundContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         // The body column fills the card's height and stacks the header on top of the footer.
         Modifier bodyModifier = ComposeJava.fillMaxHeightDefault(itemModifier, 0.0F, 1, null);
         composer.startReplaceableGroup(-483455358);
         Arrangement arrangement = Arrangement.INSTANCE;
         MeasurePolicy bodyPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignment.getStart(), composer, 0);
         composer.startReplaceableGroup(-1323940314);
         int bodyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap bodyLocals = composer.getCurrentCompositionLocalMap();
         Function0 bodyFactory = itemNode.getConstructor();
         Function3 bodyContent = LayoutKt.modifierMaterializerOf(bodyModifier);
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(bodyFactory);
         } else {
            composer.useNode();
         }

         Composer bodyUpdater = ComposeJava.updater(composer);
         ComposeJava.updaterSet(bodyUpdater, bodyPolicy, itemNode.getSetMeasurePolicy());
         ComposeJava.updaterSet(bodyUpdater, bodyLocals, itemNode.getSetResolvedCompositionLocals());
         Function2 bodySetHash = itemNode.getSetCompositeKeyHash();
         if (bodyUpdater.getInserting() || !Intrinsics.areEqual(bodyUpdater.rememberedValue(), bodyHash)) {
            bodyUpdater.updateRememberedValue(bodyHash);
            bodyUpdater.apply(bodyHash, bodySetHash);
         }

         bodyContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         ColumnScopeInstance bodyScope = ColumnScopeInstance.INSTANCE;
         // The header is a 68 dp tall box on the header color. The image and the overlay below
         // both use the same 68 dp height.
         Modifier headerBackgroundModifier = ComposeJava.backgroundDefault(itemModifier, headerBackground, null, 2, null);
         float headerHeight = 68;
         Modifier headerModifier = ComposeJava.height(headerBackgroundModifier, ComposeJava.dp(headerHeight));
         composer.startReplaceableGroup(733328855);
         MeasurePolicy headerPolicy = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, composer, 0);
         composer.startReplaceableGroup(-1323940314);
         int headerHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap headerLocals = composer.getCurrentCompositionLocalMap();
         Function0 headerFactory = itemNode.getConstructor();
         Function3 headerContent = LayoutKt.modifierMaterializerOf(headerModifier);
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(headerFactory);
         } else {
            composer.useNode();
         }

         Composer headerUpdater = ComposeJava.updater(composer);
         ComposeJava.updaterSet(headerUpdater, headerPolicy, itemNode.getSetMeasurePolicy());
         ComposeJava.updaterSet(headerUpdater, headerLocals, itemNode.getSetResolvedCompositionLocals());
         Function2 headerSetHash = itemNode.getSetCompositeKeyHash();
         if (headerUpdater.getInserting() || !Intrinsics.areEqual(headerUpdater.rememberedValue(), headerHash)) {
            headerUpdater.updateRememberedValue(headerHash);
            headerUpdater.apply(headerHash, headerSetHash);
         }

         headerContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         // Only the first image URL is used. An empty image list gives null, and then no image is
         // drawn, but the overlay and title still are.
         String imageUrl = (String) CollectionsKt.firstOrNull(currentCarpark.getImages());
         // The conditional image is wrapped in its own group, closed right after the if, so the
         // emissions that follow keep the same group position whether or not an image is present.
         composer.startReplaceableGroup(-585437893);
         if (imageUrl != null) {
            ContentScale imageScale = ContentScale.Companion.getCrop();
            // The image is cropped to fill the header's width at 68 dp high and placed at z-index
            // 0, so the overlay box at z-index 1 draws on top of it.
            ComposeJava.AsyncImage(imageUrl, null,
                    ZIndexModifierKt.zIndex(ComposeJava.height(ComposeJava.fillMaxWidthDefault(itemModifier, 0.0F, 1, null), ComposeJava.dp(headerHeight)), 0.0F),
                    null, null, null, imageScale, 0.0F, null, 0, composer, 1573296, 952);
            Unit imageShown = Unit.INSTANCE;
         }

         composer.endReplaceableGroup();
         // The overlay is a full-width, 68 dp box tinted with overlayColor at z-index 1. It covers
         // the image, and the title row is drawn inside it.
         Modifier overlayModifier = ZIndexModifierKt.zIndex(ComposeJava.height(ComposeJava.fillMaxWidthDefault(ComposeJava.backgroundDefault(itemModifier, overlayColor, null, 2, null),
                 0.0F, 1, null), ComposeJava.dp(headerHeight)), 1.0F);
         composer.startReplaceableGroup(733328855);
         MeasurePolicy overlayPolicy = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, composer, 0);
         composer.startReplaceableGroup(-1323940314);
         int overlayHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap overlayLocals = composer.getCurrentCompositionLocalMap();
         Function0 overlayFactory = itemNode.getConstructor();
         Function3 overlayContent = LayoutKt.modifierMaterializerOf(overlayModifier);
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(overlayFactory);
         } else {
            composer.useNode();
         }

         Composer overlayUpdater = ComposeJava.updater(composer);
         ComposeJava.updaterSet(overlayUpdater, overlayPolicy, itemNode.getSetMeasurePolicy());
         ComposeJava.updaterSet(overlayUpdater, overlayLocals, itemNode.getSetResolvedCompositionLocals());
         Function2 overlaySetHash = itemNode.getSetCompositeKeyHash();
         if (overlayUpdater.getInserting() || !Intrinsics.areEqual(overlayUpdater.rememberedValue(), overlayHash)) {
            overlayUpdater.updateRememberedValue(overlayHash);
            overlayUpdater.apply(overlayHash, overlaySetHash);
         }

         overlayContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         // The title row has 8 dp padding and centers its children vertically, so the name column
         // and the availability column line up on their centers.
         Alignment.Vertical centerVertical = alignment.getCenterVertically();
         float innerPadding = 8;
         Modifier titleRowModifier = ComposeJava.padding(itemModifier, ComposeJava.dp(innerPadding));
         composer.startReplaceableGroup(693286680);
         MeasurePolicy titleRowPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), centerVertical, composer, 48);
         composer.startReplaceableGroup(-1323940314);
         int titleRowHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap titleRowLocals = composer.getCurrentCompositionLocalMap();
         Function0 titleRowFactory = itemNode.getConstructor();
         Function3 titleRowContent = LayoutKt.modifierMaterializerOf(titleRowModifier);
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(titleRowFactory);
         } else {
            composer.useNode();
         }

         Composer titleRowUpdater = ComposeJava.updater(composer);
         ComposeJava.updaterSet(titleRowUpdater, titleRowPolicy, itemNode.getSetMeasurePolicy());
         ComposeJava.updaterSet(titleRowUpdater, titleRowLocals, itemNode.getSetResolvedCompositionLocals());
         Function2 titleRowSetHash = itemNode.getSetCompositeKeyHash();
         if (titleRowUpdater.getInserting() || !Intrinsics.areEqual(titleRowUpdater.rememberedValue(), titleRowHash)) {
            titleRowUpdater.updateRememberedValue(titleRowHash);
            titleRowUpdater.apply(titleRowHash, titleRowSetHash);
         }

         titleRowContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         RowScopeInstance titleRowScope = RowScopeInstance.INSTANCE;
         Alignment.Horizontal startAlign = alignment.getStart();
         Arrangement.HorizontalOrVertical nameSpacing = ComposeJava.spacedBy(arrangement, ComposeJava.dp(gap));
         // Without a bay the name column takes all of the row's width (weight 1.0). With a bay it
         // takes 0.6 and the availability column 0.4. Example: of 100 dp of row width, 60 dp go to
         // the name and 40 dp to availability.
         Modifier nameColumnModifier = ComposeJava.weightDefault(titleRowScope, itemModifier, bay == null ? 1.0F : 0.6F, false, 2, null);
         composer.startReplaceableGroup(-483455358);
         MeasurePolicy nameColumnPolicy = ColumnKt.columnMeasurePolicy(nameSpacing, startAlign, composer, 54);
         composer.startReplaceableGroup(-1323940314);
         int nameColumnHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap nameColumnLocals = composer.getCurrentCompositionLocalMap();
         Function0 nameColumnFactory = itemNode.getConstructor();
         Function3 nameColumnContent = LayoutKt.modifierMaterializerOf(nameColumnModifier);
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(nameColumnFactory);
         } else {
            composer.useNode();
         }

         Composer nameColumnUpdater = ComposeJava.updater(composer);
         ComposeJava.updaterSet(nameColumnUpdater, nameColumnPolicy, itemNode.getSetMeasurePolicy());
         ComposeJava.updaterSet(nameColumnUpdater, nameColumnLocals, itemNode.getSetResolvedCompositionLocals());
         Function2 nameColumnSetHash = itemNode.getSetCompositeKeyHash();
         if (nameColumnUpdater.getInserting() || !Intrinsics.areEqual(nameColumnUpdater.rememberedValue(), nameColumnHash)) {
            nameColumnUpdater.updateRememberedValue(nameColumnHash);
            nameColumnUpdater.apply(nameColumnHash, nameColumnSetHash);
         }

         nameColumnContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         boolean bookmarked = isBookmarked;
         // One of two drawables is chosen by the bookmark flag read at composition time. A change
         // in the bookmarks flow recomposes the card with the other icon.
         Painter bookmarkIcon = PainterResources_androidKt.painterResource(bookmarked ? 2131231159 : 2131230907, composer, 0);
         ColorFilter bookmarkTint;
         // A bookmarked icon keeps its own colors. An unbookmarked one is tinted with textColor.
         if (bookmarked) {
            bookmarkTint = null;
         } else {
            bookmarkTint = ComposeJava.tintDefault(ColorFilter.Companion, textColor, 0, 2, null);
         }

         ContentScale iconScale = ContentScale.Companion.getFit();
         // 18 dp is both the bookmark icon size and the height of the content rows inside the two
         // action buttons further down.
         float iconSize = 18;
         Modifier bookmarkSize = ComposeJava.size(itemModifier, ComposeJava.dp(iconSize));
         State loadingFlagState = loadingState;
         Carpark bookmarkCarpark = currentCarpark;
         // A bookmark tap acts only while the loading flag reads true when the click happens. It
         // then calls the view model's search handler with the carpark and the negated flag.
         // Example: tapping a bookmarked carpark sends false, and tapping an unbookmarked one
         // sends true. A null handler makes the tap do nothing.
         final class OnBookmarkClick extends Lambda implements Function0 {
            @Override
            public Object invoke() {
               onClick();
               return Unit.INSTANCE;
            }

            public final void onClick() {
               if (CarparkCarouselViewKt.isSelected(loadingFlagState)) {
                  Function2 callback = viewModel.getSearchHandler();
                  if (callback != null) {
                     callback.invoke(bookmarkCarpark, !bookmarked);
                  }
               }
            }

            OnBookmarkClick() {
               super(0);
            }
         }

         // Alpha is 1 while the loading flag is true and 0 otherwise. The icon stays clickable
         // when hidden, but OnBookmarkClick checks the same flag, so a tap on the hidden icon has
         // no effect. The alpha uses the value read at composition, while the click check reads
         // the state again when the tap happens.
         Modifier bookmarkModifier = AlphaKt.alpha(ComposeJava.clickableDefault(bookmarkSize, false, null, null, new OnBookmarkClick(), 7, null),
                 readSelected(loadingFlagState) ? 1.0F : 0.0F);
         Carpark textCarpark = bookmarkCarpark;
         ImageKt.Image(bookmarkIcon, null, bookmarkModifier, null, iconScale, 0.0F, bookmarkTint, composer, 24632, 40);
         // The text column holds the name above the address. It sits under the bookmark icon
         // inside the name column.
         Alignment.Horizontal textAlign = alignment.getStart();
         composer.startReplaceableGroup(-483455358);
         MeasurePolicy textColumnPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), textAlign, composer, 48);
         composer.startReplaceableGroup(-1323940314);
         int textColumnHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap textColumnLocals = composer.getCurrentCompositionLocalMap();
         Function0 textColumnFactory = itemNode.getConstructor();
         Function3 textColumnContent = LayoutKt.modifierMaterializerOf(itemModifier);
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(textColumnFactory);
         } else {
            composer.useNode();
         }

         Composer textColumnUpdater = ComposeJava.updater(composer);
         ComposeJava.updaterSet(textColumnUpdater, textColumnPolicy, itemNode.getSetMeasurePolicy());
         ComposeJava.updaterSet(textColumnUpdater, textColumnLocals, itemNode.getSetResolvedCompositionLocals());
         Function2 textColumnSetHash = itemNode.getSetCompositeKeyHash();
         if (textColumnUpdater.getInserting() || !Intrinsics.areEqual(textColumnUpdater.rememberedValue(), textColumnHash)) {
            textColumnUpdater.updateRememberedValue(textColumnHash);
            textColumnUpdater.apply(textColumnHash, textColumnSetHash);
         }

         textColumnContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         // The name is translated into the current language and falls back to an empty string when
         // no translation is returned. getName itself is dereferenced without a null check.
         String name = textCarpark.getName().translate(readLocale(languageState));
         if (name == null) {
            name = "";
         }

         ResourceHelper resources = ResourceHelper.INSTANCE;
         // getTypeface may return null. The FontFamily is then null, and Text uses its default
         // font; the same pattern repeats for every text in the card.
         Typeface nameTypeface = resources.getTypeface(2131296257);
         FontFamily nameFont = nameTypeface != null ? AndroidTypeface_androidKt.FontFamily(nameTypeface) : null;
         TextUnitType.Companion unitTypes = TextUnitType.Companion;
         long nameSize = ComposeJava.textUnit(12.0F, ComposeJava.sp());
         TextOverflow.Companion overflows = TextOverflow.Companion;
         Carpark actionCarpark = textCarpark;
         int ellipsis = ComposeJava.ellipsis();
         loadingState = loadingFlagState;
         // The name is drawn at 12 sp in textColor, limited to one line and ellipsized, so a long
         // name cannot push the address out of the 68 dp header.
         ComposeJava.Text(name, null, textColor, nameSize, null, null, nameFont, 0L, null, null, 0L, ellipsis, false, 1, 0,
                 null, null, composer, 0, 3120, 120754);
         // Both a missing address and a missing translation give an empty string, so the address
         // line is always emitted, even when it is blank.
         I18NString address = actionCarpark.getAddress();
         String addressText;
         if (address == null || (addressText = address.translate(readLocale(languageState))) == null) {
            addressText = "";
         }

         Typeface addressTypeface = resources.getTypeface(2131296263);
         FontFamily addressFont = addressTypeface != null ? AndroidTypeface_androidKt.FontFamily(addressTypeface) : null;
         // The address is drawn at 9 sp on one line with ellipsis, in the same color as the name.
         ComposeJava.Text(addressText, null, textColor, ComposeJava.textUnit(9.0F, ComposeJava.sp()), null, null, addressFont, 0L, null, null,
                 0L, ComposeJava.ellipsis(), false, 1, 0, null, null, composer, 0, 3120, 120754);
         // Closes the text column and then the name column, four calls each: content group, node,
         // node group and layout group, in reverse of how they were opened.
         composer.endReplaceableGroup();
         composer.endNode();
         composer.endReplaceableGroup();
         composer.endReplaceableGroup();
         composer.endReplaceableGroup();
         composer.endNode();
         composer.endReplaceableGroup();
         composer.endReplaceableGroup();
         // This group wraps the optional availability column. It stays open and closed on both
         // paths, so the group structure after it does not shift when bay appears or disappears.
         composer.startReplaceableGroup(711081048);
         if (bay != null) {
            // The earlier check already dropped bays whose display is null, so the empty-string
            // fallback does not change what is shown.
            String availabilityText = bay.getGuestAvailableDisplay();
            if (availabilityText == null) {
               availabilityText = "";
            }

            Alignment.Horizontal endAlign = alignment.getEnd();
            // The availability column takes the remaining 0.4 of the title row and aligns its
            // content to the end edge.
            Modifier availabilityModifier = ComposeJava.weightDefault(titleRowScope, itemModifier, 0.4F, false, 2, null);
            composer.startReplaceableGroup(-483455358);
            MeasurePolicy availabilityPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), endAlign, composer, 48);
            composer.startReplaceableGroup(-1323940314);
            int availabilityHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap availabilityLocals = composer.getCurrentCompositionLocalMap();
            Function0 availabilityFactory = itemNode.getConstructor();
            Function3 availabilityContent = LayoutKt.modifierMaterializerOf(availabilityModifier);
            if (composer.getApplier() == null) {
               ComposablesKt.invalidApplier();
            }

            composer.startReusableNode();
            if (composer.getInserting()) {
               composer.createNode(availabilityFactory);
            } else {
               composer.useNode();
            }

            Composer availabilityUpdater = ComposeJava.updater(composer);
            ComposeJava.updaterSet(availabilityUpdater, availabilityPolicy, itemNode.getSetMeasurePolicy());
            ComposeJava.updaterSet(availabilityUpdater, availabilityLocals, itemNode.getSetResolvedCompositionLocals());
            Function2 availabilitySetHash = itemNode.getSetCompositeKeyHash();
            if (availabilityUpdater.getInserting() || !Intrinsics.areEqual(availabilityUpdater.rememberedValue(), availabilityHash)) {
               availabilityUpdater.updateRememberedValue(availabilityHash);
               availabilityUpdater.apply(availabilityHash, availabilitySetHash);
            }

            availabilityContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
            composer.startReplaceableGroup(2058660585);
            // The inner column centers the availability value and its label horizontally on each
            // other.
            Alignment.Horizontal centerAlign = alignment.getCenterHorizontally();
            composer.startReplaceableGroup(-483455358);
            MeasurePolicy availabilityInnerPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), centerAlign, composer, 48);
            composer.startReplaceableGroup(-1323940314);
            int availabilityInnerHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap availabilityInnerLocals = composer.getCurrentCompositionLocalMap();
            Function0 availabilityInnerFactory = itemNode.getConstructor();
            Function3 availabilityInnerContent = LayoutKt.modifierMaterializerOf(itemModifier);
            if (composer.getApplier() == null) {
               ComposablesKt.invalidApplier();
            }

            composer.startReusableNode();
            if (composer.getInserting()) {
               composer.createNode(availabilityInnerFactory);
            } else {
               composer.useNode();
            }

            Composer availabilityInnerUpdater = ComposeJava.updater(composer);
            ComposeJava.updaterSet(availabilityInnerUpdater, availabilityInnerPolicy, itemNode.getSetMeasurePolicy());
            ComposeJava.updaterSet(availabilityInnerUpdater, availabilityInnerLocals, itemNode.getSetResolvedCompositionLocals());
            Function2 availabilityInnerSetHash = itemNode.getSetCompositeKeyHash();
            if (availabilityInnerUpdater.getInserting() || !Intrinsics.areEqual(availabilityInnerUpdater.rememberedValue(), availabilityInnerHash)) {
               availabilityInnerUpdater.updateRememberedValue(availabilityInnerHash);
               availabilityInnerUpdater.apply(availabilityInnerHash, availabilityInnerSetHash);
            }

            availabilityInnerContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
            composer.startReplaceableGroup(2058660585);
            Typeface availabilityTypeface = resources.getTypeface(2131296263);
            FontFamily availabilityFont = availabilityTypeface != null ? AndroidTypeface_androidKt.FontFamily(availabilityTypeface) : null;
            // The availability value is drawn at 16 sp with no line limit or overflow setting.
            ComposeJava.Text(availabilityText, null, textColor, ComposeJava.textUnit(16.0F, ComposeJava.sp()), null, null, availabilityFont, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130994);
            // The fixed label under the value comes from a string resource and is drawn centered
            // at 8 sp.
            String availabilityLabel = context.getString(2131821527);
            Typeface availabilityLabelTypeface = resources.getTypeface(2131296257);
            FontFamily availabilityLabelFont = availabilityLabelTypeface != null ? AndroidTypeface_androidKt.FontFamily(availabilityLabelTypeface) : null;
            long availabilityLabelSize = ComposeJava.textUnit(8.0F, ComposeJava.sp());
            int availabilityLabelAlign = ComposeJava.textAlignCenter();
            ComposeJava.Text(availabilityLabel, null, textColor, availabilityLabelSize, null, null, availabilityLabelFont, 0L, null,
                    ComposeJava.boxTextAlign(availabilityLabelAlign), 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130482);
            // Closes the inner column and the availability column. Both exist only while bay is
            // non-null, so these closes stay inside the if.
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            Unit availabilityShown = Unit.INSTANCE;
         }

         // Closes the availability group, then the title row, the overlay box and the header box.
         // That ends the header and returns to the body column.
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
         // The footer box fills the card's width with 8 dp padding and a 76 dp height, and holds
         // the price column and the actions.
         Modifier footerModifier = ComposeJava.height(ComposeJava.padding(ComposeJava.fillMaxWidthDefault(itemModifier, 0.0F, 1, null), ComposeJava.dp(innerPadding)), ComposeJava.dp(76));
         composer.startReplaceableGroup(733328855);
         MeasurePolicy footerPolicy = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, composer, 0);
         composer.startReplaceableGroup(-1323940314);
         int footerHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap footerLocals = composer.getCurrentCompositionLocalMap();
         Function0 footerFactory = itemNode.getConstructor();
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
         ComposeJava.updaterSet(footerUpdater, footerPolicy, itemNode.getSetMeasurePolicy());
         ComposeJava.updaterSet(footerUpdater, footerLocals, itemNode.getSetResolvedCompositionLocals());
         Function2 footerSetHash = itemNode.getSetCompositeKeyHash();
         if (footerUpdater.getInserting() || !Intrinsics.areEqual(footerUpdater.rememberedValue(), footerHash)) {
            footerUpdater.updateRememberedValue(footerHash);
            footerUpdater.apply(footerHash, footerSetHash);
         }

         footerContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         Alignment.Horizontal footerAlign = alignment.getStart();
         // spaceBetween places the price column at the top of the footer and the actions column at
         // the bottom.
         Arrangement.HorizontalOrVertical spaceBetween = arrangement.getSpaceBetween();
         Modifier footerColumnModifier = ComposeJava.fillMaxHeightDefault(itemModifier, 0.0F, 1, null);
         composer.startReplaceableGroup(-483455358);
         MeasurePolicy footerColumnPolicy = ColumnKt.columnMeasurePolicy(spaceBetween, footerAlign, composer, 54);
         composer.startReplaceableGroup(-1323940314);
         int footerColumnHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap footerColumnLocals = composer.getCurrentCompositionLocalMap();
         Function0 footerColumnFactory = itemNode.getConstructor();
         Function3 footerColumnContent = LayoutKt.modifierMaterializerOf(footerColumnModifier);
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(footerColumnFactory);
         } else {
            composer.useNode();
         }

         Composer footerColumnUpdater = ComposeJava.updater(composer);
         ComposeJava.updaterSet(footerColumnUpdater, footerColumnPolicy, itemNode.getSetMeasurePolicy());
         ComposeJava.updaterSet(footerColumnUpdater, footerColumnLocals, itemNode.getSetResolvedCompositionLocals());
         Function2 footerColumnSetHash = itemNode.getSetCompositeKeyHash();
         if (footerColumnUpdater.getInserting() || !Intrinsics.areEqual(footerColumnUpdater.rememberedValue(), footerColumnHash)) {
            footerColumnUpdater.updateRememberedValue(footerColumnHash);
            footerColumnUpdater.apply(footerColumnHash, footerColumnSetHash);
         }

         footerColumnContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         Alignment.Horizontal priceAlign = alignment.getStart();
         // 2 dp is used as the spacing between price rows, the vertical padding of the label row
         // and the inner padding of both button rows.
         float tinyGap = 2;
         Arrangement.HorizontalOrVertical priceSpacing = ComposeJava.spacedBy(arrangement, ComposeJava.dp(tinyGap));
         composer.startReplaceableGroup(-483455358);
         MeasurePolicy priceColumnPolicy = ColumnKt.columnMeasurePolicy(priceSpacing, priceAlign, composer, 54);
         composer.startReplaceableGroup(-1323940314);
         int priceColumnHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap priceColumnLocals = composer.getCurrentCompositionLocalMap();
         Function0 priceColumnFactory = itemNode.getConstructor();
         Function3 priceColumnContent = LayoutKt.modifierMaterializerOf(itemModifier);
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(priceColumnFactory);
         } else {
            composer.useNode();
         }

         Composer priceColumnUpdater = ComposeJava.updater(composer);
         ComposeJava.updaterSet(priceColumnUpdater, priceColumnPolicy, itemNode.getSetMeasurePolicy());
         ComposeJava.updaterSet(priceColumnUpdater, priceColumnLocals, itemNode.getSetResolvedCompositionLocals());
         Function2 priceColumnSetHash = itemNode.getSetCompositeKeyHash();
         if (priceColumnUpdater.getInserting() || !Intrinsics.areEqual(priceColumnUpdater.rememberedValue(), priceColumnHash)) {
            priceColumnUpdater.updateRememberedValue(priceColumnHash);
            priceColumnUpdater.apply(priceColumnHash, priceColumnSetHash);
         }

         priceColumnContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         // One group wraps the rows made by the price loop below.
         composer.startReplaceableGroup(711084150);
         // The list always has two entries, so two rows are emitted per card, even when an entry
         // is null.
         for (Object price : prices) {
            // An hourly price is labelled with its car type's translated name plus an interval
            // suffix. A max-park price uses its own translated display name plus the suffix.
            // Anything else, including null, gets an empty label. Example: an HOURLY hourly entry
            // gives the car type name, a space, and the hourly string resource.
            boolean isRate = price instanceof CarparkPriceCalculator.HourlyPrice;
            String label;
            if (isRate) {
               CarparkPriceCalculator.HourlyPrice rateEntry = (CarparkPriceCalculator.HourlyPrice) price;
               String localized = rateEntry.getCarType().getName().translate(readLocale(languageState));
               if (localized == null) {
                  localized = "";
               }

               label = localized + formatInterval(context, rateEntry.getServiceType());
            } else if (price instanceof CarparkPriceCalculator.MaxParkPrice) {
               CarparkPriceCalculator.MaxParkPrice serviceEntry = (CarparkPriceCalculator.MaxParkPrice) price;
               String localized = serviceEntry.getDisplayName().translate(readLocale(languageState));
               if (localized == null) {
                  localized = "";
               }

               label = localized + formatInterval(context, serviceEntry.getServiceType());
            } else {
               label = "";
            }

            // The amount gets an HK$ prefix before the price's string form. Example: a price that
            // prints as 20 becomes HK$20. An entry of neither type, including null, gives an empty
            // amount.
            String amount = isRate ? "HK$" + ((CarparkPriceCalculator.HourlyPrice) price).getPrice()
                    : price instanceof CarparkPriceCalculator.MaxParkPrice ? "HK$" + ((CarparkPriceCalculator.MaxParkPrice) price).getPrice() : "";
            // Each price row fills the width with spaceBetween, so the label sits at the start
            // edge and the amount at the end edge.
            Arrangement.HorizontalOrVertical rowArrangement = Arrangement.INSTANCE.getSpaceBetween();
            Modifier priceRowModifier = ComposeJava.fillMaxWidthDefault(Modifier.Companion, 0.0F, 1, null);
            composer.startReplaceableGroup(693286680);
            MeasurePolicy priceRowPolicy = RowKt.rowMeasurePolicy(rowArrangement, Alignment.Companion.getTop(), composer, 6);
            composer.startReplaceableGroup(-1323940314);
            int priceRowHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap priceRowLocals = composer.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion priceNode = ComposeUiNode.Companion;
            Function0 priceRowFactory = priceNode.getConstructor();
            Function3 priceRowContent = LayoutKt.modifierMaterializerOf(priceRowModifier);
            if (composer.getApplier() == null) {
               ComposablesKt.invalidApplier();
            }

            composer.startReusableNode();
            if (composer.getInserting()) {
               composer.createNode(priceRowFactory);
            } else {
               composer.useNode();
            }

            Composer priceRowUpdater = ComposeJava.updater(composer);
            ComposeJava.updaterSet(priceRowUpdater, priceRowPolicy, priceNode.getSetMeasurePolicy());
            ComposeJava.updaterSet(priceRowUpdater, priceRowLocals, priceNode.getSetResolvedCompositionLocals());
            Function2 priceRowSetHash = priceNode.getSetCompositeKeyHash();
            if (priceRowUpdater.getInserting() || !Intrinsics.areEqual(priceRowUpdater.rememberedValue(), priceRowHash)) {
               priceRowUpdater.updateRememberedValue(priceRowHash);
               priceRowUpdater.apply(priceRowHash, priceRowSetHash);
            }

            priceRowContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
            composer.startReplaceableGroup(2058660585);
            RowScopeInstance priceRowScope = RowScopeInstance.INSTANCE;
            ResourceHelper priceResources = ResourceHelper.INSTANCE;
            Typeface labelTypeface = priceResources.getTypeface(2131296263);
            FontFamily labelFont = labelTypeface != null ? AndroidTypeface_androidKt.FontFamily(labelTypeface) : null;
            TextUnitType.Companion priceUnits = TextUnitType.Companion;
            // The label is drawn at 9 sp in priceColor on one line with ellipsis. The amount after
            // it uses the same size and color, on one line, in a different typeface.
            ComposeJava.Text(label, null, priceColor, ComposeJava.textUnit(9.0F, ComposeJava.sp()), null, null, labelFont, 0L, null,
                    null, 0L, ComposeJava.ellipsis(), false, 1, 0, null, null, composer, 0, 3120, 120754);
            Typeface amountTypeface = priceResources.getTypeface(2131296257);
            FontFamily amountFont = amountTypeface != null ? AndroidTypeface_androidKt.FontFamily(amountTypeface) : null;
            ComposeJava.Text(amount, null, priceColor, ComposeJava.textUnit(9.0F, ComposeJava.sp()), null, null, amountFont, 0L, null,
                    null, 0L, 0, false, 1, 0, null, null, composer, 0, 3072, 122802);
            // Closes this price row. The closes inside the loop body keep each iteration's groups
            // balanced, whatever the entry type.
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
         }

         // Closes the loop group and then the price column.
         composer.endReplaceableGroup();
         composer.endReplaceableGroup();
         composer.endNode();
         composer.endReplaceableGroup();
         composer.endReplaceableGroup();
         // The actions column stacks the section label row above the buttons row.
         composer.startReplaceableGroup(-483455358);
         Modifier.Companion actionModifier = Modifier.Companion;
         Arrangement actionArrangement = Arrangement.INSTANCE;
         Arrangement.Vertical topArrangement = actionArrangement.getTop();
         Alignment.Companion actionAlignment = Alignment.Companion;
         MeasurePolicy actionsPolicy = ColumnKt.columnMeasurePolicy(topArrangement, actionAlignment.getStart(), composer, 0);
         composer.startReplaceableGroup(-1323940314);
         int actionsHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap actionsLocals = composer.getCurrentCompositionLocalMap();
         ComposeUiNode.Companion actionNode = ComposeUiNode.Companion;
         Function0 actionsFactory = actionNode.getConstructor();
         Function3 actionsContent = LayoutKt.modifierMaterializerOf(actionModifier);
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(actionsFactory);
         } else {
            composer.useNode();
         }

         Composer actionsUpdater = ComposeJava.updater(composer);
         ComposeJava.updaterSet(actionsUpdater, actionsPolicy, actionNode.getSetMeasurePolicy());
         ComposeJava.updaterSet(actionsUpdater, actionsLocals, actionNode.getSetResolvedCompositionLocals());
         Function2 actionsSetHash = actionNode.getSetCompositeKeyHash();
         if (actionsUpdater.getInserting() || !Intrinsics.areEqual(actionsUpdater.rememberedValue(), actionsHash)) {
            actionsUpdater.updateRememberedValue(actionsHash);
            actionsUpdater.apply(actionsHash, actionsSetHash);
         }

         actionsContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         ColumnScopeInstance actionsScope = ColumnScopeInstance.INSTANCE;
         Alignment.Vertical labelVertical = actionAlignment.getCenterVertically();
         // The label row has only vertical 2 dp padding and centers its text vertically.
         Modifier labelRowModifier = ComposeJava.paddingDefault(actionModifier, 0.0F, ComposeJava.dp(tinyGap), 1, null);
         composer.startReplaceableGroup(693286680);
         MeasurePolicy labelRowPolicy = RowKt.rowMeasurePolicy(actionArrangement.getStart(), labelVertical, composer, 48);
         composer.startReplaceableGroup(-1323940314);
         int labelRowHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap labelRowLocals = composer.getCurrentCompositionLocalMap();
         Function0 labelRowFactory = actionNode.getConstructor();
         Function3 labelRowContent = LayoutKt.modifierMaterializerOf(labelRowModifier);
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(labelRowFactory);
         } else {
            composer.useNode();
         }

         Composer labelRowUpdater = ComposeJava.updater(composer);
         ComposeJava.updaterSet(labelRowUpdater, labelRowPolicy, actionNode.getSetMeasurePolicy());
         ComposeJava.updaterSet(labelRowUpdater, labelRowLocals, actionNode.getSetResolvedCompositionLocals());
         Function2 labelRowSetHash = actionNode.getSetCompositeKeyHash();
         if (labelRowUpdater.getInserting() || !Intrinsics.areEqual(labelRowUpdater.rememberedValue(), labelRowHash)) {
            labelRowUpdater.updateRememberedValue(labelRowHash);
            labelRowUpdater.apply(labelRowHash, labelRowSetHash);
         }

         labelRowContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         RowScopeInstance labelRowScope = RowScopeInstance.INSTANCE;
         // The section label comes from a string resource and is drawn at 6 sp in labelColor on
         // one line.
         String sectionLabel = context.getString(2131821520);
         ResourceHelper actionResources = ResourceHelper.INSTANCE;
         Typeface sectionTypeface = actionResources.getTypeface(2131296263);
         FontFamily sectionFont = sectionTypeface != null ? AndroidTypeface_androidKt.FontFamily(sectionTypeface) : null;
         TextUnitType.Companion actionUnits = TextUnitType.Companion;
         long sectionSize = ComposeJava.textUnit(6.0F, ComposeJava.sp());
         ComposeJava.Text(sectionLabel, null, labelColor, sectionSize, null, null, sectionFont, 0L, null, null, 0L, 0, false,
                 1, 0, null, null, composer, 0, 3072, 122802);
         // Closes the label row, so the buttons row below becomes the actions column's next child.
         composer.endReplaceableGroup();
         composer.endNode();
         composer.endReplaceableGroup();
         composer.endReplaceableGroup();
         // The buttons row aligns its children to the bottom and puts 4 dp between the booking and
         // secondary buttons.
         Alignment.Vertical buttonsVertical = actionAlignment.getBottom();
         Arrangement.HorizontalOrVertical buttonsSpacing = ComposeJava.spacedBy(actionArrangement, ComposeJava.dp(gap));
         composer.startReplaceableGroup(693286680);
         MeasurePolicy buttonsPolicy = RowKt.rowMeasurePolicy(buttonsSpacing, buttonsVertical, composer, 54);
         composer.startReplaceableGroup(-1323940314);
         int buttonsHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap buttonsLocals = composer.getCurrentCompositionLocalMap();
         Function0 buttonsFactory = actionNode.getConstructor();
         Function3 buttonsContent = LayoutKt.modifierMaterializerOf(actionModifier);
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(buttonsFactory);
         } else {
            composer.useNode();
         }

         Composer buttonsUpdater = ComposeJava.updater(composer);
         ComposeJava.updaterSet(buttonsUpdater, buttonsPolicy, actionNode.getSetMeasurePolicy());
         ComposeJava.updaterSet(buttonsUpdater, buttonsLocals, actionNode.getSetResolvedCompositionLocals());
         Function2 buttonsSetHash = actionNode.getSetCompositeKeyHash();
         if (buttonsUpdater.getInserting() || !Intrinsics.areEqual(buttonsUpdater.rememberedValue(), buttonsHash)) {
            buttonsUpdater.updateRememberedValue(buttonsHash);
            buttonsUpdater.apply(buttonsHash, buttonsSetHash);
         }

         buttonsContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         // This group wraps the optional booking button, so the secondary button that follows
         // keeps its group position whether the booking button is emitted or not.
         composer.startReplaceableGroup(1042323204);
         // bookingCarpark is given the same actionCarpark in both branches, so OnSecondaryClick's
         // capture is always assigned.
         Carpark bookingCarpark;
         // The booking button only appears when a service can be booked.
         if (bookable != 0) {
            // A booking tap reads the booking handler from the view model when the click happens
            // and passes the carpark to it. A null handler makes the tap do nothing.
            final class OnBookClick extends Lambda implements Function0 {
               @Override
               public Object invoke() {
                  onClick();
                  return Unit.INSTANCE;
               }

               public final void onClick() {
                  Function1 callback = viewModel.getBookingTapHandler();
                  if (callback != null) {
                     callback.invoke(actionCarpark);
                  }
               }

               OnBookClick() {
                  super(0);
               }
            }

            // The booking button takes weight 0.5 of the buttons row, is filled with
            // bookButtonColor in a 4 dp rounded shape, and runs OnBookClick when tapped.
            Modifier bookButtonModifier = ComposeJava.clickableDefault(ComposeJava.background(ComposeJava.weightDefault(labelRowScope, actionModifier, 0.5F, false, 2, null), bookButtonColor,
                    ComposeJava.roundedCornerShape(ComposeJava.dp(gap))), false, null, null, new OnBookClick(), 7, null);
            composer.startReplaceableGroup(733328855);
            MeasurePolicy bookButtonPolicy = BoxKt.rememberBoxMeasurePolicy(actionAlignment.getTopStart(), false, composer, 0);
            composer.startReplaceableGroup(-1323940314);
            int bookButtonHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap bookButtonLocals = composer.getCurrentCompositionLocalMap();
            Function0 bookButtonFactory = actionNode.getConstructor();
            Function3 bookButtonContent = LayoutKt.modifierMaterializerOf(bookButtonModifier);
            if (composer.getApplier() == null) {
               ComposablesKt.invalidApplier();
            }

            composer.startReusableNode();
            if (composer.getInserting()) {
               composer.createNode(bookButtonFactory);
            } else {
               composer.useNode();
            }

            Composer bookButtonUpdater = ComposeJava.updater(composer);
            ComposeJava.updaterSet(bookButtonUpdater, bookButtonPolicy, actionNode.getSetMeasurePolicy());
            ComposeJava.updaterSet(bookButtonUpdater, bookButtonLocals, actionNode.getSetResolvedCompositionLocals());
            Function2 bookButtonSetHash = actionNode.getSetCompositeKeyHash();
            if (bookButtonUpdater.getInserting() || !Intrinsics.areEqual(bookButtonUpdater.rememberedValue(), bookButtonHash)) {
               bookButtonUpdater.updateRememberedValue(bookButtonHash);
               bookButtonUpdater.apply(bookButtonHash, bookButtonSetHash);
            }

            bookButtonContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
            composer.startReplaceableGroup(2058660585);
            BoxScopeInstance bookButtonScope = BoxScopeInstance.INSTANCE;
            Alignment.Vertical bookVertical = actionAlignment.getCenterVertically();
            Arrangement.HorizontalOrVertical bookArrangement = actionArrangement.getCenter();
            // The content row inside each button fills its width, is 18 dp tall with 2 dp padding,
            // and centers icon, spacer and text both ways.
            Modifier bookContentModifier = ComposeJava.padding(ComposeJava.height(ComposeJava.fillMaxWidthDefault(actionModifier,
                    0.0F, 1, null), ComposeJava.dp(iconSize)), ComposeJava.dp(tinyGap));
            composer.startReplaceableGroup(693286680);
            MeasurePolicy bookContentPolicy = RowKt.rowMeasurePolicy(bookArrangement, bookVertical, composer, 54);
            composer.startReplaceableGroup(-1323940314);
            int bookContentHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap bookContentLocals = composer.getCurrentCompositionLocalMap();
            Function0 bookContentFactory = actionNode.getConstructor();
            Function3 bookContentContent = LayoutKt.modifierMaterializerOf(bookContentModifier);
            if (composer.getApplier() == null) {
               ComposablesKt.invalidApplier();
            }

            composer.startReusableNode();
            if (composer.getInserting()) {
               composer.createNode(bookContentFactory);
            } else {
               composer.useNode();
            }

            Composer bookContentUpdater = ComposeJava.updater(composer);
            ComposeJava.updaterSet(bookContentUpdater, bookContentPolicy, actionNode.getSetMeasurePolicy());
            ComposeJava.updaterSet(bookContentUpdater, bookContentLocals, actionNode.getSetResolvedCompositionLocals());
            Function2 bookContentSetHash = actionNode.getSetCompositeKeyHash();
            if (bookContentUpdater.getInserting() || !Intrinsics.areEqual(bookContentUpdater.rememberedValue(), bookContentHash)) {
               bookContentUpdater.updateRememberedValue(bookContentHash);
               bookContentUpdater.apply(bookContentHash, bookContentSetHash);
            }

            bookContentContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
            composer.startReplaceableGroup(2058660585);
            // A 12 dp high icon, a 4 dp spacer and a 9 sp centered label from a string resource
            // make up the booking button's content, all in textColor.
            Painter bookIcon = PainterResources_androidKt.painterResource(2131231054, composer, 6);
            Modifier bookIconModifier = ComposeJava.height(actionModifier, ComposeJava.dp(12));
            ContentScale bookIconScale = ContentScale.Companion.getFit();
            bookingCarpark = actionCarpark;
            ImageKt.Image(bookIcon, null, bookIconModifier, null, bookIconScale, 0.0F, null, composer, 25016, 104);
            SpacerKt.Spacer(ComposeJava.size(actionModifier, ComposeJava.dp(gap)), composer, 6);
            String bookLabel = context.getString(2131822371);
            Typeface bookTypeface = actionResources.getTypeface(2131296257);
            FontFamily bookFont = bookTypeface != null ? AndroidTypeface_androidKt.FontFamily(bookTypeface) : null;
            long bookSize = ComposeJava.textUnit(9.0F, ComposeJava.sp());
            int bookAlign = ComposeJava.textAlignCenter();
            ComposeJava.Text(bookLabel, null, textColor, bookSize, null, null, bookFont, 0L, null, ComposeJava.boxTextAlign(bookAlign),
                    0L, 0, false, 0, 0, null, null, composer, 0, 0, 130482);
            // Closes the booking content row and then the booking button box. These closes run
            // only in the branch that opened them.
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
         } else {
            bookingCarpark = actionCarpark;
         }

         // Closes the booking group on both branches, so the secondary button is emitted at the
         // same group depth either way.
         composer.endReplaceableGroup();
         // The secondary button takes 0.5 of the row when a booking button is present and 1.0
         // otherwise. Example: with a bookable service the two buttons split the row evenly, and
         // without one the secondary button spans the whole row. It is clipped to a 4 dp rounded
         // shape before the border and clickable are added.
         Modifier secondaryClipModifier = ClipKt.clip(ComposeJava.weightDefault(labelRowScope, actionModifier, bookable != 0 ? 0.5F : 1.0F, false, 2, null),
                 ComposeJava.roundedCornerShape(ComposeJava.dp(gap)));
         // A 1 dp border in secondaryColor with the same 4 dp corners outlines the secondary
         // button.
         float borderWidth = ComposeJava.dp(1);
         RoundedCornerShape borderShape = ComposeJava.roundedCornerShape(ComposeJava.dp(gap));
         Carpark detailCarpark = bookingCarpark;
         // A tap on the secondary button reads the carpark select handler when the click happens
         // and passes the carpark to it. A null handler makes the tap do nothing.
         final class OnSecondaryClick extends Lambda implements Function0 {
            @Override
            public Object invoke() {
               onClick();
               return Unit.INSTANCE;
            }

            public final void onClick() {
               Function1 callback = viewModel.getCarparkSelectHandler();
               if (callback != null) {
                  callback.invoke(detailCarpark);
               }
            }

            OnSecondaryClick() {
               super(0);
            }
         }

         Modifier secondaryButtonModifier = ComposeJava.clickableDefault(ComposeJava.border(secondaryClipModifier, borderWidth, secondaryColor, borderShape), false, null, null,
                 new OnSecondaryClick(), 7, null);
         composer.startReplaceableGroup(733328855);
         MeasurePolicy secondaryButtonPolicy = BoxKt.rememberBoxMeasurePolicy(actionAlignment.getTopStart(), false, composer, 0);
         composer.startReplaceableGroup(-1323940314);
         int secondaryButtonHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap secondaryButtonLocals = composer.getCurrentCompositionLocalMap();
         Function0 secondaryButtonFactory = actionNode.getConstructor();
         Function3 secondaryButtonContent = LayoutKt.modifierMaterializerOf(secondaryButtonModifier);
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(secondaryButtonFactory);
         } else {
            composer.useNode();
         }

         Composer secondaryButtonUpdater = ComposeJava.updater(composer);
         ComposeJava.updaterSet(secondaryButtonUpdater, secondaryButtonPolicy, actionNode.getSetMeasurePolicy());
         ComposeJava.updaterSet(secondaryButtonUpdater, secondaryButtonLocals, actionNode.getSetResolvedCompositionLocals());
         Function2 secondaryButtonSetHash = actionNode.getSetCompositeKeyHash();
         if (secondaryButtonUpdater.getInserting() || !Intrinsics.areEqual(secondaryButtonUpdater.rememberedValue(), secondaryButtonHash)) {
            secondaryButtonUpdater.updateRememberedValue(secondaryButtonHash);
            secondaryButtonUpdater.apply(secondaryButtonHash, secondaryButtonSetHash);
         }

         secondaryButtonContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         BoxScopeInstance secondaryButtonScope = BoxScopeInstance.INSTANCE;
         Alignment.Vertical secondaryVertical = actionAlignment.getCenterVertically();
         Arrangement.HorizontalOrVertical secondaryArrangement = actionArrangement.getCenter();
         Modifier secondaryContentModifier = ComposeJava.padding(ComposeJava.height(ComposeJava.fillMaxWidthDefault(actionModifier,
                 0.0F, 1, null), ComposeJava.dp(iconSize)), ComposeJava.dp(tinyGap));
         composer.startReplaceableGroup(693286680);
         MeasurePolicy secondaryContentPolicy = RowKt.rowMeasurePolicy(secondaryArrangement, secondaryVertical, composer, 54);
         composer.startReplaceableGroup(-1323940314);
         int secondaryContentHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap secondaryContentLocals = composer.getCurrentCompositionLocalMap();
         Function0 secondaryContentFactory = actionNode.getConstructor();
         Function3 secondaryContentContent = LayoutKt.modifierMaterializerOf(secondaryContentModifier);
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(secondaryContentFactory);
         } else {
            composer.useNode();
         }

         Composer secondaryContentUpdater = ComposeJava.updater(composer);
         ComposeJava.updaterSet(secondaryContentUpdater, secondaryContentPolicy, actionNode.getSetMeasurePolicy());
         ComposeJava.updaterSet(secondaryContentUpdater, secondaryContentLocals, actionNode.getSetResolvedCompositionLocals());
         Function2 secondaryContentSetHash = actionNode.getSetCompositeKeyHash();
         if (secondaryContentUpdater.getInserting() || !Intrinsics.areEqual(secondaryContentUpdater.rememberedValue(), secondaryContentHash)) {
            secondaryContentUpdater.updateRememberedValue(secondaryContentHash);
            secondaryContentUpdater.apply(secondaryContentHash, secondaryContentSetHash);
         }

         secondaryContentContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         // The secondary button's content mirrors the booking button's: a 12 dp high icon, a 4 dp
         // spacer and a 9 sp centered label. Here the text is drawn in secondaryColor, the same
         // color as the border.
         ImageKt.Image(PainterResources_androidKt.painterResource(2131231200, composer, 6), null, ComposeJava.height(actionModifier, ComposeJava.dp(12)),
                 null, ContentScale.Companion.getFit(), 0.0F, null, composer, 25016, 104);
         SpacerKt.Spacer(ComposeJava.size(actionModifier, ComposeJava.dp(gap)), composer, 6);
         String secondaryLabel = context.getString(2131822370);
         Typeface secondaryTypeface = actionResources.getTypeface(2131296257);
         FontFamily secondaryFont = secondaryTypeface != null ? AndroidTypeface_androidKt.FontFamily(secondaryTypeface) : null;
         long secondarySize = ComposeJava.textUnit(9.0F, ComposeJava.sp());
         int secondaryAlign = ComposeJava.textAlignCenter();
         ComposeJava.Text(secondaryLabel, null, secondaryColor, secondarySize, null, null, secondaryFont, 0L, null, ComposeJava.boxTextAlign(secondaryAlign), 0L,
                 0, false, 0, 0, null, null, composer, 0, 0, 130482);
         // Closes ten nested layouts in reverse order of opening, four calls each: the secondary
         // content row and button box, the buttons row, the actions column, the footer column and
         // box, the body column, and the background, surface and card boxes.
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
      }

      // Closes the loop group. The trailing 4 dp spacer matches the leading one, so the last card
      // ends 8 dp from the row's end edge.
      composer.endReplaceableGroup();
      SpacerKt.Spacer(ComposeJava.size(Modifier.Companion, ComposeJava.dp(gap)), composer, 6);
      // Closes the outer row's content group, node, node group and layout group, in reverse of how
      // they were opened before the loop.
      composer.endReplaceableGroup();
      composer.endNode();
      composer.endReplaceableGroup();
      composer.endReplaceableGroup();
      // Ends the trace event started at the top, behind the same tracing check.
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      // endRestartGroup returns null when nothing read here needs a restart. Otherwise the lambda
      // registered below becomes the entry point the runtime calls to recompose this function
      // alone.
      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         // The restart lambda re-runs the composable with the same captured context and view
         // model, and changed flags derived from the original ones.
         final class RecomposeCarouselView extends Lambda implements Function2 {
            RecomposeCarouselView() {
               super(2);
            }

            public final void recompose(Composer restartComposer, int changedFlags) {
               CarparkCarouselViewKt.CarparkCarouselView(context, viewModel, restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
            }

            @Override
            public Object invoke(Object composerArg, Object flagsArg) {
               recompose((Composer) composerArg, ((Number) flagsArg).intValue());
               return Unit.INSTANCE;
            }
         }

         scope.updateScope(new RecomposeCarouselView());
      }
   }

   /**
    * Casts the language state's value for translate calls. It is read at each call, so all texts
    * on a card use the language current during that composition.
    */
   private static final AppLanguage readLocale(State state) {
      return (AppLanguage) state.getValue();
   }

   /**
    * Casts the carousel state's value to a List. The caller iterates it at once, so a null value
    * would fail there.
    */
   private static final List carparksState(State state) {
      return (List) state.getValue();
   }

   /**
    * Returns the bookmarks map. Only its key set is used, to test whether a carpark id is
    * bookmarked.
    */
   private static final HashMap favouritesMap(State state) {
      return (HashMap) state.getValue();
   }

   /**
    * Returns the map from carpark id to Bay. A missing key gives null, which the caller treats as
    * no availability.
    */
   private static final HashMap availabilityMap(State state) {
      return (HashMap) state.getValue();
   }

   /**
    * Returns the nearby rates list passed to both price lookups. The state is read separately for
    * each lookup within the same composition.
    */
   private static final List ratesList(State state) {
      return (List) state.getValue();
   }

   /**
    * Maps a service type to a label suffix: a space plus one of two string resources for HOURLY
    * and HALF_HOURLY, and an empty string for every other type. The switch dereferences the enum,
    * so serviceType must be non-null.
    */
   private static final String formatInterval(Context context, CarparkPriceCalculator.CarparkServiceType serviceType) {
      switch (serviceType) {
         case HOURLY:
            return " " + context.getString(2131820704);
         case HALF_HOURLY:
            return " " + context.getString(2131820703);
         default:
            return "";
      }
   }

   /**
    * Unboxes the loading state's Boolean value. A null value would throw a NullPointerException on
    * unboxing.
    */
   private static final boolean readSelected(State state) {
      return (Boolean) state.getValue();
   }

   /**
    * Public entry to the same read, called from OnBookmarkClick when a tap happens. It returns
    * exactly what readSelected returns.
    */
   public static final boolean isSelected(State state) {
      return readSelected(state);
   }
}
