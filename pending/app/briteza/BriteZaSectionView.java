package app.briteza;

import A0.r_2;

import D.D0_2;
import D.F0_2;
import D.R0_2;
import D.Z0_2;
import D.e1_2;
import D.i_2;
import D.k_2;
import D.m_2;
import D.u_2;
import D.w0_2;

import a7.F_2;

import android.content.Context;
import android.graphics.Typeface;

import app.carpark.BookingViewModel;
import app.coupon.analytics.FeatureFlags;
import app.model.AppLanguage;
import app.model.CarPark;
import app.model.CarParkStatus;
import app.model.I18NString;
import app.model.MonthlyBookingRecord;
import app.model.ServiceType;
import app.model.ShortPeriodFee;
import app.model.SystemSetting;
import app.ui.layout.ResourceHelper;

import g0.A_2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

import org.joda.time.LocalDate;

import p7.l_2;
import p7.p_2;
import p7.q_2;

import q7.t_2;

import t.B_2;
import t.x_2;
import t.y_2;
import t.z_2;

/**
 * Static composables for the rate sections of a car park detail screen. The layout of each section
 * depends on the category of its service type.
 */
public abstract class BriteZaSectionView {

    private static final AppLanguage currentLanguage(Z0_2 languageState) {
        return (AppLanguage) languageState.getValue();
    }

    private static final List rateList(Z0_2 serviceTypesState) {
        return (List) serviceTypesState.getValue();
    }

    /**
     * Maps a ServiceType to its list of CarPark rates; a type with no key is treated as having no
     * rates.
     */
    private static final Map rateMap(Z0_2 ratesState) {
        return (Map) ratesState.getValue();
    }

    private static final SystemSetting systemSetting(Z0_2 settingState) {
        return (SystemSetting) settingState.getValue();
    }

    private static final List monthlyRecords(Z0_2 recordsState) {
        return (List) recordsState.getValue();
    }

    private static final AppLanguage labelLanguage(Z0_2 languageState) {
        return (AppLanguage) languageState.getValue();
    }

    /**
     * Null until a status is available. MonthlyRateLabeledButton then treats the car park as not
     * full.
     */
    private static final CarParkStatus carParkStatus(Z0_2 statusState) {
        return (CarParkStatus) statusState.getValue();
    }

    // Rates whose service type has a description; only the last rate of each description text is kept.
    private static final List distinctNonBlankRates(Z0_2 ratesState, Z0_2 languageState, ServiceType serviceType) {
        // EVCharging and LetsCharge rates are dropped first. So are rates whose description in the
        // current language is null, empty, or makes z7.m_2.Z return true. A service type with no
        // map entry takes the list from b7.r_2.k().
        List carParks;
        List list = (List) rateMap(ratesState).get(serviceType);
        if (list != null) {
            ArrayList arrayList = new ArrayList();
            for (Object obj : list) {
                CarPark carPark = (CarPark) obj;
                if (carPark.getServiceType().getCategory() != ServiceType.Category.EVCharging && carPark.getServiceType().getCategory() != ServiceType.Category.LetsCharge) {
                    I18NString description = carPark.getServiceType().getDescription();
                    CharSequence descriptionText = description != null ? description.get(currentLanguage(languageState)) : null;
                    if (!(descriptionText == null || descriptionText.length() == 0) && !z7.m_2.Z(descriptionText)) {
                        arrayList.add(obj);
                    }
                }
            }
            carParks = arrayList;
        } else {
            carParks = b7.r_2.k();
        }
        // The map is keyed by description text, with the rate id as value, so a later rate with
        // the same text overwrites the earlier id. For example, A("Night"), B("Night"), C("Day")
        // gives {Night: B, Day: C}.
        HashMap hashMap = new HashMap();
        Iterator carParkIterator = carParks.iterator();
        while (carParkIterator.hasNext()) {
            CarPark carPark = (CarPark) carParkIterator.next();
            I18NString description = carPark.getServiceType().getDescription();
            if (description != null) {
                String descriptionText = description.get(currentLanguage(languageState));
                if (descriptionText != null) {
                    hashMap.put(descriptionText, carPark.getId());
                }
            }
        }
        // Filtering the original list instead of reading the map keeps the input order, so that
        // example yields [B, C]. A rate whose id equals a kept id is kept too. values().contains
        // scans the map once per rate, so the cost grows with the square of the list length.
        ArrayList distinctRates = new ArrayList();
        Iterator rateIterator = carParks.iterator();
        while (rateIterator.hasNext()) {
            Object next = rateIterator.next();
            if (hashMap.values().contains(((CarPark) next).getId())) {
                distinctRates.add(next);
            }
        }
        return distinctRates;
    }

    /**
     * Rates whose name in the current language is null, empty, or makes z7.m_2.Z return true.
     * EVCharging and LetsCharge rates are excluded. HourlyBooking rates must also be available;
     * other categories need no availability check.
     */
    private static final List blankTextRates(Z0_2 ratesState, Z0_2 languageState, ServiceType serviceType) {
        List list = (List) rateMap(ratesState).get(serviceType);
        if (list == null) {
            return b7.r_2.k();
        }
        ArrayList arrayList = new ArrayList();
        Iterator rateIterator = list.iterator();
        while (rateIterator.hasNext()) {
            Object next = rateIterator.next();
            CarPark carPark = (CarPark) next;
            boolean include = false;
            if (carPark.getServiceType().getCategory() != ServiceType.Category.EVCharging && carPark.getServiceType().getCategory() != ServiceType.Category.LetsCharge) {
                CharSequence name = carPark.getName().get(currentLanguage(languageState));
                if (name == null || name.length() == 0 || z7.m_2.Z(name)) {
                    include = carPark.getServiceType().getCategory() == ServiceType.Category.HourlyBooking ? carPark.isAvailable() : true;
                }
            }
            if (include) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }

    /**
     * The name test is the exact inverse of blankTextRates, and the category and availability
     * rules are the same. So for one service type, every rate that passes those rules is in
     * exactly one of the two lists. EVChargingFee is a separate category from EVCharging and
     * passes here.
     */
    private static final List nonBlankTextRates(Z0_2 ratesState, Z0_2 languageState, ServiceType serviceType) {
        List list = (List) rateMap(ratesState).get(serviceType);
        if (list == null) {
            return b7.r_2.k();
        }
        ArrayList arrayList = new ArrayList();
        Iterator rateIterator = list.iterator();
        while (rateIterator.hasNext()) {
            Object next = rateIterator.next();
            CarPark carPark = (CarPark) next;
            boolean include = false;
            if (carPark.getServiceType().getCategory() != ServiceType.Category.EVCharging && carPark.getServiceType().getCategory() != ServiceType.Category.LetsCharge) {
                CharSequence name = carPark.getName().get(currentLanguage(languageState));
                if (!(name == null || name.length() == 0) && !z7.m_2.Z(name)) {
                    if (carPark.getServiceType().getCategory() == ServiceType.Category.HourlyBooking) {
                        include = carPark.isAvailable();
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
     * Returns the type's name in appLanguage, or "" when it has none. The phrase swap happens only
     * when the English name contains "Online Booking". The test always uses the English name, so a
     * type whose English name lacks that phrase keeps its localized title unchanged in every
     * language.
     */
    private static final String localizedRateTitle(ServiceType serviceType, AppLanguage appLanguage) {
        String title = serviceType.getName().get(appLanguage);
        String replacement = "";
        if (title == null) {
            title = replacement;
        }
        String englishTitle = serviceType.getName().get(AppLanguage.English);
        if (englishTitle == null) {
            englishTitle = replacement;
        }
        if (!z7.m_2.L(englishTitle, "Online Booking", false, 2, null)) {
            return title;
        }
        // A null lookup leaves replacement at "", so the phrase is removed instead of replaced.
        String localizedLabel = ResourceHelper.INSTANCE.getLocalizedString(appLanguage, 2131820698);
        if (localizedLabel != null) {
            replacement = localizedLabel;
        }
        if (appLanguage == AppLanguage.English) {
            return z7.m_2.C(title, "Online Booking", replacement, false, 4, null);
        }
        return z7.m_2.C(title, "\u7db2\u4e0a\u9810\u7d04", replacement, false, 4, null);
    }

    // Drops the kW power prefixes in front of the medium charging label.
    private static final String withMediumChargingLabel(String text, AppLanguage appLanguage) {
        // The pattern that needs the full phrase must run first. "7kW/22kW Medium Charging"
        // becomes "Medium Charging" in the first pass, and "50kW Medium" is handled only by the
        // second. In the other order, "7kW Medium Charging" would have "7kW Medium" rewritten and
        // end as "Medium Charging Charging". The first pattern allows zero prefixes, so a bare
        // "Medium Charging" is written back unchanged. The second needs at least one kW prefix, so
        // a lone "Medium" is left alone.
        if (appLanguage == AppLanguage.English) {
            String cleaned = new z7.j_2("(?:\\d+kW[/\\s]*)*Medium\\s*Charging").f(text, "Medium Charging");
            return new z7.j_2("(?:\\d+kW[/\\s]*)+Medium").f(cleaned, "Medium Charging");
        }
        // Every non-English language gets the same two passes, in the same order, with fixed
        // escaped texts in place of the English words.
        String cleaned = new z7.j_2("(?:\\d+kW[/\\s]*)*\u4e2d\u901f\u5145\u96fb").f(text, "\u4e2d\u901f\u5145\u96fb");
        return new z7.j_2("(?:\\d+kW[/\\s]*)+\u4e2d\u901f").f(cleaned, "\u4e2d\u901f\u5145\u96fb");
    }

    /**
     * Draws one section per service type. Monthly, hourly and EV-fee types get a body, and
     * ThePointEV gets one only while its remote flag is on. Any other category still gets the
     * full-width column with its top line and nothing inside, since that column is built before
     * the category branches.
     */
    public static final void SectionView(Context context, BookingViewModel viewModel, k_2 parentComposer, int changed) {
        k_2 composer = parentComposer.p(-327757921);
        if (m_2.I()) {
            m_2.T(-327757921, changed, -1, "com.example.app.ui.briteZa.BriteZaSectionView (BriteZaSectionView.kt:238)");
        }
        Z0_2 languageState = R0_2.b(viewModel.getLanguageFlow(), null, composer, 8, 1);
        // The available-dates flow is read as the list of ServiceType that fixes section order.
        // The bookings-by-date flow is read as the map from ServiceType to its CarPark rates. A
        // value of any other type fails at the casts in rateList and rateMap.
        Z0_2 serviceTypesState = R0_2.b(viewModel.getAvailableDatesFlow(), null, composer, 8, 1);
        Z0_2 ratesState = R0_2.b(viewModel.getBookingsByDateFlow(), null, composer, 8, 1);
        long labelColor = l0.b_2.a(2131099721, composer, 6);
        long dividerColor = l0.b_2.a(2131099715, composer, 6);
        O.b_2.b_3 startAlignment = O.b_2.a.f();
        composer.e(-483455358);
        androidx.compose.ui.d_2.a_2 rootModifier = androidx.compose.ui.d_2.a_5;
        A_2 rootPolicy = t.e_2.a(t.a_2.a.f(), startAlignment, composer, 48);
        composer.e(-1323940314);
        int rootHash = i_2.a(composer, 0);
        u_2 rootLocals = composer.B();
        androidx.compose.ui.node.c_2.a_2 rootFactory = androidx.compose.ui.node.c_2.p;
        p7.a_2 rootConstructor = rootFactory.a();
        q_2 rootContent = g0.t_2.a(rootModifier);
        if (composer.s() == null) {
            i_2.b();
        }
        composer.q();
        if (composer.l()) {
            composer.N(rootConstructor);
        } else {
            composer.D();
        }
        k_2 rootUpdater = e1_2.a(composer);
        e1_2.b(rootUpdater, rootPolicy, rootFactory.c());
        e1_2.b(rootUpdater, rootLocals, rootFactory.e());
        p_2 rootSetHash = rootFactory.b();
        if (rootUpdater.l() || !t_2.a(rootUpdater.f(), rootHash)) {
            rootUpdater.F(rootHash);
            rootUpdater.G(rootHash, rootSetHash);
        }
        rootContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
        composer.e(2058660585);
        composer.e(-643095451);
        // A type with empty lists still gets its section. All three lists are computed for every
        // type, even when its branch uses only some of them.
        for (Object item : rateList(serviceTypesState)) {
            ServiceType service = (ServiceType) item;
            List blankTextRates = blankTextRates(ratesState, languageState, service);
            List nonBlankTextRates = nonBlankTextRates(ratesState, languageState, service);
            List distinctNonBlankRates = distinctNonBlankRates(ratesState, languageState, service);
            O.b_2.a_2 alignment = O.b_2.a;
            O.b_2.b_3 sectionAlignment = alignment.f();
            androidx.compose.ui.d_2.a_2 modifier = androidx.compose.ui.d_2.a_5;
            androidx.compose.ui.d_2 fullWidth = androidx.compose.foundation.layout.f_2.d(modifier, 0.0F, 1, null);
            composer.e(-1446969647);
            boolean colorChanged = composer.i(dividerColor);
            Object topDivider = composer.f();
            // The drawing lambda captures dividerColor, so a change of that color must build a new
            // lambda instead of reusing the earlier one.
            if (colorChanged || topDivider == k_2.a.a()) {
                // line along the top edge of the section
                topDivider = (l_2) drawScope -> {
                    V.e_2 canvas = (V.e_2) drawScope;
                    // The line runs from (0, 0) to (width, 0) with stroke width 1, and is drawn
                    // even when the section has no content.
                    V.e_2.l0(canvas, dividerColor, S.g_2.a(0.0F, 0.0F), S.g_2.a(S.l_2.i(canvas.g()), 0.0F), A0.g_2.f(1), 0, null, 0.0F, null, 0, 496, null);
                    return F_2.a;
                };
                composer.F(topDivider);
            }
            l_2 drawTopDivider = (l_2) topDivider;
            composer.J();
            androidx.compose.ui.d_2 sectionModifier = androidx.compose.ui.draw.b_2.b(fullWidth, drawTopDivider);
            composer.e(-483455358);
            t.a_2 arrangement = t.a_2.a;
            A_2 sectionPolicy = t.e_2.a(arrangement.f(), sectionAlignment, composer, 48);
            composer.e(-1323940314);
            int sectionHash = i_2.a(composer, 0);
            u_2 sectionLocals = composer.B();
            androidx.compose.ui.node.c_2.a_2 factory = androidx.compose.ui.node.c_2.p;
            p7.a_2 sectionConstructor = factory.a();
            q_2 sectionContent = g0.t_2.a(sectionModifier);
            if (composer.s() == null) {
                i_2.b();
            }
            composer.q();
            if (composer.l()) {
                composer.N(sectionConstructor);
            } else {
                composer.D();
            }
            k_2 sectionUpdater = e1_2.a(composer);
            e1_2.b(sectionUpdater, sectionPolicy, factory.c());
            e1_2.b(sectionUpdater, sectionLocals, factory.e());
            p_2 sectionSetHash = factory.b();
            if (sectionUpdater.l() || !t_2.a(sectionUpdater.f(), sectionHash)) {
                sectionUpdater.F(sectionHash);
                sectionUpdater.G(sectionHash, sectionSetHash);
            }
            sectionContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
            composer.e(2058660585);
            // Computed once per section and shared by every branch.
            String title = localizedRateTitle(service, currentLanguage(languageState));
            // Only named rates appear, one MonthlyRateLabeledButton each. Unnamed rates and
            // description rows are not shown for this category.
            if (service.getCategory() == ServiceType.Category.MonthlyBooking) {
                composer.e(2072405671);
                O.b_2.b_3 bodyAlignment = alignment.f();
                t.a_2.e_2 bodySpacing = arrangement.m(A0.g_2.f(12));
                androidx.compose.ui.d_2 bodyWidth = androidx.compose.foundation.layout.f_2.d(modifier, 0.0F, 1, null);
                float horizontalPadding = 16;
                androidx.compose.ui.d_2 bodyModifier = androidx.compose.foundation.layout.d_2.i(bodyWidth, A0.g_2.f(horizontalPadding), A0.g_2.f(14), A0.g_2.f(horizontalPadding), A0.g_2.f(20));
                composer.e(-483455358);
                A_2 bodyPolicy = t.e_2.a(bodySpacing, bodyAlignment, composer, 54);
                composer.e(-1323940314);
                int bodyHash = i_2.a(composer, 0);
                u_2 bodyLocals = composer.B();
                p7.a_2 bodyConstructor = factory.a();
                q_2 bodyContent = g0.t_2.a(bodyModifier);
                if (composer.s() == null) {
                    i_2.b();
                }
                composer.q();
                if (composer.l()) {
                    composer.N(bodyConstructor);
                } else {
                    composer.D();
                }
                k_2 bodyUpdater = e1_2.a(composer);
                e1_2.b(bodyUpdater, bodyPolicy, factory.c());
                e1_2.b(bodyUpdater, bodyLocals, factory.e());
                p_2 bodySetHash = factory.b();
                if (bodyUpdater.l() || !t_2.a(bodyUpdater.f(), bodyHash)) {
                    bodyUpdater.F(bodyHash);
                    bodyUpdater.G(bodyHash, bodySetHash);
                }
                bodyContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
                composer.e(2058660585);
                Typeface titleTypeface = ResourceHelper.INSTANCE.getTypeface(2131296265);
                t0.i_2 titleFont = titleTypeface != null ? t0.e_2.a(titleTypeface) : null;
                androidx.compose.material3.h_2.a(title, null, 0L, A0.q_2.a(14.0F, r_2.b.b()), null, null, titleFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130998);
                composer.e(2072406393);
                for (Object rateItem : nonBlankTextRates) {
                    MonthlyRateLabeledButton(context, viewModel, (CarPark) rateItem, composer, 584);
                }
                composer.J();
                composer.J();
                composer.K();
                composer.J();
                composer.J();
                composer.J();
            } else if (service.getCategory() == ServiceType.Category.HourlyBooking) {
                composer.e(2072406670);
                float verticalSpacing = 12;
                t.a_2.e_2 bodySpacing = arrangement.m(A0.g_2.f(verticalSpacing));
                androidx.compose.ui.d_2 bodyWidth = androidx.compose.foundation.layout.f_2.d(modifier, 0.0F, 1, null);
                float horizontalPadding = 16;
                float paddingStart = A0.g_2.f(horizontalPadding);
                float paddingTop = A0.g_2.f(verticalSpacing);
                float paddingEnd = A0.g_2.f(horizontalPadding);
                float rowSpacing = 8;
                androidx.compose.ui.d_2 bodyModifier = androidx.compose.foundation.layout.d_2.i(bodyWidth, paddingStart, paddingTop, paddingEnd, A0.g_2.f(rowSpacing));
                composer.e(-483455358);
                A_2 bodyPolicy = t.e_2.a(bodySpacing, alignment.f(), composer, 6);
                composer.e(-1323940314);
                int bodyHash = i_2.a(composer, 0);
                u_2 bodyLocals = composer.B();
                p7.a_2 bodyConstructor = factory.a();
                q_2 bodyContent = g0.t_2.a(bodyModifier);
                if (composer.s() == null) {
                    i_2.b();
                }
                composer.q();
                if (composer.l()) {
                    composer.N(bodyConstructor);
                } else {
                    composer.D();
                }
                k_2 bodyUpdater = e1_2.a(composer);
                e1_2.b(bodyUpdater, bodyPolicy, factory.c());
                e1_2.b(bodyUpdater, bodyLocals, factory.e());
                p_2 bodySetHash = factory.b();
                if (bodyUpdater.l() || !t_2.a(bodyUpdater.f(), bodyHash)) {
                    bodyUpdater.F(bodyHash);
                    bodyUpdater.G(bodyHash, bodySetHash);
                }
                bodyContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
                composer.e(2058660585);
                O.b_2.c_2 headerAlignment = alignment.g();
                androidx.compose.ui.d_2 headerModifier = androidx.compose.foundation.layout.f_2.d(modifier, 0.0F, 1, null);
                composer.e(693286680);
                A_2 headerPolicy = x_2.a(arrangement.e(), headerAlignment, composer, 48);
                composer.e(-1323940314);
                int headerHash = i_2.a(composer, 0);
                u_2 headerLocals = composer.B();
                p7.a_2 headerConstructor = factory.a();
                q_2 headerContent = g0.t_2.a(headerModifier);
                if (composer.s() == null) {
                    i_2.b();
                }
                composer.q();
                if (composer.l()) {
                    composer.N(headerConstructor);
                } else {
                    composer.D();
                }
                k_2 headerUpdater = e1_2.a(composer);
                e1_2.b(headerUpdater, headerPolicy, factory.c());
                e1_2.b(headerUpdater, headerLocals, factory.e());
                p_2 headerSetHash = factory.b();
                if (headerUpdater.l() || !t_2.a(headerUpdater.f(), headerHash)) {
                    headerUpdater.F(headerHash);
                    headerUpdater.G(headerHash, headerSetHash);
                }
                headerContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
                composer.e(2058660585);
                z_2 rowScope = z_2.a;
                Typeface titleTypeface = ResourceHelper.INSTANCE.getTypeface(2131296265);
                t0.i_2 titleFont = titleTypeface != null ? t0.e_2.a(titleTypeface) : null;
                long titleSize = A0.q_2.a(14.0F, r_2.b.b());
                androidx.compose.ui.d_2 titleModifier = y_2.b(rowScope, modifier, 10.0F, false, 2, null);
                androidx.compose.material3.h_2.a(title, titleModifier, 0L, titleSize, null, null, titleFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130996);
                androidx.compose.ui.d_2 spacerWeight = y_2.b(rowScope, modifier, 1.0F, false, 2, null);
                float minSpacerWidth = 14;
                B_2.a(androidx.compose.foundation.layout.f_2.j(spacerWeight, A0.g_2.f(minSpacerWidth), 0.0F, 2, null), composer, 0);
                O.b_2.b_3 endAlignment = alignment.e();
                t.a_2.e_2 rateSpacing = arrangement.m(A0.g_2.f(rowSpacing));
                composer.e(-483455358);
                A_2 ratePolicy = t.e_2.a(rateSpacing, endAlignment, composer, 54);
                composer.e(-1323940314);
                int rateHash = i_2.a(composer, 0);
                u_2 rateLocals = composer.B();
                p7.a_2 rateConstructor = factory.a();
                q_2 rateContent = g0.t_2.a(modifier);
                if (composer.s() == null) {
                    i_2.b();
                }
                composer.q();
                if (composer.l()) {
                    composer.N(rateConstructor);
                } else {
                    composer.D();
                }
                k_2 rateUpdater = e1_2.a(composer);
                e1_2.b(rateUpdater, ratePolicy, factory.c());
                e1_2.b(rateUpdater, rateLocals, factory.e());
                p_2 rateSetHash = factory.b();
                if (rateUpdater.l() || !t_2.a(rateUpdater.f(), rateHash)) {
                    rateUpdater.F(rateHash);
                    rateUpdater.G(rateHash, rateSetHash);
                }
                rateContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
                composer.e(2058660585);
                composer.e(-728211724);
                Iterator rateIterator = blankTextRates.iterator();
                // The index is counted by hand beside the iterator. It can go negative only after
                // int overflow, which is the only case that reaches the branch below.
                int index = 0;
                while (rateIterator.hasNext()) {
                    Object next = rateIterator.next();
                    int nextIndex = index + 1;
                    if (index < 0) {
                        b7.r_2.u();
                    }
                    CarPark rate = (CarPark) next;
                    androidx.compose.ui.d_2.a_2 itemModifier = androidx.compose.ui.d_2.a_5;
                    // Java lambdas capture only effectively final locals, and index changes on
                    // every pass, so each row's drawing lambda gets its own copy.
                    int rateIndex = index;
                    // line along the bottom edge of every row except the last
                    androidx.compose.ui.d_2 itemDrawModifier = androidx.compose.ui.draw.b_2.b(itemModifier, (l_2) drawScope -> {
                        V.e_2 canvas = (V.e_2) drawScope;
                        if (rateIndex != blankTextRates.size() - 1) {
                            float height = S.l_2.g(canvas.g());
                            float lineWidth = 1;
                            // The line sits one lineWidth, scaled by density, above the bottom
                            // edge, so it stays inside the row's bounds.
                            float y = height - A0.g_2.f(lineWidth) * canvas.getDensity();
                            V.e_2.l0(canvas, dividerColor, S.g_2.a(0.0F, y), S.g_2.a(S.l_2.i(canvas.g()), y), A0.g_2.f(lineWidth), 0, null, 0.0F, null, 0, 496, null);
                        }
                        return F_2.a;
                    });
                    composer.e(733328855);
                    A_2 itemPolicy = t.c_2.g(O.b_2.a.j(), false, composer, 0);
                    composer.e(-1323940314);
                    int itemHash = i_2.a(composer, 0);
                    u_2 itemLocals = composer.B();
                    androidx.compose.ui.node.c_2.a_2 itemFactory = androidx.compose.ui.node.c_2.p;
                    p7.a_2 itemConstructor = itemFactory.a();
                    q_2 itemContent = g0.t_2.a(itemDrawModifier);
                    if (composer.s() == null) {
                        i_2.b();
                    }
                    composer.q();
                    if (composer.l()) {
                        composer.N(itemConstructor);
                    } else {
                        composer.D();
                    }
                    k_2 itemUpdater = e1_2.a(composer);
                    e1_2.b(itemUpdater, itemPolicy, itemFactory.c());
                    e1_2.b(itemUpdater, itemLocals, itemFactory.e());
                    p_2 itemSetHash = itemFactory.b();
                    if (itemUpdater.l() || !t_2.a(itemUpdater.f(), itemHash)) {
                        itemUpdater.F(itemHash);
                        itemUpdater.G(itemHash, itemSetHash);
                    }
                    itemContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
                    composer.e(2058660585);
                    HourlyRateLabel(context, rate, composer, 72);
                    composer.J();
                    composer.K();
                    composer.J();
                    composer.J();
                    index = nextIndex;
                }
                composer.J();
                composer.J();
                composer.K();
                composer.J();
                composer.J();
                composer.J();
                composer.K();
                composer.J();
                composer.J();
                composer.e(1157423256);
                for (Object rateItem : nonBlankTextRates) {
                    CarPark rate = (CarPark) rateItem;
                    O.b_2.a_2 rowAlignments = O.b_2.a;
                    O.b_2.c_2 centerAlignment = rowAlignments.d();
                    t.a_2 rowArrangements = t.a_2.a;
                    t.a_2.d_2 spaceBetween = rowArrangements.c();
                    composer.e(693286680);
                    androidx.compose.ui.d_2.a_2 rowModifier = androidx.compose.ui.d_2.a_5;
                    A_2 rowPolicy = x_2.a(spaceBetween, centerAlignment, composer, 54);
                    composer.e(-1323940314);
                    int rowHash = i_2.a(composer, 0);
                    u_2 rowLocals = composer.B();
                    androidx.compose.ui.node.c_2.a_2 rowFactory = androidx.compose.ui.node.c_2.p;
                    p7.a_2 rowConstructor = rowFactory.a();
                    q_2 rowContent = g0.t_2.a(rowModifier);
                    if (composer.s() == null) {
                        i_2.b();
                    }
                    composer.q();
                    if (composer.l()) {
                        composer.N(rowConstructor);
                    } else {
                        composer.D();
                    }
                    k_2 rowUpdater = e1_2.a(composer);
                    e1_2.b(rowUpdater, rowPolicy, rowFactory.c());
                    e1_2.b(rowUpdater, rowLocals, rowFactory.e());
                    p_2 rowSetHash = rowFactory.b();
                    if (rowUpdater.l() || !t_2.a(rowUpdater.f(), rowHash)) {
                        rowUpdater.F(rowHash);
                        rowUpdater.G(rowHash, rowSetHash);
                    }
                    rowContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
                    composer.e(2058660585);
                    z_2 labelScope = z_2.a;
                    String rateName = rate.getName().get(currentLanguage(languageState));
                    if (rateName == null) {
                        rateName = "";
                    }
                    Typeface nameTypeface = ResourceHelper.INSTANCE.getTypeface(2131296263);
                    t0.i_2 nameFont = nameTypeface != null ? t0.e_2.a(nameTypeface) : null;
                    long nameSize = A0.q_2.a(12.0F, r_2.b.b());
                    androidx.compose.material3.h_2.a(rateName, y_2.b(labelScope, rowModifier, 10.0F, false, 2, null), labelColor, nameSize, null, null, nameFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130992);
                    B_2.a(androidx.compose.foundation.layout.f_2.j(y_2.b(labelScope, rowModifier, 1.0F, false, 2, null), A0.g_2.f(minSpacerWidth), 0.0F, 2, null), composer, 0);
                    O.b_2.b_3 columnAlignment = rowAlignments.e();
                    composer.e(-483455358);
                    A_2 columnPolicy = t.e_2.a(rowArrangements.f(), columnAlignment, composer, 48);
                    composer.e(-1323940314);
                    int columnHash = i_2.a(composer, 0);
                    u_2 columnLocals = composer.B();
                    p7.a_2 columnConstructor = rowFactory.a();
                    q_2 columnContent = g0.t_2.a(rowModifier);
                    if (composer.s() == null) {
                        i_2.b();
                    }
                    composer.q();
                    if (composer.l()) {
                        composer.N(columnConstructor);
                    } else {
                        composer.D();
                    }
                    k_2 columnUpdater = e1_2.a(composer);
                    e1_2.b(columnUpdater, columnPolicy, rowFactory.c());
                    e1_2.b(columnUpdater, columnLocals, rowFactory.e());
                    p_2 columnSetHash = rowFactory.b();
                    if (columnUpdater.l() || !t_2.a(columnUpdater.f(), columnHash)) {
                        columnUpdater.F(columnHash);
                        columnUpdater.G(columnHash, columnSetHash);
                    }
                    columnContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
                    composer.e(2058660585);
                    HourlyRateLabel(context, rate, composer, 72);
                    composer.J();
                    composer.K();
                    composer.J();
                    composer.J();
                    composer.J();
                    composer.K();
                    composer.J();
                    composer.J();
                }
                composer.J();
                composer.e(2072410275);
                // These rows are chosen by description text, not by name. A rate can therefore
                // appear above by its name and again here by its description.
                for (Object rateItem : distinctNonBlankRates) {
                    CarPark rate = (CarPark) rateItem;
                    O.b_2.c_2 centerAlignment = O.b_2.a.d();
                    composer.e(693286680);
                    androidx.compose.ui.d_2.a_2 rowModifier = androidx.compose.ui.d_2.a_5;
                    A_2 rowPolicy = x_2.a(t.a_2.a.e(), centerAlignment, composer, 48);
                    composer.e(-1323940314);
                    int rowHash = i_2.a(composer, 0);
                    u_2 rowLocals = composer.B();
                    androidx.compose.ui.node.c_2.a_2 rowFactory = androidx.compose.ui.node.c_2.p;
                    p7.a_2 rowConstructor = rowFactory.a();
                    q_2 rowContent = g0.t_2.a(rowModifier);
                    if (composer.s() == null) {
                        i_2.b();
                    }
                    composer.q();
                    if (composer.l()) {
                        composer.N(rowConstructor);
                    } else {
                        composer.D();
                    }
                    k_2 rowUpdater = e1_2.a(composer);
                    e1_2.b(rowUpdater, rowPolicy, rowFactory.c());
                    e1_2.b(rowUpdater, rowLocals, rowFactory.e());
                    p_2 rowSetHash = rowFactory.b();
                    if (rowUpdater.l() || !t_2.a(rowUpdater.f(), rowHash)) {
                        rowUpdater.F(rowHash);
                        rowUpdater.G(rowHash, rowSetHash);
                    }
                    rowContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
                    composer.e(2058660585);
                    I18NString description = rate.getServiceType().getDescription();
                    String descriptionText;
                    if (description == null || (descriptionText = description.get(currentLanguage(languageState))) == null) {
                        descriptionText = "";
                    }
                    Typeface descriptionTypeface = ResourceHelper.INSTANCE.getTypeface(2131296263);
                    t0.i_2 descriptionFont = descriptionTypeface != null ? t0.e_2.a(descriptionTypeface) : null;
                    androidx.compose.material3.h_2.a(descriptionText, null, labelColor, A0.q_2.a(12.0F, r_2.b.b()), null, null, descriptionFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130994);
                    composer.J();
                    composer.K();
                    composer.J();
                    composer.J();
                }
                composer.J();
                composer.J();
                composer.K();
                composer.J();
                composer.J();
                composer.J();
            } else if (service.getCategory() == ServiceType.Category.EVChargingFee) {
                composer.e(2072410959);
                float verticalSpacing = 12;
                t.a_2.e_2 bodySpacing = arrangement.m(A0.g_2.f(verticalSpacing));
                androidx.compose.ui.d_2 bodyWidth = androidx.compose.foundation.layout.f_2.d(modifier, 0.0F, 1, null);
                float horizontalPadding = 16;
                androidx.compose.ui.d_2 bodyModifier = androidx.compose.foundation.layout.d_2.i(bodyWidth, A0.g_2.f(horizontalPadding), A0.g_2.f(verticalSpacing), A0.g_2.f(horizontalPadding), A0.g_2.f(8));
                composer.e(-483455358);
                A_2 bodyPolicy = t.e_2.a(bodySpacing, alignment.f(), composer, 6);
                composer.e(-1323940314);
                int bodyHash = i_2.a(composer, 0);
                u_2 bodyLocals = composer.B();
                p7.a_2 bodyConstructor = factory.a();
                q_2 bodyContent = g0.t_2.a(bodyModifier);
                if (composer.s() == null) {
                    i_2.b();
                }
                composer.q();
                if (composer.l()) {
                    composer.N(bodyConstructor);
                } else {
                    composer.D();
                }
                k_2 bodyUpdater = e1_2.a(composer);
                e1_2.b(bodyUpdater, bodyPolicy, factory.c());
                e1_2.b(bodyUpdater, bodyLocals, factory.e());
                p_2 bodySetHash = factory.b();
                if (bodyUpdater.l() || !t_2.a(bodyUpdater.f(), bodyHash)) {
                    bodyUpdater.F(bodyHash);
                    bodyUpdater.G(bodyHash, bodySetHash);
                }
                bodyContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
                composer.e(2058660585);
                composer.e(2072411380);
                for (Object rateItem : nonBlankTextRates) {
                    CarPark rate = (CarPark) rateItem;
                    O.b_2.a_2 rowAlignments = O.b_2.a;
                    O.b_2.c_2 centerAlignment = rowAlignments.d();
                    t.a_2 rowArrangements = t.a_2.a;
                    t.a_2.d_2 spaceBetween = rowArrangements.c();
                    composer.e(693286680);
                    androidx.compose.ui.d_2.a_2 rowModifier = androidx.compose.ui.d_2.a_5;
                    A_2 rowPolicy = x_2.a(spaceBetween, centerAlignment, composer, 54);
                    composer.e(-1323940314);
                    int rowHash = i_2.a(composer, 0);
                    u_2 rowLocals = composer.B();
                    androidx.compose.ui.node.c_2.a_2 rowFactory = androidx.compose.ui.node.c_2.p;
                    p7.a_2 rowConstructor = rowFactory.a();
                    q_2 rowContent = g0.t_2.a(rowModifier);
                    if (composer.s() == null) {
                        i_2.b();
                    }
                    composer.q();
                    if (composer.l()) {
                        composer.N(rowConstructor);
                    } else {
                        composer.D();
                    }
                    k_2 rowUpdater = e1_2.a(composer);
                    e1_2.b(rowUpdater, rowPolicy, rowFactory.c());
                    e1_2.b(rowUpdater, rowLocals, rowFactory.e());
                    p_2 rowSetHash = rowFactory.b();
                    if (rowUpdater.l() || !t_2.a(rowUpdater.f(), rowHash)) {
                        rowUpdater.F(rowHash);
                        rowUpdater.G(rowHash, rowSetHash);
                    }
                    rowContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
                    composer.e(2058660585);
                    z_2 labelScope = z_2.a;
                    String feeName = rate.getName().get(currentLanguage(languageState));
                    if (feeName == null) {
                        feeName = "";
                    }
                    // Only rates whose own category is EVChargingFee are rewritten. A rate listed
                    // under this type with a different category keeps its raw name.
                    if (rate.getServiceType().getCategory() == ServiceType.Category.EVChargingFee) {
                        feeName = withMediumChargingLabel(feeName, currentLanguage(languageState));
                    }
                    Typeface nameTypeface = ResourceHelper.INSTANCE.getTypeface(2131296265);
                    t0.i_2 nameFont = nameTypeface != null ? t0.e_2.a(nameTypeface) : null;
                    long nameSize = A0.q_2.a(14.0F, r_2.b.b());
                    androidx.compose.material3.h_2.a(feeName, y_2.b(labelScope, rowModifier, 10.0F, false, 2, null), 0L, nameSize, null, null, nameFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130996);
                    B_2.a(androidx.compose.foundation.layout.f_2.j(y_2.b(labelScope, rowModifier, 1.0F, false, 2, null), A0.g_2.f(14), 0.0F, 2, null), composer, 0);
                    O.b_2.b_3 columnAlignment = rowAlignments.e();
                    composer.e(-483455358);
                    A_2 columnPolicy = t.e_2.a(rowArrangements.f(), columnAlignment, composer, 48);
                    composer.e(-1323940314);
                    int columnHash = i_2.a(composer, 0);
                    u_2 columnLocals = composer.B();
                    p7.a_2 columnConstructor = rowFactory.a();
                    q_2 columnContent = g0.t_2.a(rowModifier);
                    if (composer.s() == null) {
                        i_2.b();
                    }
                    composer.q();
                    if (composer.l()) {
                        composer.N(columnConstructor);
                    } else {
                        composer.D();
                    }
                    k_2 columnUpdater = e1_2.a(composer);
                    e1_2.b(columnUpdater, columnPolicy, rowFactory.c());
                    e1_2.b(columnUpdater, columnLocals, rowFactory.e());
                    p_2 columnSetHash = rowFactory.b();
                    if (columnUpdater.l() || !t_2.a(columnUpdater.f(), columnHash)) {
                        columnUpdater.F(columnHash);
                        columnUpdater.G(columnHash, columnSetHash);
                    }
                    columnContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
                    composer.e(2058660585);
                    EvChargingFeeLabel(context, rate, composer, 72);
                    composer.J();
                    composer.K();
                    composer.J();
                    composer.J();
                    composer.J();
                    composer.K();
                    composer.J();
                    composer.J();
                }
                composer.J();
                composer.J();
                composer.K();
                composer.J();
                composer.J();
                composer.J();
            } else if (FeatureFlags.INSTANCE.getRemoteConfig().isThePointEvEnabled() && service.getCategory() == ServiceType.Category.ThePointEV) {
                composer.e(2072413034);
                float verticalSpacing = 12;
                t.a_2.e_2 bodySpacing = arrangement.m(A0.g_2.f(verticalSpacing));
                androidx.compose.ui.d_2 bodyWidth = androidx.compose.foundation.layout.f_2.d(modifier, 0.0F, 1, null);
                float horizontalPadding = 16;
                androidx.compose.ui.d_2 bodyModifier = androidx.compose.foundation.layout.d_2.i(bodyWidth, A0.g_2.f(horizontalPadding), A0.g_2.f(verticalSpacing), A0.g_2.f(horizontalPadding), A0.g_2.f(8));
                composer.e(-483455358);
                A_2 bodyPolicy = t.e_2.a(bodySpacing, alignment.f(), composer, 6);
                composer.e(-1323940314);
                int bodyHash = i_2.a(composer, 0);
                u_2 bodyLocals = composer.B();
                p7.a_2 bodyConstructor = factory.a();
                q_2 bodyContent = g0.t_2.a(bodyModifier);
                if (composer.s() == null) {
                    i_2.b();
                }
                composer.q();
                if (composer.l()) {
                    composer.N(bodyConstructor);
                } else {
                    composer.D();
                }
                k_2 bodyUpdater = e1_2.a(composer);
                e1_2.b(bodyUpdater, bodyPolicy, factory.c());
                e1_2.b(bodyUpdater, bodyLocals, factory.e());
                p_2 bodySetHash = factory.b();
                if (bodyUpdater.l() || !t_2.a(bodyUpdater.f(), bodyHash)) {
                    bodyUpdater.F(bodyHash);
                    bodyUpdater.G(bodyHash, bodySetHash);
                }
                bodyContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
                composer.e(2058660585);
                O.b_2.c_2 headerAlignment = alignment.g();
                androidx.compose.ui.d_2 headerModifier = androidx.compose.foundation.layout.f_2.d(modifier, 0.0F, 1, null);
                composer.e(693286680);
                A_2 headerPolicy = x_2.a(arrangement.e(), headerAlignment, composer, 48);
                composer.e(-1323940314);
                int headerHash = i_2.a(composer, 0);
                u_2 headerLocals = composer.B();
                p7.a_2 headerConstructor = factory.a();
                q_2 headerContent = g0.t_2.a(headerModifier);
                if (composer.s() == null) {
                    i_2.b();
                }
                composer.q();
                if (composer.l()) {
                    composer.N(headerConstructor);
                } else {
                    composer.D();
                }
                k_2 headerUpdater = e1_2.a(composer);
                e1_2.b(headerUpdater, headerPolicy, factory.c());
                e1_2.b(headerUpdater, headerLocals, factory.e());
                p_2 headerSetHash = factory.b();
                if (headerUpdater.l() || !t_2.a(headerUpdater.f(), headerHash)) {
                    headerUpdater.F(headerHash);
                    headerUpdater.G(headerHash, headerSetHash);
                }
                headerContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
                composer.e(2058660585);
                // Newlines in the title become spaces so the header reads as one line; the other
                // branches keep them.
                String singleLineTitle = z7.m_2.C(title, "\n", " ", false, 4, null);
                Typeface titleTypeface = ResourceHelper.INSTANCE.getTypeface(2131296265);
                t0.i_2 titleFont = titleTypeface != null ? t0.e_2.a(titleTypeface) : null;
                long titleSize = A0.q_2.a(14.0F, r_2.b.b());
                androidx.compose.material3.h_2.a(singleLineTitle, androidx.compose.foundation.layout.f_2.d(modifier, 0.0F, 1, null), 0L, titleSize, null, null, titleFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 130996);
                composer.J();
                composer.K();
                composer.J();
                composer.J();
                composer.e(2072414106);
                for (Object rateItem : nonBlankTextRates) {
                    CarPark rate = (CarPark) rateItem;
                    O.b_2.a_2 rowAlignments = O.b_2.a;
                    O.b_2.c_2 centerAlignment = rowAlignments.d();
                    t.a_2 rowArrangements = t.a_2.a;
                    t.a_2.d_2 spaceBetween = rowArrangements.c();
                    composer.e(693286680);
                    androidx.compose.ui.d_2.a_2 rowModifier = androidx.compose.ui.d_2.a_5;
                    A_2 rowPolicy = x_2.a(spaceBetween, centerAlignment, composer, 54);
                    composer.e(-1323940314);
                    int rowHash = i_2.a(composer, 0);
                    u_2 rowLocals = composer.B();
                    androidx.compose.ui.node.c_2.a_2 rowFactory = androidx.compose.ui.node.c_2.p;
                    p7.a_2 rowConstructor = rowFactory.a();
                    q_2 rowContent = g0.t_2.a(rowModifier);
                    if (composer.s() == null) {
                        i_2.b();
                    }
                    composer.q();
                    if (composer.l()) {
                        composer.N(rowConstructor);
                    } else {
                        composer.D();
                    }
                    k_2 rowUpdater = e1_2.a(composer);
                    e1_2.b(rowUpdater, rowPolicy, rowFactory.c());
                    e1_2.b(rowUpdater, rowLocals, rowFactory.e());
                    p_2 rowSetHash = rowFactory.b();
                    if (rowUpdater.l() || !t_2.a(rowUpdater.f(), rowHash)) {
                        rowUpdater.F(rowHash);
                        rowUpdater.G(rowHash, rowSetHash);
                    }
                    rowContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
                    composer.e(2058660585);
                    z_2 labelScope = z_2.a;
                    String rateName = rate.getName().get(currentLanguage(languageState));
                    if (rateName == null) {
                        rateName = "";
                    }
                    ResourceHelper resources = ResourceHelper.INSTANCE;
                    Typeface nameTypeface = resources.getTypeface(2131296263);
                    t0.i_2 nameFont = nameTypeface != null ? t0.e_2.a(nameTypeface) : null;
                    long nameSize = A0.q_2.a(12.0F, r_2.b.b());
                    androidx.compose.ui.d_2 nameModifier = y_2.b(labelScope, rowModifier, 10.0F, false, 2, null);
                    androidx.compose.material3.h_2.a(rateName, nameModifier, labelColor, nameSize, null, null, nameFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130992);
                    B_2.a(androidx.compose.foundation.layout.f_2.j(y_2.b(labelScope, rowModifier, 1.0F, false, 2, null), A0.g_2.f(14), 0.0F, 2, null), composer, 0);
                    O.b_2.b_3 columnAlignment = rowAlignments.e();
                    composer.e(-483455358);
                    A_2 columnPolicy = t.e_2.a(rowArrangements.f(), columnAlignment, composer, 48);
                    composer.e(-1323940314);
                    int columnHash = i_2.a(composer, 0);
                    u_2 columnLocals = composer.B();
                    p7.a_2 columnConstructor = rowFactory.a();
                    q_2 columnContent = g0.t_2.a(rowModifier);
                    if (composer.s() == null) {
                        i_2.b();
                    }
                    composer.q();
                    if (composer.l()) {
                        composer.N(columnConstructor);
                    } else {
                        composer.D();
                    }
                    k_2 columnUpdater = e1_2.a(composer);
                    e1_2.b(columnUpdater, columnPolicy, rowFactory.c());
                    e1_2.b(columnUpdater, columnLocals, rowFactory.e());
                    p_2 columnSetHash = rowFactory.b();
                    if (columnUpdater.l() || !t_2.a(columnUpdater.f(), columnHash)) {
                        columnUpdater.F(columnHash);
                        columnUpdater.G(columnHash, columnSetHash);
                    }
                    columnContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
                    composer.e(2058660585);
                    composer.e(-1628744482);
                    // Rates without an action leave the right-hand column empty.
                    if (rate.hasAction()) {
                        androidx.compose.ui.d_2 wrapModifier = androidx.compose.foundation.layout.f_2.l(rowModifier, null, false, 3, null);
                        O.b_2 wrapAlignment = rowAlignments.b();
                        composer.e(733328855);
                        A_2 wrapPolicy = t.c_2.g(wrapAlignment, false, composer, 6);
                        composer.e(-1323940314);
                        int wrapHash = i_2.a(composer, 0);
                        u_2 wrapLocals = composer.B();
                        p7.a_2 wrapConstructor = rowFactory.a();
                        q_2 wrapContent = g0.t_2.a(wrapModifier);
                        if (composer.s() == null) {
                            i_2.b();
                        }
                        composer.q();
                        if (composer.l()) {
                            composer.N(wrapConstructor);
                        } else {
                            composer.D();
                        }
                        k_2 wrapUpdater = e1_2.a(composer);
                        e1_2.b(wrapUpdater, wrapPolicy, rowFactory.c());
                        e1_2.b(wrapUpdater, wrapLocals, rowFactory.e());
                        p_2 wrapSetHash = rowFactory.b();
                        if (wrapUpdater.l() || !t_2.a(wrapUpdater.f(), wrapHash)) {
                            wrapUpdater.F(wrapHash);
                            wrapUpdater.G(wrapHash, wrapSetHash);
                        }
                        wrapContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
                        composer.e(2058660585);
                        androidx.compose.ui.d_2 buttonSize = androidx.compose.foundation.layout.f_2.e(androidx.compose.foundation.layout.f_2.h(rowModifier, A0.g_2.f(96)), A0.g_2.f(24));
                        long buttonColor = l0.b_2.a(2131100789, composer, 6);
                        float cornerRadius = 3;
                        // The lambda holds this row's rate, so each button cancels only its own
                        // rate.
                        p7.a_2 onClick = (p7.a_2) () -> {
                            viewModel.triggerServiceCancel(rate);
                            return F_2.a;
                        };
                        androidx.compose.ui.d_2 buttonModifier = androidx.compose.foundation.layout.d_2.g(androidx.compose.foundation.e_2.d(q.e_2.e(androidx.compose.foundation.c_2.a(buttonSize, buttonColor, x.g_2.c(A0.g_2.f(cornerRadius))), A0.g_2.f(1), l0.b_2.a(2131099919, composer, 6), x.g_2.c(A0.g_2.f(cornerRadius))), false, null, null, onClick, 7, null), A0.g_2.f(horizontalPadding), A0.g_2.f(4));
                        O.b_2 buttonAlignment = rowAlignments.b();
                        composer.e(733328855);
                        A_2 buttonPolicy = t.c_2.g(buttonAlignment, false, composer, 6);
                        composer.e(-1323940314);
                        int buttonHash = i_2.a(composer, 0);
                        u_2 buttonLocals = composer.B();
                        p7.a_2 buttonConstructor = rowFactory.a();
                        q_2 buttonContent = g0.t_2.a(buttonModifier);
                        if (composer.s() == null) {
                            i_2.b();
                        }
                        composer.q();
                        if (composer.l()) {
                            composer.N(buttonConstructor);
                        } else {
                            composer.D();
                        }
                        k_2 buttonUpdater = e1_2.a(composer);
                        e1_2.b(buttonUpdater, buttonPolicy, rowFactory.c());
                        e1_2.b(buttonUpdater, buttonLocals, rowFactory.e());
                        p_2 buttonSetHash = rowFactory.b();
                        if (buttonUpdater.l() || !t_2.a(buttonUpdater.f(), buttonHash)) {
                            buttonUpdater.F(buttonHash);
                            buttonUpdater.G(buttonHash, buttonSetHash);
                        }
                        buttonContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
                        composer.e(2058660585);
                        String actionText = rate.getActionLabel().get(currentLanguage(languageState));
                        String actionLabel;
                        if (actionText != null) {
                            // Locale.ROOT makes the lowercasing independent of the device locale;
                            // for example, the Turkish dotted and dotless i are not applied. The
                            // result then goes through z7.m_2.p, and a null result becomes "".
                            actionLabel = z7.m_2.p(actionText.toLowerCase(Locale.ROOT));
                            if (actionLabel == null) {
                                actionLabel = "";
                            }
                        } else {
                            actionLabel = "";
                        }
                        long actionSize = A0.q_2.b(12);
                        Typeface actionTypeface = resources.getTypeface(2131296263);
                        t0.i_2 actionFont = actionTypeface != null ? t0.e_2.a(actionTypeface) : null;
                        long actionColor = l0.b_2.a(2131099918, composer, 6);
                        androidx.compose.material3.h_2.a(actionLabel, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, new o0.F_2(actionColor, actionSize, null, null, null, actionFont, null, 0L, null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777180, null), composer, 0, 0, 65534);
                        composer.J();
                        composer.K();
                        composer.J();
                        composer.J();
                        composer.J();
                        composer.K();
                        composer.J();
                        composer.J();
                    }
                    composer.J();
                    composer.J();
                    composer.K();
                    composer.J();
                    composer.J();
                    composer.J();
                    composer.K();
                    composer.J();
                    composer.J();
                }
                composer.J();
                composer.J();
                composer.K();
                composer.J();
                composer.J();
                composer.J();
            } else {
                composer.e(2072417771);
                composer.J();
            }
            composer.J();
            composer.K();
            composer.J();
            composer.J();
        }
        composer.J();
        composer.J();
        composer.K();
        composer.J();
        composer.J();
        if (m_2.I()) {
            m_2.S();
        }
        // When a restart scope is present, the registered block calls SectionView again with the
        // same context and view model.
        D0_2 recomposeScope = composer.u();
        if (recomposeScope != null) {
            recomposeScope.a((p_2) (nextComposer, force) -> {
                SectionView(context, viewModel, (k_2) nextComposer, w0_2.a(changed | 1));
                return F_2.a;
            });
        }
    }

    /**
     * One line showing the rate price through a string resource template, with bottom padding 8
     * and no other padding.
     */
    private static final void EvChargingFeeLabel(Context context, CarPark rate, k_2 parentComposer, int changed) {
        k_2 composer = parentComposer.p(321083978);
        if (m_2.I()) {
            m_2.T(321083978, changed, -1, "com.example.app.ui.briteZa.CarParkEvChargingFeeLabel (BriteZaSectionView.kt:224)");
        }
        androidx.compose.ui.d_2.a_2 modifier = androidx.compose.ui.d_2.a_5;
        float noPadding = 0;
        androidx.compose.ui.d_2 paddedModifier = androidx.compose.foundation.layout.d_2.i(modifier, A0.g_2.f(noPadding), A0.g_2.f(noPadding), A0.g_2.f(noPadding), A0.g_2.f(8));
        composer.e(-483455358);
        A_2 columnPolicy = t.e_2.a(t.a_2.a.f(), O.b_2.a.f(), composer, 0);
        composer.e(-1323940314);
        int columnHash = i_2.a(composer, 0);
        u_2 columnLocals = composer.B();
        androidx.compose.ui.node.c_2.a_2 factory = androidx.compose.ui.node.c_2.p;
        p7.a_2 columnConstructor = factory.a();
        q_2 columnContent = g0.t_2.a(paddedModifier);
        if (composer.s() == null) {
            i_2.b();
        }
        composer.q();
        if (composer.l()) {
            composer.N(columnConstructor);
        } else {
            composer.D();
        }
        k_2 columnUpdater = e1_2.a(composer);
        e1_2.b(columnUpdater, columnPolicy, factory.c());
        e1_2.b(columnUpdater, columnLocals, factory.e());
        p_2 columnSetHash = factory.b();
        if (columnUpdater.l() || !t_2.a(columnUpdater.f(), columnHash)) {
            columnUpdater.F(columnHash);
            columnUpdater.G(columnHash, columnSetHash);
        }
        columnContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
        composer.e(2058660585);
        String template = context.getResources().getString(2131821389);
        // String.format uses the default locale, so any decimal separator follows the device. A
        // BigDecimal works with %s or %f, while %d throws IllegalFormatConversionException. A null
        // price prints as "null".
        String feeText = String.format(template, rate.getPrice());
        Typeface typeface = ResourceHelper.INSTANCE.getTypeface(2131296265);
        t0.i_2 font = typeface != null ? t0.e_2.a(typeface) : null;
        androidx.compose.material3.h_2.a(feeText, null, 0L, A0.q_2.a(14.0F, r_2.b.b()), null, null, font, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 0, 3072, 122806);
        composer.J();
        composer.K();
        composer.J();
        composer.J();
        if (m_2.I()) {
            m_2.S();
        }
        D0_2 recomposeScope = composer.u();
        if (recomposeScope != null) {
            recomposeScope.a((p_2) (nextComposer, force) -> {
                EvChargingFeeLabel(context, rate, (k_2) nextComposer, w0_2.a(changed | 1));
                return F_2.a;
            });
        }
    }

    /**
     * One row per short period fee: an optional time range at the start, the price at the end, and
     * a line between rows. An empty fee list leaves only the column and its bottom padding of 8.
     */
    private static final void HourlyRateLabel(Context context, CarPark rate, k_2 parentComposer, int changed) {
        k_2 composer = parentComposer.p(-1703094665);
        if (m_2.I()) {
            m_2.T(-1703094665, changed, -1, "com.example.app.ui.briteZa.CarParkHourlyRateLabel (BriteZaSectionView.kt:60)");
        }
        long dividerColor = l0.b_2.a(2131099715, composer, 6);
        // Fees are filtered before indexing, so the last kept fee, not the last raw fee, is the
        // row drawn without a line.
        List fees = new ArrayList();
        for (Object item : rate.getShortPeriodFees()) {
            String fee = ((ShortPeriodFee) item).getFee();
            if (fee != null && !z7.m_2.Z(fee)) {
                fees.add(item);
            }
        }
        androidx.compose.ui.d_2.a_2 modifier = androidx.compose.ui.d_2.a_5;
        float noPadding = 0;
        androidx.compose.ui.d_2 paddedModifier = androidx.compose.foundation.layout.d_2.i(modifier, A0.g_2.f(noPadding), A0.g_2.f(noPadding), A0.g_2.f(noPadding), A0.g_2.f(8));
        composer.e(-483455358);
        A_2 columnPolicy = t.e_2.a(t.a_2.a.f(), O.b_2.a.f(), composer, 0);
        composer.e(-1323940314);
        int columnHash = i_2.a(composer, 0);
        u_2 columnLocals = composer.B();
        androidx.compose.ui.node.c_2.a_2 factory = androidx.compose.ui.node.c_2.p;
        p7.a_2 columnConstructor = factory.a();
        q_2 columnContent = g0.t_2.a(paddedModifier);
        if (composer.s() == null) {
            i_2.b();
        }
        composer.q();
        if (composer.l()) {
            composer.N(columnConstructor);
        } else {
            composer.D();
        }
        k_2 columnUpdater = e1_2.a(composer);
        e1_2.b(columnUpdater, columnPolicy, factory.c());
        e1_2.b(columnUpdater, columnLocals, factory.e());
        p_2 columnSetHash = factory.b();
        if (columnUpdater.l() || !t_2.a(columnUpdater.f(), columnHash)) {
            columnUpdater.F(columnHash);
            columnUpdater.G(columnHash, columnSetHash);
        }
        columnContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
        composer.e(2058660585);
        // rows are wider when any fee shows a time range
        boolean hasTimeRange = false;
        for (Object item : fees) {
            if (((ShortPeriodFee) item).hasTimeRange()) {
                hasTimeRange = true;
                break;
            }
        }
        composer.e(1515623152);
        Iterator feeIterator = fees.iterator();
        int index = 0;
        while (feeIterator.hasNext()) {
            Object next = feeIterator.next();
            int nextIndex = index + 1;
            if (index < 0) {
                b7.r_2.u();
            }
            ShortPeriodFee fee = (ShortPeriodFee) next;
            androidx.compose.ui.d_2.a_2 rowModifier = androidx.compose.ui.d_2.a_5;
            // All rows in one label share a width (192 or 128), so a fee without a range still
            // lines up with fees that have one.
            float rowWidth = A0.g_2.f(hasTimeRange ? 192 : 128);
            // Each row's drawing lambda needs its own fixed copy of the changing index.
            int feeIndex = index;
            // line along the bottom edge of every row except the last
            androidx.compose.ui.d_2 rowDrawModifier = androidx.compose.ui.draw.b_2.b(androidx.compose.foundation.layout.f_2.h(rowModifier, rowWidth), (l_2) drawScope -> {
                V.e_2 canvas = (V.e_2) drawScope;
                if (feeIndex != fees.size() - 1) {
                    float height = S.l_2.g(canvas.g());
                    float lineWidth = 1;
                    float y = height - A0.g_2.f(lineWidth) * canvas.getDensity();
                    V.e_2.l0(canvas, dividerColor, S.g_2.a(0.0F, y), S.g_2.a(S.l_2.i(canvas.g()), y), A0.g_2.f(lineWidth), 0, null, 0.0F, null, 0, 496, null);
                }
                return F_2.a;
            });
            composer.e(693286680);
            A_2 rowPolicy = x_2.a(t.a_2.a.e(), O.b_2.a.g(), composer, 0);
            composer.e(-1323940314);
            int rowHash = i_2.a(composer, 0);
            u_2 rowLocals = composer.B();
            androidx.compose.ui.node.c_2.a_2 rowFactory = androidx.compose.ui.node.c_2.p;
            p7.a_2 rowConstructor = rowFactory.a();
            q_2 rowContent = g0.t_2.a(rowDrawModifier);
            if (composer.s() == null) {
                i_2.b();
            }
            composer.q();
            if (composer.l()) {
                composer.N(rowConstructor);
            } else {
                composer.D();
            }
            k_2 rowUpdater = e1_2.a(composer);
            e1_2.b(rowUpdater, rowPolicy, rowFactory.c());
            e1_2.b(rowUpdater, rowLocals, rowFactory.e());
            p_2 rowSetHash = rowFactory.b();
            if (rowUpdater.l() || !t_2.a(rowUpdater.f(), rowHash)) {
                rowUpdater.F(rowHash);
                rowUpdater.G(rowHash, rowSetHash);
            }
            rowContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
            composer.e(2058660585);
            z_2 rowScope = z_2.a;
            composer.e(-850542244);
            if (fee.hasTimeRange()) {
                String template = context.getString(2131820736);
                // The template takes two arguments: the start time, then the end time.
                String period = String.format(template, fee.getStartTime(), fee.getEndTime());
                Typeface typeface = ResourceHelper.INSTANCE.getTypeface(2131296263);
                t0.i_2 font = typeface != null ? t0.e_2.a(typeface) : null;
                androidx.compose.material3.h_2.a(period, null, 0L, A0.q_2.a(14.0F, r_2.b.b()), null, null, font, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 0, 3072, 122806);
            }
            composer.J();
            B_2.a(androidx.compose.foundation.layout.f_2.j(y_2.b(rowScope, rowModifier, 1.0F, false, 2, null), A0.g_2.f(14), 0.0F, 2, null), composer, 0);
            String feeText = fee.getFee();
            composer.e(-1298984929);
            if (feeText != null) {
                String template = context.getString(2131821463);
                // The same template id formats a BigDecimal in MonthlyRateLabeledButton and the
                // fee String here, so its specifier must accept both. %s does; %f would throw
                // IllegalFormatConversionException for the String.
                String price = String.format(template, feeText);
                Typeface typeface = ResourceHelper.INSTANCE.getTypeface(2131296265);
                t0.i_2 font = typeface != null ? t0.e_2.a(typeface) : null;
                androidx.compose.material3.h_2.a(price, null, 0L, A0.q_2.a(14.0F, r_2.b.b()), null, null, font, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 0, 3072, 122806);
            }
            composer.J();
            composer.J();
            composer.K();
            composer.J();
            composer.J();
            index = nextIndex;
        }
        composer.J();
        composer.J();
        composer.K();
        composer.J();
        composer.J();
        if (m_2.I()) {
            m_2.S();
        }
        D0_2 recomposeScope = composer.u();
        if (recomposeScope != null) {
            recomposeScope.a((p_2) (nextComposer, force) -> {
                HourlyRateLabel(context, rate, (k_2) nextComposer, w0_2.a(changed | 1));
                return F_2.a;
            });
        }
    }

    /**
     * One rate row showing its name and price, plus a state button for bookable rates. It reads
     * its own language, status, setting and record flows from the view model.
     */
    private static final void MonthlyRateLabeledButton(Context context, BookingViewModel viewModel, CarPark rate, k_2 parentComposer, int changed) {
        k_2 composer = parentComposer.p(1683502335);
        if (m_2.I()) {
            m_2.T(1683502335, changed, -1, "com.example.app.ui.briteZa.CarParkMonthlyRateLabeledButton (BriteZaSectionView.kt:123)");
        }
        Z0_2 languageState = R0_2.b(viewModel.getLanguageFlow(), null, composer, 8, 1);
        Z0_2 statusState = R0_2.b(viewModel.getCarParkStatusFlow(), null, composer, 8, 1);
        Z0_2 settingState = R0_2.b(viewModel.getSystemSettingFlow(), null, composer, 8, 1);
        Z0_2 recordsState = R0_2.b(viewModel.getMonthlyRecordsFlow(), null, composer, 8, 1);
        long labelColor = l0.b_2.a(2131099721, composer, 6);
        long availableColor = l0.b_2.a(2131100352, composer, 6);
        long fullColor = l0.b_2.a(2131099721, composer, 6);
        // RENEW, set further down, overrides every other state. Otherwise, if the rate itself is
        // full or the car park status is full, the state is WAITING_LIST when the rate has a
        // waiting list and FULL when it has none. Anything else stays BOOK. A null status counts
        // as not full.
        BookingButtonState state = BookingButtonState.BOOK;
        if (!rate.isFull()) {
            CarParkStatus status = carParkStatus(statusState);
            if (status != null && status.isFull()) {
                state = rate.hasWaitingList() ? BookingButtonState.WAITING_LIST : BookingButtonState.FULL;
            }
        } else {
            state = rate.hasWaitingList() ? BookingButtonState.WAITING_LIST : BookingButtonState.FULL;
        }
        // While no system setting is present, the renewal check is skipped entirely, so a car park
        // with an existing booking shows the state derived from fullness alone.
        SystemSetting setting = systemSetting(settingState);
        if (setting != null) {
            ArrayList records = new ArrayList();
            for (Object item : monthlyRecords(recordsState)) {
                if (t_2.a(((MonthlyBookingRecord) item).getCarParkId(), rate.getId())) {
                    records.add(item);
                }
            }
            // an existing booking that can be renewed today turns the button into a renewal
            for (Object item : records) {
                // LocalDate.now() uses the default time zone and is read again for each record, so
                // records checked across midnight can be compared against different days.
                LocalDate today = LocalDate.now();
                // A null result from checkRenewal is what marks a record as renewable; any
                // non-null result leaves the state as it was. The first renewable record decides,
                // and later ones are not checked.
                if (((MonthlyBookingRecord) item).checkRenewal(today, setting) == null) {
                    state = BookingButtonState.RENEW;
                    break;
                }
            }
        }
        String label;
        switch (state) {
            case FULL:
                label = ResourceHelper.INSTANCE.getLocalizedString(labelLanguage(languageState), 2131820688);
                break;
            case BOOK:
                label = ResourceHelper.INSTANCE.getLocalizedString(labelLanguage(languageState), 2131820682);
                break;
            case RENEW:
                label = ResourceHelper.INSTANCE.getLocalizedString(labelLanguage(languageState), 2131820690);
                break;
            case WAITING_LIST:
                label = ResourceHelper.INSTANCE.getLocalizedString(labelLanguage(languageState), 2131820691);
                break;
            // The switch lists every BookingButtonState; a constant added without a case here
            // throws at runtime.
            default:
                throw new NoWhenBranchMatchedException();
        }
        String emptyText = "";
        // A missing localized string gives an empty button label instead of null.
        String buttonText = label == null ? "" : label;
        // Only FULL switches the button background to fullColor, which comes from the same color
        // resource as labelColor.
        boolean isFull = state == BookingButtonState.FULL;
        composer.e(-483455358);
        androidx.compose.ui.d_2.a_2 modifier = androidx.compose.ui.d_2.a_5;
        t.a_2 arrangement = t.a_2.a;
        t.a_2.l_2 columnArrangement = arrangement.f();
        O.b_2.a_2 alignment = O.b_2.a;
        A_2 columnPolicy = t.e_2.a(columnArrangement, alignment.f(), composer, 0);
        composer.e(-1323940314);
        int columnHash = i_2.a(composer, 0);
        u_2 columnLocals = composer.B();
        androidx.compose.ui.node.c_2.a_2 factory = androidx.compose.ui.node.c_2.p;
        p7.a_2 columnConstructor = factory.a();
        q_2 columnContent = g0.t_2.a(modifier);
        if (composer.s() == null) {
            i_2.b();
        }
        composer.q();
        if (composer.l()) {
            composer.N(columnConstructor);
        } else {
            composer.D();
        }
        k_2 columnUpdater = e1_2.a(composer);
        e1_2.b(columnUpdater, columnPolicy, factory.c());
        e1_2.b(columnUpdater, columnLocals, factory.e());
        p_2 columnSetHash = factory.b();
        if (columnUpdater.l() || !t_2.a(columnUpdater.f(), columnHash)) {
            columnUpdater.F(columnHash);
            columnUpdater.G(columnHash, columnSetHash);
        }
        columnContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
        composer.e(2058660585);
        O.b_2.c_2 rowAlignment = alignment.d();
        t.a_2.e_2 rowSpacing = arrangement.m(A0.g_2.f(14));
        composer.e(693286680);
        A_2 rowPolicy = x_2.a(rowSpacing, rowAlignment, composer, 54);
        composer.e(-1323940314);
        int rowHash = i_2.a(composer, 0);
        u_2 rowLocals = composer.B();
        p7.a_2 rowConstructor = factory.a();
        q_2 rowContent = g0.t_2.a(modifier);
        if (composer.s() == null) {
            i_2.b();
        }
        composer.q();
        if (composer.l()) {
            composer.N(rowConstructor);
        } else {
            composer.D();
        }
        k_2 rowUpdater = e1_2.a(composer);
        e1_2.b(rowUpdater, rowPolicy, factory.c());
        e1_2.b(rowUpdater, rowLocals, factory.e());
        p_2 rowSetHash = factory.b();
        if (rowUpdater.l() || !t_2.a(rowUpdater.f(), rowHash)) {
            rowUpdater.F(rowHash);
            rowUpdater.G(rowHash, rowSetHash);
        }
        rowContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
        composer.e(2058660585);
        z_2 rowScope = z_2.a;
        BigDecimal price = rate.getPrice();
        String name = rate.getName().get(labelLanguage(languageState));
        String nameText = name != null ? name : emptyText;
        ResourceHelper resources = ResourceHelper.INSTANCE;
        Typeface nameTypeface = resources.getTypeface(2131296263);
        t0.i_2 nameFont = nameTypeface != null ? t0.e_2.a(nameTypeface) : null;
        r_2.a_2 unitType = r_2.b;
        long nameSize = A0.q_2.a(12.0F, unitType.b());
        androidx.compose.ui.d_2 nameModifier = y_2.b(rowScope, modifier, 10.0F, false, 2, null);
        androidx.compose.material3.h_2.a(nameText, nameModifier, labelColor, nameSize, null, null, nameFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130992);
        B_2.a(y_2.b(rowScope, modifier, 1.0F, false, 2, null), composer, 0);
        String template = context.getResources().getString(2131821463);
        // Formatted with the default locale; a null price prints as "null".
        String priceText = String.format(template, price);
        Typeface priceTypeface = resources.getTypeface(2131296265);
        t0.i_2 priceFont = priceTypeface != null ? t0.e_2.a(priceTypeface) : null;
        androidx.compose.material3.h_2.a(priceText, null, 0L, A0.q_2.a(14.0F, unitType.b()), null, null, priceFont, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 0, 3072, 122806);
        composer.e(-195676462);
        // Non-bookable rates show only name and price, whatever their state.
        if (rate.isBookable()) {
            // state is reassigned above, so the click lambda needs this effectively final copy.
            BookingButtonState buttonState = state;
            p7.a_2 onClick = (p7.a_2) () -> {
                // FULL reaches the default branch and does nothing. Its button is still drawn,
                // with fullColor, for bookable rates.
                switch (buttonState) {
                    case BOOK:
                        viewModel.book(rate);
                        break;
                    case RENEW:
                        viewModel.renew(rate);
                        break;
                    case WAITING_LIST:
                        viewModel.joinWaitingList(rate);
                        break;
                    default:
                        break;
                }
                return F_2.a;
            };
            androidx.compose.ui.d_2 buttonModifier = androidx.compose.foundation.e_2.d(Q.e_2.a(androidx.compose.foundation.layout.f_2.h(modifier, A0.g_2.f(97)), x.g_2.c(A0.g_2.f(4))), false, null, null, onClick, 7, null);
            composer.e(733328855);
            A_2 boxPolicy = t.c_2.g(alignment.j(), false, composer, 0);
            composer.e(-1323940314);
            int boxHash = i_2.a(composer, 0);
            u_2 boxLocals = composer.B();
            p7.a_2 boxConstructor = factory.a();
            q_2 boxContent = g0.t_2.a(buttonModifier);
            if (composer.s() == null) {
                i_2.b();
            }
            composer.q();
            if (composer.l()) {
                composer.N(boxConstructor);
            } else {
                composer.D();
            }
            k_2 boxUpdater = e1_2.a(composer);
            e1_2.b(boxUpdater, boxPolicy, factory.c());
            e1_2.b(boxUpdater, boxLocals, factory.e());
            p_2 boxSetHash = factory.b();
            if (boxUpdater.l() || !t_2.a(boxUpdater.f(), boxHash)) {
                boxUpdater.F(boxHash);
                boxUpdater.G(boxHash, boxSetHash);
            }
            boxContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
            composer.e(2058660585);
            O.b_2.c_2 labelAlignment = alignment.d();
            t.a_2.e_2 labelArrangement = arrangement.b();
            androidx.compose.ui.d_2 labelModifier = androidx.compose.foundation.c_2.b(androidx.compose.foundation.layout.f_2.e(androidx.compose.foundation.layout.f_2.h(modifier, A0.g_2.f(96)), A0.g_2.f(24)), isFull ? fullColor : availableColor, null, 2, null);
            composer.e(693286680);
            A_2 labelPolicy = x_2.a(labelArrangement, labelAlignment, composer, 54);
            composer.e(-1323940314);
            int labelHash = i_2.a(composer, 0);
            u_2 labelLocals = composer.B();
            p7.a_2 labelConstructor = factory.a();
            q_2 labelContent = g0.t_2.a(labelModifier);
            if (composer.s() == null) {
                i_2.b();
            }
            composer.q();
            if (composer.l()) {
                composer.N(labelConstructor);
            } else {
                composer.D();
            }
            k_2 labelUpdater = e1_2.a(composer);
            e1_2.b(labelUpdater, labelPolicy, factory.c());
            e1_2.b(labelUpdater, labelLocals, factory.e());
            p_2 labelSetHash = factory.b();
            if (labelUpdater.l() || !t_2.a(labelUpdater.f(), labelHash)) {
                labelUpdater.F(labelHash);
                labelUpdater.G(labelHash, labelSetHash);
            }
            labelContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
            composer.e(2058660585);
            Typeface buttonTypeface = resources.getTypeface(2131296263);
            t0.i_2 buttonFont = buttonTypeface != null ? t0.e_2.a(buttonTypeface) : null;
            long buttonTextSize = A0.q_2.a(12.0F, unitType.b());
            androidx.compose.material3.h_2.a(buttonText, null, l0.b_2.a(2131100789, composer, 6), buttonTextSize, null, null, buttonFont, 0L, null, z0.i_2.g(z0.i_2.b.a()), 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130482);
            composer.J();
            composer.K();
            composer.J();
            composer.J();
            composer.J();
            composer.K();
            composer.J();
            composer.J();
        }
        composer.J();
        composer.J();
        composer.K();
        composer.J();
        composer.J();
        composer.J();
        composer.K();
        composer.J();
        composer.J();
        if (m_2.I()) {
            m_2.S();
        }
        D0_2 recomposeScope = composer.u();
        if (recomposeScope != null) {
            recomposeScope.a((p_2) (nextComposer, force) -> {
                MonthlyRateLabeledButton(context, viewModel, rate, (k_2) nextComposer, w0_2.a(changed | 1));
                return F_2.a;
            });
        }
    }
}
