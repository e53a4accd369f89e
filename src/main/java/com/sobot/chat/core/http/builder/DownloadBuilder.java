package com.sobot.chat.core.http.builder;

/** A GET of a file; send it with a {@link com.sobot.chat.core.http.callback.FileCallback}. */
public class DownloadBuilder extends RequestBuilder<DownloadBuilder> {
}
