/*
 * Receives the QQ profile requested by fetchQqUserInfo. It stores the nickname as member_id and
 * the avatar URL as member_image, which are the preferences the user center reads for its name and
 * photo. Only keys present in the reply are written, and errors and cancels do nothing.
 */
package com.cyvevo.drinktea.ui.menu;

import com.cyvevo.drinktea.util.PrefsUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginListener implements IUiListener {
    final MenuFragment fragment;

    QqLoginListener(MenuFragment theMenuFragment) {
        this.fragment = theMenuFragment;
    }

    @Override
    public void onComplete(Object response) {
        // The reply is cast to JSONObject; a JSONException from a field is only printed, and a
        // nickname already written stays stored.
        JSONObject json = (JSONObject) response;
        try {
            if (json.has("nickname")) {
                PrefsUtil.putPreference(fragment.activity, "member_id",
                        json.getString("nickname"));
            }
            if (json.has("figureurl_qq_2")) {
                PrefsUtil.putPreference(fragment.activity, "member_image",
                        json.getString("figureurl_qq_2"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(UiError error) {

    }

    @Override
    public void onCancel() {

    }
}
