package eu.faircode.netguard;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.content.ContextCompat;

/*
 * Walk and chat: while WhatsApp (or WhatsApp Business) is the app in front and the feature is on
 * (default prefs "overlayCamera", set by the walk-and-chat screen) with the camera granted, shows the
 * back camera full screen, see-through at "value_alpha" and untouchable, over it.
 */
public class BasicAccessibilityService extends AccessibilityService
        implements SharedPreferences.OnSharedPreferenceChangeListener, TextureView.SurfaceTextureListener {

    private static final String TAG = "WalkAndChat";

    private SharedPreferences prefs;
    private WindowManager windowManager;
    private WindowManager.LayoutParams overlayParams;
    private TextureView overlayView;
    private Camera camera;
    private boolean whatsAppInFront;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.registerOnSharedPreferenceChangeListener(this);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
                || event.getPackageName() == null || event.getClassName() == null) {
            return;
        }
        String packageName = event.getPackageName().toString();
        // Only an activity coming to the front changes the app in front (not dialogs, keyboards or this overlay).
        if (packageName.equals(getPackageName()) || !isActivity(packageName, event.getClassName().toString())) {
            return;
        }
        whatsAppInFront = packageName.equals("com.whatsapp") || packageName.equals("com.whatsapp.w4b");
        updateOverlay();
    }

    private boolean isActivity(String packageName, String className) {
        try {
            getPackageManager().getActivityInfo(new ComponentName(packageName, className), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("overlayCamera".equals(key) || "value_alpha".equals(key)) {
            updateOverlay();
        }
    }

    private void updateOverlay() {
        boolean show = whatsAppInFront && prefs.getBoolean("overlayCamera", false)
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (show) {
            showOverlay(prefs.getFloat("value_alpha", 0.5f));
        } else {
            removeOverlay();
        }
    }

    private void showOverlay(float alpha) {
        if (overlayView != null) {
            overlayParams.alpha = alpha;
            windowManager.updateViewLayout(overlayView, overlayParams);
            return;
        }
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
                ? WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        overlayParams = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        overlayParams.alpha = alpha;
        overlayView = new TextureView(this);
        overlayView.setSurfaceTextureListener(this);
        windowManager.addView(overlayView, overlayParams);
    }

    private void removeOverlay() {
        releaseCamera();
        if (overlayView != null) {
            windowManager.removeView(overlayView);
            overlayView = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        int cameraId = backCameraId();
        if (cameraId < 0) {
            return;
        }
        try {
            camera = Camera.open(cameraId);
            camera.setDisplayOrientation(displayOrientation(cameraId));
            camera.setPreviewTexture(surface);
            camera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "Camera preview failed", e);
            releaseCamera();
        }
    }

    private int backCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return -1;
    }

    private int displayOrientation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = windowManager.getDefaultDisplay().getRotation() * 90;
        return (info.orientation - degrees + 360) % 360;
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releaseCamera();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        removeOverlay();
        super.onDestroy();
    }
}
