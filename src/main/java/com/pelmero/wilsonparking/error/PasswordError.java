/*
 * Represents password-rule violations as LocalizedError subtypes. Each one carries the numeric
 * limit its rule enforces and turns it into a message through MainActivity.getFormattedString with
 * a format resource. Limits are boxed with Integer.valueOf so they can pass as format arguments.
 * The abstract base holds no state; every subtype reaches its private constructor through the
 * public one taking an ignored DefaultConstructorMarker.
 */
package com.pelmero.wilsonparking.error;

import com.pelmero.wilsonparking.MainActivity;
import com.pelmero.wilsonparking.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class PasswordError extends com.pelmero.wilsonparking.error.LocalizedError {

    /**
     * Holds both bounds of an allowed range; both are final and set once by the constructor.
     */
    public static final class MustBetweenRange extends com.pelmero.wilsonparking.error.PasswordError {
        private final int maxValue;
        private final int minValue;

        public MustBetweenRange(int minValue, int maxValue) {
            super((DefaultConstructorMarker) null);
            this.minValue = minValue;
            this.maxValue = maxValue;
        }

        @Override
        public String buildMessage(MainActivity mainActivity) {
            // Format arguments go in min-then-max order. For example, MustBetweenRange(8, 20)
            // passes 8 and then 20 to error_password_betweenRange, whatever order the fields are
            // declared in.
            return mainActivity.getFormattedString(R.string.error_password_betweenRange, Integer.valueOf(this.minValue), Integer.valueOf(this.maxValue));
        }
    }

    public static final class MustHaveAtLeastNLowercase extends com.pelmero.wilsonparking.error.PasswordError {
        private final int count;

        public MustHaveAtLeastNLowercase(int count) {
            super((DefaultConstructorMarker) null);
            this.count = count;
        }

        @Override
        public String buildMessage(MainActivity mainActivity) {
            // The single format argument is the required count, for example 2 for
            // MustHaveAtLeastNLowercase(2).
            return mainActivity.getFormattedString(R.string.error_password_haveAtLeastNLowercase, Integer.valueOf(this.count));
        }
    }

    public static final class MustHaveAtLeastNNumber extends com.pelmero.wilsonparking.error.PasswordError {
        private final int count;

        public MustHaveAtLeastNNumber(int count) {
            super((DefaultConstructorMarker) null);
            this.count = count;
        }

        @Override
        public String buildMessage(MainActivity mainActivity) {
            return mainActivity.getFormattedString(R.string.error_password_haveAtLeastNNumber, Integer.valueOf(this.count));
        }
    }

    public static final class MustHaveAtLeastNUppercase extends com.pelmero.wilsonparking.error.PasswordError {
        private final int count;

        public MustHaveAtLeastNUppercase(int count) {
            super((DefaultConstructorMarker) null);
            this.count = count;
        }

        @Override
        public String buildMessage(MainActivity mainActivity) {
            return mainActivity.getFormattedString(R.string.error_password_haveAtLeastNUppercase, Integer.valueOf(this.count));
        }
    }

    public static final class MustLongerThan extends com.pelmero.wilsonparking.error.PasswordError {
        private int length;

        /**
         * Leaves length at the int default 0, so buildMessage then formats 0 into the message.
         */
        protected MustLongerThan() {
            super((DefaultConstructorMarker) null);
        }

        public MustLongerThan(int length) {
            super((DefaultConstructorMarker) null);
            this.length = length;
        }

        @Override
        public String buildMessage(MainActivity mainActivity) {
            // Formats the stored length as the only argument of error_password_mustLongerThan.
            return mainActivity.getFormattedString(R.string.error_password_mustLongerThan, Integer.valueOf(this.length));
        }
    }

    public static final class MustShorterThan extends com.pelmero.wilsonparking.error.PasswordError {
        private int length;

        /**
         * Leaves length at 0, so buildMessage then formats 0.
         */
        protected MustShorterThan() {
            super((DefaultConstructorMarker) null);
        }

        public MustShorterThan(int length) {
            super((DefaultConstructorMarker) null);
            this.length = length;
        }

        @Override
        public String buildMessage(MainActivity mainActivity) {
            return mainActivity.getFormattedString(R.string.error_password_mustShorterThan, Integer.valueOf(this.length));
        }
    }

    /**
     * Ignores the marker and delegates to the private constructor; every nested rule type calls
     * this one.
     */
    public PasswordError(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    private PasswordError() {
    }
}
