/*
 * First-in, first-out holder for dialogs waiting to be shown, backed by a LinkedList.
 */
package com.torvivo.busapp.framework.cordova.tips;

import android.app.Dialog;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 需要显示的Dialog队列类
 */

public class DialogQueue {

    private Queue<Dialog> mDialogQueue;

    public DialogQueue() {
        mDialogQueue = new LinkedList<>();
    }

    /**
     * 添加Dialog到队列
     * @param dialog Dialog
     */
    public void offer(Dialog dialog){
        mDialogQueue.offer(dialog);
    }

    /**
     * 取出队首的Dialog
     * @return Dialog
     */
    public Dialog poll(){
        // Removes and returns the oldest dialog, or null when the queue is empty.
        return mDialogQueue.poll();
    }
}
