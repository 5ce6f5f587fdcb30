// Stand-in for Fotoapparat's configuration error (see io.fotoapparat.Fotoapparat): no value of a
// setting could be picked from what the camera offers.
package io.fotoapparat.exception.camera;

public final class UnsupportedConfigurationException extends RuntimeException {
    public UnsupportedConfigurationException(Class<?> klass, Object supported) {
        this(klass.getSimpleName(), supported);
    }

    public UnsupportedConfigurationException(String setting, Object supported) {
        super(setting + " configuration selector couldn't select a value. Supported parameters: " + supported);
    }
}
