/*
 * Runs a scan loop. requestFrame asks the camera for a single preview frame, and the frame goes as
 * a message to a handler on a background looper, where decode looks for a QR code. The answer
 * comes back to mMainHandler, which either finishes with the text or asks for the next frame. The
 * camera follows the preview surface: it opens in surfaceCreated and closes when the surface goes
 * or the activity pauses. The decode thread lives from onResume to onPause, so frames only flow
 * after a resume has built it.
 */
package com.youdao.ydqrscanner;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.youdao.ydqrscanner.camera.open.CameraFacing;

/**
 * The QR scan screen: shows the camera preview and hands preview frames to a decode thread, one at
 * a time, until one holds a code; the code's text goes back to the caller in the "123" extra.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    private static final String TAG = "CaptureActivity";
    public static final String RESULT_KEY = "123";

    private Camera mCamera;
    /** The preview surface while it exists, so that onResume can reopen the camera on it. */
    private SurfaceHolder mHolder;
    /**
     * A new thread is built on each resume and told to quit on each pause.
     */
    private HandlerThread mDecodeThread;
    private Handler mDecodeHandler;
    /**
     * Runs on the UI thread, so finishing the activity and calling the camera happen there. Failed
     * decodes and restart messages both lead to one more frame request.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Values.DECODE_SUCCEED:
                    returnResult((String) msg.obj);
                    break;
                case Values.DECODE_FAILED:
                case Values.RESTART_PREVIEW:
                    requestFrame();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built in code. Its holder callbacks open the camera, not onCreate, because
        // the preview needs a surface that is ready.
        SurfaceView surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDecodeThread = new HandlerThread("decode");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == Values.DECODE) {
                    String text = decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                    if (text != null) {
                        Message.obtain(mMainHandler, Values.DECODE_SUCCEED, text).sendToTarget();
                    } else {
                        mMainHandler.sendEmptyMessage(Values.DECODE_FAILED);
                    }
                } else if (msg.what == Values.QUIT) {
                    getLooper().quit();
                }
            }
        };
        // surfaceCreated is not called again when a paused activity returns with its surface
        // intact. So the camera is reopened here on the kept holder.
        if (mCamera == null && mHolder != null) {
            surfaceCreated(mHolder);
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        // Quitting by message lets a decode that is already queued finish first, since QUIT is
        // handled after it.
        mDecodeHandler.sendEmptyMessage(Values.QUIT);
        // Drops queued results and frame requests, so a paused screen neither finishes nor asks
        // the closed camera for frames.
        mMainHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        mCamera = openCamera(CameraFacing.BACK);
        if (mCamera == null) {
            Log.w(TAG, "no camera");
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
            // Turns the on-screen preview for portrait. The frame bytes passed to the callback
            // keep the sensor's orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.startPreview();
            requestFrame();
        } catch (Exception e) {
            Log.w(TAG, "cannot start the preview", e);
            // A failure here leaves no camera open, and the screen stays without a preview.
            closeCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The surface is gone, so onResume must not reopen the camera on it.
        mHolder = null;
        closeCamera();
    }

    private static Camera openCamera(CameraFacing facing) {
        // Maps the scanner's facing enum onto the platform's constants.
        int wanted = facing == CameraFacing.BACK ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                try {
                    // The first camera facing the wanted way that opens is used. A camera that
                    // throws is logged, and the loop goes on to the next.
                    return Camera.open(i);
                } catch (RuntimeException e) {
                    Log.w(TAG, "cannot open camera " + i, e);
                }
            }
        }
        return null;
    }

    /** Asks the camera for the next preview frame, which goes to the decode thread. */
    private void requestFrame() {
        if (mCamera == null) {
            return;
        }
        // The callback is one-shot, so each frame must be asked for again. The main handler does
        // this after each failed decode, so frames never pile up behind the decoder.
        mCamera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // The frame size is read from the current parameters and sent in arg1 and arg2,
                // with the bytes in obj.
                Camera.Size size = camera.getParameters().getPreviewSize();
                if (mDecodeHandler != null) {
                    Message.obtain(mDecodeHandler, Values.DECODE, size.width, size.height, data).sendToTarget();
                }
            }
        });
    }

    /**
     * The text of the code in a YUV preview frame, or null when none is found.
     */
    protected String decode(byte[] yuv, int width, int height) {
        // Reads only the luminance plane, over the whole frame, with no crop and no mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            // ReaderException covers no code found as well as a failed checksum or format. All of
            // these count as nothing found, and another frame is asked for.
            return null;
        }
    }

    private void returnResult(String text) {
        Intent data = new Intent();
        data.putExtra(RESULT_KEY, text);
        // The text goes under RESULT_KEY with RESULT_OK, and finish hands it to the caller.
        setResult(RESULT_OK, data);
        finish();
    }

    private void closeCamera() {
        if (mCamera != null) {
            // The callback is cleared first so that no frame is delivered for a camera about to be
            // released. mCamera is set to null so later calls do nothing and onResume can open it
            // again.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
