// Stand-in for Fotoapparat's configuration error (see io.fotoapparat.Fotoapparat): the value picked
// for a setting is not one the camera offers.
package io.fotoapparat.exception.camera;

public final class InvalidConfigurationException extends RuntimeException {
    public InvalidConfigurationException(Object value, Class<?> klass, Object supported) {
        super(klass.getSimpleName() + " configuration selector selected value " + value
                + " which is not supported by the camera. Supported values: " + supported);
    }
}
