/*
 * Default label for the chip row's overflow chip: it turns the hidden-chip count into a
 * plus-prefixed string, so 5 becomes "+5". The generic invoke unboxes the Number for this.
 */
package com.pelmero.wilsonparking.widget;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class OverflowLabelFormatter extends Lambda implements Function1 {

    public static final OverflowLabelFormatter INSTANCE = new OverflowLabelFormatter();

    OverflowLabelFormatter() {
        super(1);
    }

    public final String invoke(int count) {
        return "+" + count;
    }

    @Override
    public Object invoke(Object count) {
        return invoke(((Number) count).intValue());
    }
}
