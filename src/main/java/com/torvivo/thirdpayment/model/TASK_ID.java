/*
 * Constants that tell a preorder task apart from a payment task.
 */
package com.torvivo.thirdpayment.model;

public enum TASK_ID {
    TASK_ID_PREORDER,
    TASK_ID_PAYMENT
}
