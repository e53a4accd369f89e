/*
 * Empty marker event; posting it on EventBus makes CaptureActivity finish.
 */
package com.torderix.metro.qrcode;

public class QrScanClosePageEvent {

   public QrScanClosePageEvent(){

   }

}
