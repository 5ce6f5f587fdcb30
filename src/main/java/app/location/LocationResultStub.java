/*
 * Declares no members; it only marks itself as a LocationApi.
 */
package app.location;

import locationservices.LocationApi;

public final class LocationResultStub
        implements LocationApi {
}
