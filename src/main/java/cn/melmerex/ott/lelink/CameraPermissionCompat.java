/*
 * Settles camera access in one of three ways: an immediate true when it is already granted, an
 * immediate false when the context cannot host a fragment, or a runtime request made by a headless
 * RequestFragment that passes the result on. The listener reaches the fragment through a plain
 * field set before the fragment is added, and the fragment removes itself once it has answered.
 */
package cn.melmerex.ott.lelink;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

/**
 * Tells whether the camera may be used, asking the user first when it is not granted yet (through a
 * screen-less fragment of the calling FragmentActivity, which gets the answer).
 */
public class CameraPermissionCompat {
    private static final String CAMERA = android.Manifest.permission.CAMERA;

    public interface OnCameraPermissionListener {
        void onGrantResult(boolean isGranted);
    }

    public static void checkCameraPermission(Context context, OnCameraPermissionListener listener) {
        // Both immediate answers run synchronously on the caller's thread before
        // checkCameraPermission returns.
        if (ContextCompat.checkSelfPermission(context, CAMERA) == PackageManager.PERMISSION_GRANTED) {
            listener.onGrantResult(true);
        } else if (context instanceof FragmentActivity) {
            RequestFragment fragment = new RequestFragment();
            fragment.listener = listener;
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .add(fragment, "camera_permission").commitAllowingStateLoss();
        } else {
            listener.onGrantResult(false);
        }
    }

    /** Asks for the camera when it is created and hands the answer to the listener. */
    public static class RequestFragment extends Fragment {
        private OnCameraPermissionListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment restored without its caller has nobody to answer.
            if (listener != null) {
                requestPermissions(new String[]{CAMERA}, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty result, as when the request is interrupted, counts as refused.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            // Removed before answering, whatever the request code, so each request leaves no
            // fragment behind.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (listener != null) {
                listener.onGrantResult(granted);
            }
        }
    }
}
