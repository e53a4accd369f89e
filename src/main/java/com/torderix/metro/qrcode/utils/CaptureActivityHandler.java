/*
 * Runs the scan loop between the main thread and a private decode thread. Frames go from
 * CameraManager to the decode thread's Handler. Results come back here as decode_succeeded or
 * decode_failed on the main looper. mState decides whether another frame may be requested: a
 * failure asks for the next frame at once, while a success leaves the loop idle until
 * restart_preview or restartPreviewAndDecode. quitSynchronously stops the preview, ends the decode
 * thread and discards results not yet handled.
 */
package com.torderix.metro.qrcode.utils;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.torderix.R;
import com.torderix.metro.qrcode.activity.CaptureActivity;
import com.torderix.metro.qrcode.camera.CameraManager;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 扫码页的消息处理：创建时开始预览，解码线程逐帧识别扫描框内的内容，识别成功后在主线程回调
 * {@link CaptureActivity#handleDecode(Result, Bundle)}，失败则继续取下一帧。
 * decodeMode：256 条形码，512 二维码，768 全部。
 */
public class CaptureActivityHandler extends Handler {
    /**
     * These are bit flags: ALL is 256|512 = 768. DecodeThread tests each bit, so a mode with
     * neither bit leaves the format list empty.
     */
    public static final int DECODE_MODE_BARCODE = 256;
    public static final int DECODE_MODE_QRCODE = 512;
    public static final int DECODE_MODE_ALL = 768;

    /**
     * PREVIEW means a frame request is outstanding, SUCCESS means the loop is idle after a hit (or
     * at start), and DONE means the handler has quit.
     */
    private enum State {PREVIEW, SUCCESS, DONE}

    private final CaptureActivity mActivity;
    private final CameraManager mCameraManager;
    private final DecodeThread mDecodeThread;
    private State mState;

    public CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager, int decodeMode) {
        // Binding to the main looper makes handleDecode run on the UI thread whichever thread
        // builds this handler.
        super(Looper.getMainLooper());
        mActivity = activity;
        mCameraManager = cameraManager;
        mDecodeThread = new DecodeThread(decodeMode);
        mDecodeThread.start();
        // Starting in SUCCESS lets the guard in restartPreviewAndDecode pass, so the first frame
        // is requested below.
        mState = State.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            mState = State.SUCCESS;
            Bundle bundle = message.getData();
            mActivity.handleDecode((Result) message.obj, bundle == null ? new Bundle() : bundle);
        } else if (message.what == R.id.decode_failed) {
            // Nothing found in this frame: ask for the next one.
            mState = State.PREVIEW;
            // Re-arming directly, without the state guard, keeps exactly one request outstanding:
            // one failure leads to one new request.
            mCameraManager.requestPreviewFrame(mDecodeThread.getHandler(), R.id.decode);
        }
    }

    public void quitSynchronously() {
        mState = State.DONE;
        mCameraManager.stopPreview();
        // getHandler blocks until the decode thread has created its Handler, so the quit message
        // always has a target.
        Message.obtain(mDecodeThread.getHandler(), R.id.quit).sendToTarget();
        try {
            // Waits at most 500 ms for the decode thread to end; an interrupt is ignored and
            // shutdown continues.
            mDecodeThread.join(500L);
        } catch (InterruptedException ignore) {
        }
        // Results already posted are discarded, so handleDecode is not called after shutdown.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    public void restartPreviewAndDecode() {
        // Only the idle SUCCESS state requests a frame. A second call while a frame is outstanding
        // (PREVIEW) or after quit (DONE) does nothing, which avoids duplicate requests.
        if (mState == State.SUCCESS) {
            mState = State.PREVIEW;
            mCameraManager.requestPreviewFrame(mDecodeThread.getHandler(), R.id.decode);
        }
    }

    /**
     * 解码线程
     */
    private class DecodeThread extends Thread {
        private final MultiFormatReader mReader = new MultiFormatReader();
        private Handler mHandler;

        DecodeThread(int decodeMode) {
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            List<BarcodeFormat> formats = new ArrayList<>();
            // Each flag adds its own formats. With ALL, the six linear barcode formats come first
            // and then QR_CODE.
            if ((decodeMode & DECODE_MODE_BARCODE) != 0) {
                formats.add(BarcodeFormat.EAN_13);
                formats.add(BarcodeFormat.EAN_8);
                formats.add(BarcodeFormat.UPC_A);
                formats.add(BarcodeFormat.CODE_39);
                formats.add(BarcodeFormat.CODE_128);
                formats.add(BarcodeFormat.ITF);
            }
            if ((decodeMode & DECODE_MODE_QRCODE) != 0) {
                formats.add(BarcodeFormat.QR_CODE);
            }
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            mReader.setHints(hints);
        }

        /**
         * Blocks the caller until run() has created the Handler. The loop guards against spurious
         * wakeups, and an interrupt is swallowed, so the wait continues.
         */
        synchronized Handler getHandler() {
            while (mHandler == null) {
                try {
                    wait();
                } catch (InterruptedException ignore) {
                }
            }
            return mHandler;
        }

        @Override
        public void run() {
            Looper.prepare();
            // The Handler is assigned and notifyAll is called under the same monitor that
            // getHandler waits on, so no waiter misses the wakeup.
            synchronized (this) {
                mHandler = new Handler(Looper.myLooper()) {
                    @Override
                    public void handleMessage(Message message) {
                        if (message.what == R.id.decode) {
                            decode((byte[]) message.obj, message.arg1, message.arg2);
                        } else if (message.what == R.id.quit) {
                            // Quitting the looper makes Looper.loop return, so run() ends and the
                            // join in quitSynchronously can finish.
                            Looper.myLooper().quit();
                        }
                    }
                };
                notifyAll();
            }
            Looper.loop();
        }

        /**
         * 预览帧为横屏：先旋转为竖屏，再识别扫描框（getCropRect）内的部分
         */
        private void decode(byte[] data, int width, int height) {
            // Turns the landscape luminance plane 90 degrees clockwise into a portrait plane that
            // is height wide. Pixel (x,y) moves to row x, column height-1-y. With width 4 and
            // height 2, source index 0 goes to index 1, and index 7 (x=3, y=1) goes to index 6.
            // Only the first width*height bytes are moved; the rest of rotated stays zero and is
            // never read as luminance.
            byte[] rotated = new byte[data.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            Rect rect = mActivity.getCropRect();
            Result result = null;
            // With no crop rectangle, the frame counts as a failure and the next frame is
            // requested.
            if (rect != null) {
                try {
                    // Width and height are swapped to describe the rotated image. A crop rectangle
                    // that does not fit inside height x width raises IllegalArgumentException,
                    // which is treated as a failed frame.
                    PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width,
                            rect.left, rect.top, rect.width(), rect.height(), false);
                    result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                } catch (ReaderException | IllegalArgumentException ignore) {
                } finally {
                    // The reader is reset after every frame, whether or not decoding worked, so
                    // state from decodeWithState does not carry over.
                    mReader.reset();
                }
            }
            if (result != null) {
                Message message = Message.obtain(CaptureActivityHandler.this, R.id.decode_succeeded, result);
                message.setData(new Bundle());
                message.sendToTarget();
            } else {
                Message.obtain(CaptureActivityHandler.this, R.id.decode_failed).sendToTarget();
            }
        }
    }
}
