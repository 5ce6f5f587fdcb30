/*
 * Builds a Jetpack Compose card for applying to a car park waiting list: it shows the car park's
 * name and address, the chosen service, the selected vehicle profile and an apply button. Text
 * comes from three view-model flows collected as state: a language used to translate names, the
 * car park being shown, and the selected vehicle profile. A remembered in-progress flag is shared
 * by the two click handlers, so taps are ignored while an application runs. The apply handler
 * passes the delegate a callback that clears the flag, and the delegate is expected to call it
 * when the work ends. Layout nodes are emitted by hand, so every start call must be matched by its
 * end call in reverse order.
 */
package app.briteza;

import android.content.Context;
import android.graphics.Typeface;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.ZIndexModifierKt;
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
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.ui.unit.TextUnitType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ui.layout.ResourceHelper;

import app.model.AppLanguage;
import app.model.CarPark;
import app.model.Carpark;
import app.model.I18NString;
import app.model.VehicleProfile;

import app.carpark.BookingViewModel;

/**
 * Holds the composable as a static function, plus small state readers and the lambda classes it
 * hands to the Compose runtime for clicks, drawing and restarts.
 */
public abstract class ApplyWaitingListViewKt {
   /**
    * Emits the whole card into the given composer; $changed carries the caller's changed-parameter
    * bits and is passed on unchanged to the restart callback, so a recomposition reuses the same
    * context, view model, service and delegate.
    */
   public static final void ApplyWaitingListView(final Context context, final BookingViewModel viewModel, final CarPark service, final ApplyWaitingListDelegate delegate, Composer $composer, final int $changed) {
      // Opens the restart group that endRestartGroup closes at the end of the function; without
      // that pairing the runtime cannot schedule this function to run again on its own.
      Composer composer = $composer.startRestartGroup(1959504033);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1959504033, $changed, -1, "com.example.app.ui.briteZa.ApplyWaitingListView (ApplyWaitingListView.kt:48)");
      }

      // Despite its name, this state follows the language flow; readBriteZa casts its value to
      // AppLanguage and it is only used to translate names. With a null initial value,
      // translations get a null language until the flow emits.
      State carPark$delegate = SnapshotStateKt.collectAsState(viewModel.getLanguageFlow(), null, composer, 8, 1);
      // Holds the car park being shown; it starts as null, and while it is null the card body
      // below is skipped and only the empty padded card is emitted.
      State waitingList$delegate = SnapshotStateKt.collectAsState(viewModel.getCarparkFlow(), null, composer, 8, 1);
      // Read as the selected VehicleProfile; null means no vehicle chosen yet, which greys the
      // apply button and makes the apply tap do nothing.
      State applyStatus$delegate = SnapshotStateKt.collectAsState(viewModel.getSelectedServiceFlow(), null, composer, 8, 1);
      // Colours are resolved from resources on every composition so that a theme or configuration
      // change is picked up when the function runs again.
      long textColor = ColorResources_androidKt.colorResource(2131099719, composer, 6);
      long dividerColor = ColorResources_androidKt.colorResource(2131099721, composer, 6);
      long ripple = ColorResources_androidKt.colorResource(2131100352, composer, 6);
      // Same resource as dividerColor; used as the apply button background while no vehicle
      // profile is selected.
      long disabled = ColorResources_androidKt.colorResource(2131099721, composer, 6);
      // Remembers the in-progress flag: on first composition rememberedValue returns the Empty
      // marker, so a new false state is made and stored, and later compositions get the same
      // object back, keeping the flag across recompositions.
      composer.startReplaceableGroup(-492369756);
      Object flag$delegate$iv = composer.rememberedValue();
      Composer.Companion companion = Composer.Companion;
      if (flag$delegate$iv == companion.getEmpty()) {
         flag$delegate$iv = ComposeJava.mutableStateOfDefault(Boolean.FALSE, null, 2, null);
         composer.updateRememberedValue(flag$delegate$iv);
      }

      composer.endReplaceableGroup();
      // true while a waiting list application is in progress
      MutableState flag$delegate = (MutableState)flag$delegate$iv;
      Modifier.Companion modifier = Modifier.Companion;
      float none = 0;
      float noneDp = ComposeJava.dp(none);
      float large = 16;
      // Base padding for the outer box, built from the dp values defined just above; small is then
      // applied on top of it.
      Modifier outerPadding = ComposeJava.padding(modifier, noneDp, ComposeJava.dp(large), ComposeJava.dp(none), ComposeJava.dp(none));
      float small = 8;
      Modifier outerModifier = ComposeJava.padding(outerPadding, ComposeJava.dp(small), ComposeJava.dp(none));

      // outer box
      composer.startReplaceableGroup(733328855);
      Alignment.Companion alignment = Alignment.Companion;
      // The outer box aligns its children to the top start and does not propagate minimum
      // constraints.
      MeasurePolicy outerPolicy = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, composer, 0);
      composer.startReplaceableGroup(-1323940314);
      // The composite key hash identifies this spot in the composition; it is given to the node
      // below so that saved state can be tied to the position.
      int outerHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
      CompositionLocalMap outerLocals = composer.getCurrentCompositionLocalMap();
      ComposeUiNode.Companion node = ComposeUiNode.Companion;
      Function0 outerConstructor = node.getConstructor();
      // Turns the modifier into a function that materializes it for this node; it is invoked after
      // the node exists so that modifier-level composition locals resolve against the node's own
      // position.
      Function3 outerContent = LayoutKt.modifierMaterializerOf(outerModifier);
      // The runtime requires an applier before nodes are created; invalidApplier throws if none is
      // attached.
      if (composer.getApplier() == null) {
         ComposablesKt.invalidApplier();
      }

      // Reusable node start: when inserting for the first time a new layout node is built from the
      // constructor, otherwise the existing node in the slot table is reused.
      composer.startReusableNode();
      if (composer.getInserting()) {
         composer.createNode(outerConstructor);
      } else {
         composer.useNode();
      }

      // Pushes the measure policy and the composition locals onto the node; these setters only
      // update the node when the value actually differs.
      Composer outerUpdater = ComposeJava.updater(composer);
      ComposeJava.updaterSet(outerUpdater, outerPolicy, node.getSetMeasurePolicy());
      ComposeJava.updaterSet(outerUpdater, outerLocals, node.getSetResolvedCompositionLocals());
      Function2 outerSetHash = node.getSetCompositeKeyHash();
      // The key hash is written when the node is new or when the stored hash differs, which avoids
      // calling the setter on every recomposition.
      if (outerUpdater.getInserting() || !Intrinsics.areEqual(outerUpdater.rememberedValue(), outerHash)) {
         outerUpdater.updateRememberedValue(outerHash);
         outerUpdater.apply(outerHash, outerSetHash);
      }

      // Applies the materialized modifier to the node; only after this does the group for the
      // children begin.
      outerContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
      // Opens the content group for the box's children; it is closed by the innermost
      // endReplaceableGroup in the matching run of end calls near the bottom of the function.
      composer.startReplaceableGroup(2058660585);
      BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
      float tiny = 4;
      // Clips the card to rounded corners with a radius of tiny (4dp), so the background drawn
      // inside does not spill past the corners.
      Modifier cardModifier = ClipKt.clip(modifier, ComposeJava.roundedCornerShape(ComposeJava.dp(tiny)));

      // card column
      composer.startReplaceableGroup(-483455358);
      Arrangement arrangement = Arrangement.INSTANCE;
      // The card is a column that stacks its children from the top and aligns them to the start
      // edge; it hosts the content column below.
      MeasurePolicy cardPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignment.getStart(), composer, 0);
      composer.startReplaceableGroup(-1323940314);
      int cardHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
      CompositionLocalMap cardLocals = composer.getCurrentCompositionLocalMap();
      Function0 cardConstructor = node.getConstructor();
      Function3 cardContent = LayoutKt.modifierMaterializerOf(cardModifier);
      if (composer.getApplier() == null) {
         ComposablesKt.invalidApplier();
      }

      composer.startReusableNode();
      if (composer.getInserting()) {
         composer.createNode(cardConstructor);
      } else {
         composer.useNode();
      }

      Composer cardUpdater = ComposeJava.updater(composer);
      ComposeJava.updaterSet(cardUpdater, cardPolicy, node.getSetMeasurePolicy());
      ComposeJava.updaterSet(cardUpdater, cardLocals, node.getSetResolvedCompositionLocals());
      Function2 cardSetHash = node.getSetCompositeKeyHash();
      if (cardUpdater.getInserting() || !Intrinsics.areEqual(cardUpdater.rememberedValue(), cardHash)) {
         cardUpdater.updateRememberedValue(cardHash);
         cardUpdater.apply(cardHash, cardSetHash);
      }

      cardContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
      composer.startReplaceableGroup(2058660585);
      ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
      // The content column gets a resource colour as background, then horizontal padding of 12dp
      // and padding from large (16dp); the background is applied before the padding, so it fills
      // the padded area too.
      Modifier contentModifier = ComposeJava.padding(ComposeJava.padding(ComposeJava.backgroundDefault(modifier,
            ColorResources_androidKt.colorResource(2131100789, composer, 6), null, 2, null), ComposeJava.dp(12), ComposeJava.dp(none)), ComposeJava.dp(none), ComposeJava.dp(large),
            ComposeJava.dp(none), ComposeJava.dp(none));

      // content column
      composer.startReplaceableGroup(-483455358);
      // Same node setup as the outer box, for the content column; the matching end calls are in
      // the final run before the trace end.
      MeasurePolicy contentPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignment.getStart(), composer, 0);
      composer.startReplaceableGroup(-1323940314);
      int contentHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
      CompositionLocalMap contentLocals = composer.getCurrentCompositionLocalMap();
      Function0 contentConstructor = node.getConstructor();
      Function3 contentContent = LayoutKt.modifierMaterializerOf(contentModifier);
      if (composer.getApplier() == null) {
         ComposablesKt.invalidApplier();
      }

      composer.startReusableNode();
      if (composer.getInserting()) {
         composer.createNode(contentConstructor);
      } else {
         composer.useNode();
      }

      Composer contentUpdater = ComposeJava.updater(composer);
      ComposeJava.updaterSet(contentUpdater, contentPolicy, node.getSetMeasurePolicy());
      ComposeJava.updaterSet(contentUpdater, contentLocals, node.getSetResolvedCompositionLocals());
      Function2 contentSetHash = node.getSetCompositeKeyHash();
      if (contentUpdater.getInserting() || !Intrinsics.areEqual(contentUpdater.rememberedValue(), contentHash)) {
         contentUpdater.updateRememberedValue(contentHash);
         contentUpdater.apply(contentHash, contentSetHash);
      }

      // From here the children of the content column are emitted; the run of end calls after the
      // if block closes the content, card and outer nodes, in that order.
      contentContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
      composer.startReplaceableGroup(2058660585);
      // Reading the state here subscribes this composition to it, so a new car park from the flow
      // causes the function to run again.
      Carpark waitingList = readWaitingList(waitingList$delegate);
      // This group wraps the conditional body so that the slot table keeps the same structure
      // whether or not the car park is present; it is closed right after the if block.
      composer.startReplaceableGroup(1146528314);
      // With no car park loaded yet, nothing inside the card is emitted; the apply button is not
      // shown either.
      if (waitingList != null) {
         // info column
         Alignment.Horizontal infoAlignment = alignment.getStart();
         // The info column puts large (16dp) gaps between its three blocks: title, service and
         // vehicle selection.
         Arrangement.HorizontalOrVertical infoArrangement = ComposeJava.spacedBy(arrangement, ComposeJava.dp(large));
         composer.startReplaceableGroup(-483455358);
         // The value 54 passes flags for the arrangement and alignment arguments to the measure
         // policy helper.
         MeasurePolicy infoPolicy = ColumnKt.columnMeasurePolicy(infoArrangement, infoAlignment, composer, 54);
         composer.startReplaceableGroup(-1323940314);
         int infoHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap infoLocals = composer.getCurrentCompositionLocalMap();
         Function0 infoConstructor = node.getConstructor();
         Function3 infoContent = LayoutKt.modifierMaterializerOf(modifier);
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(infoConstructor);
         } else {
            composer.useNode();
         }

         Composer infoUpdater = ComposeJava.updater(composer);
         ComposeJava.updaterSet(infoUpdater, infoPolicy, node.getSetMeasurePolicy());
         ComposeJava.updaterSet(infoUpdater, infoLocals, node.getSetResolvedCompositionLocals());
         Function2 infoSetHash = node.getSetCompositeKeyHash();
         if (infoUpdater.getInserting() || !Intrinsics.areEqual(infoUpdater.rememberedValue(), infoHash)) {
            infoUpdater.updateRememberedValue(infoHash);
            infoUpdater.apply(infoHash, infoSetHash);
         }

         infoContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);

         // car park title column
         Alignment.Horizontal titleAlignment = alignment.getStart();
         Arrangement.HorizontalOrVertical titleArrangement = ComposeJava.spacedBy(arrangement, ComposeJava.dp(tiny));
         composer.startReplaceableGroup(-483455358);
         MeasurePolicy titlePolicy = ColumnKt.columnMeasurePolicy(titleArrangement, titleAlignment, composer, 54);
         composer.startReplaceableGroup(-1323940314);
         int titleHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap titleLocals = composer.getCurrentCompositionLocalMap();
         Function0 titleConstructor = node.getConstructor();
         Function3 titleContent = LayoutKt.modifierMaterializerOf(modifier);
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(titleConstructor);
         } else {
            composer.useNode();
         }

         Composer titleUpdater = ComposeJava.updater(composer);
         ComposeJava.updaterSet(titleUpdater, titlePolicy, node.getSetMeasurePolicy());
         ComposeJava.updaterSet(titleUpdater, titleLocals, node.getSetResolvedCompositionLocals());
         Function2 titleSetHash = node.getSetCompositeKeyHash();
         if (titleUpdater.getInserting() || !Intrinsics.areEqual(titleUpdater.rememberedValue(), titleHash)) {
            titleUpdater.updateRememberedValue(titleHash);
            titleUpdater.apply(titleHash, titleSetHash);
         }

         titleContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         // The section labels are fixed strings from the Context, so they follow the device locale
         // rather than the language read from the view model.
         String titleLabel = context.getString(2131820643);
         ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
         Typeface titleTypeface = resourceHelper.getTypeface(2131296265);
         // When ResourceHelper has no typeface for the id, the family is null and Text falls back
         // to its default font; the same pattern repeats for every text below.
         FontFamily titleFamily = titleTypeface != null ? AndroidTypeface_androidKt.FontFamily(titleTypeface) : null;
         TextUnitType.Companion textUnitType = TextUnitType.Companion;
         // 14sp label size; name and service values use 20sp and the address 16sp, so labels read
         // smaller than the values under them.
         long titleSize = ComposeJava.textUnit(14.0F, ComposeJava.sp());
         ComposeJava.Text(titleLabel, null, textColor, titleSize, null, null, titleFamily, 0L, null, null, 0L, 0, false, 0, 0,
               null, null, composer, 0, 0, 130994);

         // name and address column
         Alignment.Horizontal nameAlignment = alignment.getStart();
         Arrangement.HorizontalOrVertical nameArrangement = ComposeJava.spacedBy(arrangement, ComposeJava.dp(none));
         composer.startReplaceableGroup(-483455358);
         MeasurePolicy namePolicy = ColumnKt.columnMeasurePolicy(nameArrangement, nameAlignment, composer, 54);
         composer.startReplaceableGroup(-1323940314);
         int nameHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap nameLocals = composer.getCurrentCompositionLocalMap();
         Function0 nameConstructor = node.getConstructor();
         Function3 nameContent = LayoutKt.modifierMaterializerOf(modifier);
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(nameConstructor);
         } else {
            composer.useNode();
         }

         Composer nameUpdater = ComposeJava.updater(composer);
         ComposeJava.updaterSet(nameUpdater, namePolicy, node.getSetMeasurePolicy());
         ComposeJava.updaterSet(nameUpdater, nameLocals, node.getSetResolvedCompositionLocals());
         Function2 nameSetHash = node.getSetCompositeKeyHash();
         if (nameUpdater.getInserting() || !Intrinsics.areEqual(nameUpdater.rememberedValue(), nameHash)) {
            nameUpdater.updateRememberedValue(nameHash);
            nameUpdater.apply(nameHash, nameSetHash);
         }

         nameContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         // The name is translated with the current language state; a null result is shown as an
         // empty string, so the Text always gets a non-null value.
         String name = waitingList.getName().translate(readBriteZa(carPark$delegate));
         String nameText = name == null ? "" : name;
         Typeface nameTypeface = resourceHelper.getTypeface(2131296265);
         FontFamily nameFamily = nameTypeface != null ? AndroidTypeface_androidKt.FontFamily(nameTypeface) : null;
         ComposeJava.Text(nameText, null, textColor, ComposeJava.textUnit(20.0F, ComposeJava.sp()), null, null, nameFamily, 0L, null, null, 0L,
               0, false, 0, 0, null, null, composer, 0, 0, 130994);
         // Address is optional: a null address or a failed translation both give an empty line
         // rather than hiding the Text, so the layout height stays the same.
         I18NString address = waitingList.getAddress();
         String addressText;
         if (address == null || (addressText = address.translate(readBriteZa(carPark$delegate))) == null) {
            addressText = "";
         }

         Typeface addressTypeface = resourceHelper.getTypeface(2131296263);
         FontFamily addressFamily = addressTypeface != null ? AndroidTypeface_androidKt.FontFamily(addressTypeface) : null;
         ComposeJava.Text(addressText, null, textColor, ComposeJava.textUnit(16.0F, ComposeJava.sp()), null, null, addressFamily, 0L, null, null, 0L,
               0, false, 0, 0, null, null, composer, 0, 0, 130994);
         // Closes, in reverse order, the name column's content group, node and setup groups, then
         // the title column's; two columns are nested here, so there are two endNode calls.
         composer.endReplaceableGroup();
         composer.endNode();
         composer.endReplaceableGroup();
         composer.endReplaceableGroup();
         composer.endReplaceableGroup();
         composer.endNode();
         composer.endReplaceableGroup();
         composer.endReplaceableGroup();

         // service column
         Alignment.Horizontal serviceAlignment = alignment.getStart();
         // Service column with tiny (4dp) gaps between its label and the service name.
         Arrangement.HorizontalOrVertical serviceArrangement = ComposeJava.spacedBy(arrangement, ComposeJava.dp(tiny));
         composer.startReplaceableGroup(-483455358);
         MeasurePolicy servicePolicy = ColumnKt.columnMeasurePolicy(serviceArrangement, serviceAlignment, composer, 54);
         composer.startReplaceableGroup(-1323940314);
         int serviceHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap serviceLocals = composer.getCurrentCompositionLocalMap();
         Function0 serviceConstructor = node.getConstructor();
         Function3 serviceContent = LayoutKt.modifierMaterializerOf(modifier);
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(serviceConstructor);
         } else {
            composer.useNode();
         }

         Composer serviceUpdater = ComposeJava.updater(composer);
         ComposeJava.updaterSet(serviceUpdater, servicePolicy, node.getSetMeasurePolicy());
         ComposeJava.updaterSet(serviceUpdater, serviceLocals, node.getSetResolvedCompositionLocals());
         Function2 serviceSetHash = node.getSetCompositeKeyHash();
         if (serviceUpdater.getInserting() || !Intrinsics.areEqual(serviceUpdater.rememberedValue(), serviceHash)) {
            serviceUpdater.updateRememberedValue(serviceHash);
            serviceUpdater.apply(serviceHash, serviceSetHash);
         }

         serviceContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         String serviceLabel = context.getString(2131820645);
         Typeface serviceLabelTypeface = resourceHelper.getTypeface(2131296265);
         FontFamily serviceLabelFamily = serviceLabelTypeface != null ? AndroidTypeface_androidKt.FontFamily(serviceLabelTypeface) : null;
         long serviceLabelSize = ComposeJava.textUnit(14.0F, ComposeJava.sp());
         ComposeJava.Text(serviceLabel, null, textColor, serviceLabelSize, null, null, serviceLabelFamily, 0L, null, null, 0L, 0, false, 0,
               0, null, null, composer, 0, 0, 130994);
         // Uses the service passed in as a parameter, not a flow, so it only changes when the
         // caller passes a different CarPark; a null translation is shown as empty.
         String serviceName = service.getName().translate(readBriteZa(carPark$delegate));
         String serviceText = serviceName == null ? "" : serviceName;
         Typeface serviceTypeface = resourceHelper.getTypeface(2131296265);
         FontFamily serviceFamily = serviceTypeface != null ? AndroidTypeface_androidKt.FontFamily(serviceTypeface) : null;
         ComposeJava.Text(serviceText, null, textColor, ComposeJava.textUnit(20.0F, ComposeJava.sp()), null, null, serviceFamily, 0L, null, null, 0L,
               0, false, 0, 0, null, null, composer, 0, 0, 130994);
         // Closes the service column's content group, node and setup groups.
         composer.endReplaceableGroup();
         composer.endNode();
         composer.endReplaceableGroup();
         composer.endReplaceableGroup();
         // Caches the divider lambda: composer.changed stores the colour and reports whether it
         // differs from the last run, so a new DividerDrawer is made only on the first run or when
         // the colour changes.
         composer.startReplaceableGroup(194910111);
         boolean colorChanged = composer.changed(dividerColor);
         Object dividerDrawer = composer.rememberedValue();
         if (colorChanged || dividerDrawer == companion.getEmpty()) {
            dividerDrawer = new DividerDrawer(dividerColor);
            composer.updateRememberedValue(dividerDrawer);
         }

         // Keeping the same lambda instance across runs lets drawBehind see an equal modifier, so
         // the draw modifier is not rebuilt needlessly.
         Function1 drawDivider = (Function1)dividerDrawer;
         composer.endReplaceableGroup();
         // The selection area draws a bottom divider and is clickable; its handler calls
         // delegate.onDismiss, but only when no application is in progress.
         Modifier selectModifier = ComposeJava.clickableDefault(DrawModifierKt.drawBehind(modifier, drawDivider),
               false, null, null, new SelectClickHandler(flag$delegate, delegate), 7, null);

         // vehicle selection box
         composer.startReplaceableGroup(733328855);
         // Box holding the vehicle selection contents, aligned top start.
         MeasurePolicy selectPolicy = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, composer, 0);
         composer.startReplaceableGroup(-1323940314);
         int selectHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap selectLocals = composer.getCurrentCompositionLocalMap();
         Function0 selectConstructor = node.getConstructor();
         Function3 selectContent = LayoutKt.modifierMaterializerOf(selectModifier);
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(selectConstructor);
         } else {
            composer.useNode();
         }

         Composer selectUpdater = ComposeJava.updater(composer);
         ComposeJava.updaterSet(selectUpdater, selectPolicy, node.getSetMeasurePolicy());
         ComposeJava.updaterSet(selectUpdater, selectLocals, node.getSetResolvedCompositionLocals());
         Function2 selectSetHash = node.getSetCompositeKeyHash();
         if (selectUpdater.getInserting() || !Intrinsics.areEqual(selectUpdater.rememberedValue(), selectHash)) {
            selectUpdater.updateRememberedValue(selectHash);
            selectUpdater.apply(selectHash, selectSetHash);
         }

         selectContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         // The inner box centres its children and pads them with 6dp, so the line drawn behind
         // sits just below the content.
         Alignment innerAlignment = alignment.getCenter();
         Modifier innerModifier = ComposeJava.padding(modifier, ComposeJava.dp(none), ComposeJava.dp(none),
               ComposeJava.dp(none), ComposeJava.dp(6));

         // inner box
         composer.startReplaceableGroup(733328855);
         // The value 6 passes a flag for the alignment argument, which is a fixed constant.
         MeasurePolicy innerPolicy = BoxKt.rememberBoxMeasurePolicy(innerAlignment, false, composer, 6);
         composer.startReplaceableGroup(-1323940314);
         int innerHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap innerLocals = composer.getCurrentCompositionLocalMap();
         Function0 innerConstructor = node.getConstructor();
         Function3 innerContent = LayoutKt.modifierMaterializerOf(innerModifier);
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(innerConstructor);
         } else {
            composer.useNode();
         }

         Composer innerUpdater = ComposeJava.updater(composer);
         ComposeJava.updaterSet(innerUpdater, innerPolicy, node.getSetMeasurePolicy());
         ComposeJava.updaterSet(innerUpdater, innerLocals, node.getSetResolvedCompositionLocals());
         Function2 innerSetHash = node.getSetCompositeKeyHash();
         if (innerUpdater.getInserting() || !Intrinsics.areEqual(innerUpdater.rememberedValue(), innerHash)) {
            innerUpdater.updateRememberedValue(innerHash);
            innerUpdater.apply(innerHash, innerSetHash);
         }

         innerContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         Arrangement.HorizontalOrVertical iconRowArrangement = arrangement.getCenter();
         // Both children of the inner box fill its width; zIndex 2 draws the icon row above the
         // value column, which has zIndex 1, where they overlap.
         Modifier iconRowModifier = ZIndexModifierKt.zIndex(ComposeJava.fillMaxWidthDefault(modifier, 0.0F, 1, null), 2.0F);

         // icon row
         composer.startReplaceableGroup(693286680);
         // The row centres its items horizontally and aligns them to the top.
         MeasurePolicy iconRowPolicy = RowKt.rowMeasurePolicy(iconRowArrangement, alignment.getTop(), composer, 6);
         composer.startReplaceableGroup(-1323940314);
         int iconRowHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap iconRowLocals = composer.getCurrentCompositionLocalMap();
         Function0 iconRowConstructor = node.getConstructor();
         Function3 iconRowContent = LayoutKt.modifierMaterializerOf(iconRowModifier);
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(iconRowConstructor);
         } else {
            composer.useNode();
         }

         Composer iconRowUpdater = ComposeJava.updater(composer);
         ComposeJava.updaterSet(iconRowUpdater, iconRowPolicy, node.getSetMeasurePolicy());
         ComposeJava.updaterSet(iconRowUpdater, iconRowLocals, node.getSetResolvedCompositionLocals());
         Function2 iconRowSetHash = node.getSetCompositeKeyHash();
         if (iconRowUpdater.getInserting() || !Intrinsics.areEqual(iconRowUpdater.rememberedValue(), iconRowHash)) {
            iconRowUpdater.updateRememberedValue(iconRowHash);
            iconRowUpdater.apply(iconRowHash, iconRowSetHash);
         }

         iconRowContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         // A weight of 1 makes the spacer take all free width, which pushes the icon column to the
         // end of the row.
         SpacerKt.Spacer(ComposeJava.weightDefault(RowScopeInstance.INSTANCE, modifier, 1.0F, false, 2, null), composer, 0);
         // Gives the icon column padding of large (16dp) on one side, keeping the icon away from
         // that edge.
         Modifier iconModifier = ComposeJava.padding(modifier, ComposeJava.dp(none), ComposeJava.dp(none),
               ComposeJava.dp(large), ComposeJava.dp(none));

         // icon column
         composer.startReplaceableGroup(-483455358);
         MeasurePolicy iconPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignment.getStart(), composer, 0);
         composer.startReplaceableGroup(-1323940314);
         int iconHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap iconLocals = composer.getCurrentCompositionLocalMap();
         Function0 iconConstructor = node.getConstructor();
         Function3 iconContent = LayoutKt.modifierMaterializerOf(iconModifier);
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(iconConstructor);
         } else {
            composer.useNode();
         }

         Composer iconUpdater = ComposeJava.updater(composer);
         ComposeJava.updaterSet(iconUpdater, iconPolicy, node.getSetMeasurePolicy());
         ComposeJava.updaterSet(iconUpdater, iconLocals, node.getSetResolvedCompositionLocals());
         Function2 iconSetHash = node.getSetCompositeKeyHash();
         if (iconUpdater.getInserting() || !Intrinsics.areEqual(iconUpdater.rememberedValue(), iconHash)) {
            iconUpdater.updateRememberedValue(iconHash);
            iconUpdater.apply(iconHash, iconSetHash);
         }

         iconContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         // Icon image from a drawable resource with no content description, scaled to fit a width
         // of small (8dp).
         Painter iconPainter = PainterResources_androidKt.painterResource(2131231097, composer, 6);
         ContentScale contentScale = ContentScale.Companion.getFit();
         Modifier iconSize = ComposeJava.width(modifier, ComposeJava.dp(small));
         ImageKt.Image(iconPainter, null, iconSize, null, contentScale, 0.0F, null, composer, 25016, 104);
         // Closes the icon column and then the icon row, each with its content group, node and
         // setup groups.
         composer.endReplaceableGroup();
         composer.endNode();
         composer.endReplaceableGroup();
         composer.endReplaceableGroup();
         composer.endReplaceableGroup();
         composer.endNode();
         composer.endReplaceableGroup();
         composer.endReplaceableGroup();

         // selected vehicle column
         Alignment.Horizontal valueAlignment = alignment.getStart();
         Arrangement.HorizontalOrVertical valueArrangement = ComposeJava.spacedBy(arrangement, ComposeJava.dp(tiny));
         // Fills the width at zIndex 1, so the icon row, at zIndex 2, is drawn on top of it.
         Modifier valueModifier = ZIndexModifierKt.zIndex(ComposeJava.fillMaxWidthDefault(modifier, 0.0F, 1, null), 1.0F);
         composer.startReplaceableGroup(-483455358);
         MeasurePolicy valuePolicy = ColumnKt.columnMeasurePolicy(valueArrangement, valueAlignment, composer, 54);
         composer.startReplaceableGroup(-1323940314);
         int valueHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap valueLocals = composer.getCurrentCompositionLocalMap();
         Function0 valueConstructor = node.getConstructor();
         Function3 valueContent = LayoutKt.modifierMaterializerOf(valueModifier);
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(valueConstructor);
         } else {
            composer.useNode();
         }

         Composer valueUpdater = ComposeJava.updater(composer);
         ComposeJava.updaterSet(valueUpdater, valuePolicy, node.getSetMeasurePolicy());
         ComposeJava.updaterSet(valueUpdater, valueLocals, node.getSetResolvedCompositionLocals());
         Function2 valueSetHash = node.getSetCompositeKeyHash();
         if (valueUpdater.getInserting() || !Intrinsics.areEqual(valueUpdater.rememberedValue(), valueHash)) {
            valueUpdater.updateRememberedValue(valueHash);
            valueUpdater.apply(valueHash, valueSetHash);
         }

         valueContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         // The small caption is drawn in dividerColor at 12sp, above the selected vehicle's name.
         String valueLabel = context.getString(2131821441);
         Typeface valueLabelTypeface = resourceHelper.getTypeface(2131296265);
         FontFamily valueLabelFamily = valueLabelTypeface != null ? AndroidTypeface_androidKt.FontFamily(valueLabelTypeface) : null;
         long valueLabelSize = ComposeJava.textUnit(12.0F, ComposeJava.sp());
         ComposeJava.Text(valueLabel, null, dividerColor, valueLabelSize, null, null, valueLabelFamily, 0L, null, null, 0L, 0, false, 0,
               0, null, null, composer, 0, 0, 130994);
         // Reading the selected profile here subscribes to it; a null profile or a profile without
         // a name shows a fallback string resource instead.
         VehicleProfile profile = readApplyStatus(applyStatus$delegate);
         String profileText;
         if (profile == null || (profileText = profile.getName()) == null) {
            profileText = context.getString(2131822131);
         }

         Typeface profileTypeface = resourceHelper.getTypeface(2131296265);
         FontFamily profileFamily = profileTypeface != null ? AndroidTypeface_androidKt.FontFamily(profileTypeface) : null;
         ComposeJava.Text(profileText, null, textColor, ComposeJava.textUnit(18.0F, ComposeJava.sp()), null, null, profileFamily, 0L, null, null, 0L,
               0, false, 0, 0, null, null, composer, 0, 0, 130994);
         // Closes, in order, the value column, the inner box, the selection box and the info
         // column; each closes with its content group, node and the two groups opened before it.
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
         // The button column is padded with 22dp on one side, outside the info column, and is only
         // emitted when the car park is present.
         Modifier buttonColumnModifier = ComposeJava.padding(modifier, ComposeJava.dp(none), ComposeJava.dp(none),
               ComposeJava.dp(none), ComposeJava.dp(22));

         // button column
         composer.startReplaceableGroup(-483455358);
         // Column wrapping the apply button, stacked top with start alignment.
         MeasurePolicy buttonColumnPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignment.getStart(), composer, 0);
         composer.startReplaceableGroup(-1323940314);
         int buttonColumnHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap buttonColumnLocals = composer.getCurrentCompositionLocalMap();
         Function0 buttonColumnConstructor = node.getConstructor();
         Function3 buttonColumnContent = LayoutKt.modifierMaterializerOf(buttonColumnModifier);
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(buttonColumnConstructor);
         } else {
            composer.useNode();
         }

         Composer buttonColumnUpdater = ComposeJava.updater(composer);
         ComposeJava.updaterSet(buttonColumnUpdater, buttonColumnPolicy, node.getSetMeasurePolicy());
         ComposeJava.updaterSet(buttonColumnUpdater, buttonColumnLocals, node.getSetResolvedCompositionLocals());
         Function2 buttonColumnSetHash = node.getSetCompositeKeyHash();
         if (buttonColumnUpdater.getInserting() || !Intrinsics.areEqual(buttonColumnUpdater.rememberedValue(), buttonColumnHash)) {
            buttonColumnUpdater.updateRememberedValue(buttonColumnHash);
            buttonColumnUpdater.apply(buttonColumnHash, buttonColumnSetHash);
         }

         buttonColumnContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         // The click region is clipped to 4dp rounded corners before clickable, so the ripple and
         // hit area match the rounded shape. ApplyClickHandler holds the flag, the
         // selected-profile state, the delegate and the service.
         Modifier buttonModifier = ComposeJava.clickableDefault(ClipKt.clip(modifier, ComposeJava.roundedCornerShape(ComposeJava.dp(tiny))), false,
               null, null, new ApplyClickHandler(flag$delegate, applyStatus$delegate, delegate, service), 7, null);

         // button box
         composer.startReplaceableGroup(733328855);
         MeasurePolicy buttonBoxPolicy = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, composer, 0);
         composer.startReplaceableGroup(-1323940314);
         int buttonBoxHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap buttonBoxLocals = composer.getCurrentCompositionLocalMap();
         Function0 buttonBoxConstructor = node.getConstructor();
         // The button box takes its modifier from the clickable, clipped buttonModifier.
         Function3 buttonBoxContent = LayoutKt.modifierMaterializerOf(buttonModifier);
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(buttonBoxConstructor);
         } else {
            composer.useNode();
         }

         Composer buttonBoxUpdater = ComposeJava.updater(composer);
         ComposeJava.updaterSet(buttonBoxUpdater, buttonBoxPolicy, node.getSetMeasurePolicy());
         ComposeJava.updaterSet(buttonBoxUpdater, buttonBoxLocals, node.getSetResolvedCompositionLocals());
         Function2 buttonBoxSetHash = node.getSetCompositeKeyHash();
         if (buttonBoxUpdater.getInserting() || !Intrinsics.areEqual(buttonBoxUpdater.rememberedValue(), buttonBoxHash)) {
            buttonBoxUpdater.updateRememberedValue(buttonBoxHash);
            buttonBoxUpdater.apply(buttonBoxHash, buttonBoxSetHash);
         }

         buttonBoxContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         Alignment.Vertical buttonRowAlignment = alignment.getCenterVertically();
         Arrangement.HorizontalOrVertical buttonRowArrangement = arrangement.getCenter();
         // the button is shown as disabled until a vehicle is selected
         Modifier buttonRowModifier = ComposeJava.backgroundDefault(ComposeJava.height(ComposeJava.fillMaxWidthDefault(modifier,
               0.0F, 1, null), ComposeJava.dp(44)), readApplyStatus(applyStatus$delegate) == null ? disabled : ripple, null, 2, null);

         // button row
         composer.startReplaceableGroup(693286680);
         // The button row centres its contents both ways, within a full-width, 44dp high
         // background.
         MeasurePolicy buttonRowPolicy = RowKt.rowMeasurePolicy(buttonRowArrangement, buttonRowAlignment, composer, 54);
         composer.startReplaceableGroup(-1323940314);
         int buttonRowHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
         CompositionLocalMap buttonRowLocals = composer.getCurrentCompositionLocalMap();
         Function0 buttonRowConstructor = node.getConstructor();
         Function3 buttonRowContent = LayoutKt.modifierMaterializerOf(buttonRowModifier);
         if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
         }

         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(buttonRowConstructor);
         } else {
            composer.useNode();
         }

         Composer buttonRowUpdater = ComposeJava.updater(composer);
         ComposeJava.updaterSet(buttonRowUpdater, buttonRowPolicy, node.getSetMeasurePolicy());
         ComposeJava.updaterSet(buttonRowUpdater, buttonRowLocals, node.getSetResolvedCompositionLocals());
         Function2 buttonRowSetHash = node.getSetCompositeKeyHash();
         if (buttonRowUpdater.getInserting() || !Intrinsics.areEqual(buttonRowUpdater.rememberedValue(), buttonRowHash)) {
            buttonRowUpdater.updateRememberedValue(buttonRowHash);
            buttonRowUpdater.apply(buttonRowHash, buttonRowSetHash);
         }

         buttonRowContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
         composer.startReplaceableGroup(2058660585);
         // Button label from resources, drawn in the same resource colour used as the content
         // background and centred with a text-align value.
         String buttonText = context.getString(2131822368);
         Typeface buttonTypeface = resourceHelper.getTypeface(2131296263);
         FontFamily buttonFamily = buttonTypeface != null ? AndroidTypeface_androidKt.FontFamily(buttonTypeface) : null;
         long buttonTextSize = ComposeJava.textUnit(18.0F, ComposeJava.sp());
         long buttonTextColor = ColorResources_androidKt.colorResource(2131100789, composer, 6);
         int centerAlign = ComposeJava.textAlignCenter();
         // This call passes a different trailing default mask from the other Text calls because it
         // supplies a text alignment argument.
         ComposeJava.Text(buttonText, null, buttonTextColor, buttonTextSize, null, null, buttonFamily, 0L, null, ComposeJava.boxTextAlign(centerAlign), 0L, 0,
               false, 0, 0, null, null, composer, 0, 0, 130482);
         // Closes the button row, button box, button column and then the info column that opened
         // at the top of the if block, each with four end calls.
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
         // Unit value of the if block; it has no effect on the composition.
         Unit unit = Unit.INSTANCE;
      }

      // Closes the conditional wrapper group, then the content column, card column and outer box;
      // this runs whether or not the car park was present, which keeps the groups balanced.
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
      // Ends the trace section only when tracing was started, matching the check at the top.
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      // endRestartGroup returns null when this composition read no state that could make it run
      // again; otherwise a restart callback is registered.
      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         // The callback captures the current arguments so the runtime can run just this function
         // again when one of the collected states changes.
         scope.updateScope(new RestartCallback(context, viewModel, service, delegate, $changed));
      }

   }

   /**
    * Casts the language state's value; it is null until the language flow emits.
    */
   private static final AppLanguage readBriteZa(State state) {
      return (AppLanguage)state.getValue();
   }

   /**
    * Casts the car park state's value; null keeps the card body hidden.
    */
   private static final Carpark readWaitingList(State state) {
      return (Carpark)state.getValue();
   }

   /**
    * Casts the selected-profile state's value; null means nothing is selected yet.
    */
   private static final VehicleProfile readApplyStatus(State state) {
      return (VehicleProfile)state.getValue();
   }

   /**
    * Unboxes the Boolean flag; the state is created with FALSE, so its value is never null here.
    */
   private static final boolean readFlag(MutableState state) {
      return ((Boolean)state.getValue()).booleanValue();
   }

   /**
    * Writing the state schedules a new composition of readers of the flag.
    */
   private static final void writeFlag(MutableState state, boolean value) {
      state.setValue(value);
   }

   // accessors used by the click handlers
   public static final VehicleProfile getApplyStatus(State state) {
      // Gives the nested handler classes a non-private path to the private reader.
      return readApplyStatus(state);
   }

   /**
    * True while an application started by the apply button has not yet called back.
    */
   public static final boolean isFlagSet(MutableState state) {
      return readFlag(state);
   }

   /**
    * Called with true just before the delegate is asked to apply, and with false from the finish
    * callback.
    */
   public static final void setFlag(MutableState state, boolean value) {
      writeFlag(state, value);
   }

   /**
    * Handler for taps on the vehicle selection area; it keeps references to the shared flag and
    * the delegate.
    */
   private static final class SelectClickHandler extends Lambda implements Function0 {
      private final MutableState flag;
      private final ApplyWaitingListDelegate delegate;

      /**
       * Arity 0 matches Function0, the no-argument form clickable expects.
       */
      SelectClickHandler(MutableState flag, ApplyWaitingListDelegate delegate) {
         super(0);
         this.flag = flag;
         this.delegate = delegate;
      }

      @Override
      public Object invoke() {
         this.onClick();
         return Unit.INSTANCE;
      }

      /**
       * Calls onDismiss only when no application is running; while the flag is true the tap is
       * ignored.
       */
      public final void onClick() {
         if (!ApplyWaitingListViewKt.isFlagSet(this.flag)) {
            this.delegate.onDismiss();
         }
      }
   }

   /**
    * Handler for the apply button; it reads the selected profile at tap time, not at composition
    * time, so it always uses the latest value.
    */
   private static final class ApplyClickHandler extends Lambda implements Function0 {
      private final MutableState flag;
      private final State applyStatus;
      private final ApplyWaitingListDelegate delegate;
      private final CarPark service;

      ApplyClickHandler(MutableState flag, State applyStatus, ApplyWaitingListDelegate delegate, CarPark service) {
         super(0);
         this.flag = flag;
         this.applyStatus = applyStatus;
         this.delegate = delegate;
         this.service = service;
      }

      @Override
      public Object invoke() {
         this.onClick();
         return Unit.INSTANCE;
      }

      /**
       * Returns quietly in two cases: an application is already running, or no vehicle profile is
       * selected.
       */
      public final void onClick() {
         if (!ApplyWaitingListViewKt.isFlagSet(this.flag)) {
            VehicleProfile profile = ApplyWaitingListViewKt.getApplyStatus(this.applyStatus);
            if (profile != null) {
               // The flag is set before the delegate is called, so a second tap that arrives while
               // showContent runs is already rejected.
               ApplyWaitingListViewKt.setFlag(this.flag, true);
               // The delegate gets the service, the chosen profile and a callback that resets the
               // flag; if the callback is never invoked, both tap handlers stay blocked for as
               // long as the remembered state lives.
               this.delegate.showContent(this.service, profile, new ResetFlag(this.flag));
            }
         }
      }

      // clears the in-progress flag once the application has finished
      private static final class ResetFlag extends Lambda implements Function0 {
         /**
          * The same MutableState instance that the view and the handlers read, so resetting it
          * here re-enables both tap handlers.
          */
         private final MutableState flag;

         ResetFlag(MutableState flag) {
            super(0);
            this.flag = flag;
         }

         @Override
         public Object invoke() {
            this.onFinished();
            return Unit.INSTANCE;
         }

         /**
          * Setting false makes the card compose again and lets later taps through.
          */
         public final void onFinished() {
            ApplyWaitingListViewKt.setFlag(this.flag, false);
         }
      }
   }

   /**
    * Restart lambda that the runtime calls with a composer and a force value; force is taken but
    * not used by restart.
    */
   private static final class RestartCallback extends Lambda implements Function2 {
      private final Context context;
      private final BookingViewModel viewModel;
      private final CarPark service;
      private final ApplyWaitingListDelegate delegate;
      private final int changed;

      RestartCallback(Context context, BookingViewModel viewModel, CarPark service, ApplyWaitingListDelegate delegate, int changed) {
         super(2);
         this.context = context;
         this.viewModel = viewModel;
         this.service = service;
         this.delegate = delegate;
         this.changed = changed;
      }

      public final void restart(Composer composer, int $force) {
         // ORing 1 into the changed bits marks the call as forced, and updateChangedFlags adjusts
         // the bits for a restarted call before the function runs again.
         ApplyWaitingListViewKt.ApplyWaitingListView(this.context, this.viewModel, this.service, this.delegate, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
      }

      @Override
      public Object invoke(Object composer, Object force) {
         this.restart((Composer)composer, ((Number)force).intValue());
         return Unit.INSTANCE;
      }
   }

   // draws a 1dp line along the bottom edge
   private static final class DividerDrawer extends Lambda implements Function1 {
      /**
       * Packed colour value as returned by colorResource.
       */
      private final long color;

      DividerDrawer(long color) {
         super(1);
         this.color = color;
      }

      @Override
      public Object invoke(Object drawScope) {
         this.draw((DrawScope)drawScope);
         return Unit.INSTANCE;
      }

      /**
       * Draws a line across the full width at the bottom of the area being drawn behind, using the
       * colour captured at creation.
       */
      public final void draw(DrawScope $this$drawBehind) {
         float height = ComposeJava.sizeHeight(ComposeJava.drawSize($this$drawBehind));
         float lineWidth = 1;
         // The y position is the height minus the line width in pixels: for a 100px high area at
         // density 3, y = 100 - 1 × 3 = 97.
         float y = height - ComposeJava.dp(lineWidth) * $this$drawBehind.getDensity();
         // The line runs from x = 0 to the full width at that y; the remaining arguments are
         // defaults selected by the trailing mask.
         ComposeJava.drawLineDefault($this$drawBehind, this.color, OffsetKt.Offset(0.0F, y), OffsetKt.Offset(ComposeJava.sizeWidth(ComposeJava.drawSize($this$drawBehind)), y),
               ComposeJava.dp(lineWidth), 0, null, 0.0F, null, 0, 496, null);
      }
   }
}
