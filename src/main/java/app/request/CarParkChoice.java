/*
 * A closed set of car park choices, each with a fixed name key: "all", "not_applicable" or
 * "service_only". The first two are singletons with no fields, so they compare by identity. The
 * service-only choice also carries a Carpark and compares by that car park.
 */
package app.request;

import app.model.Carpark;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class CarParkChoice {
    public static final Companion Companion = new Companion(null);
    private final String name;

    /**
     * The subclasses call this overload with a null marker; it only forwards the name.
     */
    public CarParkChoice(String name, DefaultConstructorMarker marker) {
        this(name);
    }

    private CarParkChoice(String name) {
        this.name = name;
    }

    /** The choice's name key, as an order sends it (enable_contactless_car_park). */
    public final String getName() {
        return name;
    }

    public static final class AllChoice extends CarParkChoice {
        /**
         * The single shared instance; other code compares against it by reference.
         */
        public static final CarParkChoice.AllChoice INSTANCE = new CarParkChoice.AllChoice();

        private AllChoice() {
            super("all", null);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }

    public static final class NotApplicableChoice extends CarParkChoice {
        public static final CarParkChoice.NotApplicableChoice INSTANCE = new CarParkChoice.NotApplicableChoice();

        private NotApplicableChoice() {
            super("not_applicable", null);
        }
    }

    /**
     * Every instance shares the name "service_only", so two of them differ only by their car park.
     */
    public static final class ServiceOnlyChoice extends CarParkChoice {
        private final Carpark carPark;

        public ServiceOnlyChoice(Carpark carPark) {
            super("service_only", null);
            this.carPark = carPark;
        }

        public final Carpark getCarPark() {
            return carPark;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CarParkChoice.ServiceOnlyChoice)) {
                return false;
            }
            CarParkChoice.ServiceOnlyChoice other = (CarParkChoice.ServiceOnlyChoice) o;
            // Compares the car parks with a null-tolerant equality check; the name is not compared
            // because it is constant.
            if (!Intrinsics.areEqual(carPark, other.carPark)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Hashes on the car park alone, which keeps it consistent with equals.
            return carPark.hashCode();
        }

        @Override
        public String toString() {
            return "ServiceOnly(carPark=" + carPark + ")";
        }
    }
}
