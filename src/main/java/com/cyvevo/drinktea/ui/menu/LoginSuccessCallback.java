/*
 * After a successful QQ authorization, this callback asks the fragment to load the QQ user's
 * profile through fetchQqUserInfo.
 */
package com.cyvevo.drinktea.ui.menu;

import org.json.JSONObject;

class LoginSuccessCallback extends QqAuthListener {
    final MenuFragment fragment;

    /**
     * The first argument is passed to QqAuthListener; the second is kept for the callback.
     */
    LoginSuccessCallback(MenuFragment fragment, MenuFragment theMenuFragment) {
        super(fragment);
        this.fragment = theMenuFragment;
    }

    @Override
    protected void onSuccess(JSONObject response) {
        fragment.fetchQqUserInfo();
    }
}
