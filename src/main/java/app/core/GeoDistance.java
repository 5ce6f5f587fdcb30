/*
 * Computes the distance between two points given in degrees on a spherical Earth of radius
 * 6,371,000 m, through a shared instance.
 */
package app.core;

public final class GeoDistance {
    // Great-circle distance in metres between two latitude/longitude points (haversine formula).
    public final double haversineDistance(double d, double d2, double d3, double d4) {
        int i = 180;
        int i2 = 2;
        // The arguments are lat1, lon1, lat2, lon2 in degrees, converted to radians with pi to
        // seven decimals. Two points one degree of latitude apart come out at about 111,195 m.
        double sin = Math.sin(((d3 - d) * 3.1415926d) / ((double) i) / ((double) i2));
        double cos = Math.cos((d * 3.1415926d) / ((double) i));
        double cos2 = Math.cos((d3 * 3.1415926d) / ((double) i));
        double sin2 = Math.sin(((d4 - d2) * 3.1415926d) / ((double) i) / ((double) i2));
        double haversine = (sin * sin) + (cos * cos2 * sin2 * sin2);
        return ((double) i2) * 6371000 * Math.atan2(Math.sqrt(haversine), Math.sqrt(1 - haversine));
    }

    private GeoDistance() {
    }

    public static final GeoDistance instance = new GeoDistance();
}
