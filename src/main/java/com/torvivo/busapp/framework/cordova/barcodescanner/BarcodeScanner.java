/*
 * Cordova plugin that scans QR codes through an activity inside this app and turns content into QR
 * code strings through EncodingHandler. pluginInitialize registers each action name with the
 * method of the same name. scanQRCode keeps its callback in a field, and onActivityResult answers
 * that callback when request code 16 comes back. Cancels and failures go back as FailedResponse
 * objects serialized to JSON.
 */
package com.torvivo.busapp.framework.cordova.barcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.view.Window;

import com.alibaba.fastjson.JSON;
import com.google.zxing.WriterException;
import com.torvivo.busapp.framework.cordova.EasySWCordovaPlugin;
import com.torvivo.busapp.framework.cordova.FailedResponse;
import com.torvivo.busapp.framework.cordova.barcodescanner.decoding.EncodingHandler;
import com.torvivo.commom.utils.DisplayUtil;
import com.torvivo.commom.utils.IntentUtils;
import com.torvivo.commom.utils.crypto.encoders.Hex;
import com.torvivo.commom.view.other.ApplyPermissionDialog;

import java.nio.charset.Charset;

import org.apache.cordova.CallbackContext;

public class BarcodeScanner extends EasySWCordovaPlugin {

  public static final String ACT_SCAN = "scanQRCode";
  public static final String ACT_ENCODE = "encodeQRCode";
  public static final String ACT_GETCODE = "getQRCode";
  public static final String ACT_EXENCODE = "exencodeQRCode";

  public static final int REQUEST_CODE = 16;
  private static final String SCAN_INTENT = "com.phonegap.plugins.barcodescanner.SCAN";
  /**
   * Callback of the latest scan, used later by onActivityResult. Starting a second scan before the
   * first returns replaces it.
   */
  CallbackContext callbackContext;

  @Override
  public void pluginInitialize() {
    registerMethod(ACT_SCAN, "scanQRCode");
    registerMethod(ACT_ENCODE, "encodeQRCode");
    registerMethod(ACT_EXENCODE, "exencodeQRCode");
    registerMethod(ACT_GETCODE, "getQRCode");
  }

  
  /**
   * @param content 需要转换的二维码内容
   * @param width 生成的二维码的宽
   * @throws WriterException
   */

  public String encodeQRCode(String content, int width) throws WriterException {
    // A width of zero or less falls back to 330, so a width of 0 gives a 330-wide code.
    if (width <= 0) {
      width = 330;
    }
    String resultContent = EncodingHandler.createQRCodeEx(content, width, 0);
    return resultContent;
  }
  /**
   * Works like encodeQRCode, except that diff is passed through as the third argument instead of
   * 0.
   */
  public String exencodeQRCode(String content, int width,int diff) throws WriterException {
    if (width <= 0) {
      width = 330;
    }
    String resultContent = EncodingHandler.createQRCodeEx(content, width, diff);
    return resultContent;
  }

  public  void getQRCode(String scan64Str,int expiredIn,CallbackContext cb){
    
    // Despite its name, scan64Str is decoded as hex. ISO-8859-1 maps each byte to exactly one
    // char, so every byte value survives into the string.
    byte scancode[] = Hex.decode(scan64Str);
    String scan_str = new String(scancode , Charset.forName("ISO-8859-1"));
    
    String resultContent = null;
    try {
      // The size is fixed at 1000. If a WriterException is thrown, resultContent stays null and
      // success is called with null.
      resultContent = EncodingHandler.createQRCodeNew(scan_str, 1000, 0);
    } catch (WriterException e) {
      e.printStackTrace();
    }
    cb.success(resultContent);
  }

  public void scanQRCode(CallbackContext callbackContext){
    if(DisplayUtil.cameraIsCanUse()){
      this.callbackContext = callbackContext;
      Intent intent = new Intent(SCAN_INTENT);
      intent.addCategory(Intent.CATEGORY_DEFAULT);
      // Limits the intent to this app's own package, so only the app's scan activity receives it.
      intent.setPackage(cordova.getActivity().getApplicationContext().getPackageName());
      // Passing this makes Cordova deliver the result to onActivityResult with REQUEST_CODE.
      cordova.startActivityForResult(this,intent,REQUEST_CODE);
    }else{
      final ApplyPermissionDialog dialog = new ApplyPermissionDialog(cordova.getActivity());

      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setOnCancelListenner(new ApplyPermissionDialog.OnCancelListenner() {

        @Override
        public void onCancelClick() {
            dialog.dismiss();
        }
      });
      dialog.setOnSettingListenner(new ApplyPermissionDialog.OnSettingListenner() {
        @Override
        public void onSettingClick() {
            IntentUtils intentUtils = new IntentUtils(cordova.getActivity());
            intentUtils.jumpPermissionPage();
            dialog.dismiss();
        }
      });

      dialog.show();  
      // The error is sent as soon as the dialog shows, without waiting for the user's choice, and
      // this callback is not stored.
      callbackContext.error(JSON.toJSONString(FailedResponse.USER_CANCEL_ERROR));
    }  
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // Results for other request codes are ignored, as are results that arrive when no callback is
    // stored.
    if(requestCode == REQUEST_CODE){
      if(this.callbackContext != null){
        if (resultCode == Activity.RESULT_OK) {
          String resultStr = intent.getStringExtra("result");
          this.callbackContext.success(resultStr);
        } else if (resultCode == Activity.RESULT_CANCELED) {
          this.callbackContext.error(JSON.toJSONString(FailedResponse.USER_CANCEL_ERROR));
        } else {
          // Any result code other than OK or CANCELED is reported as SCAN_FAILURE.
          FailedResponse res = new FailedResponse("SCAN_FAILURE","扫码失败");
          this.callbackContext.error(JSON.toJSONString(res));
        }
      }
    } 
  }
}
