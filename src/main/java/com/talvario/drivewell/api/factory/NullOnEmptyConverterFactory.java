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
                    // This is a BaseResponse whatever the requested type is, so a caller expecting
                    // a subclass gets a ClassCastException when the body is empty.
                    return new BaseResponse();
                }

                return delegate.convert(value);
            }
        };
    }
}
