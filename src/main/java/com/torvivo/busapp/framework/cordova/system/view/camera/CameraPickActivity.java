package com.torvivo.busapp.framework.cordova.system.view.camera;

/**
 * The plain camera pick (PhotoPicker.selectFromCamera): a photo at its own size.
 */
public class CameraPickActivity extends CameraActivity {
}
