/*
 * Reads, writes and clears the system clipboard as plain text through ClipboardManager, doing
 * nothing when the service is unavailable.
 */
package com.torderix.metro.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class ClipboardUtil {

    /**
     * 获取粘贴板内容
     */
    public static String getClipboardContent(final Context context) {
        // The result is never null: it is empty when there is no clip, no item or no text.
        String clipContent = "";
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null && cm.hasPrimaryClip() && cm.getPrimaryClip().getItemCount() > 0) {
            // Only the first item of the primary clip is read.
            CharSequence clipCS = cm.getPrimaryClip().getItemAt(0).getText();
            // A null text is treated as empty.
            clipContent = clipCS == null ? "" : clipCS.toString();
            if (!TextUtils.isEmpty(clipContent)) {
                return clipContent;
            }
            clipContent = "";
        }
        return clipContent;
    }

    /**
     * 将文字粘贴到粘贴板
     */
    public static void setClipboardContent(final Context context, final String content) {
        // Replaces the whole primary clip with one plain-text item holding content, under an empty
        // label.
        final ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if(cm != null) {
            // 建立一个新的工作区
            ClipData clip = ClipData.newPlainText("", content);
            // 把准备好的工作区放进系统粘贴板
            cm.setPrimaryClip(clip);
        }
    }

    /**
     * 将粘贴板数据清空
     */
    public static void clearClipboardContent(final Context context) {
        final ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if(cm != null) {
            // 建立一个新的工作区
            try {
                // Clearing places an empty plain-text clip rather than removing the clip;
                // getClipboardContent then reads "" from it.
                ClipData clip = ClipData.newPlainText("", "");
                // 把准备好的工作区放进系统粘贴板
                cm.setPrimaryClip(clip);
            }catch (Exception e) {
                // Any failure while setting the clip is printed and otherwise ignored.
                e.printStackTrace();
            }
        }
    }

}
