/*
 * Retrofit Converter that splits the two directions: request bodies go through one converter and
 * response bodies through another, so encoding and decoding can use different converters.
 */
package com.valbevel.android.network.serializers;

import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class MixedConverter implements Converter {
    private Converter mSerializer;
    private Converter mDeserializer;

    /**
     * Argument order matters: the first converter handles toBody and the second handles fromBody.
     */
    public MixedConverter(Converter serializer, Converter deserializer) {
        mSerializer = serializer;
        mDeserializer = deserializer;
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        return mDeserializer.fromBody(body, type);
    }

    @Override
    public TypedOutput toBody(Object object) {
        return mSerializer.toBody(object);
    }
}
