package app.model;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service that a car park offers (monthly or hourly parking for one car type, EV charging, ...),
 * as Carpark lists it under "services". CarPark is that service; this is the name the car park
 * screens and Carpark use for it, with the members they call.
 */
public interface CarparkService {
    Factory factory = new Factory();

    String getId();

    String getCarTypeId();

    I18NString getName();

    ServiceType getType();

    BigDecimal getMonthlyFee();

    List<ShortPeriodFee> getShortPeriodFee();

    boolean isBookable();

    I18NString getCustomRedirectUrlText();

    boolean shouldShowCustomRedirectUrl();

    I18NString getCustomRedirectUrl();

    default ServiceType getServiceType() {
        return getType();
    }

    default boolean isShouldShowCustomRedirectUrl() {
        return shouldShowCustomRedirectUrl();
    }

    final class Factory {
        Factory() {
        }

        public CarparkService fromJson(JSONObject json) throws JSONException {
            return CarPark.Companion.fromJson(json);
        }
    }
}
