package com.sobot.chat.core.http.builder;

/** A GET with the params in the query. */
public class GetBuilder extends RequestBuilder<GetBuilder> {
}
