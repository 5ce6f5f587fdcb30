/*
 * Declares the two events a location callback binder delivers: a change in location availability
 * and a new batch of location results.
 */
package app.location.services;

import android.os.IInterface;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public interface LocationCallback extends IInterface {

  void onLocationAvailability(LocationAvailability locationAvailability);

  void onLocationResult(LocationResult locationResult);
}
