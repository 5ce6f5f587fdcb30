/*
 * Builds the API client object on request: its one method hands the context, looper, client
 * settings and both connection callbacks to a new q_2 under the tag "locationServices", and
 * ignores the options argument.
 */
package app.location.services;

import android.content.Context;
import android.os.Looper;

import C3.q_2;

final class LocationClientFactory extends
    com.google.android.gms.common.api.a_2.a_3 {
  @Override
  public final com.google.android.gms.common.api.a_2.f_2 a(Context context, Looper looper, p3.e_2 clientSettings, Object options,
      com.google.android.gms.common.api.c_2.a_2 connectionCallbacks, com.google.android.gms.common.api.c_2.b_2 connectionFailedListener) {
    return new q_2(context, looper, connectionCallbacks, connectionFailedListener, "locationServices", clientSettings);
  }
}
