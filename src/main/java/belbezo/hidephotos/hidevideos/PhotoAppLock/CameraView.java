package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Intruder snapshot: started by a lock screen after too many wrong tries. Takes one photo with the
 * front camera, saves it as a JPEG named by its time under Background/snapShot/, then finishes.
 */
public class CameraView extends Activity {

    Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int frontId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontId = i;
                break;
            }
        }
        if (frontId < 0) {
            finish();
            return;
        }
        try {
            camera = Camera.open(frontId);
            // No preview is shown: an off-screen texture lets the camera run.
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    savePicture(data);
                    releaseCamera();
                    finish();
                }
            });
        } catch (IOException | RuntimeException e) {
            // No camera permission, or the camera is busy.
            releaseCamera();
            finish();
        }
    }

    void savePicture(byte[] data) {
        File folder = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/snapShot");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(data);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }
}
