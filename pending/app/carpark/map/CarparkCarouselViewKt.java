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
import androidx.compose.ui.node.ComposeUiNode;

import app.carpark.CarparkViewModel;
import app.image.ResColors;
import app.image.ResPainters;
import app.model.AppLanguage;
import app.model.Bay;
import app.model.Carpark;
import app.model.CarparkService;
import app.model.I18NString;
import app.ui.layout.CarparkPriceCalculator;
import app.ui.layout.ResourceHelper;

import collections.CollectionUtils;

import draw.AlphaModifier;
import draw.ClipModifier;
import draw.ShadowModifier;

import functions.Function0;
import functions.Function1;
import functions.Function2;
import functions.Function3;

import graphics.ColorFilter;

import image.BorderModifiers;
import image.Images;

import jvminternal.Intrinsics;
import jvminternal.Lambda;

import kotlincore.Unit;

import layout.Arrangement;
import layout.BoxLayout;
import layout.BoxScopeInstance;
import layout.ColumnLayout;
import layout.ColumnScopeInstance;
import layout.RowPolicies;
import layout.RowScopeInstance;
import layout.Spacers;
import layout.WeightModifiers;

import layoutcore.ContentScale;
import layoutcore.Materializer;
import layoutcore.MeasurePolicy;

import painter.Painter;

import runtime.ChangedFlags;
import runtime.Composer;
import runtime.ComposerHelpers;
import runtime.ComposerKt;
import runtime.CompositionLocalMap;
import runtime.ScopeUpdateScope;
import runtime.SkippableUpdaters;
import runtime.State;
import runtime.StateCollectors;
import runtime.Updater;

import shape.RoundedShape;
import shape.ShapeFactory;

import style.TextAligns;
import style.TextOverflows;

import text.FontFamilies;
import text.FontFamily;

import uicore.Alignment;
import uicore.ZIndexModifiers;

import units.Dimens;
import units.TextUnitTypes;
import units.TextUnits;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Builds a horizontally scrolling row of carpark cards from the view model's flows. Each card has
 * a header with an optional image, name, address and availability, a price list, and booking and
 * secondary actions.
 */
public abstract class CarparkCarouselViewKt {
   /**
    * context is used for string lookups and is captured by the restart lambda. Both parameters
    * must be non-null, as checked below.
    */
   public static final void CarparkCarouselView(Context context, CarparkViewModel viewModel, Composer parentComposer, int changed) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      // Every start call from here on must be matched by the right end call in reverse order, down
      // to endRestartGroup at 1247. An unbalanced or reordered pair corrupts the composer's slot
      // table.
      Composer composer = parentComposer.startRestartGroup(-1980855893);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-1980855893, changed, -1, "com.example.carparkapp.ui.CarparkCarouselView (CarparkCarouselView.kt:51)");
      }

      // The six flows are collected in a fixed order. The composer identifies each collector's
      // remembered state by call position, so collectors must not be added conditionally or
      // reordered.
      State languageState = StateCollectors.collect(viewModel.getLanguageFlow(), null, composer, 8, 1);
      State carouselState = StateCollectors.collect(viewModel.getCarparkCarouselFlow(), null, composer, 8, 1);
      State bookmarksState = StateCollectors.collect(viewModel.getBookmarksFlow(), null, composer, 8, 1);
      State bayMapState = StateCollectors.collect(viewModel.getBayMapFlow(), null, composer, 8, 1);
      State nearbyState = StateCollectors.collect(viewModel.getNearbyListFlow(), null, composer, 8, 1);
      State loadingState = StateCollectors.collect(viewModel.getLoadingFlow(), null, composer, 8, 1);
      // Colours are resolved once per composition and shared by every card in the loop.
      long textColor = ResColors.colorRes(2131100789, composer, 6);
      long cardBackground = ResColors.colorRes(2131100789, composer, 6);
      long headerBackground = ResColors.colorRes(2131099713, composer, 6);
      long overlayColor = ResColors.colorRes(2131099714, composer, 6);
      long labelColor = ResColors.colorRes(2131099918, composer, 6);
      long priceColor = ResColors.colorRes(2131099719, composer, 6);
      long bookButtonColor = ResColors.colorRes(2131099736, composer, 6);
      long secondaryColor = ResColors.colorRes(2131100759, composer, 6);
      Modifier.Companion companion = Modifier.Companion;
      // The scroll state is created with an initial position of 0.
      Modifier scrollModifier = ScrollKt.b(companion, ScrollKt.c(0, composer, 0, 1), false, null, false, 14, null);
      composer.startReplaceableGroup(693286680);
      MeasurePolicy rowPolicy = RowPolicies.rowPolicy(Arrangement.INSTANCE.getStart(), Alignment.INSTANCE.getTop(), composer, 0);
      composer.startReplaceableGroup(-1323940314);
      int rowHash = ComposerHelpers.currentHash(composer, 0);
      CompositionLocalMap rowLocals = composer.getLocalMap();
      ComposeUiNode.Companion node = ComposeUiNode.Companion;
      Function0 rowFactory = node.getConstructor();
      Function3 rowContent = Materializer.materializerOf(scrollModifier);
      // Runs before any node is created or reused, because node creation needs an attached
      // applier.
      if (composer.getApplier() == null) {
         ComposerHelpers.throwApplierNull();
      }

      // On first composition, or when this position is new, a node is built from the factory.
      // Otherwise the node already at this position is reused. The same pattern repeats for every
      // layout node below.
      composer.startReusableNode();
      if (composer.getInserting()) {
         composer.createNode(rowFactory);
      } else {
         composer.useNode();
      }

      Composer rowUpdater = Updater.constructorOf(composer);
      Updater.set(rowUpdater, rowPolicy, node.getSetMeasurePolicy());
      Updater.set(rowUpdater, rowLocals, node.getSetResolvedCompositionLocals());
      Function2 rowSetHash = node.getSetCompositeKeyHash();
      // The composite key hash is written only on insert or when the stored slot differs.
      // Unchanged hashes then cost no node update on recomposition.
      if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.nextSlot(), rowHash)) {
         rowUpdater.updateValue(rowHash);
         rowUpdater.updateNode(rowHash, rowSetHash);
      }

      // The materialized modifier is applied after the node exists and before its children are
      // composed. Children must not be emitted ahead of this call.
      rowContent.invoke(SkippableUpdaters.wrapImplicit(SkippableUpdaters.unwrap(composer)), composer, 0);
      composer.startReplaceableGroup(2058660585);
      RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
      float gap = 4;
      Spacers.Spacer(SizeKt.f(companion, Dimens.dp(gap)), composer, 6);
      composer.startReplaceableGroup(-144697930);
      // Cards are emitted in list order inside one replaceable group with no per-item key, so the
      // composer matches cards to slots by position. An empty list draws only the two 4 dp
      // spacers. A null list throws NullPointerException here.
      Iterator carparkIterator = ((Iterable) carparksState(carouselState)).iterator();

      while (carparkIterator.hasNext()) {
         Carpark carpark = (Carpark) carparkIterator.next();
         // Only the presence of the carpark id as a key matters. The stored value is never read.
         boolean isBookmarked = favouritesMap(bookmarksState).containsKey(carpark.getCarparkId());
         List services = carpark.getServices();
         // First service that accepts bookings, if any.
         CarparkService bookableService;
         // A null services list is treated the same as a list with no bookable service. Only the
         // first bookable service counts; later ones are never looked at.
         if (services != null) {
            Iterator serviceIterator = ((Iterable) services).iterator();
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

               // The loop always ends here on the first bookable service or when the iterator is
               // exhausted, giving null in the latter case.
               bookableService = (CarparkService) candidate;
               break;
            }
         } else {
            bookableService = null;
         }

         // Stored as 1 or 0. It decides whether the booking button exists and whether the
         // secondary button's weight is 0.5 or 1.0.
         int bookable;
         if (bookableService != null) {
            bookable = 1;
         } else {
            bookable = 0;
         }

         // Availability is only shown when the bay reports a display value.
         Bay bay = (Bay) availabilityMap(bayMapState).get(carpark.getCarparkId());
         // A bay with a null display is turned into null here. The name column weight and the
         // availability block then both depend on a single null check.
         if (bay != null) {
            if (bay.getGuestAvailableDisplay() == null) {
               bay = null;
            }
         } else {
            bay = null;
         }

         // Fixed two-entry list: the hourly price first, then the max-park price, drawn in that
         // order as two rows. Each lookup builds its own new Date, so the two calls may see times
         // a few milliseconds apart.
         Object[] priceArgs = new Object[2];
         CarparkPriceCalculator calculator = CarparkPriceCalculator.INSTANCE;
         priceArgs[0] = calculator.findHourlyPrice(carpark, ratesList(nearbyState), new Date());
         priceArgs[1] = calculator.findMaxPark(carpark, ratesList(nearbyState), new Date());
         List prices = CollectionUtils.asList(priceArgs);
         Modifier.Companion itemModifier = Modifier.Companion;
         Modifier cardModifier = PaddingKt.f(itemModifier, Dimens.dp(gap));
         composer.startReplaceableGroup(733328855);
         Alignment.Companion alignment = Alignment.INSTANCE;
         MeasurePolicy cardPolicy = BoxLayout.boxPolicy(alignment.getTopStart(), false, composer, 0);
         composer.startReplaceableGroup(-1323940314);
         int cardHash = ComposerHelpers.currentHash(composer, 0);
         CompositionLocalMap cardLocals = composer.getLocalMap();
         ComposeUiNode.Companion itemNode = ComposeUiNode.Companion;
         Function0 cardFactory = itemNode.getConstructor();
         Function3 cardContent = Materializer.materializerOf(cardModifier);
         if (composer.getApplier() == null) {
            ComposerHelpers.throwApplierNull();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(cardFactory);
         } else {
            composer.useNode();
         }

         Composer cardUpdater = Updater.constructorOf(composer);
         Updater.set(cardUpdater, cardPolicy, itemNode.getSetMeasurePolicy());
         Updater.set(cardUpdater, cardLocals, itemNode.getSetResolvedCompositionLocals());
         Function2 cardSetHash = itemNode.getSetCompositeKeyHash();
         if (cardUpdater.getInserting() || !Intrinsics.areEqual(cardUpdater.nextSlot(), cardHash)) {
            cardUpdater.updateValue(cardHash);
            cardUpdater.updateNode(cardHash, cardSetHash);
         }

         cardContent.invoke(SkippableUpdaters.wrapImplicit(SkippableUpdaters.unwrap(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         BoxScopeInstance cardScope = BoxScopeInstance.INSTANCE;
         // Captures this iteration's carpark. Each card's tap reports its own carpark, not the
         // last one in the list.
         final class OnCarparkClick extends Lambda implements Function0 {
            @Override
            public Object invoke() {
               onClick();
               return Unit.INSTANCE;
            }

            public final void onClick() {
               // The callback is read from the view model at tap time, not captured at
               // composition. A callback installed later still applies, and a null one makes the
               // tap do nothing.
               Function1 callback = viewModel.getOnCarparkClick();
               if (callback != null) {
                  callback.invoke(carpark);
               }
            }

            OnCarparkClick() {
               super(0);
            }
         }

         Modifier surfaceModifier = ClickableKt.d(ShadowModifier.shadow(SizeKt.g(itemModifier, Dimens.dp(174), Dimens.dp(144)), Dimens.dp(gap),
                 ShapeFactory.roundedCorner(Dimens.dp(6)), false, 0L, ResColors.colorRes(2131099689, composer, 6), 12, null), false, null, null,
                 new OnCarparkClick(), 7, null);
         composer.startReplaceableGroup(733328855);
         MeasurePolicy surfacePolicy = BoxLayout.boxPolicy(alignment.getTopStart(), false, composer, 0);
         composer.startReplaceableGroup(-1323940314);
         int surfaceHash = ComposerHelpers.currentHash(composer, 0);
         CompositionLocalMap surfaceLocals = composer.getLocalMap();
         Function0 surfaceFactory = itemNode.getConstructor();
         Function3 surfaceContent = Materializer.materializerOf(surfaceModifier);
         if (composer.getApplier() == null) {
            ComposerHelpers.throwApplierNull();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(surfaceFactory);
         } else {
            composer.useNode();
         }

         Composer surfaceUpdater = Updater.constructorOf(composer);
         Updater.set(surfaceUpdater, surfacePolicy, itemNode.getSetMeasurePolicy());
         Updater.set(surfaceUpdater, surfaceLocals, itemNode.getSetResolvedCompositionLocals());
         Function2 surfaceSetHash = itemNode.getSetCompositeKeyHash();
         if (surfaceUpdater.getInserting() || !Intrinsics.areEqual(surfaceUpdater.nextSlot(), surfaceHash)) {
            surfaceUpdater.updateValue(surfaceHash);
            surfaceUpdater.updateNode(surfaceHash, surfaceSetHash);
         }

         surfaceContent.invoke(SkippableUpdaters.wrapImplicit(SkippableUpdaters.unwrap(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         Modifier backgroundModifier = BackgroundKt.b(itemModifier, cardBackground, null, 2, null);
         composer.startReplaceableGroup(733328855);
         MeasurePolicy backgroundPolicy = BoxLayout.boxPolicy(alignment.getTopStart(), false, composer, 0);
         composer.startReplaceableGroup(-1323940314);
         int backgroundHash = ComposerHelpers.currentHash(composer, 0);
         CompositionLocalMap backgroundLocals = composer.getLocalMap();
         Function0 backgroundFactory = itemNode.getConstructor();
         Function3 backgroundContent = Materializer.materializerOf(backgroundModifier);
         if (composer.getApplier() == null) {
            ComposerHelpers.throwApplierNull();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(backgroundFactory);
         } else {
            composer.useNode();
         }

         Composer backgroundUpdater = Updater.constructorOf(composer);
         Carpark currentCarpark = carpark;
         Updater.set(backgroundUpdater, backgroundPolicy, itemNode.getSetMeasurePolicy());
         Updater.set(backgroundUpdater, backgroundLocals, itemNode.getSetResolvedCompositionLocals());
         Function2 backgroundSetHash = itemNode.getSetCompositeKeyHash();
         if (backgroundUpdater.getInserting() || !Intrinsics.areEqual(backgroundUpdater.nextSlot(), backgroundHash)) {
            backgroundUpdater.updateValue(backgroundHash);
            backgroundUpdater.updateNode(backgroundHash, backgroundSetHash);
         }

         backgroundContent.invoke(SkippableUpdaters.wrapImplicit(SkippableUpdaters.unwrap(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         Modifier bodyModifier = SizeKt.b(itemModifier, 0.0F, 1, null);
         composer.startReplaceableGroup(-483455358);
         Arrangement arrangement = Arrangement.INSTANCE;
         MeasurePolicy bodyPolicy = ColumnLayout.columnPolicy(arrangement.getTop(), alignment.getStart(), composer, 0);
         composer.startReplaceableGroup(-1323940314);
         int bodyHash = ComposerHelpers.currentHash(composer, 0);
         CompositionLocalMap bodyLocals = composer.getLocalMap();
         Function0 bodyFactory = itemNode.getConstructor();
         Function3 bodyContent = Materializer.materializerOf(bodyModifier);
         if (composer.getApplier() == null) {
            ComposerHelpers.throwApplierNull();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(bodyFactory);
         } else {
            composer.useNode();
         }

         Composer bodyUpdater = Updater.constructorOf(composer);
         Updater.set(bodyUpdater, bodyPolicy, itemNode.getSetMeasurePolicy());
         Updater.set(bodyUpdater, bodyLocals, itemNode.getSetResolvedCompositionLocals());
         Function2 bodySetHash = itemNode.getSetCompositeKeyHash();
         if (bodyUpdater.getInserting() || !Intrinsics.areEqual(bodyUpdater.nextSlot(), bodyHash)) {
            bodyUpdater.updateValue(bodyHash);
            bodyUpdater.updateNode(bodyHash, bodySetHash);
         }

         bodyContent.invoke(SkippableUpdaters.wrapImplicit(SkippableUpdaters.unwrap(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         ColumnScopeInstance bodyScope = ColumnScopeInstance.INSTANCE;
         Modifier headerBackgroundModifier = BackgroundKt.b(itemModifier, headerBackground, null, 2, null);
         // The 68 dp header height is shared by the header box, the image and the overlay, so all
         // three cover exactly the same area.
         float headerHeight = 68;
         Modifier headerModifier = SizeKt.e(headerBackgroundModifier, Dimens.dp(headerHeight));
         composer.startReplaceableGroup(733328855);
         MeasurePolicy headerPolicy = BoxLayout.boxPolicy(alignment.getTopStart(), false, composer, 0);
         composer.startReplaceableGroup(-1323940314);
         int headerHash = ComposerHelpers.currentHash(composer, 0);
         CompositionLocalMap headerLocals = composer.getLocalMap();
         Function0 headerFactory = itemNode.getConstructor();
         Function3 headerContent = Materializer.materializerOf(headerModifier);
         if (composer.getApplier() == null) {
            ComposerHelpers.throwApplierNull();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(headerFactory);
         } else {
            composer.useNode();
         }

         Composer headerUpdater = Updater.constructorOf(composer);
         Updater.set(headerUpdater, headerPolicy, itemNode.getSetMeasurePolicy());
         Updater.set(headerUpdater, headerLocals, itemNode.getSetResolvedCompositionLocals());
         Function2 headerSetHash = itemNode.getSetCompositeKeyHash();
         if (headerUpdater.getInserting() || !Intrinsics.areEqual(headerUpdater.nextSlot(), headerHash)) {
            headerUpdater.updateValue(headerHash);
            headerUpdater.updateNode(headerHash, headerSetHash);
         }

         headerContent.invoke(SkippableUpdaters.wrapImplicit(SkippableUpdaters.unwrap(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         // Only the first image is used. Without one, the header shows just its background colour
         // and the overlay.
         String imageUrl = (String) CollectionUtils.firstOrNull(currentCarpark.getImages());
         // The optional header image sits in its own replaceable group. Having or lacking an image
         // then does not shift the slots of the overlay box composed after it.
         composer.startReplaceableGroup(-585437893);
         if (imageUrl != null) {
            ContentScale imageScale = ContentScale.INSTANCE.crop();
            // zIndex 0 keeps the image beneath the overlay box, which uses zIndex 1 at 396.
            coil.compose.c_2.a(imageUrl, null,
                    ZIndexModifiers.zIndex(SizeKt.e(SizeKt.d(itemModifier, 0.0F, 1, null), Dimens.dp(headerHeight)), 0.0F),
                    null, null, null, imageScale, 0.0F, null, 0, composer, 1573296, 952);
            Unit imageShown = Unit.INSTANCE;
         }

         composer.endReplaceableGroup();
         // The overlay draws at zIndex 1 over the image, and the title row is composed inside it,
         // so the name and availability stay above the photo.
         Modifier overlayModifier = ZIndexModifiers.zIndex(SizeKt.e(SizeKt.d(BackgroundKt.b(itemModifier, overlayColor, null, 2, null),
                 0.0F, 1, null), Dimens.dp(headerHeight)), 1.0F);
         composer.startReplaceableGroup(733328855);
         MeasurePolicy overlayPolicy = BoxLayout.boxPolicy(alignment.getTopStart(), false, composer, 0);
         composer.startReplaceableGroup(-1323940314);
         int overlayHash = ComposerHelpers.currentHash(composer, 0);
         CompositionLocalMap overlayLocals = composer.getLocalMap();
         Function0 overlayFactory = itemNode.getConstructor();
         Function3 overlayContent = Materializer.materializerOf(overlayModifier);
         if (composer.getApplier() == null) {
            ComposerHelpers.throwApplierNull();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(overlayFactory);
         } else {
            composer.useNode();
         }

         Composer overlayUpdater = Updater.constructorOf(composer);
         Updater.set(overlayUpdater, overlayPolicy, itemNode.getSetMeasurePolicy());
         Updater.set(overlayUpdater, overlayLocals, itemNode.getSetResolvedCompositionLocals());
         Function2 overlaySetHash = itemNode.getSetCompositeKeyHash();
         if (overlayUpdater.getInserting() || !Intrinsics.areEqual(overlayUpdater.nextSlot(), overlayHash)) {
            overlayUpdater.updateValue(overlayHash);
            overlayUpdater.updateNode(overlayHash, overlaySetHash);
         }

         overlayContent.invoke(SkippableUpdaters.wrapImplicit(SkippableUpdaters.unwrap(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         Alignment.Vertical centerVertical = alignment.getCenterVertically();
         float innerPadding = 8;
         Modifier titleRowModifier = PaddingKt.f(itemModifier, Dimens.dp(innerPadding));
         composer.startReplaceableGroup(693286680);
         MeasurePolicy titleRowPolicy = RowPolicies.rowPolicy(arrangement.getStart(), centerVertical, composer, 48);
         composer.startReplaceableGroup(-1323940314);
         int titleRowHash = ComposerHelpers.currentHash(composer, 0);
         CompositionLocalMap titleRowLocals = composer.getLocalMap();
         Function0 titleRowFactory = itemNode.getConstructor();
         Function3 titleRowContent = Materializer.materializerOf(titleRowModifier);
         if (composer.getApplier() == null) {
            ComposerHelpers.throwApplierNull();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(titleRowFactory);
         } else {
            composer.useNode();
         }

         Composer titleRowUpdater = Updater.constructorOf(composer);
         Updater.set(titleRowUpdater, titleRowPolicy, itemNode.getSetMeasurePolicy());
         Updater.set(titleRowUpdater, titleRowLocals, itemNode.getSetResolvedCompositionLocals());
         Function2 titleRowSetHash = itemNode.getSetCompositeKeyHash();
         if (titleRowUpdater.getInserting() || !Intrinsics.areEqual(titleRowUpdater.nextSlot(), titleRowHash)) {
            titleRowUpdater.updateValue(titleRowHash);
            titleRowUpdater.updateNode(titleRowHash, titleRowSetHash);
         }

         titleRowContent.invoke(SkippableUpdaters.wrapImplicit(SkippableUpdaters.unwrap(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         RowScopeInstance titleRowScope = RowScopeInstance.INSTANCE;
         Alignment.Horizontal startAlign = alignment.getStart();
         Arrangement.HorizontalOrVertical nameSpacing = arrangement.spacedBy(Dimens.dp(gap));
         // When a bay is shown, the weights 0.6 here and 0.4 at 603 sum to 1. The name column
         // takes 60% of the row's remaining width and availability 40%, so 150 dp splits into 90
         // and 60. Without a bay, the name column takes it all.
         Modifier nameColumnModifier = WeightModifiers.weight(titleRowScope, itemModifier, bay == null ? 1.0F : 0.6F, false, 2, null);
         composer.startReplaceableGroup(-483455358);
         MeasurePolicy nameColumnPolicy = ColumnLayout.columnPolicy(nameSpacing, startAlign, composer, 54);
         composer.startReplaceableGroup(-1323940314);
         int nameColumnHash = ComposerHelpers.currentHash(composer, 0);
         CompositionLocalMap nameColumnLocals = composer.getLocalMap();
         Function0 nameColumnFactory = itemNode.getConstructor();
         Function3 nameColumnContent = Materializer.materializerOf(nameColumnModifier);
         if (composer.getApplier() == null) {
            ComposerHelpers.throwApplierNull();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(nameColumnFactory);
         } else {
            composer.useNode();
         }

         Composer nameColumnUpdater = Updater.constructorOf(composer);
         Updater.set(nameColumnUpdater, nameColumnPolicy, itemNode.getSetMeasurePolicy());
         Updater.set(nameColumnUpdater, nameColumnLocals, itemNode.getSetResolvedCompositionLocals());
         Function2 nameColumnSetHash = itemNode.getSetCompositeKeyHash();
         if (nameColumnUpdater.getInserting() || !Intrinsics.areEqual(nameColumnUpdater.nextSlot(), nameColumnHash)) {
            nameColumnUpdater.updateValue(nameColumnHash);
            nameColumnUpdater.updateNode(nameColumnHash, nameColumnSetHash);
         }

         nameColumnContent.invoke(SkippableUpdaters.wrapImplicit(SkippableUpdaters.unwrap(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         boolean bookmarked = isBookmarked;
         // The icon resource switches with bookmark state. The tint is applied only to the
         // not-bookmarked icon; the bookmarked icon keeps its own colours.
         Painter bookmarkIcon = ResPainters.painterRes(bookmarked ? 2131231159 : 2131230907, composer, 0);
         ColorFilter bookmarkTint;
         if (bookmarked) {
            bookmarkTint = null;
         } else {
            bookmarkTint = ColorFilter.Companion.tintDefault(ColorFilter.INSTANCE, textColor, 0, 2, null);
         }

         ContentScale iconScale = ContentScale.INSTANCE.fit();
         float iconSize = 18;
         Modifier bookmarkSize = SizeKt.f(itemModifier, Dimens.dp(iconSize));
         // This copy exists because loadingState is reassigned at 574, so it is not effectively
         // final. A Java local class may only capture effectively final locals, which rules out
         // capturing loadingState itself.
         State loadingFlagState = loadingState;
         Carpark bookmarkCarpark = currentCarpark;
         final class OnBookmarkClick extends Lambda implements Function0 {
            @Override
            public Object invoke() {
               onClick();
               return Unit.INSTANCE;
            }

            public final void onClick() {
               // The toggle fires only while the loading flag reads true. The same flag sets the
               // icon's alpha at 527, so taps are ignored exactly when the icon is fully
               // transparent.
               if (CarparkCarouselViewKt.isSelected(loadingFlagState)) {
                  Function2 callback = viewModel.getOnBookmarkToggle();
                  if (callback != null) {
                     // The target value is the negation of bookmarked as captured at composition.
                     // Taps made before the bookmarks flow emits again all send the same value,
                     // not alternating ones.
                     callback.invoke(bookmarkCarpark, !bookmarked);
                  }
               }
            }

            OnBookmarkClick() {
               super(0);
            }
         }

         // Alpha is 1 or 0 from the same flag that gates the toggle. At alpha 0 the 18 dp slot
         // still takes space and stays clickable, so the row layout does not shift when the flag
         // changes.
         Modifier bookmarkModifier = AlphaModifier.alpha(ClickableKt.d(bookmarkSize, false, null, null, new OnBookmarkClick(), 7, null),
                 readSelected(loadingFlagState) ? 1.0F : 0.0F);
         Carpark textCarpark = bookmarkCarpark;
         Images.image(bookmarkIcon, null, bookmarkModifier, null, iconScale, 0.0F, bookmarkTint, composer, 24632, 40);
         Alignment.Horizontal textAlign = alignment.getStart();
         composer.startReplaceableGroup(-483455358);
         MeasurePolicy textColumnPolicy = ColumnLayout.columnPolicy(arrangement.getTop(), textAlign, composer, 48);
         composer.startReplaceableGroup(-1323940314);
         int textColumnHash = ComposerHelpers.currentHash(composer, 0);
         CompositionLocalMap textColumnLocals = composer.getLocalMap();
         Function0 textColumnFactory = itemNode.getConstructor();
         Function3 textColumnContent = Materializer.materializerOf(itemModifier);
         if (composer.getApplier() == null) {
            ComposerHelpers.throwApplierNull();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(textColumnFactory);
         } else {
            composer.useNode();
         }

         Composer textColumnUpdater = Updater.constructorOf(composer);
         Updater.set(textColumnUpdater, textColumnPolicy, itemNode.getSetMeasurePolicy());
         Updater.set(textColumnUpdater, textColumnLocals, itemNode.getSetResolvedCompositionLocals());
         Function2 textColumnSetHash = itemNode.getSetCompositeKeyHash();
         if (textColumnUpdater.getInserting() || !Intrinsics.areEqual(textColumnUpdater.nextSlot(), textColumnHash)) {
            textColumnUpdater.updateValue(textColumnHash);
            textColumnUpdater.updateNode(textColumnHash, textColumnSetHash);
         }

         textColumnContent.invoke(SkippableUpdaters.wrapImplicit(SkippableUpdaters.unwrap(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         // The name is looked up for the current language. A missing entry falls back to an empty
         // string, never to another language.
         String name = textCarpark.getName().get(readLocale(languageState));
         if (name == null) {
            name = "";
         }

         ResourceHelper resources = ResourceHelper.INSTANCE;
         Typeface nameTypeface = resources.getFont(2131296257);
         FontFamily nameFont = nameTypeface != null ? FontFamilies.fromTypeface(nameTypeface) : null;
         TextUnitTypes.Companion unitTypes = TextUnitTypes.INSTANCE;
         long nameSize = TextUnits.of(12.0F, unitTypes.sp());
         TextOverflows.Companion overflows = TextOverflows.INSTANCE;
         Carpark actionCarpark = textCarpark;
         int ellipsis = overflows.ellipsis();
         loadingState = loadingFlagState;
         TextKt.a(name, null, textColor, nameSize, null, null, nameFont, 0L, null, null, 0L, ellipsis, false, 1, 0,
                 null, null, composer, 0, 3120, 120754);
         I18NString address = actionCarpark.getAddress();
         String addressText;
         // Both a null address and a missing translation end as an empty string, so the address
         // line is always composed.
         if (address == null || (addressText = address.get(readLocale(languageState))) == null) {
            addressText = "";
         }

         Typeface addressTypeface = resources.getFont(2131296263);
         FontFamily addressFont = addressTypeface != null ? FontFamilies.fromTypeface(addressTypeface) : null;
         TextKt.a(addressText, null, textColor, TextUnits.of(9.0F, unitTypes.sp()), null, null, addressFont, 0L, null, null,
                 0L, overflows.ellipsis(), false, 1, 0, null, null, composer, 0, 3120, 120754);
         // Each layout node closes with four calls mirroring its four opening calls: the content
         // group, the node, the hash and locals group, then the outer layout group.
         composer.endReplaceableGroup();
         composer.endNode();
         composer.endReplaceableGroup();
         composer.endReplaceableGroup();
         composer.endReplaceableGroup();
         composer.endNode();
         composer.endReplaceableGroup();
         composer.endReplaceableGroup();
         // This group wraps the optional availability column, for the same reason as the image
         // group: its presence must not move later siblings' slots.
         composer.startReplaceableGroup(711081048);
         if (bay != null) {
            String availabilityText = bay.getGuestAvailableDisplay();
            if (availabilityText == null) {
               availabilityText = "";
            }

            Alignment.Horizontal endAlign = alignment.getEnd();
            Modifier availabilityModifier = WeightModifiers.weight(titleRowScope, itemModifier, 0.4F, false, 2, null);
            composer.startReplaceableGroup(-483455358);
            MeasurePolicy availabilityPolicy = ColumnLayout.columnPolicy(arrangement.getTop(), endAlign, composer, 48);
            composer.startReplaceableGroup(-1323940314);
            int availabilityHash = ComposerHelpers.currentHash(composer, 0);
            CompositionLocalMap availabilityLocals = composer.getLocalMap();
            Function0 availabilityFactory = itemNode.getConstructor();
            Function3 availabilityContent = Materializer.materializerOf(availabilityModifier);
            if (composer.getApplier() == null) {
               ComposerHelpers.throwApplierNull();
            }

            composer.startReusableNode();
            if (composer.getInserting()) {
               composer.createNode(availabilityFactory);
            } else {
               composer.useNode();
            }

            Composer availabilityUpdater = Updater.constructorOf(composer);
            Updater.set(availabilityUpdater, availabilityPolicy, itemNode.getSetMeasurePolicy());
            Updater.set(availabilityUpdater, availabilityLocals, itemNode.getSetResolvedCompositionLocals());
            Function2 availabilitySetHash = itemNode.getSetCompositeKeyHash();
            if (availabilityUpdater.getInserting() || !Intrinsics.areEqual(availabilityUpdater.nextSlot(), availabilityHash)) {
               availabilityUpdater.updateValue(availabilityHash);
               availabilityUpdater.updateNode(availabilityHash, availabilitySetHash);
            }

            availabilityContent.invoke(SkippableUpdaters.wrapImplicit(SkippableUpdaters.unwrap(composer)), composer, 0);
            composer.startReplaceableGroup(2058660585);
            Alignment.Horizontal centerAlign = alignment.getCenterHorizontally();
            composer.startReplaceableGroup(-483455358);
            MeasurePolicy availabilityInnerPolicy = ColumnLayout.columnPolicy(arrangement.getTop(), centerAlign, composer, 48);
            composer.startReplaceableGroup(-1323940314);
            int availabilityInnerHash = ComposerHelpers.currentHash(composer, 0);
            CompositionLocalMap availabilityInnerLocals = composer.getLocalMap();
            Function0 availabilityInnerFactory = itemNode.getConstructor();
            Function3 availabilityInnerContent = Materializer.materializerOf(itemModifier);
            if (composer.getApplier() == null) {
               ComposerHelpers.throwApplierNull();
            }

            composer.startReusableNode();
            if (composer.getInserting()) {
               composer.createNode(availabilityInnerFactory);
            } else {
               composer.useNode();
            }

            Composer availabilityInnerUpdater = Updater.constructorOf(composer);
            Updater.set(availabilityInnerUpdater, availabilityInnerPolicy, itemNode.getSetMeasurePolicy());
            Updater.set(availabilityInnerUpdater, availabilityInnerLocals, itemNode.getSetResolvedCompositionLocals());
            Function2 availabilityInnerSetHash = itemNode.getSetCompositeKeyHash();
            if (availabilityInnerUpdater.getInserting() || !Intrinsics.areEqual(availabilityInnerUpdater.nextSlot(), availabilityInnerHash)) {
               availabilityInnerUpdater.updateValue(availabilityInnerHash);
               availabilityInnerUpdater.updateNode(availabilityInnerHash, availabilityInnerSetHash);
            }

            availabilityInnerContent.invoke(SkippableUpdaters.wrapImplicit(SkippableUpdaters.unwrap(composer)), composer, 0);
            composer.startReplaceableGroup(2058660585);
            Typeface availabilityTypeface = resources.getFont(2131296263);
            FontFamily availabilityFont = availabilityTypeface != null ? FontFamilies.fromTypeface(availabilityTypeface) : null;
            // The availability value is drawn at 16 sp, with an 8 sp centred label under it in the
            // same centred column.
            TextKt.a(availabilityText, null, textColor, TextUnits.of(16.0F, unitTypes.sp()), null, null, availabilityFont, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130994);
            String availabilityLabel = context.getString(2131821527);
            Typeface availabilityLabelTypeface = resources.getFont(2131296257);
            FontFamily availabilityLabelFont = availabilityLabelTypeface != null ? FontFamilies.fromTypeface(availabilityLabelTypeface) : null;
            long availabilityLabelSize = TextUnits.of(8.0F, unitTypes.sp());
            int availabilityLabelAlign = TextAligns.INSTANCE.center();
            TextKt.a(availabilityLabel, null, textColor, availabilityLabelSize, null, null, availabilityLabelFont, 0L, null,
                    TextAligns.box(availabilityLabelAlign), 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130482);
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
         // The footer is 76 dp tall with 8 dp inner padding, as the numbers passed here show.
         Modifier footerModifier = SizeKt.e(PaddingKt.f(SizeKt.d(itemModifier, 0.0F, 1, null), Dimens.dp(innerPadding)), Dimens.dp(76));
         composer.startReplaceableGroup(733328855);
         MeasurePolicy footerPolicy = BoxLayout.boxPolicy(alignment.getTopStart(), false, composer, 0);
         composer.startReplaceableGroup(-1323940314);
         int footerHash = ComposerHelpers.currentHash(composer, 0);
         CompositionLocalMap footerLocals = composer.getLocalMap();
         Function0 footerFactory = itemNode.getConstructor();
         Function3 footerContent = Materializer.materializerOf(footerModifier);
         if (composer.getApplier() == null) {
            ComposerHelpers.throwApplierNull();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(footerFactory);
         } else {
            composer.useNode();
         }

         Composer footerUpdater = Updater.constructorOf(composer);
         Updater.set(footerUpdater, footerPolicy, itemNode.getSetMeasurePolicy());
         Updater.set(footerUpdater, footerLocals, itemNode.getSetResolvedCompositionLocals());
         Function2 footerSetHash = itemNode.getSetCompositeKeyHash();
         if (footerUpdater.getInserting() || !Intrinsics.areEqual(footerUpdater.nextSlot(), footerHash)) {
            footerUpdater.updateValue(footerHash);
            footerUpdater.updateNode(footerHash, footerSetHash);
         }

         footerContent.invoke(SkippableUpdaters.wrapImplicit(SkippableUpdaters.unwrap(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         Alignment.Horizontal footerAlign = alignment.getStart();
         // Space-between places the price column at the top of the 76 dp footer and the action
         // column at its bottom.
         Arrangement.HorizontalOrVertical spaceBetween = arrangement.getSpaceBetween();
         Modifier footerColumnModifier = SizeKt.b(itemModifier, 0.0F, 1, null);
         composer.startReplaceableGroup(-483455358);
         MeasurePolicy footerColumnPolicy = ColumnLayout.columnPolicy(spaceBetween, footerAlign, composer, 54);
         composer.startReplaceableGroup(-1323940314);
         int footerColumnHash = ComposerHelpers.currentHash(composer, 0);
         CompositionLocalMap footerColumnLocals = composer.getLocalMap();
         Function0 footerColumnFactory = itemNode.getConstructor();
         Function3 footerColumnContent = Materializer.materializerOf(footerColumnModifier);
         if (composer.getApplier() == null) {
            ComposerHelpers.throwApplierNull();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(footerColumnFactory);
         } else {
            composer.useNode();
         }

         Composer footerColumnUpdater = Updater.constructorOf(composer);
         Updater.set(footerColumnUpdater, footerColumnPolicy, itemNode.getSetMeasurePolicy());
         Updater.set(footerColumnUpdater, footerColumnLocals, itemNode.getSetResolvedCompositionLocals());
         Function2 footerColumnSetHash = itemNode.getSetCompositeKeyHash();
         if (footerColumnUpdater.getInserting() || !Intrinsics.areEqual(footerColumnUpdater.nextSlot(), footerColumnHash)) {
            footerColumnUpdater.updateValue(footerColumnHash);
            footerColumnUpdater.updateNode(footerColumnHash, footerColumnSetHash);
         }

         footerColumnContent.invoke(SkippableUpdaters.wrapImplicit(SkippableUpdaters.unwrap(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         Alignment.Horizontal priceAlign = alignment.getStart();
         float tinyGap = 2;
         Arrangement.HorizontalOrVertical priceSpacing = arrangement.spacedBy(Dimens.dp(tinyGap));
         composer.startReplaceableGroup(-483455358);
         MeasurePolicy priceColumnPolicy = ColumnLayout.columnPolicy(priceSpacing, priceAlign, composer, 54);
         composer.startReplaceableGroup(-1323940314);
         int priceColumnHash = ComposerHelpers.currentHash(composer, 0);
         CompositionLocalMap priceColumnLocals = composer.getLocalMap();
         Function0 priceColumnFactory = itemNode.getConstructor();
         Function3 priceColumnContent = Materializer.materializerOf(itemModifier);
         if (composer.getApplier() == null) {
            ComposerHelpers.throwApplierNull();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(priceColumnFactory);
         } else {
            composer.useNode();
         }

         Composer priceColumnUpdater = Updater.constructorOf(composer);
         Updater.set(priceColumnUpdater, priceColumnPolicy, itemNode.getSetMeasurePolicy());
         Updater.set(priceColumnUpdater, priceColumnLocals, itemNode.getSetResolvedCompositionLocals());
         Function2 priceColumnSetHash = itemNode.getSetCompositeKeyHash();
         if (priceColumnUpdater.getInserting() || !Intrinsics.areEqual(priceColumnUpdater.nextSlot(), priceColumnHash)) {
            priceColumnUpdater.updateValue(priceColumnHash);
            priceColumnUpdater.updateNode(priceColumnHash, priceColumnSetHash);
         }

         priceColumnContent.invoke(SkippableUpdaters.wrapImplicit(SkippableUpdaters.unwrap(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         // Price rows sit in one group and are matched by position. This holds because the list is
         // always built with exactly two entries.
         composer.startReplaceableGroup(711084150);
         for (Object price : prices) {
            // RateEntry and ServiceEntry get a localized label and an amount. Any other value,
            // including null, still draws a row with both texts empty, so the footer always shows
            // two rows.
            boolean isRate = price instanceof CarparkPriceCalculator.RateEntry;
            String label;
            if (isRate) {
               CarparkPriceCalculator.RateEntry rateEntry = (CarparkPriceCalculator.RateEntry) price;
               String localized = rateEntry.getName().get(readLocale(languageState));
               if (localized == null) {
                  localized = "";
               }

               // The label is the localized name plus the interval suffix. For example, a rate
               // named "Parking" with an hourly interval becomes "Parking" followed by a space and
               // the hourly string. Other interval types add nothing.
               label = localized + formatInterval(context, rateEntry.getInterval());
            } else if (price instanceof CarparkPriceCalculator.ServiceEntry) {
               CarparkPriceCalculator.ServiceEntry serviceEntry = (CarparkPriceCalculator.ServiceEntry) price;
               String localized = serviceEntry.getService().getName().get(readLocale(languageState));
               if (localized == null) {
                  localized = "";
               }

               label = localized + formatInterval(context, serviceEntry.getInterval());
            } else {
               label = "";
            }

            // The amount is built by string concatenation. A price of 20 renders as "HK$20", while
            // a double 20.0 renders as "HK$20.0", since the value's own toString is used.
            String amount = isRate ? "HK$" + ((CarparkPriceCalculator.RateEntry) price).getPrice()
                    : price instanceof CarparkPriceCalculator.ServiceEntry ? "HK$" + ((CarparkPriceCalculator.ServiceEntry) price).getPrice() : "";
            Arrangement.HorizontalOrVertical rowArrangement = Arrangement.INSTANCE.getSpaceBetween();
            Modifier priceRowModifier = SizeKt.d(Modifier.Companion, 0.0F, 1, null);
            composer.startReplaceableGroup(693286680);
            MeasurePolicy priceRowPolicy = RowPolicies.rowPolicy(rowArrangement, Alignment.INSTANCE.getTop(), composer, 6);
            composer.startReplaceableGroup(-1323940314);
            int priceRowHash = ComposerHelpers.currentHash(composer, 0);
            CompositionLocalMap priceRowLocals = composer.getLocalMap();
            ComposeUiNode.Companion priceNode = ComposeUiNode.Companion;
            Function0 priceRowFactory = priceNode.getConstructor();
            Function3 priceRowContent = Materializer.materializerOf(priceRowModifier);
            if (composer.getApplier() == null) {
               ComposerHelpers.throwApplierNull();
            }

            composer.startReusableNode();
            if (composer.getInserting()) {
               composer.createNode(priceRowFactory);
            } else {
               composer.useNode();
            }

            Composer priceRowUpdater = Updater.constructorOf(composer);
            Updater.set(priceRowUpdater, priceRowPolicy, priceNode.getSetMeasurePolicy());
            Updater.set(priceRowUpdater, priceRowLocals, priceNode.getSetResolvedCompositionLocals());
            Function2 priceRowSetHash = priceNode.getSetCompositeKeyHash();
            if (priceRowUpdater.getInserting() || !Intrinsics.areEqual(priceRowUpdater.nextSlot(), priceRowHash)) {
               priceRowUpdater.updateValue(priceRowHash);
               priceRowUpdater.updateNode(priceRowHash, priceRowSetHash);
            }

            priceRowContent.invoke(SkippableUpdaters.wrapImplicit(SkippableUpdaters.unwrap(composer)), composer, 0);
            composer.startReplaceableGroup(2058660585);
            RowScopeInstance priceRowScope = RowScopeInstance.INSTANCE;
            ResourceHelper priceResources = ResourceHelper.INSTANCE;
            Typeface labelTypeface = priceResources.getFont(2131296263);
            FontFamily labelFont = labelTypeface != null ? FontFamilies.fromTypeface(labelTypeface) : null;
            TextUnitTypes.Companion priceUnits = TextUnitTypes.INSTANCE;
            // Only the label is given ellipsis overflow, so a long localized name is cut before
            // the amount is.
            TextKt.a(label, null, priceColor, TextUnits.of(9.0F, priceUnits.sp()), null, null, labelFont, 0L, null,
                    null, 0L, TextOverflows.INSTANCE.ellipsis(), false, 1, 0, null, null, composer, 0, 3120, 120754);
            Typeface amountTypeface = priceResources.getFont(2131296257);
            FontFamily amountFont = amountTypeface != null ? FontFamilies.fromTypeface(amountTypeface) : null;
            TextKt.a(amount, null, priceColor, TextUnits.of(9.0F, priceUnits.sp()), null, null, amountFont, 0L, null,
                    null, 0L, 0, false, 1, 0, null, null, composer, 0, 3072, 122802);
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
         }

         composer.endReplaceableGroup();
         composer.endReplaceableGroup();
         composer.endNode();
         composer.endReplaceableGroup();
         composer.endReplaceableGroup();
         composer.startReplaceableGroup(-483455358);
         Modifier.Companion actionModifier = Modifier.Companion;
         Arrangement actionArrangement = Arrangement.INSTANCE;
         Arrangement.Vertical topArrangement = actionArrangement.getTop();
         Alignment.Companion actionAlignment = Alignment.INSTANCE;
         MeasurePolicy actionsPolicy = ColumnLayout.columnPolicy(topArrangement, actionAlignment.getStart(), composer, 0);
         composer.startReplaceableGroup(-1323940314);
         int actionsHash = ComposerHelpers.currentHash(composer, 0);
         CompositionLocalMap actionsLocals = composer.getLocalMap();
         ComposeUiNode.Companion actionNode = ComposeUiNode.Companion;
         Function0 actionsFactory = actionNode.getConstructor();
         Function3 actionsContent = Materializer.materializerOf(actionModifier);
         if (composer.getApplier() == null) {
            ComposerHelpers.throwApplierNull();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(actionsFactory);
         } else {
            composer.useNode();
         }

         Composer actionsUpdater = Updater.constructorOf(composer);
         Updater.set(actionsUpdater, actionsPolicy, actionNode.getSetMeasurePolicy());
         Updater.set(actionsUpdater, actionsLocals, actionNode.getSetResolvedCompositionLocals());
         Function2 actionsSetHash = actionNode.getSetCompositeKeyHash();
         if (actionsUpdater.getInserting() || !Intrinsics.areEqual(actionsUpdater.nextSlot(), actionsHash)) {
            actionsUpdater.updateValue(actionsHash);
            actionsUpdater.updateNode(actionsHash, actionsSetHash);
         }

         actionsContent.invoke(SkippableUpdaters.wrapImplicit(SkippableUpdaters.unwrap(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         ColumnScopeInstance actionsScope = ColumnScopeInstance.INSTANCE;
         Alignment.Vertical labelVertical = actionAlignment.getCenterVertically();
         // A row with centred vertical alignment holds the 6 sp section label above the buttons.
         Modifier labelRowModifier = PaddingKt.h(actionModifier, 0.0F, Dimens.dp(tinyGap), 1, null);
         composer.startReplaceableGroup(693286680);
         MeasurePolicy labelRowPolicy = RowPolicies.rowPolicy(actionArrangement.getStart(), labelVertical, composer, 48);
         composer.startReplaceableGroup(-1323940314);
         int labelRowHash = ComposerHelpers.currentHash(composer, 0);
         CompositionLocalMap labelRowLocals = composer.getLocalMap();
         Function0 labelRowFactory = actionNode.getConstructor();
         Function3 labelRowContent = Materializer.materializerOf(labelRowModifier);
         if (composer.getApplier() == null) {
            ComposerHelpers.throwApplierNull();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(labelRowFactory);
         } else {
            composer.useNode();
         }

         Composer labelRowUpdater = Updater.constructorOf(composer);
         Updater.set(labelRowUpdater, labelRowPolicy, actionNode.getSetMeasurePolicy());
         Updater.set(labelRowUpdater, labelRowLocals, actionNode.getSetResolvedCompositionLocals());
         Function2 labelRowSetHash = actionNode.getSetCompositeKeyHash();
         if (labelRowUpdater.getInserting() || !Intrinsics.areEqual(labelRowUpdater.nextSlot(), labelRowHash)) {
            labelRowUpdater.updateValue(labelRowHash);
            labelRowUpdater.updateNode(labelRowHash, labelRowSetHash);
         }

         labelRowContent.invoke(SkippableUpdaters.wrapImplicit(SkippableUpdaters.unwrap(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         RowScopeInstance labelRowScope = RowScopeInstance.INSTANCE;
         String sectionLabel = context.getString(2131821520);
         ResourceHelper actionResources = ResourceHelper.INSTANCE;
         Typeface sectionTypeface = actionResources.getFont(2131296263);
         FontFamily sectionFont = sectionTypeface != null ? FontFamilies.fromTypeface(sectionTypeface) : null;
         TextUnitTypes.Companion actionUnits = TextUnitTypes.INSTANCE;
         long sectionSize = TextUnits.of(6.0F, actionUnits.sp());
         TextKt.a(sectionLabel, null, labelColor, sectionSize, null, null, sectionFont, 0L, null, null, 0L, 0, false,
                 1, 0, null, null, composer, 0, 3072, 122802);
         composer.endReplaceableGroup();
         composer.endNode();
         composer.endReplaceableGroup();
         composer.endReplaceableGroup();
         Alignment.Vertical buttonsVertical = actionAlignment.getBottom();
         Arrangement.HorizontalOrVertical buttonsSpacing = actionArrangement.spacedBy(Dimens.dp(gap));
         composer.startReplaceableGroup(693286680);
         MeasurePolicy buttonsPolicy = RowPolicies.rowPolicy(buttonsSpacing, buttonsVertical, composer, 54);
         composer.startReplaceableGroup(-1323940314);
         int buttonsHash = ComposerHelpers.currentHash(composer, 0);
         CompositionLocalMap buttonsLocals = composer.getLocalMap();
         Function0 buttonsFactory = actionNode.getConstructor();
         Function3 buttonsContent = Materializer.materializerOf(actionModifier);
         if (composer.getApplier() == null) {
            ComposerHelpers.throwApplierNull();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(buttonsFactory);
         } else {
            composer.useNode();
         }

         Composer buttonsUpdater = Updater.constructorOf(composer);
         Updater.set(buttonsUpdater, buttonsPolicy, actionNode.getSetMeasurePolicy());
         Updater.set(buttonsUpdater, buttonsLocals, actionNode.getSetResolvedCompositionLocals());
         Function2 buttonsSetHash = actionNode.getSetCompositeKeyHash();
         if (buttonsUpdater.getInserting() || !Intrinsics.areEqual(buttonsUpdater.nextSlot(), buttonsHash)) {
            buttonsUpdater.updateValue(buttonsHash);
            buttonsUpdater.updateNode(buttonsHash, buttonsSetHash);
         }

         buttonsContent.invoke(SkippableUpdaters.wrapImplicit(SkippableUpdaters.unwrap(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         // This group wraps the optional booking button. Cards with and without one then keep the
         // same slot layout for the secondary button that follows.
         composer.startReplaceableGroup(1042323204);
         // Assigned on both branches so Java sees it as definitely assigned before
         // OnSecondaryClick captures detailCarpark. Both branches store actionCarpark, so the
         // secondary button always targets this card's carpark.
         Carpark bookingCarpark;
         // The booking button only appears when a service can be booked.
         if (bookable != 0) {
            final class OnBookClick extends Lambda implements Function0 {
               @Override
               public Object invoke() {
                  onClick();
                  return Unit.INSTANCE;
               }

               public final void onClick() {
                  // Like the card tap, the callback is looked up when tapped. With no callback
                  // set, the tap is silently dropped.
                  Function1 callback = viewModel.getOnBookClick();
                  if (callback != null) {
                     callback.invoke(actionCarpark);
                  }
               }

               OnBookClick() {
                  super(0);
               }
            }

            // The booking button's 0.5 weight pairs with the secondary button's 0.5 at 1096.
            // Changing one without the other breaks the even split.
            Modifier bookButtonModifier = ClickableKt.d(BackgroundKt.a(WeightModifiers.weight(labelRowScope, actionModifier, 0.5F, false, 2, null), bookButtonColor,
                    ShapeFactory.roundedCorner(Dimens.dp(gap))), false, null, null, new OnBookClick(), 7, null);
            composer.startReplaceableGroup(733328855);
            MeasurePolicy bookButtonPolicy = BoxLayout.boxPolicy(actionAlignment.getTopStart(), false, composer, 0);
            composer.startReplaceableGroup(-1323940314);
            int bookButtonHash = ComposerHelpers.currentHash(composer, 0);
            CompositionLocalMap bookButtonLocals = composer.getLocalMap();
            Function0 bookButtonFactory = actionNode.getConstructor();
            Function3 bookButtonContent = Materializer.materializerOf(bookButtonModifier);
            if (composer.getApplier() == null) {
               ComposerHelpers.throwApplierNull();
            }

            composer.startReusableNode();
            if (composer.getInserting()) {
               composer.createNode(bookButtonFactory);
            } else {
               composer.useNode();
            }

            Composer bookButtonUpdater = Updater.constructorOf(composer);
            Updater.set(bookButtonUpdater, bookButtonPolicy, actionNode.getSetMeasurePolicy());
            Updater.set(bookButtonUpdater, bookButtonLocals, actionNode.getSetResolvedCompositionLocals());
            Function2 bookButtonSetHash = actionNode.getSetCompositeKeyHash();
            if (bookButtonUpdater.getInserting() || !Intrinsics.areEqual(bookButtonUpdater.nextSlot(), bookButtonHash)) {
               bookButtonUpdater.updateValue(bookButtonHash);
               bookButtonUpdater.updateNode(bookButtonHash, bookButtonSetHash);
            }

            bookButtonContent.invoke(SkippableUpdaters.wrapImplicit(SkippableUpdaters.unwrap(composer)), composer, 0);
            composer.startReplaceableGroup(2058660585);
            BoxScopeInstance bookButtonScope = BoxScopeInstance.INSTANCE;
            Alignment.Vertical bookVertical = actionAlignment.getCenterVertically();
            Arrangement.HorizontalOrVertical bookArrangement = actionArrangement.getCenter();
            Modifier bookContentModifier = PaddingKt.f(SizeKt.e(SizeKt.d(actionModifier,
                    0.0F, 1, null), Dimens.dp(iconSize)), Dimens.dp(tinyGap));
            composer.startReplaceableGroup(693286680);
            MeasurePolicy bookContentPolicy = RowPolicies.rowPolicy(bookArrangement, bookVertical, composer, 54);
            composer.startReplaceableGroup(-1323940314);
            int bookContentHash = ComposerHelpers.currentHash(composer, 0);
            CompositionLocalMap bookContentLocals = composer.getLocalMap();
            Function0 bookContentFactory = actionNode.getConstructor();
            Function3 bookContentContent = Materializer.materializerOf(bookContentModifier);
            if (composer.getApplier() == null) {
               ComposerHelpers.throwApplierNull();
            }

            composer.startReusableNode();
            if (composer.getInserting()) {
               composer.createNode(bookContentFactory);
            } else {
               composer.useNode();
            }

            Composer bookContentUpdater = Updater.constructorOf(composer);
            Updater.set(bookContentUpdater, bookContentPolicy, actionNode.getSetMeasurePolicy());
            Updater.set(bookContentUpdater, bookContentLocals, actionNode.getSetResolvedCompositionLocals());
            Function2 bookContentSetHash = actionNode.getSetCompositeKeyHash();
            if (bookContentUpdater.getInserting() || !Intrinsics.areEqual(bookContentUpdater.nextSlot(), bookContentHash)) {
               bookContentUpdater.updateValue(bookContentHash);
               bookContentUpdater.updateNode(bookContentHash, bookContentSetHash);
            }

            bookContentContent.invoke(SkippableUpdaters.wrapImplicit(SkippableUpdaters.unwrap(composer)), composer, 0);
            composer.startReplaceableGroup(2058660585);
            // The icon and a 4 dp spacer come before the booking label inside a centred row.
            Painter bookIcon = ResPainters.painterRes(2131231054, composer, 6);
            Modifier bookIconModifier = SizeKt.e(actionModifier, Dimens.dp(12));
            ContentScale bookIconScale = ContentScale.INSTANCE.fit();
            bookingCarpark = actionCarpark;
            Images.image(bookIcon, null, bookIconModifier, null, bookIconScale, 0.0F, null, composer, 25016, 104);
            Spacers.Spacer(SizeKt.f(actionModifier, Dimens.dp(gap)), composer, 6);
            String bookLabel = context.getString(2131822371);
            Typeface bookTypeface = actionResources.getFont(2131296257);
            FontFamily bookFont = bookTypeface != null ? FontFamilies.fromTypeface(bookTypeface) : null;
            long bookSize = TextUnits.of(9.0F, actionUnits.sp());
            int bookAlign = TextAligns.INSTANCE.center();
            TextKt.a(bookLabel, null, textColor, bookSize, null, null, bookFont, 0L, null, TextAligns.box(bookAlign),
                    0L, 0, false, 0, 0, null, null, composer, 0, 0, 130482);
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

         composer.endReplaceableGroup();
         // With a booking button, the two action buttons split the row 0.5 and 0.5. Without one,
         // the secondary button takes the full weight of 1.0.
         Modifier secondaryClipModifier = ClipModifier.clip(WeightModifiers.weight(labelRowScope, actionModifier, bookable != 0 ? 0.5F : 1.0F, false, 2, null),
                 ShapeFactory.roundedCorner(Dimens.dp(gap)));
         // The border uses 1 dp and the same 4 dp rounded shape as the clip above it, so the
         // outline follows the clipped corners.
         float borderWidth = Dimens.dp(1);
         RoundedShape borderShape = ShapeFactory.roundedCorner(Dimens.dp(gap));
         Carpark detailCarpark = bookingCarpark;
         final class OnSecondaryClick extends Lambda implements Function0 {
            @Override
            public Object invoke() {
               onClick();
               return Unit.INSTANCE;
            }

            public final void onClick() {
               // The callback is fetched per tap. A null callback leaves the secondary button
               // inert.
               Function1 callback = viewModel.getOnSecondaryClick();
               if (callback != null) {
                  callback.invoke(detailCarpark);
               }
            }

            OnSecondaryClick() {
               super(0);
            }
         }

         Modifier secondaryButtonModifier = ClickableKt.d(BorderModifiers.border(secondaryClipModifier, borderWidth, secondaryColor, borderShape), false, null, null,
                 new OnSecondaryClick(), 7, null);
         composer.startReplaceableGroup(733328855);
         MeasurePolicy secondaryButtonPolicy = BoxLayout.boxPolicy(actionAlignment.getTopStart(), false, composer, 0);
         composer.startReplaceableGroup(-1323940314);
         int secondaryButtonHash = ComposerHelpers.currentHash(composer, 0);
         CompositionLocalMap secondaryButtonLocals = composer.getLocalMap();
         Function0 secondaryButtonFactory = actionNode.getConstructor();
         Function3 secondaryButtonContent = Materializer.materializerOf(secondaryButtonModifier);
         if (composer.getApplier() == null) {
            ComposerHelpers.throwApplierNull();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(secondaryButtonFactory);
         } else {
            composer.useNode();
         }

         Composer secondaryButtonUpdater = Updater.constructorOf(composer);
         Updater.set(secondaryButtonUpdater, secondaryButtonPolicy, actionNode.getSetMeasurePolicy());
         Updater.set(secondaryButtonUpdater, secondaryButtonLocals, actionNode.getSetResolvedCompositionLocals());
         Function2 secondaryButtonSetHash = actionNode.getSetCompositeKeyHash();
         if (secondaryButtonUpdater.getInserting() || !Intrinsics.areEqual(secondaryButtonUpdater.nextSlot(), secondaryButtonHash)) {
            secondaryButtonUpdater.updateValue(secondaryButtonHash);
            secondaryButtonUpdater.updateNode(secondaryButtonHash, secondaryButtonSetHash);
         }

         secondaryButtonContent.invoke(SkippableUpdaters.wrapImplicit(SkippableUpdaters.unwrap(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         BoxScopeInstance secondaryButtonScope = BoxScopeInstance.INSTANCE;
         Alignment.Vertical secondaryVertical = actionAlignment.getCenterVertically();
         Arrangement.HorizontalOrVertical secondaryArrangement = actionArrangement.getCenter();
         Modifier secondaryContentModifier = PaddingKt.f(SizeKt.e(SizeKt.d(actionModifier,
                 0.0F, 1, null), Dimens.dp(iconSize)), Dimens.dp(tinyGap));
         composer.startReplaceableGroup(693286680);
         MeasurePolicy secondaryContentPolicy = RowPolicies.rowPolicy(secondaryArrangement, secondaryVertical, composer, 54);
         composer.startReplaceableGroup(-1323940314);
         int secondaryContentHash = ComposerHelpers.currentHash(composer, 0);
         CompositionLocalMap secondaryContentLocals = composer.getLocalMap();
         Function0 secondaryContentFactory = actionNode.getConstructor();
         Function3 secondaryContentContent = Materializer.materializerOf(secondaryContentModifier);
         if (composer.getApplier() == null) {
            ComposerHelpers.throwApplierNull();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(secondaryContentFactory);
         } else {
            composer.useNode();
         }

         Composer secondaryContentUpdater = Updater.constructorOf(composer);
         Updater.set(secondaryContentUpdater, secondaryContentPolicy, actionNode.getSetMeasurePolicy());
         Updater.set(secondaryContentUpdater, secondaryContentLocals, actionNode.getSetResolvedCompositionLocals());
         Function2 secondaryContentSetHash = actionNode.getSetCompositeKeyHash();
         if (secondaryContentUpdater.getInserting() || !Intrinsics.areEqual(secondaryContentUpdater.nextSlot(), secondaryContentHash)) {
            secondaryContentUpdater.updateValue(secondaryContentHash);
            secondaryContentUpdater.updateNode(secondaryContentHash, secondaryContentSetHash);
         }

         secondaryContentContent.invoke(SkippableUpdaters.wrapImplicit(SkippableUpdaters.unwrap(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         // The icon, a 4 dp spacer and the label match the booking button's content, so the two
         // buttons line up.
         Images.image(ResPainters.painterRes(2131231200, composer, 6), null, SizeKt.e(actionModifier, Dimens.dp(12)),
                 null, ContentScale.INSTANCE.fit(), 0.0F, null, composer, 25016, 104);
         Spacers.Spacer(SizeKt.f(actionModifier, Dimens.dp(gap)), composer, 6);
         String secondaryLabel = context.getString(2131822370);
         Typeface secondaryTypeface = actionResources.getFont(2131296257);
         FontFamily secondaryFont = secondaryTypeface != null ? FontFamilies.fromTypeface(secondaryTypeface) : null;
         long secondarySize = TextUnits.of(9.0F, actionUnits.sp());
         int secondaryAlign = TextAligns.INSTANCE.center();
         TextKt.a(secondaryLabel, null, secondaryColor, secondarySize, null, null, secondaryFont, 0L, null, TextAligns.box(secondaryAlign), 0L,
                 0, false, 0, 0, null, null, composer, 0, 0, 130482);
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

      composer.endReplaceableGroup();
      // A trailing 4 dp spacer mirrors the leading one at 153, so the first and last cards sit the
      // same distance from the row's ends.
      Spacers.Spacer(SizeKt.f(Modifier.Companion, Dimens.dp(gap)), composer, 6);
      composer.endReplaceableGroup();
      composer.endNode();
      composer.endReplaceableGroup();
      composer.endReplaceableGroup();
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      // The restart scope may be null. When it is not, it gets a lambda that reruns this function
      // with the same context and view model.
      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         final class RecomposeCarouselView extends Lambda implements Function2 {
            RecomposeCarouselView() {
               super(2);
            }

            public final void recompose(Composer restartComposer, int changedFlags) {
               // The restarted call reuses the original changed flags with the lowest bit set,
               // passed through ChangedFlags.updateChangedFlags.
               CarparkCarouselViewKt.CarparkCarouselView(context, viewModel, restartComposer, ChangedFlags.updateChangedFlags(changed | 1));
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
    * Unchecked cast of the language state. A different type in the flow fails here with
    * ClassCastException.
    */
   private static final AppLanguage readLocale(State state) {
      return (AppLanguage) state.getValue();
   }

   /**
    * Unchecked cast of the carousel state to List. A null value reaches the iterator call at 155
    * unchanged.
    */
   private static final List carparksState(State state) {
      return (List) state.getValue();
   }

   /**
    * Unchecked cast to HashMap. Only containsKey is used on the result.
    */
   private static final HashMap favouritesMap(State state) {
      return (HashMap) state.getValue();
   }

   /**
    * Unchecked cast to HashMap. A lookup that misses returns null, which counts as no
    * availability.
    */
   private static final HashMap availabilityMap(State state) {
      return (HashMap) state.getValue();
   }

   /**
    * Unchecked cast of the nearby list state, which is passed to both price lookups.
    */
   private static final List ratesList(State state) {
      return (List) state.getValue();
   }

   /**
    * Only HOURLY and HALF_HOURLY add a suffix, each with a leading space so it can be appended
    * directly to a name. Every other type adds nothing. A null type throws NullPointerException at
    * the switch.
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
    * Unboxes the state value to boolean. If the loading flow ever holds null, this throws
    * NullPointerException.
    */
   private static final boolean readSelected(State state) {
      return (Boolean) state.getValue();
   }

   /**
    * Public wrapper over readSelected. OnBookmarkClick calls it to read the loading flag at tap
    * time rather than at composition time.
    */
   public static final boolean isSelected(State state) {
      return readSelected(state);
   }
}
