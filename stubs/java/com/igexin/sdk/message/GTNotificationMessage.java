package com.igexin.sdk.message;

/**
 * Stand-in for the Getui SDK's GTNotificationMessage (a notification; used as a type only).
 */
public class GTNotificationMessage {
}
