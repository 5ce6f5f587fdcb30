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

import V5.BookingViewModel;

/**
 * Composable card for applying to a car park's waiting list, plus the state accessors and click,
 * draw and restart lambdas it uses.
 */
public abstract class ApplyWaitingListViewKt {
   /**
    * Shows the car park name and address, the chosen service, a vehicle picker and an apply
    * button. Renders only the empty backgrounded column while the car park flow holds null. The
    * car park, language and selected-vehicle states are collected here, so any change to them
    * recomposes the whole card.
    */
   public static final void ApplyWaitingListView(final Context context, final BookingViewModel viewModel, final CarPark service, final Store delegate, Composer $composer, final int $changed) {
      Composer composer = $composer.p(1959504033);
      if (ComposerKt.I()) {
         ComposerKt.T(1959504033, $changed, -1, "com.example.app.ui.briteZa.ApplyWaitingListView (ApplyWaitingListView.kt:48)");
      }

      // The AppLanguage read from this state is passed to every translate call below, so a
      // language change re-renders all translated text.
      State carPark$delegate = SnapshotStateKt.b(viewModel.getLanguageFlow(), null, composer, 8, 1);
      State waitingList$delegate = SnapshotStateKt.b(viewModel.getCarparkFlow(), null, composer, 8, 1);
      // The VehicleProfile chosen for the application. Null means no vehicle is picked yet; that
      // decides the button colour and blocks the apply click.
      State applyStatus$delegate = SnapshotStateKt.b(viewModel.getSelectedServiceFlow(), null, composer, 8, 1);
      long textColor = ColorResources_androidKt.a(2131099719, composer, 6);
      long dividerColor = ColorResources_androidKt.a(2131099721, composer, 6);
      long ripple = ColorResources_androidKt.a(2131100352, composer, 6);
      long disabled = ColorResources_androidKt.a(2131099721, composer, 6);
      // Remembered group: the flag is created only on the first composition and reused afterwards.
      // Creating it on every pass would reset an in-progress application to false.
      composer.e(-492369756);
      Object flag$delegate$iv = composer.f();
      Composer.Companion companion = Composer.a;
      if (flag$delegate$iv == companion.a()) {
         // Starts as FALSE, so readFlag can always unbox it without a null check.
         flag$delegate$iv = SnapshotStateKt.h(Boolean.FALSE, null, 2, null);
         composer.F(flag$delegate$iv);
      }

      composer.J();
      // true while a waiting list application is in progress
      MutableState flag$delegate = (MutableState)flag$delegate$iv;
      Modifier.Companion modifier = Modifier.a_5;
      float none = 0;
      float noneDp = Dp.f(none);
      float large = 16;
      // Padding order is start, top, end, bottom: 16dp on top only. The next line then adds 8dp on
      // the left and right.
      Modifier outerPadding = PaddingKt.i(modifier, noneDp, Dp.f(large), Dp.f(none), Dp.f(none));
      float small = 8;
      Modifier outerModifier = PaddingKt.g(outerPadding, Dp.f(small), Dp.f(none));

      // outer box
      composer.e(733328855);
      Alignment.Companion alignment = Alignment.a;
      MeasurePolicy outerPolicy = BoxKt.g(alignment.j(), false, composer, 0);
      composer.e(-1323940314);
      int outerHash = ComposablesKt.a(composer, 0);
      CompositionLocalMap outerLocals = composer.B();
      ComposeUiNode.Companion node = ComposeUiNode.p;
      Function0 outerConstructor = node.a();
      Function3 outerContent = LayoutKt.a(outerModifier);
      // A composer without an applier cannot host layout nodes, and the call reports that as an
      // error. The same guard precedes every node below.
      if (composer.s() == null) {
         ComposablesKt.b();
      }

      composer.q();
      // Nodes are only built while inserting. On recomposition the existing node is reused and
      // only its policy, locals and hash are updated.
      if (composer.l()) {
         composer.N(outerConstructor);
      } else {
         composer.D();
      }

      Composer outerUpdater = Updater.a(composer);
      Updater.b(outerUpdater, outerPolicy, node.c());
      Updater.b(outerUpdater, outerLocals, node.e());
      Function2 outerSetHash = node.b();
      // The hash is written only on first insert or when it changed, to avoid redundant node
      // updates.
      if (outerUpdater.l() || !Intrinsics.a(outerUpdater.f(), outerHash)) {
         outerUpdater.F(outerHash);
         outerUpdater.G(outerHash, outerSetHash);
      }

      outerContent.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0);
      composer.e(2058660585);
      BoxScopeInstance boxScope = BoxScopeInstance.a;
      float tiny = 4;
      Modifier cardModifier = ClipKt.a(modifier, RoundedCornerShapeKt.c(Dp.f(tiny)));

      // card column
      composer.e(-483455358);
      Arrangement arrangement = Arrangement.a;
      MeasurePolicy cardPolicy = ColumnKt.a(arrangement.f(), alignment.f(), composer, 0);
      composer.e(-1323940314);
      int cardHash = ComposablesKt.a(composer, 0);
      CompositionLocalMap cardLocals = composer.B();
      Function0 cardConstructor = node.a();
      Function3 cardContent = LayoutKt.a(cardModifier);
      if (composer.s() == null) {
         ComposablesKt.b();
      }

      composer.q();
      if (composer.l()) {
         composer.N(cardConstructor);
      } else {
         composer.D();
      }

      Composer cardUpdater = Updater.a(composer);
      Updater.b(cardUpdater, cardPolicy, node.c());
      Updater.b(cardUpdater, cardLocals, node.e());
      Function2 cardSetHash = node.b();
      if (cardUpdater.l() || !Intrinsics.a(cardUpdater.f(), cardHash)) {
         cardUpdater.F(cardHash);
         cardUpdater.G(cardHash, cardSetHash);
      }

      cardContent.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0);
      composer.e(2058660585);
      ColumnScopeInstance columnScope = ColumnScopeInstance.a;
      // White-backed content area with 12dp horizontal padding and 16dp top padding. The same
      // colour resource is used later for the button text.
      Modifier contentModifier = PaddingKt.i(PaddingKt.g(BackgroundKt.b(modifier,
            ColorResources_androidKt.a(2131100789, composer, 6), null, 2, null), Dp.f(12), Dp.f(none)), Dp.f(none), Dp.f(large),
            Dp.f(none), Dp.f(none));

      // content column
      composer.e(-483455358);
      MeasurePolicy contentPolicy = ColumnKt.a(arrangement.f(), alignment.f(), composer, 0);
      composer.e(-1323940314);
      int contentHash = ComposablesKt.a(composer, 0);
      CompositionLocalMap contentLocals = composer.B();
      Function0 contentConstructor = node.a();
      Function3 contentContent = LayoutKt.a(contentModifier);
      if (composer.s() == null) {
         ComposablesKt.b();
      }

      composer.q();
      if (composer.l()) {
         composer.N(contentConstructor);
      } else {
         composer.D();
      }

      Composer contentUpdater = Updater.a(composer);
      Updater.b(contentUpdater, contentPolicy, node.c());
      Updater.b(contentUpdater, contentLocals, node.e());
      Function2 contentSetHash = node.b();
      if (contentUpdater.l() || !Intrinsics.a(contentUpdater.f(), contentHash)) {
         contentUpdater.F(contentHash);
         contentUpdater.G(contentHash, contentSetHash);
      }

      contentContent.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0);
      composer.e(2058660585);
      Carpark waitingList = readWaitingList(waitingList$delegate);
      // Group around the null check, so the slot table keeps one shape whether or not the car park
      // is present. It is closed by the first J after the branch.
      composer.e(1146528314);
      if (waitingList != null) {
         // info column
         Alignment.Horizontal infoAlignment = alignment.f();
         // Spaces the title, service, vehicle and button sections 16dp apart.
         Arrangement.HorizontalOrVertical infoArrangement = arrangement.m(Dp.f(large));
         composer.e(-483455358);
         MeasurePolicy infoPolicy = ColumnKt.a(infoArrangement, infoAlignment, composer, 54);
         composer.e(-1323940314);
         int infoHash = ComposablesKt.a(composer, 0);
         CompositionLocalMap infoLocals = composer.B();
         Function0 infoConstructor = node.a();
         Function3 infoContent = LayoutKt.a(modifier);
         if (composer.s() == null) {
            ComposablesKt.b();
         }

         composer.q();
         if (composer.l()) {
            composer.N(infoConstructor);
         } else {
            composer.D();
         }

         Composer infoUpdater = Updater.a(composer);
         Updater.b(infoUpdater, infoPolicy, node.c());
         Updater.b(infoUpdater, infoLocals, node.e());
         Function2 infoSetHash = node.b();
         if (infoUpdater.l() || !Intrinsics.a(infoUpdater.f(), infoHash)) {
            infoUpdater.F(infoHash);
            infoUpdater.G(infoHash, infoSetHash);
         }

         infoContent.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0);
         composer.e(2058660585);

         // car park title column
         Alignment.Horizontal titleAlignment = alignment.f();
         Arrangement.HorizontalOrVertical titleArrangement = arrangement.m(Dp.f(tiny));
         composer.e(-483455358);
         MeasurePolicy titlePolicy = ColumnKt.a(titleArrangement, titleAlignment, composer, 54);
         composer.e(-1323940314);
         int titleHash = ComposablesKt.a(composer, 0);
         CompositionLocalMap titleLocals = composer.B();
         Function0 titleConstructor = node.a();
         Function3 titleContent = LayoutKt.a(modifier);
         if (composer.s() == null) {
            ComposablesKt.b();
         }

         composer.q();
         if (composer.l()) {
            composer.N(titleConstructor);
         } else {
            composer.D();
         }

         Composer titleUpdater = Updater.a(composer);
         Updater.b(titleUpdater, titlePolicy, node.c());
         Updater.b(titleUpdater, titleLocals, node.e());
         Function2 titleSetHash = node.b();
         if (titleUpdater.l() || !Intrinsics.a(titleUpdater.f(), titleHash)) {
            titleUpdater.F(titleHash);
            titleUpdater.G(titleHash, titleSetHash);
         }

         titleContent.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0);
         composer.e(2058660585);
         String titleLabel = context.getString(2131820643);
         ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
         Typeface titleTypeface = resourceHelper.getFont(2131296265);
         // getFont may return null; passing a null family then leaves the text in the default
         // font. This pattern repeats for every text below.
         FontFamily titleFamily = titleTypeface != null ? AndroidTypeface_androidKt.a(titleTypeface) : null;
         TextUnitType.Companion textUnitType = TextUnitType.b;
         long titleSize = TextUnitKt.a(14.0F, textUnitType.b());
         // The last argument is the bitmask of parameters left at their defaults. The button text
         // uses 130482 instead, which is 512 (bit 9, textAlign) less, because it passes an
         // alignment.
         TextKt.a(titleLabel, null, textColor, titleSize, null, null, titleFamily, 0L, null, null, 0L, 0, false, 0, 0,
               null, null, composer, 0, 0, 130994);

         // name and address column
         Alignment.Horizontal nameAlignment = alignment.f();
         Arrangement.HorizontalOrVertical nameArrangement = arrangement.m(Dp.f(none));
         composer.e(-483455358);
         MeasurePolicy namePolicy = ColumnKt.a(nameArrangement, nameAlignment, composer, 54);
         composer.e(-1323940314);
         int nameHash = ComposablesKt.a(composer, 0);
         CompositionLocalMap nameLocals = composer.B();
         Function0 nameConstructor = node.a();
         Function3 nameContent = LayoutKt.a(modifier);
         if (composer.s() == null) {
            ComposablesKt.b();
         }

         composer.q();
         if (composer.l()) {
            composer.N(nameConstructor);
         } else {
            composer.D();
         }

         Composer nameUpdater = Updater.a(composer);
         Updater.b(nameUpdater, namePolicy, node.c());
         Updater.b(nameUpdater, nameLocals, node.e());
         Function2 nameSetHash = node.b();
         if (nameUpdater.l() || !Intrinsics.a(nameUpdater.f(), nameHash)) {
            nameUpdater.F(nameHash);
            nameUpdater.G(nameHash, nameSetHash);
         }

         nameContent.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0);
         composer.e(2058660585);
         // A null translation shows as an empty line rather than failing.
         String name = waitingList.getName().translate(readBriteZa(carPark$delegate));
         String nameText = name == null ? "" : name;
         Typeface nameTypeface = resourceHelper.getFont(2131296265);
         FontFamily nameFamily = nameTypeface != null ? AndroidTypeface_androidKt.a(nameTypeface) : null;
         TextKt.a(nameText, null, textColor, TextUnitKt.a(20.0F, textUnitType.b()), null, null, nameFamily, 0L, null, null, 0L,
               0, false, 0, 0, null, null, composer, 0, 0, 130994);
         I18NString address = waitingList.getAddress();
         String addressText;
         // Both a missing address and a missing translation fall back to an empty string.
         if (address == null || (addressText = address.translate(readBriteZa(carPark$delegate))) == null) {
            addressText = "";
         }

         Typeface addressTypeface = resourceHelper.getFont(2131296263);
         FontFamily addressFamily = addressTypeface != null ? AndroidTypeface_androidKt.a(addressTypeface) : null;
         TextKt.a(addressText, null, textColor, TextUnitKt.a(16.0F, textUnitType.b()), null, null, addressFamily, 0L, null, null, 0L,
               0, false, 0, 0, null, null, composer, 0, 0, 130994);
         // Closes the name column and then the title column, each with end-group, end-node and two
         // end-groups. These closes must mirror the opens exactly or the slot table is corrupted.
         composer.J();
         composer.K();
         composer.J();
         composer.J();
         composer.J();
         composer.K();
         composer.J();
         composer.J();

         // service column
         Alignment.Horizontal serviceAlignment = alignment.f();
         Arrangement.HorizontalOrVertical serviceArrangement = arrangement.m(Dp.f(tiny));
         composer.e(-483455358);
         MeasurePolicy servicePolicy = ColumnKt.a(serviceArrangement, serviceAlignment, composer, 54);
         composer.e(-1323940314);
         int serviceHash = ComposablesKt.a(composer, 0);
         CompositionLocalMap serviceLocals = composer.B();
         Function0 serviceConstructor = node.a();
         Function3 serviceContent = LayoutKt.a(modifier);
         if (composer.s() == null) {
            ComposablesKt.b();
         }

         composer.q();
         if (composer.l()) {
            composer.N(serviceConstructor);
         } else {
            composer.D();
         }

         Composer serviceUpdater = Updater.a(composer);
         Updater.b(serviceUpdater, servicePolicy, node.c());
         Updater.b(serviceUpdater, serviceLocals, node.e());
         Function2 serviceSetHash = node.b();
         if (serviceUpdater.l() || !Intrinsics.a(serviceUpdater.f(), serviceHash)) {
            serviceUpdater.F(serviceHash);
            serviceUpdater.G(serviceHash, serviceSetHash);
         }

         serviceContent.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0);
         composer.e(2058660585);
         String serviceLabel = context.getString(2131820645);
         Typeface serviceLabelTypeface = resourceHelper.getFont(2131296265);
         FontFamily serviceLabelFamily = serviceLabelTypeface != null ? AndroidTypeface_androidKt.a(serviceLabelTypeface) : null;
         long serviceLabelSize = TextUnitKt.a(14.0F, textUnitType.b());
         TextKt.a(serviceLabel, null, textColor, serviceLabelSize, null, null, serviceLabelFamily, 0L, null, null, 0L, 0, false, 0,
               0, null, null, composer, 0, 0, 130994);
         String serviceName = service.getName().translate(readBriteZa(carPark$delegate));
         String serviceText = serviceName == null ? "" : serviceName;
         Typeface serviceTypeface = resourceHelper.getFont(2131296265);
         FontFamily serviceFamily = serviceTypeface != null ? AndroidTypeface_androidKt.a(serviceTypeface) : null;
         TextKt.a(serviceText, null, textColor, TextUnitKt.a(20.0F, textUnitType.b()), null, null, serviceFamily, 0L, null, null, 0L,
               0, false, 0, 0, null, null, composer, 0, 0, 130994);
         // Closes the service column.
         composer.J();
         composer.K();
         composer.J();
         composer.J();
         // Keyed on dividerColor, so the draw lambda is rebuilt only when the colour changes. The
         // drawBehind modifier then sees the same instance across recompositions.
         composer.e(194910111);
         boolean colorChanged = composer.i(dividerColor);
         Object dividerDrawer = composer.f();
         if (colorChanged || dividerDrawer == companion.a()) {
            dividerDrawer = new DividerDrawer(dividerColor);
            composer.F(dividerDrawer);
         }

         Function1 drawDivider = (Function1)dividerDrawer;
         composer.J();
         // Tapping the picker row draws the divider beneath it and asks the delegate to pick a
         // vehicle. The handler ignores taps while an application is in progress.
         Modifier selectModifier = ClickableKt.d(DrawModifierKt.b(modifier, drawDivider),
               false, null, null, new SelectClickHandler(flag$delegate, delegate), 7, null);

         // vehicle selection box
         composer.e(733328855);
         MeasurePolicy selectPolicy = BoxKt.g(alignment.j(), false, composer, 0);
         composer.e(-1323940314);
         int selectHash = ComposablesKt.a(composer, 0);
         CompositionLocalMap selectLocals = composer.B();
         Function0 selectConstructor = node.a();
         Function3 selectContent = LayoutKt.a(selectModifier);
         if (composer.s() == null) {
            ComposablesKt.b();
         }

         composer.q();
         if (composer.l()) {
            composer.N(selectConstructor);
         } else {
            composer.D();
         }

         Composer selectUpdater = Updater.a(composer);
         Updater.b(selectUpdater, selectPolicy, node.c());
         Updater.b(selectUpdater, selectLocals, node.e());
         Function2 selectSetHash = node.b();
         if (selectUpdater.l() || !Intrinsics.a(selectUpdater.f(), selectHash)) {
            selectUpdater.F(selectHash);
            selectUpdater.G(selectHash, selectSetHash);
         }

         selectContent.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0);
         composer.e(2058660585);
         Alignment innerAlignment = alignment.b();
         // 6dp bottom padding keeps the value text clear of the divider drawn at the row's bottom
         // edge.
         Modifier innerModifier = PaddingKt.i(modifier, Dp.f(none), Dp.f(none),
               Dp.f(none), Dp.f(6));

         // inner box
         composer.e(733328855);
         MeasurePolicy innerPolicy = BoxKt.g(innerAlignment, false, composer, 6);
         composer.e(-1323940314);
         int innerHash = ComposablesKt.a(composer, 0);
         CompositionLocalMap innerLocals = composer.B();
         Function0 innerConstructor = node.a();
         Function3 innerContent = LayoutKt.a(innerModifier);
         if (composer.s() == null) {
            ComposablesKt.b();
         }

         composer.q();
         if (composer.l()) {
            composer.N(innerConstructor);
         } else {
            composer.D();
         }

         Composer innerUpdater = Updater.a(composer);
         Updater.b(innerUpdater, innerPolicy, node.c());
         Updater.b(innerUpdater, innerLocals, node.e());
         Function2 innerSetHash = node.b();
         if (innerUpdater.l() || !Intrinsics.a(innerUpdater.f(), innerHash)) {
            innerUpdater.F(innerHash);
            innerUpdater.G(innerHash, innerSetHash);
         }

         innerContent.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0);
         composer.e(2058660585);
         Arrangement.HorizontalOrVertical iconRowArrangement = arrangement.b();
         // The icon row and the value column share the inner box and overlap. zIndex 2 draws the
         // icon row above the text column at zIndex 1.
         Modifier iconRowModifier = ZIndexModifierKt.a(SizeKt.d(modifier, 0.0F, 1, null), 2.0F);

         // icon row
         composer.e(693286680);
         MeasurePolicy iconRowPolicy = RowKt.a(iconRowArrangement, alignment.g(), composer, 6);
         composer.e(-1323940314);
         int iconRowHash = ComposablesKt.a(composer, 0);
         CompositionLocalMap iconRowLocals = composer.B();
         Function0 iconRowConstructor = node.a();
         Function3 iconRowContent = LayoutKt.a(iconRowModifier);
         if (composer.s() == null) {
            ComposablesKt.b();
         }

         composer.q();
         if (composer.l()) {
            composer.N(iconRowConstructor);
         } else {
            composer.D();
         }

         Composer iconRowUpdater = Updater.a(composer);
         Updater.b(iconRowUpdater, iconRowPolicy, node.c());
         Updater.b(iconRowUpdater, iconRowLocals, node.e());
         Function2 iconRowSetHash = node.b();
         if (iconRowUpdater.l() || !Intrinsics.a(iconRowUpdater.f(), iconRowHash)) {
            iconRowUpdater.F(iconRowHash);
            iconRowUpdater.G(iconRowHash, iconRowSetHash);
         }

         iconRowContent.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0);
         composer.e(2058660585);
         // The weight-1 spacer takes all free width, pushing the icon column to the row's end,
         // where its 16dp end padding sets it in from the edge.
         SpacerKt.a(RowScope.b(RowScopeInstance.a, modifier, 1.0F, false, 2, null), composer, 0);
         Modifier iconModifier = PaddingKt.i(modifier, Dp.f(none), Dp.f(none),
               Dp.f(large), Dp.f(none));

         // icon column
         composer.e(-483455358);
         MeasurePolicy iconPolicy = ColumnKt.a(arrangement.f(), alignment.f(), composer, 0);
         composer.e(-1323940314);
         int iconHash = ComposablesKt.a(composer, 0);
         CompositionLocalMap iconLocals = composer.B();
         Function0 iconConstructor = node.a();
         Function3 iconContent = LayoutKt.a(iconModifier);
         if (composer.s() == null) {
            ComposablesKt.b();
         }

         composer.q();
         if (composer.l()) {
            composer.N(iconConstructor);
         } else {
            composer.D();
         }

         Composer iconUpdater = Updater.a(composer);
         Updater.b(iconUpdater, iconPolicy, node.c());
         Updater.b(iconUpdater, iconLocals, node.e());
         Function2 iconSetHash = node.b();
         if (iconUpdater.l() || !Intrinsics.a(iconUpdater.f(), iconHash)) {
            iconUpdater.F(iconHash);
            iconUpdater.G(iconHash, iconSetHash);
         }

         iconContent.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0);
         composer.e(2058660585);
         Painter iconPainter = PainterResources_androidKt.d(2131231097, composer, 6);
         ContentScale contentScale = ContentScale.a.b();
         // The icon is fixed at 8dp square.
         Modifier iconSize = SizeKt.h(modifier, Dp.f(small));
         ImageKt.a(iconPainter, null, iconSize, null, contentScale, 0.0F, null, composer, 25016, 104);
         composer.J();
         composer.K();
         composer.J();
         composer.J();
         composer.J();
         composer.K();
         composer.J();
         composer.J();

         // selected vehicle column
         Alignment.Horizontal valueAlignment = alignment.f();
         Arrangement.HorizontalOrVertical valueArrangement = arrangement.m(Dp.f(tiny));
         Modifier valueModifier = ZIndexModifierKt.a(SizeKt.d(modifier, 0.0F, 1, null), 1.0F);
         composer.e(-483455358);
         MeasurePolicy valuePolicy = ColumnKt.a(valueArrangement, valueAlignment, composer, 54);
         composer.e(-1323940314);
         int valueHash = ComposablesKt.a(composer, 0);
         CompositionLocalMap valueLocals = composer.B();
         Function0 valueConstructor = node.a();
         Function3 valueContent = LayoutKt.a(valueModifier);
         if (composer.s() == null) {
            ComposablesKt.b();
         }

         composer.q();
         if (composer.l()) {
            composer.N(valueConstructor);
         } else {
            composer.D();
         }

         Composer valueUpdater = Updater.a(composer);
         Updater.b(valueUpdater, valuePolicy, node.c());
         Updater.b(valueUpdater, valueLocals, node.e());
         Function2 valueSetHash = node.b();
         if (valueUpdater.l() || !Intrinsics.a(valueUpdater.f(), valueHash)) {
            valueUpdater.F(valueHash);
            valueUpdater.G(valueHash, valueSetHash);
         }

         valueContent.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0);
         composer.e(2058660585);
         String valueLabel = context.getString(2131821441);
         Typeface valueLabelTypeface = resourceHelper.getFont(2131296265);
         FontFamily valueLabelFamily = valueLabelTypeface != null ? AndroidTypeface_androidKt.a(valueLabelTypeface) : null;
         long valueLabelSize = TextUnitKt.a(12.0F, textUnitType.b());
         // The small label uses dividerColor at 12sp, so it reads as secondary to the vehicle name
         // below it.
         TextKt.a(valueLabel, null, dividerColor, valueLabelSize, null, null, valueLabelFamily, 0L, null, null, 0L, 0, false, 0,
               0, null, null, composer, 0, 0, 130994);
         VehicleProfile profile = readApplyStatus(applyStatus$delegate);
         String profileText;
         // Without a selected vehicle, or with an unnamed one, a placeholder string resource is
         // shown instead.
         if (profile == null || (profileText = profile.getName()) == null) {
            profileText = context.getString(2131822131);
         }

         Typeface profileTypeface = resourceHelper.getFont(2131296265);
         FontFamily profileFamily = profileTypeface != null ? AndroidTypeface_androidKt.a(profileTypeface) : null;
         TextKt.a(profileText, null, textColor, TextUnitKt.a(18.0F, textUnitType.b()), null, null, profileFamily, 0L, null, null, 0L,
               0, false, 0, 0, null, null, composer, 0, 0, 130994);
         // Closes the value column, the inner box and the vehicle selection box, in that order.
         composer.J();
         composer.K();
         composer.J();
         composer.J();
         composer.J();
         composer.K();
         composer.J();
         composer.J();
         composer.J();
         composer.K();
         composer.J();
         composer.J();
         // 22dp bottom padding below the apply button.
         Modifier buttonColumnModifier = PaddingKt.i(modifier, Dp.f(none), Dp.f(none),
               Dp.f(none), Dp.f(22));

         // button column
         composer.e(-483455358);
         MeasurePolicy buttonColumnPolicy = ColumnKt.a(arrangement.f(), alignment.f(), composer, 0);
         composer.e(-1323940314);
         int buttonColumnHash = ComposablesKt.a(composer, 0);
         CompositionLocalMap buttonColumnLocals = composer.B();
         Function0 buttonColumnConstructor = node.a();
         Function3 buttonColumnContent = LayoutKt.a(buttonColumnModifier);
         if (composer.s() == null) {
            ComposablesKt.b();
         }

         composer.q();
         if (composer.l()) {
            composer.N(buttonColumnConstructor);
         } else {
            composer.D();
         }

         Composer buttonColumnUpdater = Updater.a(composer);
         Updater.b(buttonColumnUpdater, buttonColumnPolicy, node.c());
         Updater.b(buttonColumnUpdater, buttonColumnLocals, node.e());
         Function2 buttonColumnSetHash = node.b();
         if (buttonColumnUpdater.l() || !Intrinsics.a(buttonColumnUpdater.f(), buttonColumnHash)) {
            buttonColumnUpdater.F(buttonColumnHash);
            buttonColumnUpdater.G(buttonColumnHash, buttonColumnSetHash);
         }

         buttonColumnContent.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0);
         composer.e(2058660585);
         // The button stays clickable when no vehicle is selected. ApplyClickHandler then does
         // nothing, so the grey background is the only cue.
         Modifier buttonModifier = ClickableKt.d(ClipKt.a(modifier, RoundedCornerShapeKt.c(Dp.f(tiny))), false,
               null, null, new ApplyClickHandler(flag$delegate, applyStatus$delegate, delegate, service), 7, null);

         // button box
         composer.e(733328855);
         MeasurePolicy buttonBoxPolicy = BoxKt.g(alignment.j(), false, composer, 0);
         composer.e(-1323940314);
         int buttonBoxHash = ComposablesKt.a(composer, 0);
         CompositionLocalMap buttonBoxLocals = composer.B();
         Function0 buttonBoxConstructor = node.a();
         Function3 buttonBoxContent = LayoutKt.a(buttonModifier);
         if (composer.s() == null) {
            ComposablesKt.b();
         }

         composer.q();
         if (composer.l()) {
            composer.N(buttonBoxConstructor);
         } else {
            composer.D();
         }

         Composer buttonBoxUpdater = Updater.a(composer);
         Updater.b(buttonBoxUpdater, buttonBoxPolicy, node.c());
         Updater.b(buttonBoxUpdater, buttonBoxLocals, node.e());
         Function2 buttonBoxSetHash = node.b();
         if (buttonBoxUpdater.l() || !Intrinsics.a(buttonBoxUpdater.f(), buttonBoxHash)) {
            buttonBoxUpdater.F(buttonBoxHash);
            buttonBoxUpdater.G(buttonBoxHash, buttonBoxSetHash);
         }

         buttonBoxContent.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0);
         composer.e(2058660585);
         Alignment.Vertical buttonRowAlignment = alignment.d();
         Arrangement.HorizontalOrVertical buttonRowArrangement = arrangement.b();
         // the button is shown as disabled until a vehicle is selected
         Modifier buttonRowModifier = BackgroundKt.b(SizeKt.e(SizeKt.d(modifier,
               0.0F, 1, null), Dp.f(44)), readApplyStatus(applyStatus$delegate) == null ? disabled : ripple, null, 2, null);

         // button row
         composer.e(693286680);
         MeasurePolicy buttonRowPolicy = RowKt.a(buttonRowArrangement, buttonRowAlignment, composer, 54);
         composer.e(-1323940314);
         int buttonRowHash = ComposablesKt.a(composer, 0);
         CompositionLocalMap buttonRowLocals = composer.B();
         Function0 buttonRowConstructor = node.a();
         Function3 buttonRowContent = LayoutKt.a(buttonRowModifier);
         if (composer.s() == null) {
            ComposablesKt.b();
         }

         composer.q();
         if (composer.l()) {
            composer.N(buttonRowConstructor);
         } else {
            composer.D();
         }

         Composer buttonRowUpdater = Updater.a(composer);
         Updater.b(buttonRowUpdater, buttonRowPolicy, node.c());
         Updater.b(buttonRowUpdater, buttonRowLocals, node.e());
         Function2 buttonRowSetHash = node.b();
         if (buttonRowUpdater.l() || !Intrinsics.a(buttonRowUpdater.f(), buttonRowHash)) {
            buttonRowUpdater.F(buttonRowHash);
            buttonRowUpdater.G(buttonRowHash, buttonRowSetHash);
         }

         buttonRowContent.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0);
         composer.e(2058660585);
         String buttonText = context.getString(2131822368);
         Typeface buttonTypeface = resourceHelper.getFont(2131296263);
         FontFamily buttonFamily = buttonTypeface != null ? AndroidTypeface_androidKt.a(buttonTypeface) : null;
         long buttonTextSize = TextUnitKt.a(18.0F, textUnitType.b());
         long buttonTextColor = ColorResources_androidKt.a(2131100789, composer, 6);
         int centerAlign = TextAlign.b.a();
         TextKt.a(buttonText, null, buttonTextColor, buttonTextSize, null, null, buttonFamily, 0L, null, TextAlign.g(centerAlign), 0L, 0,
               false, 0, 0, null, null, composer, 0, 0, 130482);
         // Closes the button row, button box, button column and info column.
         composer.J();
         composer.K();
         composer.J();
         composer.J();
         composer.J();
         composer.K();
         composer.J();
         composer.J();
         composer.J();
         composer.K();
         composer.J();
         composer.J();
         composer.J();
         composer.K();
         composer.J();
         composer.J();
         Unit unit = Unit.a;
      }

      // Closes the conditional group opened before the null check. The next twelve calls close the
      // content column, the card column and the outer box.
      composer.J();
      composer.J();
      composer.K();
      composer.J();
      composer.J();
      composer.J();
      composer.K();
      composer.J();
      composer.J();
      composer.J();
      composer.K();
      composer.J();
      composer.J();
      if (ComposerKt.I()) {
         ComposerKt.S();
      }

      // Null when nothing read in this pass can invalidate it; then no restart lambda is
      // registered.
      ScopeUpdateScope scope = composer.u();
      if (scope != null) {
         scope.a(new RestartCallback(context, viewModel, service, delegate, $changed));
      }

   }

   private static final AppLanguage readBriteZa(State state) {
      return (AppLanguage)state.getValue();
   }

   private static final Carpark readWaitingList(State state) {
      return (Carpark)state.getValue();
   }

   private static final VehicleProfile readApplyStatus(State state) {
      return (VehicleProfile)state.getValue();
   }

   /**
    * Unboxes without a null check; safe only because the state is created with FALSE and only
    * written with booleans.
    */
   private static final boolean readFlag(MutableState state) {
      return ((Boolean)state.getValue()).booleanValue();
   }

   private static final void writeFlag(MutableState state, boolean value) {
      state.setValue(value);
   }

   // accessors used by the click handlers
   public static final VehicleProfile getApplyStatus(State state) {
      return readApplyStatus(state);
   }

   public static final boolean isFlagSet(MutableState state) {
      return readFlag(state);
   }

   public static final void setFlag(MutableState state, boolean value) {
      writeFlag(state, value);
   }

   /**
    * Picker tap handler. It is dropped while an application is in progress, so the vehicle cannot
    * change under a running request.
    */
   private static final class SelectClickHandler extends Lambda implements Function0 {
      private final MutableState flag;
      private final Store delegate;

      SelectClickHandler(MutableState flag, Store delegate) {
         super(0);
         this.flag = flag;
         this.delegate = delegate;
      }

      @Override
      public Object invoke() {
         this.onClick();
         return Unit.a;
      }

      public final void onClick() {
         if (!ApplyWaitingListViewKt.isFlagSet(this.flag)) {
            this.delegate.selectVehicle();
         }
      }
   }

   /**
    * Apply tap handler. It acts only when no application is running and a vehicle is selected.
    */
   private static final class ApplyClickHandler extends Lambda implements Function0 {
      private final MutableState flag;
      private final State applyStatus;
      private final Store delegate;
      private final CarPark service;

      ApplyClickHandler(MutableState flag, State applyStatus, Store delegate, CarPark service) {
         super(0);
         this.flag = flag;
         this.applyStatus = applyStatus;
         this.delegate = delegate;
         this.service = service;
      }

      @Override
      public Object invoke() {
         this.onClick();
         return Unit.a;
      }

      public final void onClick() {
         if (!ApplyWaitingListViewKt.isFlagSet(this.flag)) {
            VehicleProfile profile = ApplyWaitingListViewKt.getApplyStatus(this.applyStatus);
            if (profile != null) {
               // The flag is set before the delegate is called, not after. A second tap during the
               // request is then ignored. If the delegate ran ResetFlag synchronously, setting it
               // afterwards would leave the flag stuck at true.
               ApplyWaitingListViewKt.setFlag(this.flag, true);
               // The flag is cleared only when the delegate invokes this callback. If it never
               // does, both the apply and picker taps stay blocked until the composable leaves
               // composition.
               this.delegate.applyWaitingList(this.service, profile, new ResetFlag(this.flag));
            }
         }
      }

      // clears the in-progress flag once the application has finished
      private static final class ResetFlag extends Lambda implements Function0 {
         private final MutableState flag;

         ResetFlag(MutableState flag) {
            super(0);
            this.flag = flag;
         }

         @Override
         public Object invoke() {
            this.onFinished();
            return Unit.a;
         }

         public final void onFinished() {
            ApplyWaitingListViewKt.setFlag(this.flag, false);
         }
      }
   }

   /**
    * Registered with the recompose scope so Compose can re-run this composable alone with the same
    * arguments.
    */
   private static final class RestartCallback extends Lambda implements Function2 {
      private final Context context;
      private final BookingViewModel viewModel;
      private final CarPark service;
      private final Store delegate;
      private final int changed;

      RestartCallback(Context context, BookingViewModel viewModel, CarPark service, Store delegate, int changed) {
         super(2);
         this.context = context;
         this.viewModel = viewModel;
         this.service = service;
         this.delegate = delegate;
         this.changed = changed;
      }

      public final void restart(Composer composer, int $force) {
         // Setting the lowest bit of the changed flags forces the restarted call to recompose
         // rather than skip.
         ApplyWaitingListViewKt.ApplyWaitingListView(this.context, this.viewModel, this.service, this.delegate, composer, RecomposeScopeImplKt.a(this.changed | 1));
      }

      @Override
      public Object invoke(Object composer, Object force) {
         this.restart((Composer)composer, ((Number)force).intValue());
         return Unit.a;
      }
   }

   // draws a 1dp line along the bottom edge
   private static final class DividerDrawer extends Lambda implements Function1 {
      private final long color;

      DividerDrawer(long color) {
         super(1);
         this.color = color;
      }

      @Override
      public Object invoke(Object drawScope) {
         this.draw((DrawScope)drawScope);
         return Unit.a;
      }

      /**
       * Draws at the bottom of whatever the modifier is attached to, in pixel coordinates.
       */
      public final void draw(DrawScope $this$drawBehind) {
         float height = Size.g($this$drawBehind.g());
         float lineWidth = 1;
         // One dp above the bottom edge, in pixels. For example, a height of 120px at density 2.75
         // gives y = 120 - 2.75 = 117.25.
         float y = height - Dp.f(lineWidth) * $this$drawBehind.getDensity();
         // Spans the full width from x = 0 to the draw size's width. The stroke is centred on y.
         DrawScope.l0($this$drawBehind, this.color, OffsetKt.a(0.0F, y), OffsetKt.a(Size.i($this$drawBehind.g()), y),
               Dp.f(lineWidth), 0, null, 0.0F, null, 0, 496, null);
      }
   }
}
