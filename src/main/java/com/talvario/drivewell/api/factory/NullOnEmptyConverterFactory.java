package com.talvario.drivewell.api.factory;

import com.talvario.drivewell.api.response.BaseResponse;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class NullOnEmptyConverterFactory extends Converter.Factory {

    public static NullOnEmptyConverterFactory create() {
        return new NullOnEmptyConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {

        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);

        // Retrofit asks this factory first, and the next converter in the chain does the real
        // parsing of any body that is not empty.
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {

                // An empty body is mapped to a blank response instead of failing to parse
                if (value.contentLength() == 0) {
                    // A BaseResponse is only returned where the requested type can hold one;
                    // any other type is read from an empty JSON object, a blank response of
                    // that type.
                    if (type instanceof Class && ((Class<?>) type).isAssignableFrom(BaseResponse.class)) {
                        return new BaseResponse();
                    }
                    return delegate.convert(ResponseBody.create("{}", value.contentType()));
                }

                return delegate.convert(value);
            }
        };
    }
}
