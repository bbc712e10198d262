package com.cyvevo.drinktea.ui.menu;

import com.cyvevo.drinktea.util.PrefsUtil;
import com.tencent.tauth.b;
import com.tencent.tauth.d;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginListener implements b {
    final MenuFragment fragment;

    QqLoginListener(MenuFragment theMenuFragment) {
        this.fragment = theMenuFragment;
    }

    @Override
    public void a(Object response) {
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
    public void a(d error) {

    }

    @Override
    public void a() {

    }
}
