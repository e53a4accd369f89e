/*
 * Turns a Retrofit response body into the requested type by reading the whole body as UTF-8 text,
 * returning that text as is when the target type is String, and otherwise parsing it with Gson.
 * Gson syntax errors are rethrown as JsonParseException with a message from the context's string
 * resources.
 */
package com.torderix.metro.network.converter;

import android.content.Context;

import com.torderix.R;
import com.torderix.metro.network.exception.JsonParseException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson mGson;

    private final Type mType;

    private final Context mContext;

    public GsonResponseBodyConverter(Type type, Gson gson, Context context) {
        mType = type;
        mGson = gson;
        mContext = context;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            BufferedSource bufferedSource = Okio.buffer(value.source());
            String tempStr = bufferedSource.readUtf8();
            bufferedSource.close();

            // A String target skips Gson, so raw text, including text that is not JSON, passes
            // through unchanged.
            if (mType == String.class){
                return (T)tempStr;
            } else {
                return mGson.fromJson(tempStr, mType);
            }
        }  catch (JsonSyntaxException e) {
            throw new JsonParseException(mContext.getString(R.string.net_json_parse_fail));
        } finally {
            // Runs on success and on every exception path, so the body is always released.
            value.close();
        }
    }

}
