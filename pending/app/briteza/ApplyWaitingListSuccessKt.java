package app.briteza;

import A0.r_2;

import D.D0_2;
import D.F0_2;
import D.R0_2;
import D.e1_2;
import D.i_2;
import D.k_2;
import D.m_2;
import D.w0_2;

import a7.F_2;

import android.content.Context;
import android.graphics.Typeface;

import app.carpark.BookingViewModel;

import g0.A_2;

import app.ui.layout.ResourceHelper;

import app.model.CreateWaitingListResponse;

import p7.l_2;
import p7.p_2;
import p7.q_2;

import q7.t_2;
import q7.u_2;

import t.x_2;
import t.z_2;

public abstract class ApplyWaitingListSuccessKt {
    /**
     * Success screen shown after a waiting-list request. It stacks an illustration with a check
     * badge, a title, a centered description and a full-width button. Tapping the button calls
     * delegate.onDismiss() and nothing else.
     */
    public static final void ApplyWaitingListSuccessView(final Context context, final BookingViewModel viewModel, final CreateWaitingListResponse response, final ApplyWaitingListCallbacks delegate, k_2 parentComposer, final int changed) {
        t_2.f(context, "context");
        t_2.f(viewModel, "viewModel");
        t_2.f(response, "response");
        t_2.f(delegate, "delegate");
        k_2 composer = parentComposer.p(-1176580427);
        if (m_2.I()) {
            m_2.T(-1176580427, changed, -1, "com.example.app.ui.briteZa.ApplyWaitingListSuccessView (ApplyWaitingListSuccessView.kt:49)");
        }
        R0_2.b(viewModel.getLanguageFlow(), null, composer, 8, 1);
        // These four colors are read from resources on every pass. Only dividerColor is captured
        // by a cached object below.
        final long titleColor = l0.b_2.a(2131099719, composer, 6);
        final long dividerColor = l0.b_2.a(2131099721, composer, 6);
        final long descriptionColor = l0.b_2.a(2131099722, composer, 6);
        long buttonColor = l0.b_2.a(2131100352, composer, 6);
        androidx.compose.ui.d_2.a_2 baseModifier = androidx.compose.ui.d_2.a_5;
        composer.e(-1170254368);
        // dividerColor is captured by DividerDrawer. It must stay the cache key here, or a color
        // change would keep drawing the old line.
        boolean dividerChanged = composer.i(dividerColor);
        Object cached = composer.f();
        // A new drawer is built only when dividerColor changed or nothing is stored yet. Otherwise
        // the stored instance is reused unchanged.
        if (dividerChanged || cached == k_2.a.a()) {
            // Draws a divider line along the top edge.
            final class DividerDrawer extends u_2 implements l_2 {
                DividerDrawer() {
                    super(1);
                }

                public final void draw(V.e_2 drawScope) {
                    t_2.f(drawScope, "$this$drawBehind");
                    // The line runs from x = 0 to the full width of the drawing area at y = 0,
                    // with a stroke of 1.
                    V.e_2.l0(drawScope, dividerColor, S.g_2.a(0.0f, 0.0f), S.g_2.a(S.l_2.i(drawScope.g()), 0.0f), A0.g_2.f(1), 0, null, 0.0f, null, 0, 496, null);
                }

                @Override
                public Object invoke(Object drawScope) {
                    draw((V.e_2) drawScope);
                    return F_2.a;
                }
            }
            cached = new DividerDrawer();
            // The new drawer is stored so the next pass with the same color takes the reuse branch
            // above.
            composer.F(cached);
        }
        l_2 drawDivider = (l_2) cached;
        composer.J();
        androidx.compose.ui.d_2 rootModifier = androidx.compose.ui.draw.b_2.b(baseModifier, drawDivider);
        composer.e(-483455358);
        t.a_2 arrangement = t.a_2.a;
        t.a_2.l_2 top = arrangement.f();
        O.b_2.a_2 alignment = O.b_2.a;
        A_2 rootPolicy = t.e_2.a(top, alignment.f(), composer, 0);
        composer.e(-1323940314);
        int rootHash = i_2.a(composer, 0);
        D.u_2 rootLocals = composer.B();
        androidx.compose.ui.node.c_2.a_2 nodeCompanion = androidx.compose.ui.node.c_2.p;
        p7.a_2 rootFactory = nodeCompanion.a();
        q_2 rootContent = g0.t_2.a(rootModifier);
        if (composer.s() == null) {
            i_2.b();
        }
        composer.q();
        if (composer.l()) {
            composer.N(rootFactory);
        } else {
            composer.D();
        }
        k_2 rootUpdater = e1_2.a(composer);
        e1_2.b(rootUpdater, rootPolicy, nodeCompanion.c());
        e1_2.b(rootUpdater, rootLocals, nodeCompanion.e());
        p_2 setRootHash = nodeCompanion.b();
        // The hash is written only when the updater reports l() or the stored value differs from
        // rootHash. An unchanged hash is therefore not re-applied on every pass.
        if (rootUpdater.l() || !t_2.a(rootUpdater.f(), Integer.valueOf(rootHash))) {
            rootUpdater.F(Integer.valueOf(rootHash));
            rootUpdater.G(Integer.valueOf(rootHash), setRootHash);
        }
        rootContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
        composer.e(2058660585);
        t.f_2 columnScope = t.f_2.a;
        O.b_2.b_3 contentAlignment = alignment.c();
        // The content column gets a value of 26, its horizontal padding is 16 and its vertical
        // padding is 0.
        t.a_2.e_2 contentArrangement = arrangement.m(A0.g_2.f(26));
        float horizontalPadding = A0.g_2.f(16);
        float zero = 0;
        androidx.compose.ui.d_2 contentModifier = androidx.compose.foundation.layout.d_2.g(baseModifier, horizontalPadding, A0.g_2.f(zero));
        composer.e(-483455358);
        A_2 contentPolicy = t.e_2.a(contentArrangement, contentAlignment, composer, 54);
        composer.e(-1323940314);
        int contentHash = i_2.a(composer, 0);
        D.u_2 contentLocals = composer.B();
        p7.a_2 contentFactory = nodeCompanion.a();
        q_2 contentBody = g0.t_2.a(contentModifier);
        if (composer.s() == null) {
            i_2.b();
        }
        composer.q();
        if (composer.l()) {
            composer.N(contentFactory);
        } else {
            composer.D();
        }
        k_2 contentUpdater = e1_2.a(composer);
        e1_2.b(contentUpdater, contentPolicy, nodeCompanion.c());
        e1_2.b(contentUpdater, contentLocals, nodeCompanion.e());
        p_2 setContentHash = nodeCompanion.b();
        if (contentUpdater.l() || !t_2.a(contentUpdater.f(), Integer.valueOf(contentHash))) {
            contentUpdater.F(Integer.valueOf(contentHash));
            contentUpdater.G(Integer.valueOf(contentHash), setContentHash);
        }
        contentBody.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
        composer.e(2058660585);
        O.b_2 iconBoxAlignment = alignment.h();
        // Of the four insets on the icon box, only the second is non-zero (62).
        androidx.compose.ui.d_2 iconBoxModifier = androidx.compose.foundation.layout.d_2.i(androidx.compose.foundation.layout.f_2.d(baseModifier, 0.0f, 1, null), A0.g_2.f(zero), A0.g_2.f(62), A0.g_2.f(zero), A0.g_2.f(zero));
        composer.e(733328855);
        A_2 iconBoxPolicy = t.c_2.g(iconBoxAlignment, false, composer, 6);
        composer.e(-1323940314);
        int iconBoxHash = i_2.a(composer, 0);
        D.u_2 iconBoxLocals = composer.B();
        p7.a_2 iconBoxFactory = nodeCompanion.a();
        q_2 iconBoxContent = g0.t_2.a(iconBoxModifier);
        if (composer.s() == null) {
            i_2.b();
        }
        composer.q();
        if (composer.l()) {
            composer.N(iconBoxFactory);
        } else {
            composer.D();
        }
        k_2 iconBoxUpdater = e1_2.a(composer);
        e1_2.b(iconBoxUpdater, iconBoxPolicy, nodeCompanion.c());
        e1_2.b(iconBoxUpdater, iconBoxLocals, nodeCompanion.e());
        p_2 setIconBoxHash = nodeCompanion.b();
        if (iconBoxUpdater.l() || !t_2.a(iconBoxUpdater.f(), Integer.valueOf(iconBoxHash))) {
            iconBoxUpdater.F(Integer.valueOf(iconBoxHash));
            iconBoxUpdater.G(Integer.valueOf(iconBoxHash), setIconBoxHash);
        }
        iconBoxContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
        composer.e(2058660585);
        t.d_2 boxScope = t.d_2.a;
        W.b_2 illustration = l0.e_2.d(2131231318, composer, 6);
        g0.f_2.a_2 contentScale = g0.f_2.a;
        g0.f_2 illustrationScale = contentScale.b();
        float illustrationSize = 100;
        // The illustration is square at 100. The badge box below uses the same 100, so its
        // alignment and offset of 20 are measured against the illustration's bounds.
        q.p_2.a(illustration, null, androidx.compose.foundation.layout.f_2.f(baseModifier, A0.g_2.f(illustrationSize)), null, illustrationScale, 0.0f, null, composer, 25016, 104);
        O.b_2 badgeAlignment = alignment.i();
        androidx.compose.ui.d_2 badgeModifier = androidx.compose.foundation.layout.b_2.a(androidx.compose.foundation.layout.f_2.f(baseModifier, A0.g_2.f(illustrationSize)), A0.g_2.f(20), A0.g_2.f(zero));
        composer.e(733328855);
        A_2 badgePolicy = t.c_2.g(badgeAlignment, false, composer, 6);
        composer.e(-1323940314);
        int badgeHash = i_2.a(composer, 0);
        D.u_2 badgeLocals = composer.B();
        p7.a_2 badgeFactory = nodeCompanion.a();
        q_2 badgeContent = g0.t_2.a(badgeModifier);
        if (composer.s() == null) {
            i_2.b();
        }
        composer.q();
        if (composer.l()) {
            composer.N(badgeFactory);
        } else {
            composer.D();
        }
        k_2 badgeUpdater = e1_2.a(composer);
        e1_2.b(badgeUpdater, badgePolicy, nodeCompanion.c());
        e1_2.b(badgeUpdater, badgeLocals, nodeCompanion.e());
        p_2 setBadgeHash = nodeCompanion.b();
        if (badgeUpdater.l() || !t_2.a(badgeUpdater.f(), Integer.valueOf(badgeHash))) {
            badgeUpdater.F(Integer.valueOf(badgeHash));
            badgeUpdater.G(Integer.valueOf(badgeHash), setBadgeHash);
        }
        badgeContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
        composer.e(2058660585);
        W.b_2 checkIcon = l0.e_2.d(2131231317, composer, 6);
        g0.f_2 checkScale = contentScale.b();
        // The check icon is 40, smaller than the 100 badge box it sits in.
        q.p_2.a(checkIcon, null, androidx.compose.foundation.layout.f_2.f(baseModifier, A0.g_2.f(40)), null, checkScale, 0.0f, null, composer, 25016, 104);
        // After each nested layout the same four calls follow (J, K, J, J). These eight close the
        // badge box, then the icon box. Adding or removing a layout means adding or removing one
        // such set.
        composer.J();
        composer.K();
        composer.J();
        composer.J();
        composer.J();
        composer.K();
        composer.J();
        composer.J();
        O.b_2.b_3 textAlignment = alignment.c();
        t.a_2.e_2 textArrangement = arrangement.m(A0.g_2.f(12));
        androidx.compose.ui.d_2 textModifier = androidx.compose.foundation.layout.f_2.i(baseModifier, A0.g_2.f(zero), A0.g_2.f(256));
        composer.e(-483455358);
        A_2 textPolicy = t.e_2.a(textArrangement, textAlignment, composer, 54);
        composer.e(-1323940314);
        int textHash = i_2.a(composer, 0);
        D.u_2 textLocals = composer.B();
        p7.a_2 textFactory = nodeCompanion.a();
        q_2 textContent = g0.t_2.a(textModifier);
        if (composer.s() == null) {
            i_2.b();
        }
        composer.q();
        if (composer.l()) {
            composer.N(textFactory);
        } else {
            composer.D();
        }
        k_2 textUpdater = e1_2.a(composer);
        e1_2.b(textUpdater, textPolicy, nodeCompanion.c());
        e1_2.b(textUpdater, textLocals, nodeCompanion.e());
        p_2 setTextHash = nodeCompanion.b();
        if (textUpdater.l() || !t_2.a(textUpdater.f(), Integer.valueOf(textHash))) {
            textUpdater.F(Integer.valueOf(textHash));
            textUpdater.G(Integer.valueOf(textHash), setTextHash);
        }
        textContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
        composer.e(2058660585);
        String title = context.getString(2131822387);
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        Typeface titleTypeface = resourceHelper.getFont(2131296265);
        // If getFont returns null, null is passed as the font. The same fallback is used for the
        // description and the button label.
        t0.i_2 titleFont = titleTypeface != null ? t0.e_2.a(titleTypeface) : null;
        r_2.a_2 textUnitType = r_2.b;
        long titleSize = A0.q_2.a(20.0f, textUnitType.b());
        t_2.c(title);
        // Title size is 20, in the same unit as the 14 description and the 18 button label.
        androidx.compose.material3.h_2.a(title, null, titleColor, titleSize, null, null, titleFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130994);
        String description = context.getString(2131822384);
        Typeface descriptionTypeface = resourceHelper.getFont(2131296262);
        t0.i_2 descriptionFont = descriptionTypeface != null ? t0.e_2.a(descriptionTypeface) : null;
        long descriptionSize = A0.q_2.a(14.0f, textUnitType.b());
        z0.i_2.a_2 textAlign = z0.i_2.b;
        int centerAlign = textAlign.a();
        t_2.c(description);
        // Unlike the title, the description passes centerAlign.
        androidx.compose.material3.h_2.a(description, null, descriptionColor, descriptionSize, null, null, descriptionFont, 0L, null, z0.i_2.g(centerAlign), 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130482);
        // Closes the text column with the same four-call set.
        composer.J();
        composer.K();
        composer.J();
        composer.J();
        // Only the last of the four footer insets is non-zero (22).
        androidx.compose.ui.d_2 footerModifier = androidx.compose.foundation.layout.d_2.i(baseModifier, A0.g_2.f(zero), A0.g_2.f(zero), A0.g_2.f(zero), A0.g_2.f(22));
        composer.e(-483455358);
        A_2 footerPolicy = t.e_2.a(arrangement.f(), alignment.f(), composer, 0);
        composer.e(-1323940314);
        int footerHash = i_2.a(composer, 0);
        D.u_2 footerLocals = composer.B();
        p7.a_2 footerFactory = nodeCompanion.a();
        q_2 footerContent = g0.t_2.a(footerModifier);
        if (composer.s() == null) {
            i_2.b();
        }
        composer.q();
        if (composer.l()) {
            composer.N(footerFactory);
        } else {
            composer.D();
        }
        k_2 footerUpdater = e1_2.a(composer);
        e1_2.b(footerUpdater, footerPolicy, nodeCompanion.c());
        e1_2.b(footerUpdater, footerLocals, nodeCompanion.e());
        p_2 setFooterHash = nodeCompanion.b();
        if (footerUpdater.l() || !t_2.a(footerUpdater.f(), Integer.valueOf(footerHash))) {
            footerUpdater.F(Integer.valueOf(footerHash));
            footerUpdater.G(Integer.valueOf(footerHash), setFooterHash);
        }
        footerContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
        composer.e(2058660585);
        final class DismissClickHandler extends u_2 implements p7.a_2 {
            @Override
            public Object invoke() {
                onClick();
                return F_2.a;
            }

            public final void onClick() {
                delegate.onDismiss();
            }

            DismissClickHandler() {
                super(0);
            }
        }
        // The click handler is placed on the box that wraps the button row. A tap anywhere on the
        // row calls onDismiss, not only a tap on the label.
        androidx.compose.ui.d_2 buttonModifier = androidx.compose.foundation.e_2.d(Q.e_2.a(baseModifier, x.g_2.c(A0.g_2.f(4))), false, null, null, new DismissClickHandler(), 7, null);
        composer.e(733328855);
        A_2 buttonPolicy = t.c_2.g(alignment.j(), false, composer, 0);
        composer.e(-1323940314);
        int buttonHash = i_2.a(composer, 0);
        D.u_2 buttonLocals = composer.B();
        p7.a_2 buttonFactory = nodeCompanion.a();
        q_2 buttonContent = g0.t_2.a(buttonModifier);
        if (composer.s() == null) {
            i_2.b();
        }
        composer.q();
        if (composer.l()) {
            composer.N(buttonFactory);
        } else {
            composer.D();
        }
        k_2 buttonUpdater = e1_2.a(composer);
        e1_2.b(buttonUpdater, buttonPolicy, nodeCompanion.c());
        e1_2.b(buttonUpdater, buttonLocals, nodeCompanion.e());
        p_2 setButtonHash = nodeCompanion.b();
        if (buttonUpdater.l() || !t_2.a(buttonUpdater.f(), Integer.valueOf(buttonHash))) {
            buttonUpdater.F(Integer.valueOf(buttonHash));
            buttonUpdater.G(Integer.valueOf(buttonHash), setButtonHash);
        }
        buttonContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
        composer.e(2058660585);
        O.b_2.c_2 rowAlignment = alignment.d();
        t.a_2.e_2 rowArrangement = arrangement.b();
        // The row fills the width, takes 44 as its height value, and is filled with buttonColor.
        androidx.compose.ui.d_2 rowModifier = androidx.compose.foundation.c_2.b(androidx.compose.foundation.layout.f_2.e(androidx.compose.foundation.layout.f_2.d(baseModifier, 0.0f, 1, null), A0.g_2.f(44)), buttonColor, null, 2, null);
        composer.e(693286680);
        A_2 rowPolicy = x_2.a(rowArrangement, rowAlignment, composer, 54);
        composer.e(-1323940314);
        int rowHash = i_2.a(composer, 0);
        D.u_2 rowLocals = composer.B();
        p7.a_2 rowFactory = nodeCompanion.a();
        q_2 rowContent = g0.t_2.a(rowModifier);
        if (composer.s() == null) {
            i_2.b();
        }
        composer.q();
        if (composer.l()) {
            composer.N(rowFactory);
        } else {
            composer.D();
        }
        k_2 rowUpdater = e1_2.a(composer);
        e1_2.b(rowUpdater, rowPolicy, nodeCompanion.c());
        e1_2.b(rowUpdater, rowLocals, nodeCompanion.e());
        p_2 setRowHash = nodeCompanion.b();
        if (rowUpdater.l() || !t_2.a(rowUpdater.f(), Integer.valueOf(rowHash))) {
            rowUpdater.F(Integer.valueOf(rowHash));
            rowUpdater.G(Integer.valueOf(rowHash), setRowHash);
        }
        rowContent.invoke(F0_2.a(F0_2.b(composer)), composer, 0);
        composer.e(2058660585);
        z_2 rowScope = z_2.a;
        // The label is read from the context on every pass, like the title and description.
        String buttonText = context.getString(2131822385);
        Typeface buttonTypeface = resourceHelper.getFont(2131296263);
        t0.i_2 buttonFont = buttonTypeface != null ? t0.e_2.a(buttonTypeface) : null;
        long buttonTextSize = A0.q_2.a(18.0f, textUnitType.b());
        long buttonTextColor = l0.b_2.a(2131100789, composer, 6);
        int buttonAlign = textAlign.a();
        t_2.c(buttonText);
        androidx.compose.material3.h_2.a(buttonText, null, buttonTextColor, buttonTextSize, null, null, buttonFont, 0L, null, z0.i_2.g(buttonAlign), 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130482);
        // Five four-call sets, in this order: the row, the button box, the footer column, the
        // content column and the root column.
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
        composer.J();
        composer.K();
        composer.J();
        composer.J();
        if (m_2.I()) {
            m_2.S();
        }
        D0_2 scope = composer.u();
        // When no scope is returned, no restart is registered and the screen is not re-run on its
        // own.
        if (scope != null) {
            // Restarts this composable when the scope is recomposed.
            final class Recomposition extends u_2 implements p_2 {
                Recomposition() {
                    super(2);
                }

                public final void recompose(k_2 nextComposer, int ignoredChanged) {
                    // The restart reuses the same context, viewModel, response and delegate
                    // captured from this call. It passes changed with its lowest bit set: 0
                    // becomes 1, 6 becomes 7.
                    ApplyWaitingListSuccessKt.ApplyWaitingListSuccessView(context, viewModel, response, delegate, nextComposer, w0_2.a(changed | 1));
                }

                @Override
                public Object invoke(Object nextComposer, Object nextChanged) {
                    recompose((k_2) nextComposer, ((Number) nextChanged).intValue());
                    return F_2.a;
                }
            }
            scope.a(new Recomposition());
        }
    }
}
