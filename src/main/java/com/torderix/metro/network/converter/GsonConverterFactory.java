/*
 * Both directions use the same Gson instance, so request JSON and response parsing share one
 * configuration. responseBodyConverter never returns null, so this factory claims every response
 * type Retrofit asks about.
 */
package com.torderix.metro.network.converter;

import android.content.Context;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads responses through {@link GsonResponseBodyConverter}; request bodies are written as JSON
 * by Retrofit's own Gson converter.
 */
public class GsonConverterFactory extends Converter.Factory {
    private final Gson mGson;
    private final Context mContext;
    private final retrofit2.converter.gson.GsonConverterFactory mRequestFactory;

    private GsonConverterFactory(Gson gson, Context context) {
        mGson = gson;
        mContext = context;
        // Built once here, not per request, and reused for every request body type.
        mRequestFactory = retrofit2.converter.gson.GsonConverterFactory.create(gson);
    }

    public static GsonConverterFactory create(Gson gson, Context context) {
        return new GsonConverterFactory(gson, context);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // A new converter for each method's return type; Retrofit keeps it with the parsed service
        // method.
        return new GsonResponseBodyConverter<>(type, mGson, mContext);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return mRequestFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
