/*
 * Gates the fragment's sendEmail() behind the WRITE_EXTERNAL_STORAGE permission.
 * sendEmailWithCheck runs it at once when the permission is held, and otherwise asks the fragment
 * to request it under code 2. The fragment's permission result must be passed to
 * onRequestPermissionsResult to finish.
 */
package com.ixleto.enjen.fragment;

import permissions.dispatcher.PermissionUtils;

final class InGroundFragmentPermissionsDispatcher {
    private static final int REQUEST_SENDEMAIL = 2;

    private static final String[] PERMISSION_SENDEMAIL = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private InGroundFragmentPermissionsDispatcher() {
    }

    static void sendEmailWithCheck(InGroundFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SENDEMAIL)) {
            target.sendEmail();
        } else {
            target.requestPermissions(PERMISSION_SENDEMAIL, REQUEST_SENDEMAIL);
        }
    }

    static void onRequestPermissionsResult(InGroundFragment target, int requestCode,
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
