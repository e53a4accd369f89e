/*
 * The text content and its media type are set through fluent setters and combined only when build
 * runs.
 */
package com.sobot.chat.core.http.builder;

import com.sobot.chat.core.http.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** A POST of a text body, JSON unless another media type is given. */
public class PostBuilder extends RequestBuilder<PostBuilder> {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private String content;
    private MediaType mediaType = JSON;

    public PostBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // OkHttp rejects a POST without a body, so null content is sent as an empty body; a media
        // type without a charset is given UTF-8.
        RequestBody body = RequestBody.create(mediaType, content == null ? "" : content);
        return call(url, "POST", body);
    }
}
