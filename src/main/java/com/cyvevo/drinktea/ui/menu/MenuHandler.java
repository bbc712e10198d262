/*
 * Dispatches the fragment's delayed messages. Message 1 runs the password login with the
 * fragment's stored userName and password, message 2 runs logout, and message 3 starts the QQ
 * login. Other message codes are ignored.
 */
package com.cyvevo.drinktea.ui.menu;

import android.os.Handler;
import android.os.Message;

class MenuHandler extends Handler {
    final MenuFragment fragment;

    MenuHandler(MenuFragment theMenuFragment) {
        super();
        this.fragment = theMenuFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Handles the login message
            case 1:
                fragment.login(fragment.activity, fragment.userName,
                        fragment.password);
                break;
            case 2:
                // Handles the logout message
                fragment.logout(fragment.activity);
                break;
            case 3:
                // Message 3 acts only once a QQAuth has been created. It removes the progress view
                // before qqLogin runs.
                if (MenuFragment.qqAuth != null) {
                    // 立马移除
                    fragment.progressContainer.removeView(fragment.progressView);
                    fragment.qqLogin();
                }
                break;
        }
    }
}
