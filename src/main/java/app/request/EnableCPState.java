/*
 * An immutable value pairing an optional vehicle registration mark with a CarParkChoice. Equality,
 * hashing and toString all use both fields, so it can be compared whole as state.
 */
package app.request;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EnableCPState {
    public static final Companion Companion = new Companion(null);
    private final String registrationMark;
    private final CarParkChoice choice;

    public EnableCPState(String registrationMark, CarParkChoice choice) {
        this.registrationMark = registrationMark;
        this.choice = choice;
    }

    /**
     * Default-argument constructor. Mask bit 1 sets the mark to null and bit 2 sets the choice to
     * NotApplicableChoice. For example, mask 3 gives (null, NotApplicableChoice) whatever
     * arguments are passed.
     */
    public EnableCPState(String registrationMark, CarParkChoice choice, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : registrationMark, (mask & 2) != 0 ? CarParkChoice.NotApplicableChoice.INSTANCE : choice);
    }

    /**
     * Unlike the mask constructor, copy applies no defaults: both values must be supplied.
     */
    public final EnableCPState copy(String registrationMark, CarParkChoice choice) {
        return new EnableCPState(registrationMark, choice);
    }

    public final CarParkChoice getChoice() {
        return choice;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EnableCPState)) {
            return false;
        }
        EnableCPState other = (EnableCPState) o;
        if (!Intrinsics.areEqual(registrationMark, other.registrationMark)) {
            return false;
        }
        if (!Intrinsics.areEqual(choice, other.choice)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String mark = registrationMark;
        // A null mark counts as 0. So (null, choice) hashes to choice.hashCode(), and ("AB",
        // choice) hashes to "AB".hashCode()*31 + choice.hashCode().
        return (mark == null ? 0 : mark.hashCode()) * 31 + choice.hashCode();
    }

    @Override
    public String toString() {
        return "EnableCPState(registrationMark=" + registrationMark + ", choice=" + choice + ")";
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }
}
