package com.igexin.sdk.message;

/**
 * Stand-in for the Getui SDK's GTCmdMessage (a command result; used as a type only).
 */
public class GTCmdMessage {
}
