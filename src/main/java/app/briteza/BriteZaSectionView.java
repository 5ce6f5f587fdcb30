/*
 * Renders, through androidx Compose called from Java, the rate sections of a car park: one
 * full-width column per service type, each drawn under a 1dp top line. SectionView reads the
 * language, the service-type list and a map from service type to CarPark rates from view-model
 * flows. It splits each type's rates with three filter helpers and picks a layout by category. The
 * three private composables each render one rate, and the monthly one collects more flows for its
 * button state. Every composer start call is closed by an end call in reverse order, so any edit
 * must keep that nesting.
 */
package app.briteza;




import android.content.Context;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.BorderKt;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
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
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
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
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.ui.unit.TextUnitType;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import android.graphics.Typeface;

import app.carpark.BookingViewModel;
import app.coupon.analytics.FeatureFlags;
import app.model.AppLanguage;
import app.model.CarPark;
import app.model.Bay;
import app.model.I18NString;
import app.model.MonthlyBookingRecord;
import app.model.ServiceType;
import app.model.ShortPeriodFee;
import app.model.SystemSetting;
import app.ui.layout.ResourceHelper;


import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

import org.joda.time.LocalDate;




/**
 * Declares only static members; being abstract, the class cannot be instantiated, and callers use
 * SectionView directly.
 */
public abstract class BriteZaSectionView {

    /**
     * Unwraps the language used for names, titles and descriptions with an unchecked cast, so a
     * value of another type throws ClassCastException. Reading getValue during composition
     * subscribes the caller, which then recomposes when the backing flow emits.
     */
    private static final AppLanguage currentLanguage(State languageState) {
        return (AppLanguage) languageState.getValue();
    }

    /**
     * Read as the list of ServiceType objects that SectionView loops over; each element is cast to
     * ServiceType there, and the order of this list is the order of the sections on screen.
     */
    private static final List rateList(State serviceTypesState) {
        return (List) serviceTypesState.getValue();
    }

    /**
     * Read as a map from ServiceType to a list of CarPark rates. The filter helpers look a type up
     * with get, so the lookup depends on ServiceType equality, and a missing key yields null.
     */
    private static final Map rateMap(State ratesState) {
        return (Map) ratesState.getValue();
    }

    /**
     * May return null; MonthlyRateLabeledButton then skips the renewal check and keeps the state
     * it found from fullness alone.
     */
    private static final SystemSetting systemSetting(State settingState) {
        return (SystemSetting) settingState.getValue();
    }

    /**
     * Read as the list of MonthlyBookingRecord entries that MonthlyRateLabeledButton filters by
     * rate id.
     */
    private static final List monthlyRecords(State recordsState) {
        return (List) recordsState.getValue();
    }

    /**
     * Same unwrap as currentLanguage; MonthlyRateLabeledButton uses it for the button label
     * strings and the rate name.
     */
    private static final AppLanguage labelLanguage(State languageState) {
        return (AppLanguage) languageState.getValue();
    }

    /**
     * May return null, in which case the selected bay's monthly-full flag is ignored and only the
     * rate's own isFull decides the state.
     */
    private static final Bay carParkStatus(State statusState) {
        return (Bay) statusState.getValue();
    }

    // Rates whose service type has a description; only the last rate of each description text is kept.
    private static final List distinctNonBlankRates(State ratesState, State languageState, ServiceType serviceType) {
        // EVCharging and LetsCharge rates are dropped first. So are rates whose description in the
        // current language is null, empty, or makes StringsKt.isBlank return true. A service type with no
        // map entry takes the list from CollectionsKt.emptyList().
        List carParks;
        List list = (List) rateMap(ratesState).get(serviceType);
        if (list != null) {
            ArrayList arrayList = new ArrayList();
            // The first pass filters in list order, so the kept rates keep the same relative order
            // they have in the map's list.
            for (Object obj : list) {
                CarPark carPark = (CarPark) obj;
                // The category is read from the rate's own type, not from the service type passed
                // in, so a charging rate listed under another service type is still dropped.
                if (carPark.getType().getCategory() != ServiceType.Category.EVCharging && carPark.getType().getCategory() != ServiceType.Category.LetsCharge) {
                    I18NString description = carPark.getType().getRemark();
                    CharSequence descriptionText = description != null ? description.translate(currentLanguage(languageState)) : null;
                    if (!(descriptionText == null || descriptionText.length() == 0) && !StringsKt.isBlank(descriptionText)) {
                        arrayList.add(obj);
                    }
                }
            }
            carParks = arrayList;
        } else {
            carParks = CollectionsKt.emptyList();
        }
        // Maps each description text to a rate id. Because put overwrites, each text ends up
        // pointing at the last rate that carries it: A and B both described "X" and C described
        // "Y" give {X: B's id, Y: C's id}.
        HashMap hashMap = new HashMap();
        Iterator carParkIterator = carParks.iterator();
        while (carParkIterator.hasNext()) {
            CarPark carPark = (CarPark) carParkIterator.next();
            I18NString description = carPark.getType().getRemark();
            // These null checks repeat the first pass; every rate left in carParks already has a
            // translated description with visible text.
            if (description != null) {
                String descriptionText = description.translate(currentLanguage(languageState));
                if (descriptionText != null) {
                    hashMap.put(descriptionText, carPark.getId());
                }
            }
        }
        // The second pass walks carParks again rather than the map, so the output follows list
        // order, not HashMap order: with the example above the result is [B, C].
        ArrayList distinctRates = new ArrayList();
        Iterator rateIterator = carParks.iterator();
        while (rateIterator.hasNext()) {
            Object next = rateIterator.next();
            // Membership is tested by id with a linear scan of the map values for each rate; two
            // rates that share one id both pass if that id survived.
            if (hashMap.values().contains(((CarPark) next).getId())) {
                distinctRates.add(next);
            }
        }
        return distinctRates;
    }

    /**
     * Rates whose name in the current language is null, empty, or makes StringsKt.isBlank return true.
     * EVCharging and LetsCharge rates are excluded. HourlyBooking rates must also be available;
     * other categories need no availability check.
     */
    private static final List blankTextRates(State ratesState, State languageState, ServiceType serviceType) {
        // With no map entry, an empty list is returned before any filtering, and the hourly
        // header's end column then stays empty.
        List list = (List) rateMap(ratesState).get(serviceType);
        if (list == null) {
            return CollectionsKt.emptyList();
        }
        ArrayList arrayList = new ArrayList();
        Iterator rateIterator = list.iterator();
        while (rateIterator.hasNext()) {
            Object next = rateIterator.next();
            CarPark carPark = (CarPark) next;
            boolean include = false;
            if (carPark.getType().getCategory() != ServiceType.Category.EVCharging && carPark.getType().getCategory() != ServiceType.Category.LetsCharge) {
                CharSequence name = carPark.getName().translate(currentLanguage(languageState));
                // A name counts as blank when translate returns null, an empty string or only
                // whitespace; in hourly sections such rates are stacked in the end column of the
                // header row.
                if (name == null || name.length() == 0 || StringsKt.isBlank(name)) {
                    // HourlyBooking rates must also be bookable to appear. For example, an hourly
                    // rate with a blank name and isBookable false is skipped, while a
                    // MonthlyBooking rate with a blank name is kept either way.
                    include = carPark.getType().getCategory() == ServiceType.Category.HourlyBooking ? carPark.isBookable() : true;
                }
            }
            if (include) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }

    /**
     * Mirror of blankTextRates: keeps rates outside the EVCharging and LetsCharge categories whose
     * name in the current language has visible text, and again requires HourlyBooking rates to be
     * bookable. For one service type, each non-charging rate lands in exactly one of the two
     * lists. The exception is an unbookable hourly rate, which lands in neither.
     */
    private static final List nonBlankTextRates(State ratesState, State languageState, ServiceType serviceType) {
        List list = (List) rateMap(ratesState).get(serviceType);
        if (list == null) {
            return CollectionsKt.emptyList();
        }
        ArrayList arrayList = new ArrayList();
        Iterator rateIterator = list.iterator();
        while (rateIterator.hasNext()) {
            Object next = rateIterator.next();
            CarPark carPark = (CarPark) next;
            boolean include = false;
            if (carPark.getType().getCategory() != ServiceType.Category.EVCharging && carPark.getType().getCategory() != ServiceType.Category.LetsCharge) {
                CharSequence name = carPark.getName().translate(currentLanguage(languageState));
                if (!(name == null || name.length() == 0) && !StringsKt.isBlank(name)) {
                    if (carPark.getType().getCategory() == ServiceType.Category.HourlyBooking) {
                        include = carPark.isBookable();
                    } else {
                        include = true;
                    }
                }
            }
            if (include) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }

    /**
     * Builds the section title from the service type's name in the given language, with an empty
     * string when there is no translation. Only titles whose English name contains "Online
     * Booking" are rewritten; all others are returned as translated.
     */
    private static final String localizedRateTitle(ServiceType serviceType, AppLanguage appLanguage) {
        String title = serviceType.getName().translate(appLanguage);
        String replacement = "";
        if (title == null) {
            title = replacement;
        }
        String englishTitle = serviceType.getName().translate(AppLanguage.English);
        if (englishTitle == null) {
            englishTitle = replacement;
        }
        // The test reads the English name even when another language is shown, so the rewrite
        // depends only on the English wording. The match is case-sensitive because ignoreCase is
        // false.
        if (!StringsKt.contains(englishTitle, "Online Booking", false)) {
            return title;
        }
        // A missing resource string leaves replacement empty, so the matched phrase is then
        // removed from the title instead of swapped.
        String localizedLabel = ResourceHelper.INSTANCE.getStringFor(appLanguage, 2131820698);
        if (localizedLabel != null) {
            replacement = localizedLabel;
        }
        // English titles swap the English phrase. Example: "Online Booking - Monthly" with
        // resource text "Reserve" becomes "Reserve - Monthly".
        if (appLanguage == AppLanguage.English) {
            return StringsKt.replace(title, "Online Booking", replacement, false);
        }
        // Other languages swap a fixed escaped phrase. When the localized title does not contain
        // it, replace finds nothing and the title comes back unchanged.
        return StringsKt.replace(title, "\u7db2\u4e0a\u9810\u7d04", replacement, false);
    }

    // Drops the kW power prefixes in front of the medium charging label.
    private static final String withMediumChargingLabel(String text, AppLanguage appLanguage) {
        if (appLanguage == AppLanguage.English) {
            // The first pass collapses any run of kW prefixes in front of the full label:
            // "7kW/22kW Medium Charging" matches as a whole and becomes "Medium Charging", and a
            // label with no prefix is replaced by itself.
            String cleaned = new Regex("(?:\\d+kW[/\\s]*)*Medium\\s*Charging").replace(text, "Medium Charging");
            // The second pass handles the short label with at least one prefix: "11kW Medium"
            // becomes "Medium Charging". The + quantifier needs a prefix, so the output of the
            // first pass is not matched again.
            return new Regex("(?:\\d+kW[/\\s]*)+Medium").replace(cleaned, "Medium Charging");
        }
        // Non-English text goes through the same two passes, with the escaped label strings in
        // place of the English words.
        String cleaned = new Regex("(?:\\d+kW[/\\s]*)*\u4e2d\u901f\u5145\u96fb").replace(text, "\u4e2d\u901f\u5145\u96fb");
        return new Regex("(?:\\d+kW[/\\s]*)+\u4e2d\u901f").replace(cleaned, "\u4e2d\u901f\u5145\u96fb");
    }

    /**
     * Composable entry point that draws one section per service type from the collected state, in
     * list order. context resolves string resources for the labels, and viewModel supplies the
     * flows and receives click actions. changed carries the caller's change flags and is passed
     * on, OR-ed with 1, when the restart lambda runs the function again.
     */
    public static final void SectionView(Context context, BookingViewModel viewModel, Composer parentComposer, int changed) {
        // Opens the restart group that endRestartGroup closes at the end; the fixed key lets the
        // composer match this call across recompositions.
        Composer composer = parentComposer.startRestartGroup(-327757921);
        // Tracing runs only while a composition trace is being recorded, and each traceEventStart
        // is matched by traceEventEnd before the restart group closes.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-327757921, changed, -1, "com.example.app.ui.briteZa.BriteZaSectionView (BriteZaSectionView.kt:238)");
        }
        // Each collectAsState subscribes to a view-model flow, and SectionView recomposes when
        // that flow emits. serviceTypesState supplies the section list and ratesState the map read
        // by the filter helpers.
        State languageState = SnapshotStateKt.collectAsState(viewModel.getLanguageFlow(), null, composer, 8, 1);
        State serviceTypesState = SnapshotStateKt.collectAsState(viewModel.getAvailableDatesFlow(), null, composer, 8, 1);
        State ratesState = SnapshotStateKt.collectAsState(viewModel.getBookingsByDateFlow(), null, composer, 8, 1);
        // Colors are resolved once per composition. labelColor tints secondary text, and
        // dividerColor is shared by each section's top line and by the separators between
        // blank-name rates.
        long labelColor = ColorResources_androidKt.colorResource(2131099721, composer, 6);
        long dividerColor = ColorResources_androidKt.colorResource(2131099715, composer, 6);
        Alignment.Horizontal startAlignment = Alignment.Companion.getStart();
        // Root column: the groups and the node opened here stay open through the whole loop. After
        // the loop they close in reverse order: two group ends, endNode, then two more group ends.
        composer.startReplaceableGroup(-483455358);
        Modifier.Companion rootModifier = Modifier.Companion;
        MeasurePolicy rootPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), startAlignment, composer, 48);
        composer.startReplaceableGroup(-1323940314);
        // Node setup, repeated for every layout below: read the composite key hash and the current
        // composition locals, then create a node when inserting or reuse the existing one
        // otherwise.
        int rootHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
        CompositionLocalMap rootLocals = composer.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion rootFactory = ComposeUiNode.Companion;
        Function0 rootConstructor = rootFactory.getConstructor();
        Function3 rootContent = LayoutKt.modifierMaterializerOf(rootModifier);
        // Fails at once when the composer has no applier, since a layout node cannot be attached
        // without one.
        if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
        }
        composer.startReusableNode();
        // getInserting is true on the first composition at this position. Later recompositions
        // must call useNode so that the composer's node sequence stays aligned.
        if (composer.getInserting()) {
            composer.createNode(rootConstructor);
        } else {
            composer.useNode();
        }
        Composer rootUpdater = ComposeJava.updater(composer);
        ComposeJava.updaterSet(rootUpdater, rootPolicy, rootFactory.getSetMeasurePolicy());
        ComposeJava.updaterSet(rootUpdater, rootLocals, rootFactory.getSetResolvedCompositionLocals());
        Function2 rootSetHash = rootFactory.getSetCompositeKeyHash();
        // The key hash is pushed to the node only on insert or when it differs from the remembered
        // value, so an unchanged hash costs no node update on recomposition.
        if (rootUpdater.getInserting() || !Intrinsics.areEqual(rootUpdater.rememberedValue(), rootHash)) {
            rootUpdater.updateRememberedValue(rootHash);
            rootUpdater.apply(rootHash, rootSetHash);
        }
        // Applies the modifier to the new or reused node; for the root it is the bare Modifier, so
        // the column has no size or padding of its own.
        rootContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
        // The outer group wraps the column content and the inner one wraps the loop; both close
        // right after the loop ends.
        composer.startReplaceableGroup(2058660585);
        composer.startReplaceableGroup(-643095451);
        // One section per service type; an empty list leaves the root column empty.
        for (Object item : rateList(serviceTypesState)) {
            ServiceType service = (ServiceType) item;
            // All three filtered lists are computed for every type, although each category branch
            // reads only some of them; for example, a MonthlyBooking section reads only
            // nonBlankTextRates.
            List blankTextRates = blankTextRates(ratesState, languageState, service);
            List nonBlankTextRates = nonBlankTextRates(ratesState, languageState, service);
            List distinctNonBlankRates = distinctNonBlankRates(ratesState, languageState, service);
            Alignment.Companion alignment = Alignment.Companion;
            Alignment.Horizontal sectionAlignment = alignment.getStart();
            Modifier.Companion modifier = Modifier.Companion;
            // Full width is needed for the top line, which is drawn from x 0 to the full draw
            // width of the section.
            Modifier fullWidth = ComposeJava.fillMaxWidthDefault(modifier, 0.0F, 1, null);
            composer.startReplaceableGroup(-1446969647);
            // The draw lambda is rebuilt only when dividerColor changes or nothing has been stored
            // yet, so drawBehind receives the same instance across recompositions with the same
            // color.
            boolean colorChanged = composer.changed(dividerColor);
            Object topDivider = composer.rememberedValue();
            if (colorChanged || topDivider == Composer.Companion.getEmpty()) {
                // line along the top edge of the section
                topDivider = (Function1) drawScope -> {
                    DrawScope canvas = (DrawScope) drawScope;
                    // Draws a 1dp line along y 0 across the whole width. Nothing is drawn at the
                    // bottom, so the last section has no line under it.
                    ComposeJava.drawLineDefault(canvas, dividerColor, OffsetKt.Offset(0.0F, 0.0F), OffsetKt.Offset(ComposeJava.sizeWidth(ComposeJava.drawSize(canvas)), 0.0F), ComposeJava.dp(1), 0, null, 0.0F, null, 0, 496, null);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(topDivider);
            }
            Function1 drawTopDivider = (Function1) topDivider;
            composer.endReplaceableGroup();
            // drawBehind paints before the section's content, so any child drawn at the top edge
            // covers the line.
            Modifier sectionModifier = DrawModifierKt.drawBehind(fullWidth, drawTopDivider);
            composer.startReplaceableGroup(-483455358);
            Arrangement arrangement = Arrangement.INSTANCE;
            // Section column; it closes after the category chain through the group end, endNode
            // and two group ends that follow the if chain.
            MeasurePolicy sectionPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), sectionAlignment, composer, 48);
            composer.startReplaceableGroup(-1323940314);
            int sectionHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap sectionLocals = composer.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion factory = ComposeUiNode.Companion;
            Function0 sectionConstructor = factory.getConstructor();
            Function3 sectionContent = LayoutKt.modifierMaterializerOf(sectionModifier);
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(sectionConstructor);
            } else {
                composer.useNode();
            }
            Composer sectionUpdater = ComposeJava.updater(composer);
            ComposeJava.updaterSet(sectionUpdater, sectionPolicy, factory.getSetMeasurePolicy());
            ComposeJava.updaterSet(sectionUpdater, sectionLocals, factory.getSetResolvedCompositionLocals());
            Function2 sectionSetHash = factory.getSetCompositeKeyHash();
            if (sectionUpdater.getInserting() || !Intrinsics.areEqual(sectionUpdater.rememberedValue(), sectionHash)) {
                sectionUpdater.updateRememberedValue(sectionHash);
                sectionUpdater.apply(sectionHash, sectionSetHash);
            }
            sectionContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
            composer.startReplaceableGroup(2058660585);
            // The title is computed for every category, including the EV charging fee layout and
            // the empty layout, which never show it.
            String title = localizedRateTitle(service, currentLanguage(languageState));
            // Category chain: MonthlyBooking, HourlyBooking, EVChargingFee, then ThePointEV only
            // while the feature flag is on. Every other type gets an empty section that shows just
            // its top line.
            if (service.getCategory() == ServiceType.Category.MonthlyBooking) {
                composer.startReplaceableGroup(2072405671);
                Alignment.Horizontal bodyAlignment = alignment.getStart();
                Arrangement.HorizontalOrVertical bodySpacing = ComposeJava.spacedBy(arrangement, ComposeJava.dp(12));
                Modifier bodyWidth = ComposeJava.fillMaxWidthDefault(modifier, 0.0F, 1, null);
                float horizontalPadding = 16;
                // The monthly body has 16dp padding left and right, 14dp on top and 20dp at the
                // bottom, with 12dp between the title and each rate row.
                Modifier bodyModifier = ComposeJava.padding(bodyWidth, ComposeJava.dp(horizontalPadding), ComposeJava.dp(14), ComposeJava.dp(horizontalPadding), ComposeJava.dp(20));
                composer.startReplaceableGroup(-483455358);
                MeasurePolicy bodyPolicy = ColumnKt.columnMeasurePolicy(bodySpacing, bodyAlignment, composer, 54);
                composer.startReplaceableGroup(-1323940314);
                int bodyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                CompositionLocalMap bodyLocals = composer.getCurrentCompositionLocalMap();
                Function0 bodyConstructor = factory.getConstructor();
                Function3 bodyContent = LayoutKt.modifierMaterializerOf(bodyModifier);
                if (composer.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(bodyConstructor);
                } else {
                    composer.useNode();
                }
                Composer bodyUpdater = ComposeJava.updater(composer);
                ComposeJava.updaterSet(bodyUpdater, bodyPolicy, factory.getSetMeasurePolicy());
                ComposeJava.updaterSet(bodyUpdater, bodyLocals, factory.getSetResolvedCompositionLocals());
                Function2 bodySetHash = factory.getSetCompositeKeyHash();
                if (bodyUpdater.getInserting() || !Intrinsics.areEqual(bodyUpdater.rememberedValue(), bodyHash)) {
                    bodyUpdater.updateRememberedValue(bodyHash);
                    bodyUpdater.apply(bodyHash, bodySetHash);
                }
                bodyContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
                composer.startReplaceableGroup(2058660585);
                Typeface titleTypeface = ResourceHelper.INSTANCE.getTypeface(2131296265);
                FontFamily titleFont = titleTypeface != null ? AndroidTypeface_androidKt.FontFamily(titleTypeface) : null;
                // The title is set in 14sp with the resource typeface; when getTypeface returns
                // null, the font argument is simply null.
                ComposeJava.Text(title, null, 0L, ComposeJava.textUnit(14.0F, ComposeJava.sp()), null, null, titleFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130998);
                composer.startReplaceableGroup(2072406393);
                // One labeled button row per rate with a visible name; blank-name rates are never
                // drawn in monthly sections.
                for (Object rateItem : nonBlankTextRates) {
                    MonthlyRateLabeledButton(context, viewModel, (CarPark) rateItem, composer, 584);
                }
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
                composer.endNode();
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
            } else if (service.getCategory() == ServiceType.Category.HourlyBooking) {
                composer.startReplaceableGroup(2072406670);
                float verticalSpacing = 12;
                Arrangement.HorizontalOrVertical bodySpacing = ComposeJava.spacedBy(arrangement, ComposeJava.dp(verticalSpacing));
                Modifier bodyWidth = ComposeJava.fillMaxWidthDefault(modifier, 0.0F, 1, null);
                float horizontalPadding = 16;
                float paddingStart = ComposeJava.dp(horizontalPadding);
                float paddingTop = ComposeJava.dp(verticalSpacing);
                float paddingEnd = ComposeJava.dp(horizontalPadding);
                float rowSpacing = 8;
                // Padding is 16dp at the sides, 12dp on top and 8dp at the bottom; rowSpacing also
                // sets the 8dp gap between entries of the end column.
                Modifier bodyModifier = ComposeJava.padding(bodyWidth, paddingStart, paddingTop, paddingEnd, ComposeJava.dp(rowSpacing));
                composer.startReplaceableGroup(-483455358);
                MeasurePolicy bodyPolicy = ColumnKt.columnMeasurePolicy(bodySpacing, alignment.getStart(), composer, 6);
                composer.startReplaceableGroup(-1323940314);
                int bodyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                CompositionLocalMap bodyLocals = composer.getCurrentCompositionLocalMap();
                Function0 bodyConstructor = factory.getConstructor();
                Function3 bodyContent = LayoutKt.modifierMaterializerOf(bodyModifier);
                if (composer.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(bodyConstructor);
                } else {
                    composer.useNode();
                }
                Composer bodyUpdater = ComposeJava.updater(composer);
                ComposeJava.updaterSet(bodyUpdater, bodyPolicy, factory.getSetMeasurePolicy());
                ComposeJava.updaterSet(bodyUpdater, bodyLocals, factory.getSetResolvedCompositionLocals());
                Function2 bodySetHash = factory.getSetCompositeKeyHash();
                if (bodyUpdater.getInserting() || !Intrinsics.areEqual(bodyUpdater.rememberedValue(), bodyHash)) {
                    bodyUpdater.updateRememberedValue(bodyHash);
                    bodyUpdater.apply(bodyHash, bodySetHash);
                }
                bodyContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
                composer.startReplaceableGroup(2058660585);
                Alignment.Vertical headerAlignment = alignment.getTop();
                Modifier headerModifier = ComposeJava.fillMaxWidthDefault(modifier, 0.0F, 1, null);
                composer.startReplaceableGroup(693286680);
                // The header row aligns its children to the top, so a tall stack of blank-name
                // rates does not move the title down.
                MeasurePolicy headerPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), headerAlignment, composer, 48);
                composer.startReplaceableGroup(-1323940314);
                int headerHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                CompositionLocalMap headerLocals = composer.getCurrentCompositionLocalMap();
                Function0 headerConstructor = factory.getConstructor();
                Function3 headerContent = LayoutKt.modifierMaterializerOf(headerModifier);
                if (composer.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(headerConstructor);
                } else {
                    composer.useNode();
                }
                Composer headerUpdater = ComposeJava.updater(composer);
                ComposeJava.updaterSet(headerUpdater, headerPolicy, factory.getSetMeasurePolicy());
                ComposeJava.updaterSet(headerUpdater, headerLocals, factory.getSetResolvedCompositionLocals());
                Function2 headerSetHash = factory.getSetCompositeKeyHash();
                if (headerUpdater.getInserting() || !Intrinsics.areEqual(headerUpdater.rememberedValue(), headerHash)) {
                    headerUpdater.updateRememberedValue(headerHash);
                    headerUpdater.apply(headerHash, headerSetHash);
                }
                headerContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
                composer.startReplaceableGroup(2058660585);
                RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
                Typeface titleTypeface = ResourceHelper.INSTANCE.getTypeface(2131296265);
                FontFamily titleFont = titleTypeface != null ? AndroidTypeface_androidKt.FontFamily(titleTypeface) : null;
                long titleSize = ComposeJava.textUnit(14.0F, ComposeJava.sp());
                // Title weight 10 and spacer weight 1, with the rate column unweighted. The row
                // measures the column first and splits the rest 10 to 1: with 220dp left, the
                // title gets 200dp and the spacer 20dp.
                Modifier titleModifier = ComposeJava.weightDefault(rowScope, modifier, 10.0F, false, 2, null);
                ComposeJava.Text(title, titleModifier, 0L, titleSize, null, null, titleFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130996);
                Modifier spacerWeight = ComposeJava.weightDefault(rowScope, modifier, 1.0F, false, 2, null);
                float minSpacerWidth = 14;
                // widthIn keeps the spacer at least 14dp wide, so the title never touches the rate
                // column.
                SpacerKt.Spacer(ComposeJava.widthInDefault(spacerWeight, ComposeJava.dp(minSpacerWidth), 0.0F, 2, null), composer, 0);
                Alignment.Horizontal endAlignment = alignment.getEnd();
                Arrangement.HorizontalOrVertical rateSpacing = ComposeJava.spacedBy(arrangement, ComposeJava.dp(rowSpacing));
                composer.startReplaceableGroup(-483455358);
                // End-aligned column of blank-name rates spaced 8dp apart, given no size of its
                // own, so it wraps its widest entry.
                MeasurePolicy ratePolicy = ColumnKt.columnMeasurePolicy(rateSpacing, endAlignment, composer, 54);
                composer.startReplaceableGroup(-1323940314);
                int rateHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                CompositionLocalMap rateLocals = composer.getCurrentCompositionLocalMap();
                Function0 rateConstructor = factory.getConstructor();
                Function3 rateContent = LayoutKt.modifierMaterializerOf(modifier);
                if (composer.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(rateConstructor);
                } else {
                    composer.useNode();
                }
                Composer rateUpdater = ComposeJava.updater(composer);
                ComposeJava.updaterSet(rateUpdater, ratePolicy, factory.getSetMeasurePolicy());
                ComposeJava.updaterSet(rateUpdater, rateLocals, factory.getSetResolvedCompositionLocals());
                Function2 rateSetHash = factory.getSetCompositeKeyHash();
                if (rateUpdater.getInserting() || !Intrinsics.areEqual(rateUpdater.rememberedValue(), rateHash)) {
                    rateUpdater.updateRememberedValue(rateHash);
                    rateUpdater.apply(rateHash, rateSetHash);
                }
                rateContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
                composer.startReplaceableGroup(2058660585);
                composer.startReplaceableGroup(-728211724);
                // Indexed walk over the blank-name rates; the index decides which entries get a
                // bottom separator.
                Iterator rateIterator = blankTextRates.iterator();
                int index = 0;
                while (rateIterator.hasNext()) {
                    Object next = rateIterator.next();
                    int nextIndex = index + 1;
                    // The index turns negative only after int overflow, which throwIndexOverflow
                    // reports instead of drawing with a wrong index.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    CarPark rate = (CarPark) next;
                    Modifier.Companion itemModifier = Modifier.Companion;
                    // Copied into a local that never changes, because index moves on each
                    // iteration and the draw lambda must capture this entry's position.
                    int rateIndex = index;
                    // line along the bottom edge of every row except the last
                    Modifier itemDrawModifier = DrawModifierKt.drawBehind(itemModifier, (Function1) drawScope -> {
                        DrawScope canvas = (DrawScope) drawScope;
                        if (rateIndex != blankTextRates.size() - 1) {
                            float height = ComposeJava.sizeHeight(ComposeJava.drawSize(canvas));
                            float lineWidth = 1;
                            // y sits one line width above the bottom: dp(1) times density gives
                            // pixels, so a 90px tall box at density 3 draws at y 87. The check
                            // above skips the last entry, so two rates get one separator.
                            float y = height - ComposeJava.dp(lineWidth) * canvas.getDensity();
                            ComposeJava.drawLineDefault(canvas, dividerColor, OffsetKt.Offset(0.0F, y), OffsetKt.Offset(ComposeJava.sizeWidth(ComposeJava.drawSize(canvas)), y), ComposeJava.dp(lineWidth), 0, null, 0.0F, null, 0, 496, null);
                        }
                        return Unit.INSTANCE;
                    });
                    composer.startReplaceableGroup(733328855);
                    // Box with top-start alignment holding one HourlyRateLabel; its modifier
                    // carries only the separator, so the box wraps its label.
                    MeasurePolicy itemPolicy = BoxKt.rememberBoxMeasurePolicy(Alignment.Companion.getTopStart(), false, composer, 0);
                    composer.startReplaceableGroup(-1323940314);
                    int itemHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                    CompositionLocalMap itemLocals = composer.getCurrentCompositionLocalMap();
                    ComposeUiNode.Companion itemFactory = ComposeUiNode.Companion;
                    Function0 itemConstructor = itemFactory.getConstructor();
                    Function3 itemContent = LayoutKt.modifierMaterializerOf(itemDrawModifier);
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(itemConstructor);
                    } else {
                        composer.useNode();
                    }
                    Composer itemUpdater = ComposeJava.updater(composer);
                    ComposeJava.updaterSet(itemUpdater, itemPolicy, itemFactory.getSetMeasurePolicy());
                    ComposeJava.updaterSet(itemUpdater, itemLocals, itemFactory.getSetResolvedCompositionLocals());
                    Function2 itemSetHash = itemFactory.getSetCompositeKeyHash();
                    if (itemUpdater.getInserting() || !Intrinsics.areEqual(itemUpdater.rememberedValue(), itemHash)) {
                        itemUpdater.updateRememberedValue(itemHash);
                        itemUpdater.apply(itemHash, itemSetHash);
                    }
                    itemContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
                    composer.startReplaceableGroup(2058660585);
                    HourlyRateLabel(context, rate, composer, 72);
                    composer.endReplaceableGroup();
                    composer.endNode();
                    composer.endReplaceableGroup();
                    composer.endReplaceableGroup();
                    index = nextIndex;
                }
                // Closes the loop group, the end column and the header row; the named-rate rows
                // that follow sit beside the header inside the body column.
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
                composer.endNode();
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
                composer.endNode();
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
                composer.startReplaceableGroup(1157423256);
                // One row per named rate: the name on the left with weight 10, a weighted spacer
                // of at least 14dp, and the rate's fee table in an end-aligned column.
                for (Object rateItem : nonBlankTextRates) {
                    CarPark rate = (CarPark) rateItem;
                    Alignment.Companion rowAlignments = Alignment.Companion;
                    Alignment.Vertical centerAlignment = rowAlignments.getCenterVertically();
                    Arrangement rowArrangements = Arrangement.INSTANCE;
                    // getEnd packs the children toward the end, but the weighted name and spacer
                    // already fill the width left by the fee column.
                    Arrangement.Horizontal spaceBetween = rowArrangements.getEnd();
                    composer.startReplaceableGroup(693286680);
                    Modifier.Companion rowModifier = Modifier.Companion;
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(spaceBetween, centerAlignment, composer, 54);
                    composer.startReplaceableGroup(-1323940314);
                    int rowHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                    CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                    ComposeUiNode.Companion rowFactory = ComposeUiNode.Companion;
                    Function0 rowConstructor = rowFactory.getConstructor();
                    Function3 rowContent = LayoutKt.modifierMaterializerOf(rowModifier);
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(rowConstructor);
                    } else {
                        composer.useNode();
                    }
                    Composer rowUpdater = ComposeJava.updater(composer);
                    ComposeJava.updaterSet(rowUpdater, rowPolicy, rowFactory.getSetMeasurePolicy());
                    ComposeJava.updaterSet(rowUpdater, rowLocals, rowFactory.getSetResolvedCompositionLocals());
                    Function2 rowSetHash = rowFactory.getSetCompositeKeyHash();
                    if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), rowHash)) {
                        rowUpdater.updateRememberedValue(rowHash);
                        rowUpdater.apply(rowHash, rowSetHash);
                    }
                    rowContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
                    composer.startReplaceableGroup(2058660585);
                    RowScopeInstance labelScope = RowScopeInstance.INSTANCE;
                    // A null translation becomes an empty string so Text always receives a value;
                    // this list holds only rates whose name had visible text when it was filtered.
                    String rateName = rate.getName().translate(currentLanguage(languageState));
                    if (rateName == null) {
                        rateName = "";
                    }
                    Typeface nameTypeface = ResourceHelper.INSTANCE.getTypeface(2131296263);
                    FontFamily nameFont = nameTypeface != null ? AndroidTypeface_androidKt.FontFamily(nameTypeface) : null;
                    long nameSize = ComposeJava.textUnit(12.0F, ComposeJava.sp());
                    // Named rates use 12sp text in labelColor, smaller than the 14sp title.
                    ComposeJava.Text(rateName, ComposeJava.weightDefault(labelScope, rowModifier, 10.0F, false, 2, null), labelColor, nameSize, null, null, nameFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130992);
                    SpacerKt.Spacer(ComposeJava.widthInDefault(ComposeJava.weightDefault(labelScope, rowModifier, 1.0F, false, 2, null), ComposeJava.dp(minSpacerWidth), 0.0F, 2, null), composer, 0);
                    Alignment.Horizontal columnAlignment = rowAlignments.getEnd();
                    composer.startReplaceableGroup(-483455358);
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(rowArrangements.getTop(), columnAlignment, composer, 48);
                    composer.startReplaceableGroup(-1323940314);
                    int columnHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                    CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                    Function0 columnConstructor = rowFactory.getConstructor();
                    Function3 columnContent = LayoutKt.modifierMaterializerOf(rowModifier);
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(columnConstructor);
                    } else {
                        composer.useNode();
                    }
                    Composer columnUpdater = ComposeJava.updater(composer);
                    ComposeJava.updaterSet(columnUpdater, columnPolicy, rowFactory.getSetMeasurePolicy());
                    ComposeJava.updaterSet(columnUpdater, columnLocals, rowFactory.getSetResolvedCompositionLocals());
                    Function2 columnSetHash = rowFactory.getSetCompositeKeyHash();
                    if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), columnHash)) {
                        columnUpdater.updateRememberedValue(columnHash);
                        columnUpdater.apply(columnHash, columnSetHash);
                    }
                    columnContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
                    composer.startReplaceableGroup(2058660585);
                    HourlyRateLabel(context, rate, composer, 72);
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
                // Description lines come after the rate rows, one per distinct description text,
                // in the order distinctNonBlankRates returns.
                composer.startReplaceableGroup(2072410275);
                for (Object rateItem : distinctNonBlankRates) {
                    CarPark rate = (CarPark) rateItem;
                    Alignment.Vertical centerAlignment = Alignment.Companion.getCenterVertically();
                    composer.startReplaceableGroup(693286680);
                    Modifier.Companion rowModifier = Modifier.Companion;
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerAlignment, composer, 48);
                    composer.startReplaceableGroup(-1323940314);
                    int rowHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                    CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                    ComposeUiNode.Companion rowFactory = ComposeUiNode.Companion;
                    Function0 rowConstructor = rowFactory.getConstructor();
                    Function3 rowContent = LayoutKt.modifierMaterializerOf(rowModifier);
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(rowConstructor);
                    } else {
                        composer.useNode();
                    }
                    Composer rowUpdater = ComposeJava.updater(composer);
                    ComposeJava.updaterSet(rowUpdater, rowPolicy, rowFactory.getSetMeasurePolicy());
                    ComposeJava.updaterSet(rowUpdater, rowLocals, rowFactory.getSetResolvedCompositionLocals());
                    Function2 rowSetHash = rowFactory.getSetCompositeKeyHash();
                    if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), rowHash)) {
                        rowUpdater.updateRememberedValue(rowHash);
                        rowUpdater.apply(rowHash, rowSetHash);
                    }
                    rowContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
                    composer.startReplaceableGroup(2058660585);
                    // The same null fallback as for names; only rates with a description reach
                    // this list, so the empty case applies only if the translation changes.
                    I18NString description = rate.getType().getRemark();
                    String descriptionText;
                    if (description == null || (descriptionText = description.translate(currentLanguage(languageState))) == null) {
                        descriptionText = "";
                    }
                    Typeface descriptionTypeface = ResourceHelper.INSTANCE.getTypeface(2131296263);
                    FontFamily descriptionFont = descriptionTypeface != null ? AndroidTypeface_androidKt.FontFamily(descriptionTypeface) : null;
                    ComposeJava.Text(descriptionText, null, labelColor, ComposeJava.textUnit(12.0F, ComposeJava.sp()), null, null, descriptionFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130994);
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
                composer.endReplaceableGroup();
            } else if (service.getCategory() == ServiceType.Category.EVChargingFee) {
                composer.startReplaceableGroup(2072410959);
                float verticalSpacing = 12;
                Arrangement.HorizontalOrVertical bodySpacing = ComposeJava.spacedBy(arrangement, ComposeJava.dp(verticalSpacing));
                Modifier bodyWidth = ComposeJava.fillMaxWidthDefault(modifier, 0.0F, 1, null);
                float horizontalPadding = 16;
                Modifier bodyModifier = ComposeJava.padding(bodyWidth, ComposeJava.dp(horizontalPadding), ComposeJava.dp(verticalSpacing), ComposeJava.dp(horizontalPadding), ComposeJava.dp(8));
                composer.startReplaceableGroup(-483455358);
                MeasurePolicy bodyPolicy = ColumnKt.columnMeasurePolicy(bodySpacing, alignment.getStart(), composer, 6);
                composer.startReplaceableGroup(-1323940314);
                int bodyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                CompositionLocalMap bodyLocals = composer.getCurrentCompositionLocalMap();
                Function0 bodyConstructor = factory.getConstructor();
                Function3 bodyContent = LayoutKt.modifierMaterializerOf(bodyModifier);
                if (composer.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(bodyConstructor);
                } else {
                    composer.useNode();
                }
                Composer bodyUpdater = ComposeJava.updater(composer);
                ComposeJava.updaterSet(bodyUpdater, bodyPolicy, factory.getSetMeasurePolicy());
                ComposeJava.updaterSet(bodyUpdater, bodyLocals, factory.getSetResolvedCompositionLocals());
                Function2 bodySetHash = factory.getSetCompositeKeyHash();
                if (bodyUpdater.getInserting() || !Intrinsics.areEqual(bodyUpdater.rememberedValue(), bodyHash)) {
                    bodyUpdater.updateRememberedValue(bodyHash);
                    bodyUpdater.apply(bodyHash, bodySetHash);
                }
                bodyContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
                composer.startReplaceableGroup(2058660585);
                composer.startReplaceableGroup(2072411380);
                // Rows follow the same weight split as the hourly rows: name 10, spacer 1 with a
                // 14dp minimum, fee column unweighted.
                for (Object rateItem : nonBlankTextRates) {
                    CarPark rate = (CarPark) rateItem;
                    Alignment.Companion rowAlignments = Alignment.Companion;
                    Alignment.Vertical centerAlignment = rowAlignments.getCenterVertically();
                    Arrangement rowArrangements = Arrangement.INSTANCE;
                    Arrangement.Horizontal spaceBetween = rowArrangements.getEnd();
                    composer.startReplaceableGroup(693286680);
                    Modifier.Companion rowModifier = Modifier.Companion;
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(spaceBetween, centerAlignment, composer, 54);
                    composer.startReplaceableGroup(-1323940314);
                    int rowHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                    CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                    ComposeUiNode.Companion rowFactory = ComposeUiNode.Companion;
                    Function0 rowConstructor = rowFactory.getConstructor();
                    Function3 rowContent = LayoutKt.modifierMaterializerOf(rowModifier);
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(rowConstructor);
                    } else {
                        composer.useNode();
                    }
                    Composer rowUpdater = ComposeJava.updater(composer);
                    ComposeJava.updaterSet(rowUpdater, rowPolicy, rowFactory.getSetMeasurePolicy());
                    ComposeJava.updaterSet(rowUpdater, rowLocals, rowFactory.getSetResolvedCompositionLocals());
                    Function2 rowSetHash = rowFactory.getSetCompositeKeyHash();
                    if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), rowHash)) {
                        rowUpdater.updateRememberedValue(rowHash);
                        rowUpdater.apply(rowHash, rowSetHash);
                    }
                    rowContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
                    composer.startReplaceableGroup(2058660585);
                    RowScopeInstance labelScope = RowScopeInstance.INSTANCE;
                    String feeName = rate.getName().translate(currentLanguage(languageState));
                    if (feeName == null) {
                        feeName = "";
                    }
                    // Checked per rate, because a rate's own type may differ from the section's
                    // type. Only EVChargingFee rates have their kW prefixes collapsed, so
                    // "7kW/22kW Medium Charging" shows as "Medium Charging".
                    if (rate.getType().getCategory() == ServiceType.Category.EVChargingFee) {
                        feeName = withMediumChargingLabel(feeName, currentLanguage(languageState));
                    }
                    Typeface nameTypeface = ResourceHelper.INSTANCE.getTypeface(2131296265);
                    FontFamily nameFont = nameTypeface != null ? AndroidTypeface_androidKt.FontFamily(nameTypeface) : null;
                    long nameSize = ComposeJava.textUnit(14.0F, ComposeJava.sp());
                    ComposeJava.Text(feeName, ComposeJava.weightDefault(labelScope, rowModifier, 10.0F, false, 2, null), 0L, nameSize, null, null, nameFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130996);
                    SpacerKt.Spacer(ComposeJava.widthInDefault(ComposeJava.weightDefault(labelScope, rowModifier, 1.0F, false, 2, null), ComposeJava.dp(14), 0.0F, 2, null), composer, 0);
                    Alignment.Horizontal columnAlignment = rowAlignments.getEnd();
                    composer.startReplaceableGroup(-483455358);
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(rowArrangements.getTop(), columnAlignment, composer, 48);
                    composer.startReplaceableGroup(-1323940314);
                    int columnHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                    CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                    Function0 columnConstructor = rowFactory.getConstructor();
                    Function3 columnContent = LayoutKt.modifierMaterializerOf(rowModifier);
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(columnConstructor);
                    } else {
                        composer.useNode();
                    }
                    Composer columnUpdater = ComposeJava.updater(composer);
                    ComposeJava.updaterSet(columnUpdater, columnPolicy, rowFactory.getSetMeasurePolicy());
                    ComposeJava.updaterSet(columnUpdater, columnLocals, rowFactory.getSetResolvedCompositionLocals());
                    Function2 columnSetHash = rowFactory.getSetCompositeKeyHash();
                    if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), columnHash)) {
                        columnUpdater.updateRememberedValue(columnHash);
                        columnUpdater.apply(columnHash, columnSetHash);
                    }
                    columnContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
                    composer.startReplaceableGroup(2058660585);
                    // The end column holds only the formatted monthly fee of the rate.
                    EvChargingFeeLabel(context, rate, composer, 72);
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
                composer.endReplaceableGroup();
                composer.endNode();
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
            } else if (FeatureFlags.INSTANCE.getConfig().isThePointEvEnabled() && service.getCategory() == ServiceType.Category.ThePointEV) {
                composer.startReplaceableGroup(2072413034);
                float verticalSpacing = 12;
                Arrangement.HorizontalOrVertical bodySpacing = ComposeJava.spacedBy(arrangement, ComposeJava.dp(verticalSpacing));
                Modifier bodyWidth = ComposeJava.fillMaxWidthDefault(modifier, 0.0F, 1, null);
                float horizontalPadding = 16;
                Modifier bodyModifier = ComposeJava.padding(bodyWidth, ComposeJava.dp(horizontalPadding), ComposeJava.dp(verticalSpacing), ComposeJava.dp(horizontalPadding), ComposeJava.dp(8));
                composer.startReplaceableGroup(-483455358);
                MeasurePolicy bodyPolicy = ColumnKt.columnMeasurePolicy(bodySpacing, alignment.getStart(), composer, 6);
                composer.startReplaceableGroup(-1323940314);
                int bodyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                CompositionLocalMap bodyLocals = composer.getCurrentCompositionLocalMap();
                Function0 bodyConstructor = factory.getConstructor();
                Function3 bodyContent = LayoutKt.modifierMaterializerOf(bodyModifier);
                if (composer.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(bodyConstructor);
                } else {
                    composer.useNode();
                }
                Composer bodyUpdater = ComposeJava.updater(composer);
                ComposeJava.updaterSet(bodyUpdater, bodyPolicy, factory.getSetMeasurePolicy());
                ComposeJava.updaterSet(bodyUpdater, bodyLocals, factory.getSetResolvedCompositionLocals());
                Function2 bodySetHash = factory.getSetCompositeKeyHash();
                if (bodyUpdater.getInserting() || !Intrinsics.areEqual(bodyUpdater.rememberedValue(), bodyHash)) {
                    bodyUpdater.updateRememberedValue(bodyHash);
                    bodyUpdater.apply(bodyHash, bodySetHash);
                }
                bodyContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
                composer.startReplaceableGroup(2058660585);
                Alignment.Vertical headerAlignment = alignment.getTop();
                Modifier headerModifier = ComposeJava.fillMaxWidthDefault(modifier, 0.0F, 1, null);
                composer.startReplaceableGroup(693286680);
                MeasurePolicy headerPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), headerAlignment, composer, 48);
                composer.startReplaceableGroup(-1323940314);
                int headerHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                CompositionLocalMap headerLocals = composer.getCurrentCompositionLocalMap();
                Function0 headerConstructor = factory.getConstructor();
                Function3 headerContent = LayoutKt.modifierMaterializerOf(headerModifier);
                if (composer.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(headerConstructor);
                } else {
                    composer.useNode();
                }
                Composer headerUpdater = ComposeJava.updater(composer);
                ComposeJava.updaterSet(headerUpdater, headerPolicy, factory.getSetMeasurePolicy());
                ComposeJava.updaterSet(headerUpdater, headerLocals, factory.getSetResolvedCompositionLocals());
                Function2 headerSetHash = factory.getSetCompositeKeyHash();
                if (headerUpdater.getInserting() || !Intrinsics.areEqual(headerUpdater.rememberedValue(), headerHash)) {
                    headerUpdater.updateRememberedValue(headerHash);
                    headerUpdater.apply(headerHash, headerSetHash);
                }
                headerContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
                composer.startReplaceableGroup(2058660585);
                // Line breaks in the title become spaces, so a two-line name shows on one line;
                // the title fills the whole header row.
                String singleLineTitle = StringsKt.replace(title, "\n", " ", false);
                Typeface titleTypeface = ResourceHelper.INSTANCE.getTypeface(2131296265);
                FontFamily titleFont = titleTypeface != null ? AndroidTypeface_androidKt.FontFamily(titleTypeface) : null;
                long titleSize = ComposeJava.textUnit(14.0F, ComposeJava.sp());
                ComposeJava.Text(singleLineTitle, ComposeJava.fillMaxWidthDefault(modifier, 0.0F, 1, null), 0L, titleSize, null, null, titleFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 130996);
                composer.endReplaceableGroup();
                composer.endNode();
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
                composer.startReplaceableGroup(2072414106);
                // Named rates get a row as in the hourly layout. The end column holds a redirect
                // button only when shouldShowCustomRedirectUrl is true and stays empty otherwise.
                for (Object rateItem : nonBlankTextRates) {
                    CarPark rate = (CarPark) rateItem;
                    Alignment.Companion rowAlignments = Alignment.Companion;
                    Alignment.Vertical centerAlignment = rowAlignments.getCenterVertically();
                    Arrangement rowArrangements = Arrangement.INSTANCE;
                    Arrangement.Horizontal spaceBetween = rowArrangements.getEnd();
                    composer.startReplaceableGroup(693286680);
                    Modifier.Companion rowModifier = Modifier.Companion;
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(spaceBetween, centerAlignment, composer, 54);
                    composer.startReplaceableGroup(-1323940314);
                    int rowHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                    CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                    ComposeUiNode.Companion rowFactory = ComposeUiNode.Companion;
                    Function0 rowConstructor = rowFactory.getConstructor();
                    Function3 rowContent = LayoutKt.modifierMaterializerOf(rowModifier);
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(rowConstructor);
                    } else {
                        composer.useNode();
                    }
                    Composer rowUpdater = ComposeJava.updater(composer);
                    ComposeJava.updaterSet(rowUpdater, rowPolicy, rowFactory.getSetMeasurePolicy());
                    ComposeJava.updaterSet(rowUpdater, rowLocals, rowFactory.getSetResolvedCompositionLocals());
                    Function2 rowSetHash = rowFactory.getSetCompositeKeyHash();
                    if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), rowHash)) {
                        rowUpdater.updateRememberedValue(rowHash);
                        rowUpdater.apply(rowHash, rowSetHash);
                    }
                    rowContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
                    composer.startReplaceableGroup(2058660585);
                    RowScopeInstance labelScope = RowScopeInstance.INSTANCE;
                    String rateName = rate.getName().translate(currentLanguage(languageState));
                    if (rateName == null) {
                        rateName = "";
                    }
                    ResourceHelper resources = ResourceHelper.INSTANCE;
                    Typeface nameTypeface = resources.getTypeface(2131296263);
                    FontFamily nameFont = nameTypeface != null ? AndroidTypeface_androidKt.FontFamily(nameTypeface) : null;
                    long nameSize = ComposeJava.textUnit(12.0F, ComposeJava.sp());
                    Modifier nameModifier = ComposeJava.weightDefault(labelScope, rowModifier, 10.0F, false, 2, null);
                    ComposeJava.Text(rateName, nameModifier, labelColor, nameSize, null, null, nameFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130992);
                    SpacerKt.Spacer(ComposeJava.widthInDefault(ComposeJava.weightDefault(labelScope, rowModifier, 1.0F, false, 2, null), ComposeJava.dp(14), 0.0F, 2, null), composer, 0);
                    Alignment.Horizontal columnAlignment = rowAlignments.getEnd();
                    composer.startReplaceableGroup(-483455358);
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(rowArrangements.getTop(), columnAlignment, composer, 48);
                    composer.startReplaceableGroup(-1323940314);
                    int columnHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                    CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                    Function0 columnConstructor = rowFactory.getConstructor();
                    Function3 columnContent = LayoutKt.modifierMaterializerOf(rowModifier);
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(columnConstructor);
                    } else {
                        composer.useNode();
                    }
                    Composer columnUpdater = ComposeJava.updater(composer);
                    ComposeJava.updaterSet(columnUpdater, columnPolicy, rowFactory.getSetMeasurePolicy());
                    ComposeJava.updaterSet(columnUpdater, columnLocals, rowFactory.getSetResolvedCompositionLocals());
                    Function2 columnSetHash = rowFactory.getSetCompositeKeyHash();
                    if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), columnHash)) {
                        columnUpdater.updateRememberedValue(columnHash);
                        columnUpdater.apply(columnHash, columnSetHash);
                    }
                    columnContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
                    composer.startReplaceableGroup(2058660585);
                    // This group wraps the optional button, so both outcomes leave one group at
                    // this position in the column.
                    composer.startReplaceableGroup(-1628744482);
                    if (rate.shouldShowCustomRedirectUrl()) {
                        // wrapContentWidth lets the box take its content's width, and the box
                        // centers the button inside it.
                        Modifier wrapModifier = ComposeJava.wrapContentWidthDefault(rowModifier, null, false, 3, null);
                        Alignment wrapAlignment = rowAlignments.getCenter();
                        composer.startReplaceableGroup(733328855);
                        MeasurePolicy wrapPolicy = BoxKt.rememberBoxMeasurePolicy(wrapAlignment, false, composer, 6);
                        composer.startReplaceableGroup(-1323940314);
                        int wrapHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                        CompositionLocalMap wrapLocals = composer.getCurrentCompositionLocalMap();
                        Function0 wrapConstructor = rowFactory.getConstructor();
                        Function3 wrapContent = LayoutKt.modifierMaterializerOf(wrapModifier);
                        if (composer.getApplier() == null) {
                            ComposablesKt.invalidApplier();
                        }
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(wrapConstructor);
                        } else {
                            composer.useNode();
                        }
                        Composer wrapUpdater = ComposeJava.updater(composer);
                        ComposeJava.updaterSet(wrapUpdater, wrapPolicy, rowFactory.getSetMeasurePolicy());
                        ComposeJava.updaterSet(wrapUpdater, wrapLocals, rowFactory.getSetResolvedCompositionLocals());
                        Function2 wrapSetHash = rowFactory.getSetCompositeKeyHash();
                        if (wrapUpdater.getInserting() || !Intrinsics.areEqual(wrapUpdater.rememberedValue(), wrapHash)) {
                            wrapUpdater.updateRememberedValue(wrapHash);
                            wrapUpdater.apply(wrapHash, wrapSetHash);
                        }
                        wrapContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
                        composer.startReplaceableGroup(2058660585);
                        Modifier buttonSize = ComposeJava.height(ComposeJava.width(rowModifier, ComposeJava.dp(96)), ComposeJava.dp(24));
                        // Background color of the button; the border and the text each resolve
                        // their own color resource.
                        long buttonColor = ColorResources_androidKt.colorResource(2131100789, composer, 6);
                        float cornerRadius = 3;
                        // The lambda holds this row's rate, so each button opens only its own
                        // rate.
                        Function0 onClick = (Function0) () -> {
                            viewModel.triggerServiceRedirect(rate);
                            return Unit.INSTANCE;
                        };
                        // The order of the modifier chain matters: fixed size, rounded background,
                        // 1dp rounded border, click handling over the whole 96 by 24dp area, then
                        // 16dp by 4dp padding. The padding only insets the text, leaving it 64 by
                        // 16dp.
                        Modifier buttonModifier = ComposeJava.padding(ComposeJava.clickableDefault(ComposeJava.border(ComposeJava.background(buttonSize, buttonColor, ComposeJava.roundedCornerShape(ComposeJava.dp(cornerRadius))), ComposeJava.dp(1), ColorResources_androidKt.colorResource(2131099919, composer, 6), ComposeJava.roundedCornerShape(ComposeJava.dp(cornerRadius))), false, null, null, onClick, 7, null), ComposeJava.dp(horizontalPadding), ComposeJava.dp(4));
                        Alignment buttonAlignment = rowAlignments.getCenter();
                        composer.startReplaceableGroup(733328855);
                        MeasurePolicy buttonPolicy = BoxKt.rememberBoxMeasurePolicy(buttonAlignment, false, composer, 6);
                        composer.startReplaceableGroup(-1323940314);
                        int buttonHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                        CompositionLocalMap buttonLocals = composer.getCurrentCompositionLocalMap();
                        Function0 buttonConstructor = rowFactory.getConstructor();
                        Function3 buttonContent = LayoutKt.modifierMaterializerOf(buttonModifier);
                        if (composer.getApplier() == null) {
                            ComposablesKt.invalidApplier();
                        }
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(buttonConstructor);
                        } else {
                            composer.useNode();
                        }
                        Composer buttonUpdater = ComposeJava.updater(composer);
                        ComposeJava.updaterSet(buttonUpdater, buttonPolicy, rowFactory.getSetMeasurePolicy());
                        ComposeJava.updaterSet(buttonUpdater, buttonLocals, rowFactory.getSetResolvedCompositionLocals());
                        Function2 buttonSetHash = rowFactory.getSetCompositeKeyHash();
                        if (buttonUpdater.getInserting() || !Intrinsics.areEqual(buttonUpdater.rememberedValue(), buttonHash)) {
                            buttonUpdater.updateRememberedValue(buttonHash);
                            buttonUpdater.apply(buttonHash, buttonSetHash);
                        }
                        buttonContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
                        composer.startReplaceableGroup(2058660585);
                        // translate may return null, in which case the label is empty and the
                        // button shows no text.
                        String actionText = rate.getCustomRedirectUrlText().translate(currentLanguage(languageState));
                        String actionLabel;
                        if (actionText != null) {
                            // Locale.ROOT makes the lowercasing independent of the device locale;
                            // for example, the Turkish dotted and dotless i are not applied. The
                            // result then goes through StringsKt.capitalize, and a null result becomes "".
                            actionLabel = StringsKt.capitalize(actionText.toLowerCase(Locale.ROOT));
                            if (actionLabel == null) {
                                actionLabel = "";
                            }
                        } else {
                            actionLabel = "";
                        }
                        long actionSize = TextUnitKt.getSp(12);
                        Typeface actionTypeface = resources.getTypeface(2131296263);
                        FontFamily actionFont = actionTypeface != null ? AndroidTypeface_androidKt.FontFamily(actionTypeface) : null;
                        long actionColor = ColorResources_androidKt.colorResource(2131099918, composer, 6);
                        // Color, size and font are passed together as one text style rather than
                        // as separate arguments.
                        ComposeJava.Text(actionLabel, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ComposeJava.textStyle(actionColor, actionSize, actionFont), composer, 0, 0, 65534);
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
                composer.endReplaceableGroup();
                composer.endNode();
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
            } else {
                // Empty group, so this branch, like the others, leaves one group inside the
                // section column.
                composer.startReplaceableGroup(2072417771);
                composer.endReplaceableGroup();
            }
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
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // endRestartGroup returns null when nothing read here can invalidate this call. Otherwise
        // the lambda lets the runtime run SectionView again on its own, with the same context and
        // view model.
        ScopeUpdateScope recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.updateScope((Function2) (nextComposer, force) -> {
                // The caller's flags, OR-ed with 1, pass through updateChangedFlags before the
                // call runs again.
                SectionView(context, viewModel, (Composer) nextComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Fee label for one EV charging rate, in a column with 8dp bottom padding. The string
     * resource's template is filled with the rate's monthly fee through String.format, so the
     * number follows the default locale's formatting.
     */
    private static final void EvChargingFeeLabel(Context context, CarPark rate, Composer parentComposer, int changed) {
        Composer composer = parentComposer.startRestartGroup(321083978);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(321083978, changed, -1, "com.example.app.ui.briteZa.CarParkEvChargingFeeLabel (BriteZaSectionView.kt:224)");
        }
        Modifier.Companion modifier = Modifier.Companion;
        float noPadding = 0;
        Modifier paddedModifier = ComposeJava.padding(modifier, ComposeJava.dp(noPadding), ComposeJava.dp(noPadding), ComposeJava.dp(noPadding), ComposeJava.dp(8));
        composer.startReplaceableGroup(-483455358);
        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
        composer.startReplaceableGroup(-1323940314);
        int columnHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
        CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion factory = ComposeUiNode.Companion;
        Function0 columnConstructor = factory.getConstructor();
        Function3 columnContent = LayoutKt.modifierMaterializerOf(paddedModifier);
        if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
        }
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(columnConstructor);
        } else {
            composer.useNode();
        }
        Composer columnUpdater = ComposeJava.updater(composer);
        ComposeJava.updaterSet(columnUpdater, columnPolicy, factory.getSetMeasurePolicy());
        ComposeJava.updaterSet(columnUpdater, columnLocals, factory.getSetResolvedCompositionLocals());
        Function2 columnSetHash = factory.getSetCompositeKeyHash();
        if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), columnHash)) {
            columnUpdater.updateRememberedValue(columnHash);
            columnUpdater.apply(columnHash, columnSetHash);
        }
        columnContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
        composer.startReplaceableGroup(2058660585);
        String template = context.getResources().getString(2131821389);
        String feeText = String.format(template, rate.getMonthlyFee());
        Typeface typeface = ResourceHelper.INSTANCE.getTypeface(2131296265);
        FontFamily font = typeface != null ? AndroidTypeface_androidKt.FontFamily(typeface) : null;
        // Set in 14sp with the resource typeface, matching the size of the rate name beside it.
        ComposeJava.Text(feeText, null, 0L, ComposeJava.textUnit(14.0F, ComposeJava.sp()), null, null, font, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 0, 3072, 122806);
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // Same restart pattern as SectionView: the runtime can run this label again on its own,
        // with the same context and rate.
        ScopeUpdateScope recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.updateScope((Function2) (nextComposer, force) -> {
                EvChargingFeeLabel(context, rate, (Composer) nextComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Fee table for one rate: one row per short-period fee, with an optional time range on the
     * left and the formatted price on the right, and separators between rows. Every row has the
     * same fixed width, so prices line up in a column.
     */
    private static final void HourlyRateLabel(Context context, CarPark rate, Composer parentComposer, int changed) {
        Composer composer = parentComposer.startRestartGroup(-1703094665);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1703094665, changed, -1, "com.example.app.ui.briteZa.CarParkHourlyRateLabel (BriteZaSectionView.kt:60)");
        }
        // Resolved here, since this composable draws its own separators and does not receive the
        // caller's color.
        long dividerColor = ColorResources_androidKt.colorResource(2131099715, composer, 6);
        // Only fees whose text is non-null and not blank are kept; a rate whose fees are all blank
        // renders an empty column with just its bottom padding.
        List fees = new ArrayList();
        for (Object item : rate.getShortPeriodFee()) {
            String fee = ((ShortPeriodFee) item).getFee();
            if (fee != null && !StringsKt.isBlank(fee)) {
                fees.add(item);
            }
        }
        Modifier.Companion modifier = Modifier.Companion;
        float noPadding = 0;
        Modifier paddedModifier = ComposeJava.padding(modifier, ComposeJava.dp(noPadding), ComposeJava.dp(noPadding), ComposeJava.dp(noPadding), ComposeJava.dp(8));
        composer.startReplaceableGroup(-483455358);
        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
        composer.startReplaceableGroup(-1323940314);
        int columnHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
        CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion factory = ComposeUiNode.Companion;
        Function0 columnConstructor = factory.getConstructor();
        Function3 columnContent = LayoutKt.modifierMaterializerOf(paddedModifier);
        if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
        }
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(columnConstructor);
        } else {
            composer.useNode();
        }
        Composer columnUpdater = ComposeJava.updater(composer);
        ComposeJava.updaterSet(columnUpdater, columnPolicy, factory.getSetMeasurePolicy());
        ComposeJava.updaterSet(columnUpdater, columnLocals, factory.getSetResolvedCompositionLocals());
        Function2 columnSetHash = factory.getSetCompositeKeyHash();
        if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), columnHash)) {
            columnUpdater.updateRememberedValue(columnHash);
            columnUpdater.apply(columnHash, columnSetHash);
        }
        columnContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
        composer.startReplaceableGroup(2058660585);
        // rows are wider when any fee shows a time range
        boolean hasTimeRange = false;
        // The scan stops at the first fee with a valid period, since one is enough to widen every
        // row.
        for (Object item : fees) {
            if (((ShortPeriodFee) item).isValidPeriod()) {
                hasTimeRange = true;
                break;
            }
        }
        composer.startReplaceableGroup(1515623152);
        Iterator feeIterator = fees.iterator();
        int index = 0;
        while (feeIterator.hasNext()) {
            Object next = feeIterator.next();
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            ShortPeriodFee fee = (ShortPeriodFee) next;
            Modifier.Companion rowModifier = Modifier.Companion;
            // Example: a fee "20" with no period and a fee "15" with a valid period make
            // hasTimeRange true, so both rows are 192dp wide; with no periods at all both would be
            // 128dp.
            float rowWidth = ComposeJava.dp(hasTimeRange ? 192 : 128);
            // Copied so the draw lambda captures this row's position and not the index that moves
            // on.
            int feeIndex = index;
            // line along the bottom edge of every row except the last
            Modifier rowDrawModifier = DrawModifierKt.drawBehind(ComposeJava.width(rowModifier, rowWidth), (Function1) drawScope -> {
                DrawScope canvas = (DrawScope) drawScope;
                // Rows other than the last get a 1dp line at the bottom, placed as in the hourly
                // header: a 60px row at density 2 draws at y 58.
                if (feeIndex != fees.size() - 1) {
                    float height = ComposeJava.sizeHeight(ComposeJava.drawSize(canvas));
                    float lineWidth = 1;
                    float y = height - ComposeJava.dp(lineWidth) * canvas.getDensity();
                    ComposeJava.drawLineDefault(canvas, dividerColor, OffsetKt.Offset(0.0F, y), OffsetKt.Offset(ComposeJava.sizeWidth(ComposeJava.drawSize(canvas)), y), ComposeJava.dp(lineWidth), 0, null, 0.0F, null, 0, 496, null);
                }
                return Unit.INSTANCE;
            });
            composer.startReplaceableGroup(693286680);
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), composer, 0);
            composer.startReplaceableGroup(-1323940314);
            int rowHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion rowFactory = ComposeUiNode.Companion;
            Function0 rowConstructor = rowFactory.getConstructor();
            Function3 rowContent = LayoutKt.modifierMaterializerOf(rowDrawModifier);
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(rowConstructor);
            } else {
                composer.useNode();
            }
            Composer rowUpdater = ComposeJava.updater(composer);
            ComposeJava.updaterSet(rowUpdater, rowPolicy, rowFactory.getSetMeasurePolicy());
            ComposeJava.updaterSet(rowUpdater, rowLocals, rowFactory.getSetResolvedCompositionLocals());
            Function2 rowSetHash = rowFactory.getSetCompositeKeyHash();
            if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), rowHash)) {
                rowUpdater.updateRememberedValue(rowHash);
                rowUpdater.apply(rowHash, rowSetHash);
            }
            rowContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
            composer.startReplaceableGroup(2058660585);
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            composer.startReplaceableGroup(-850542244);
            // Rows without a valid period skip the time text, and the spacer then takes that width
            // as well.
            if (fee.isValidPeriod()) {
                String template = context.getString(2131820736);
                // The template is filled with the fee's start and end time strings.
                String period = String.format(template, fee.getStartTimeStr(), fee.getEndTimeStr());
                Typeface typeface = ResourceHelper.INSTANCE.getTypeface(2131296263);
                FontFamily font = typeface != null ? AndroidTypeface_androidKt.FontFamily(typeface) : null;
                ComposeJava.Text(period, null, 0L, ComposeJava.textUnit(14.0F, ComposeJava.sp()), null, null, font, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 0, 3072, 122806);
            }
            composer.endReplaceableGroup();
            // As the only weighted child, the spacer takes all width left in the fixed-width row,
            // so the price sits at the row's right edge; its 14dp minimum keeps a gap after the
            // time text.
            SpacerKt.Spacer(ComposeJava.widthInDefault(ComposeJava.weightDefault(rowScope, rowModifier, 1.0F, false, 2, null), ComposeJava.dp(14), 0.0F, 2, null), composer, 0);
            String feeText = fee.getFee();
            composer.startReplaceableGroup(-1298984929);
            if (feeText != null) {
                String template = context.getString(2131821463);
                // The price template is filled with the fee text as stored, so the fee is shown
                // without any number parsing.
                String price = String.format(template, feeText);
                Typeface typeface = ResourceHelper.INSTANCE.getTypeface(2131296265);
                FontFamily font = typeface != null ? AndroidTypeface_androidKt.FontFamily(typeface) : null;
                ComposeJava.Text(price, null, 0L, ComposeJava.textUnit(14.0F, ComposeJava.sp()), null, null, font, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 0, 3072, 122806);
            }
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            index = nextIndex;
        }
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        ScopeUpdateScope recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.updateScope((Function2) (nextComposer, force) -> {
                HourlyRateLabel(context, rate, (Composer) nextComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * One monthly rate row: the name, the price and, for bookable rates, a 96 by 24dp action
     * button. The button state is derived from the rate's fullness, the selected bay, and existing
     * bookings that can be renewed today.
     */
    private static final void MonthlyRateLabeledButton(Context context, BookingViewModel viewModel, CarPark rate, Composer parentComposer, int changed) {
        Composer composer = parentComposer.startRestartGroup(1683502335);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1683502335, changed, -1, "com.example.app.ui.briteZa.CarParkMonthlyRateLabeledButton (BriteZaSectionView.kt:123)");
        }
        // These four flows are collected inside the row, so when bookings or settings change the
        // row recomposes without the whole section.
        State languageState = SnapshotStateKt.collectAsState(viewModel.getLanguageFlow(), null, composer, 8, 1);
        State statusState = SnapshotStateKt.collectAsState(viewModel.getSelectedBayFlow(), null, composer, 8, 1);
        State settingState = SnapshotStateKt.collectAsState(viewModel.getManifestFlow(), null, composer, 8, 1);
        State recordsState = SnapshotStateKt.collectAsState(viewModel.getBookingsFlow(), null, composer, 8, 1);
        long labelColor = ColorResources_androidKt.colorResource(2131099721, composer, 6);
        long availableColor = ColorResources_androidKt.colorResource(2131100352, composer, 6);
        long fullColor = ColorResources_androidKt.colorResource(2131099721, composer, 6);
        CarParkAction state = CarParkAction.BOOK;
        // A full rate skips the bay check. Otherwise a bay flagged as monthly-full gives the same
        // outcome: WAITING_LIST when the rate has a waiting list, FULL otherwise.
        if (!rate.isFull()) {
            Bay status = carParkStatus(statusState);
            if (status != null && status.isMonthlyIsFull()) {
                state = rate.isWaitingList() ? CarParkAction.WAITING_LIST : CarParkAction.FULL;
            }
        } else {
            state = rate.isWaitingList() ? CarParkAction.WAITING_LIST : CarParkAction.FULL;
        }
        SystemSetting setting = systemSetting(settingState);
        // Without settings, no renewal is checked and the state stays as found above.
        if (setting != null) {
            ArrayList records = new ArrayList();
            for (Object item : monthlyRecords(recordsState)) {
                // Keeps this rate's bookings; areEqual compares the ids with a null-safe equals.
                if (Intrinsics.areEqual(((MonthlyBookingRecord) item).getCarparkServiceId(), rate.getId())) {
                    records.add(item);
                }
            }
            // an existing booking that can be renewed today turns the button into a renewal
            for (Object item : records) {
                // Joda LocalDate.now reads today's date in the default time zone.
                LocalDate today = LocalDate.now();
                // A null result means the record can be renewed today. RENEW then overrides FULL
                // or WAITING_LIST, so a full rate with a renewable booking shows the renewal
                // button.
                if (((MonthlyBookingRecord) item).validateRenewal(today, setting) == null) {
                    state = CarParkAction.RENEW;
                    break;
                }
            }
        }
        String label;
        switch (state) {
            case FULL:
                label = ResourceHelper.INSTANCE.getStringFor(labelLanguage(languageState), 2131820688);
                break;
            case BOOK:
                label = ResourceHelper.INSTANCE.getStringFor(labelLanguage(languageState), 2131820682);
                break;
            case RENEW:
                label = ResourceHelper.INSTANCE.getStringFor(labelLanguage(languageState), 2131820690);
                break;
            case WAITING_LIST:
                label = ResourceHelper.INSTANCE.getStringFor(labelLanguage(languageState), 2131820691);
                break;
            // The switch lists every CarParkAction; a constant added without a case here
            // throws at runtime.
            default:
                throw new NoWhenBranchMatchedException();
        }
        String emptyText = "";
        // A missing label string leaves the button without text instead of failing.
        String buttonText = label == null ? "" : label;
        // Only FULL uses fullColor; BOOK, RENEW and WAITING_LIST all use availableColor.
        boolean isFull = state == CarParkAction.FULL;
        composer.startReplaceableGroup(-483455358);
        Modifier.Companion modifier = Modifier.Companion;
        Arrangement arrangement = Arrangement.INSTANCE;
        Arrangement.Vertical columnArrangement = arrangement.getTop();
        Alignment.Companion alignment = Alignment.Companion;
        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(columnArrangement, alignment.getStart(), composer, 0);
        composer.startReplaceableGroup(-1323940314);
        int columnHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
        CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion factory = ComposeUiNode.Companion;
        Function0 columnConstructor = factory.getConstructor();
        Function3 columnContent = LayoutKt.modifierMaterializerOf(modifier);
        if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
        }
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(columnConstructor);
        } else {
            composer.useNode();
        }
        Composer columnUpdater = ComposeJava.updater(composer);
        ComposeJava.updaterSet(columnUpdater, columnPolicy, factory.getSetMeasurePolicy());
        ComposeJava.updaterSet(columnUpdater, columnLocals, factory.getSetResolvedCompositionLocals());
        Function2 columnSetHash = factory.getSetCompositeKeyHash();
        if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), columnHash)) {
            columnUpdater.updateRememberedValue(columnHash);
            columnUpdater.apply(columnHash, columnSetHash);
        }
        columnContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
        composer.startReplaceableGroup(2058660585);
        Alignment.Vertical rowAlignment = alignment.getCenterVertically();
        Arrangement.HorizontalOrVertical rowSpacing = ComposeJava.spacedBy(arrangement, ComposeJava.dp(14));
        composer.startReplaceableGroup(693286680);
        MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(rowSpacing, rowAlignment, composer, 54);
        composer.startReplaceableGroup(-1323940314);
        int rowHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
        CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
        Function0 rowConstructor = factory.getConstructor();
        Function3 rowContent = LayoutKt.modifierMaterializerOf(modifier);
        if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
        }
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(rowConstructor);
        } else {
            composer.useNode();
        }
        Composer rowUpdater = ComposeJava.updater(composer);
        ComposeJava.updaterSet(rowUpdater, rowPolicy, factory.getSetMeasurePolicy());
        ComposeJava.updaterSet(rowUpdater, rowLocals, factory.getSetResolvedCompositionLocals());
        Function2 rowSetHash = factory.getSetCompositeKeyHash();
        if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), rowHash)) {
            rowUpdater.updateRememberedValue(rowHash);
            rowUpdater.apply(rowHash, rowSetHash);
        }
        rowContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
        composer.startReplaceableGroup(2058660585);
        RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
        BigDecimal price = rate.getMonthlyFee();
        String name = rate.getName().translate(labelLanguage(languageState));
        String nameText = name != null ? name : emptyText;
        ResourceHelper resources = ResourceHelper.INSTANCE;
        Typeface nameTypeface = resources.getTypeface(2131296263);
        FontFamily nameFont = nameTypeface != null ? AndroidTypeface_androidKt.FontFamily(nameTypeface) : null;
        TextUnitType.Companion unitType = TextUnitType.Companion;
        long nameSize = ComposeJava.textUnit(12.0F, ComposeJava.sp());
        // Name weight 10 and spacer weight 1 with no minimum. The price and the button are
        // unweighted and measured first, and the 14dp row spacing separates every child.
        Modifier nameModifier = ComposeJava.weightDefault(rowScope, modifier, 10.0F, false, 2, null);
        ComposeJava.Text(nameText, nameModifier, labelColor, nameSize, null, null, nameFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130992);
        SpacerKt.Spacer(ComposeJava.weightDefault(rowScope, modifier, 1.0F, false, 2, null), composer, 0);
        String template = context.getResources().getString(2131821463);
        // String.format fills the template with the monthly fee in the default locale's
        // formatting.
        String priceText = String.format(template, price);
        Typeface priceTypeface = resources.getTypeface(2131296265);
        FontFamily priceFont = priceTypeface != null ? AndroidTypeface_androidKt.FontFamily(priceTypeface) : null;
        ComposeJava.Text(priceText, null, 0L, ComposeJava.textUnit(14.0F, ComposeJava.sp()), null, null, priceFont, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 0, 3072, 122806);
        composer.startReplaceableGroup(-195676462);
        // Rates that cannot be booked show only their name and price, with no button.
        if (rate.isBookable()) {
            // Copied because state is reassigned above, and the click lambda needs a value that
            // never changes.
            CarParkAction buttonState = state;
            Function0 onClick = (Function0) () -> {
                // BOOK, RENEW and WAITING_LIST each call their own view-model action with this
                // rate; FULL falls to the default branch, so a full button is shown but ignores
                // clicks.
                switch (buttonState) {
                    case BOOK:
                        viewModel.onPrimaryAction(rate);
                        break;
                    case RENEW:
                        viewModel.onSecondaryAction(rate);
                        break;
                    case WAITING_LIST:
                        viewModel.triggerServiceTap(rate);
                        break;
                    default:
                        break;
                }
                return Unit.INSTANCE;
            };
            // Clip comes before clickable in the chain, so the click feedback is drawn inside the
            // 4dp rounded corners of the 97dp-wide box.
            Modifier buttonModifier = ComposeJava.clickableDefault(ClipKt.clip(ComposeJava.width(modifier, ComposeJava.dp(97)), ComposeJava.roundedCornerShape(ComposeJava.dp(4))), false, null, null, onClick, 7, null);
            composer.startReplaceableGroup(733328855);
            MeasurePolicy boxPolicy = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, composer, 0);
            composer.startReplaceableGroup(-1323940314);
            int boxHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
            Function0 boxConstructor = factory.getConstructor();
            Function3 boxContent = LayoutKt.modifierMaterializerOf(buttonModifier);
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(boxConstructor);
            } else {
                composer.useNode();
            }
            Composer boxUpdater = ComposeJava.updater(composer);
            ComposeJava.updaterSet(boxUpdater, boxPolicy, factory.getSetMeasurePolicy());
            ComposeJava.updaterSet(boxUpdater, boxLocals, factory.getSetResolvedCompositionLocals());
            Function2 boxSetHash = factory.getSetCompositeKeyHash();
            if (boxUpdater.getInserting() || !Intrinsics.areEqual(boxUpdater.rememberedValue(), boxHash)) {
                boxUpdater.updateRememberedValue(boxHash);
                boxUpdater.apply(boxHash, boxSetHash);
            }
            boxContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
            composer.startReplaceableGroup(2058660585);
            Alignment.Vertical labelAlignment = alignment.getCenterVertically();
            Arrangement.HorizontalOrVertical labelArrangement = arrangement.getCenter();
            // The colored area is fixed at 96 by 24dp, one dp narrower than the clickable box
            // around it.
            Modifier labelModifier = ComposeJava.backgroundDefault(ComposeJava.height(ComposeJava.width(modifier, ComposeJava.dp(96)), ComposeJava.dp(24)), isFull ? fullColor : availableColor, null, 2, null);
            composer.startReplaceableGroup(693286680);
            MeasurePolicy labelPolicy = RowKt.rowMeasurePolicy(labelArrangement, labelAlignment, composer, 54);
            composer.startReplaceableGroup(-1323940314);
            int labelHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap labelLocals = composer.getCurrentCompositionLocalMap();
            Function0 labelConstructor = factory.getConstructor();
            Function3 labelContent = LayoutKt.modifierMaterializerOf(labelModifier);
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(labelConstructor);
            } else {
                composer.useNode();
            }
            Composer labelUpdater = ComposeJava.updater(composer);
            ComposeJava.updaterSet(labelUpdater, labelPolicy, factory.getSetMeasurePolicy());
            ComposeJava.updaterSet(labelUpdater, labelLocals, factory.getSetResolvedCompositionLocals());
            Function2 labelSetHash = factory.getSetCompositeKeyHash();
            if (labelUpdater.getInserting() || !Intrinsics.areEqual(labelUpdater.rememberedValue(), labelHash)) {
                labelUpdater.updateRememberedValue(labelHash);
                labelUpdater.apply(labelHash, labelSetHash);
            }
            labelContent.invoke(ComposeJava.boxSkippableUpdater(ComposeJava.skippableUpdater(composer)), composer, 0);
            composer.startReplaceableGroup(2058660585);
            Typeface buttonTypeface = resources.getTypeface(2131296263);
            FontFamily buttonFont = buttonTypeface != null ? AndroidTypeface_androidKt.FontFamily(buttonTypeface) : null;
            long buttonTextSize = ComposeJava.textUnit(12.0F, ComposeJava.sp());
            // Button text is 12sp, centered, and colored from its own resource, regardless of the
            // state color behind it.
            ComposeJava.Text(buttonText, null, ColorResources_androidKt.colorResource(2131100789, composer, 6), buttonTextSize, null, null, buttonFont, 0L, null, ComposeJava.boxTextAlign(ComposeJava.textAlignCenter()), 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130482);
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
        // Same restart pattern: the row can run again alone with the same context, view model and
        // rate.
        ScopeUpdateScope recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.updateScope((Function2) (nextComposer, force) -> {
                MonthlyRateLabeledButton(context, viewModel, rate, (Composer) nextComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
