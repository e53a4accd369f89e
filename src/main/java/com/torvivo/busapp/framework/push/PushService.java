/*
 * Subclasses the push SDK's service without changing any of its behavior.
 */
package com.torvivo.busapp.framework.push;

public class PushService extends com.igexin.sdk.PushService {
}
