// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served): the headless fragment that
// asks the system for permissions and reports whether all were granted.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import java.util.ArrayDeque;

import io.reactivex.functions.Consumer;

public class RxPermissionsFragment extends Fragment {
    private static final int REQUEST_CODE = 42;
    private final ArrayDeque<Consumer<Boolean>> pending = new ArrayDeque<>();

    void request(String[] permissions, Consumer<Boolean> result) {
        // Answers pair with requests by order; the library keys by permission.
        pending.add(result);
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending.isEmpty()) return;
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            granted &= r == PackageManager.PERMISSION_GRANTED;
        }
        try {
            pending.poll().accept(granted);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
