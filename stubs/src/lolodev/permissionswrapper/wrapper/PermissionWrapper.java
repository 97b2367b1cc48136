// Stand-in for the permissionswrapper library (not served): asks the system for runtime permissions
// through a headless fragment and answers the callback. It shows the rationale when the system says
// one is due and, with go-settings, offers the app's settings screen for a permission denied for good.
package lolodev.permissionswrapper.wrapper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import lolodev.permissionswrapper.callback.OnRequestPermissionsCallBack;

public class PermissionWrapper {
    private final Builder builder;

    private PermissionWrapper(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private final FragmentActivity activity;
        private String[] permissions = new String[0];
        private String rationale;
        private boolean goSettings;
        private OnRequestPermissionsCallBack callBack;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder addPermissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder addPermissionRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder addPermissionsGoSettings(boolean goSettings) {
            this.goSettings = goSettings;
            return this;
        }

        public Builder addRequestPermissionsCallBack(OnRequestPermissionsCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public PermissionWrapper build() {
            return new PermissionWrapper(this);
        }
    }

    public void request() {
        for (String permission : builder.permissions) {
            if (ContextCompat.checkSelfPermission(builder.activity, permission) != PackageManager.PERMISSION_GRANTED) {
                final RequestFragment fragment = new RequestFragment();
                fragment.wrapper = this;
                builder.activity.getSupportFragmentManager().beginTransaction().add(fragment, "permissions").commitNow();
                if (builder.rationale != null && fragment.shouldShowRequestPermissionRationale(permission)) {
                    new AlertDialog.Builder(builder.activity).setMessage(builder.rationale).setCancelable(false)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    fragment.requestPermissions(builder.permissions, 1);
                                }
                            }).show();
                } else {
                    fragment.requestPermissions(builder.permissions, 1);
                }
                return;
            }
        }
        builder.callBack.onGrant();
    }

    private void onResult(Fragment fragment, String[] permissions, int[] grantResults) {
        fragment.getFragmentManager().beginTransaction().remove(fragment).commit();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (builder.goSettings && !fragment.shouldShowRequestPermissionRationale(permissions[i])) {
                    offerSettings();
                }
                builder.callBack.onDenied(permissions[i]);
                return;
            }
        }
        builder.callBack.onGrant();
    }

    /** The permission is denied for good: only the app's settings screen can turn it on. */
    private void offerSettings() {
        new AlertDialog.Builder(builder.activity).setMessage(builder.rationale)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", builder.activity.getPackageName(), null)));
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }

    /** Receives the system's answer; it lives only while a request is open. */
    public static class RequestFragment extends Fragment {
        private PermissionWrapper wrapper;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            wrapper.onResult(this, permissions, grantResults);
        }
    }
}
