/*
 * Gates the fragment's sendEmail() behind the WRITE_EXTERNAL_STORAGE permission.
 * sendEmailWithCheck runs it at once when the permission is held, and otherwise asks the fragment
 * to request it under code 1. The fragment's permission result must be passed to
 * onRequestPermissionsResult to finish.
 */
package com.ixleto.enjen.fragment;

import permissions.dispatcher.PermissionUtils;

final class MoundFragmentPermissionsDispatcher {
    private static final int REQUEST_SENDEMAIL = 1;

    private static final String[] PERMISSION_SENDEMAIL = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private MoundFragmentPermissionsDispatcher() {
    }

    static void sendEmailWithCheck(MoundFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SENDEMAIL)) {
            target.sendEmail();
        } else {
            target.requestPermissions(PERMISSION_SENDEMAIL, REQUEST_SENDEMAIL);
        }
    }

    static void onRequestPermissionsResult(MoundFragment target, int requestCode,
                                           int[] grantResults) {
        // Other request codes are ignored, and a denial leaves sendEmail uncalled.
        switch (requestCode) {
            case REQUEST_SENDEMAIL:
                if (PermissionUtils.verifyPermissions(grantResults)) {

                    target.sendEmail();
                }
                break;
        }
    }
}
