/*
 * Supplies the sealed-class serializer for MobileAPIError to the Lazy held in
 * MobileAPIError.serializerProvider, built on first access through INSTANCE.
 */
package com.pelmero.wilsonparking.error;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SealedClassSerializer;

final class SerializerProvider extends Lambda implements Function0 {
    public static final SerializerProvider INSTANCE = new SerializerProvider();

    SerializerProvider() {
        super(0);
    }

    @Override
    public final KSerializer<MobileAPIError> invoke() {
        // Both subclass arrays are empty and must stay equal in length; no subtype is registered
        // with this serializer.
        return new SealedClassSerializer("com.pelmero.wilsonparking.error.MobileAPIError", Reflection.getOrCreateKotlinClass(MobileAPIError.class), new KClass[0], new KSerializer[0], new Annotation[0]);
    }
}
