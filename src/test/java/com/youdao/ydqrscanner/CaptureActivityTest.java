/*
 * Drives the QR capture screen under Robolectric and checks that a decoded code comes back as the
 * activity's result. Each test registers one back-facing camera and opens the capture activity,
 * either straight away or through the lab screen's scan entry. It then calls surfaceCreated itself
 * with the preview's holder before any frame is sent. showCode reads the camera the activity
 * holds, builds one preview frame with a QR code drawn into it, and pumps the main looper until
 * the activity finishes.
 */
package com.youdao.ydqrscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.youdao.course.R;
import com.youdao.course.activity.setting.LabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /**
     * Hands the camera one NV21 preview frame (the luminance plane holds the code, the chroma plane
     * is grey) and waits for the screen to finish.
     */
    private static void showCode(CaptureActivity capture, String text) throws Exception {
        // This reads the private camera field by reflection. If the field is still null, the next
        // line throws a NullPointerException, so surfaceCreated must already have set up the
        // camera.
        Camera camera = ReflectionHelpers.getField(capture, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is encoded at exactly the preview size, so the matrix has one cell per
        // luminance pixel, and get(x, y) below covers the whole width by height.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // An NV21 frame holds width*height luminance bytes followed by half as many interleaved
        // chroma bytes. For example, 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // The luminance plane is row-major. A dark module becomes 0 (black) and a light
                // one 255 (white).
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        // Hands the frame to the preview callback that the activity registered, as the camera
        // would.
        shadowOf(camera).invokePreviewCallback(frame);
        // Sleeping gives any worker thread time to decode, and idle() then runs what it posted to
        // the main thread. The loop stops once the activity finishes, or after at most 200 rounds
        // of 25 ms (about 5 s); after that, the assertions report the failure.
        for (int i = 0; i < 200 && !capture.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aFrameHoldingACodeHandsItsTextToTheLabScreen() throws Exception {
        // Without a registered camera, the shadow reports none for the activity to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);

        LabActivity lab = Robolectric.buildActivity(LabActivity.class).setup().get();
        // The scanner entry starts the capture activity for a result. The same intent is later
        // passed to receiveResult so the lab screen matches it.
        lab.findViewById(R.id.setting_intel_barcode_scanner).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(lab).getNextStartedActivityForResult();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // The test relies on the preview SurfaceView being the first child of the content view.
        SurfaceView preview = (SurfaceView) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        capture.surfaceCreated(preview.getHolder());

        showCode(capture, "https://ke.example.com/scan");

        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // Passes the capture's result code and intent back to the lab screen, as the system would
        // on finish. The lab screen answers by starting an activity whose data is the decoded
        // text.
        shadowOf(lab).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("https://ke.example.com/scan", shadowOf(lab).getNextStartedActivity().getDataString());
    }

    @Test
    public void theScanGoesOnAfterTheScreenIsPausedAndResumed() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);

        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup();
        CaptureActivity capture = controller.get();
        SurfaceView preview = (SurfaceView) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        capture.surfaceCreated(preview.getHolder());
        // Paused (a dialog over it, say) and back: the surface stays, the camera was released.
        controller.pause().resume();

        // After pause and resume, the activity must hold a camera again, or the frame below could
        // not reach it.
        assertNotNull(ReflectionHelpers.getField(capture, "mCamera"));
        showCode(capture, "https://ke.example.com/again");

        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // Without a caller, the text is read straight from the result intent under RESULT_KEY.
        assertEquals("https://ke.example.com/again", shadowOf(capture).getResultIntent().getStringExtra(CaptureActivity.RESULT_KEY));
    }
}
