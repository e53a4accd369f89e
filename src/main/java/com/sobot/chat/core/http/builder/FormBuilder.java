/*
 * The body's shape depends on whether any file was added. With none, the params become a
 * URL-encoded form; with files, a multipart form holds the params as text parts followed by the
 * files. The URL is used as given, with no params in the query.
 */
package com.sobot.chat.core.http.builder;

import com.sobot.chat.core.http.request.RequestCall;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** A POST of the params as a form; multipart once a file is added. */
public class FormBuilder extends RequestBuilder<FormBuilder> {
    /**
     * Insertion-ordered, so file parts go out in the order they were added; adding the same name
     * again replaces the earlier file.
     */
    private final Map<String, File> files = new LinkedHashMap<>();

    public FormBuilder addFile(String name, File file) {
        files.put(name, file);
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    form.add(param.getKey(), param.getValue());
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    multipart.addFormDataPart(param.getKey(), param.getValue());
                }
            }
            for (Map.Entry<String, File> file : files.entrySet()) {
                // Each part is named by its key and carries the file's own name as the filename
                // and a generic binary type; the file is read when the body is written, not here.
                multipart.addFormDataPart(file.getKey(), file.getValue().getName(),
                        RequestBody.create(MediaType.get("application/octet-stream"), file.getValue()));
            }
            body = multipart.build();
        }
        return call(url, "POST", body);
    }
}
