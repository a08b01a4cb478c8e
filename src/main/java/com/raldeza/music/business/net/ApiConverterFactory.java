/*
 * Converts the app's HTTP traffic for Retrofit. Each answer body is read whole as text, checked
 * for content and parsed with a Gson adapter for the declared return type. Each request object is
 * written as JSON by the same Gson instance, which create() builds and both converters share.
 */
package com.raldeza.music.business.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.raldeza.music.business.exception.BusinessException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter of the app's API: JSON answers (ApiResponse envelopes) read with Gson, and
 * JSON request bodies. An empty answer fails with a BusinessException.
 */
public class ApiConverterFactory extends Converter.Factory {

    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;

    private ApiConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static ApiConverterFactory create() {
        return new ApiConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up once, when Retrofit asks for this endpoint's converter, and is
        // then reused for every answer.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    String body = value.string();
                    // Blank or whitespace-only text, such as "  ", becomes a BusinessException
                    // instead of reaching Gson.
                    if (body == null || body.trim().isEmpty()) {
                        throw new BusinessException();
                    }
                    return adapter.fromJson(body);
                } finally {
                    // Closing in finally frees the body even when it is blank or parsing throws.
                    value.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                // Every outgoing body is labelled JSON in UTF-8, whatever the parameter type.
                return RequestBody.create(JSON, gson.toJson(value));
            }
        };
    }
}
