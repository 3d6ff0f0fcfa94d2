/*
 * Router interceptor base that checks the subclass's permissions against the route's activity.
 * When all of them are granted the route goes on at once. On a FragmentActivity it otherwise adds
 * a headless PermissionFragment, which asks for them and later resumes or fails the route. Any
 * other activity, or none, fails the route with SecurityException.
 */
package com.teltavia.basecomponet.routerinterceptor;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.xiaojinzi.component.impl.RouterInterceptor;

/**
 * Lets a route through once the user has granted {@link #permissions()}: asks for them first
 * when needed, and stops the route when they are refused.
 */
abstract class PermissionInterceptor implements RouterInterceptor {

    protected abstract String[] permissions();

    @Override
    public void intercept(Chain chain) throws Exception {
        Activity activity = chain.request().getRawActivity();
        // Starts false when there is no activity, and one denied permission turns the whole result
        // false.
        boolean granted = activity != null;
        for (String permission : permissions()) {
            granted &= activity != null && ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            chain.proceed(chain.request());
        } else if (activity instanceof FragmentActivity) {
            PermissionFragment fragment = new PermissionFragment();
            // The fragment keeps the chain and the permissions, because it resumes or ends the
            // route only once the answer arrives.
            fragment.chain = chain;
            fragment.permissions = permissions();
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
        } else {
            chain.callback().onError(new SecurityException("no permission"));
        }
    }

    /** Asks for the permissions and goes on with the route when every one is granted. */
    public static class PermissionFragment extends Fragment {

        private Chain chain;
        private String[] permissions;

        @Override
        public void onStart() {
            super.onStart();
            if (permissions != null) {
                // Asks in onStart, once the fragment is attached; clearing the array afterwards
                // stops a second request when onStart runs again.
                requestPermissions(permissions, 1);
                permissions = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty result array counts as refused, as does any single denial.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // Removes itself whatever the answer, before the route goes on or fails.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // chain is set only in intercept, so a fragment the system recreates has no route to
            // resume.
            if (chain == null) {
                return;
            }
            if (granted) {
                chain.proceed(chain.request());
            } else {
                chain.callback().onError(new SecurityException("permission refused"));
            }
        }
    }
}
