/* Stub shop server: the start modules (update). */
package com.cyvevo.drinktea.stub;

import org.json.JSONObject;

class StartModules {

	static void register(ShopServer s) {
		s.files.put("/download/drinktea.apk", "drinktea update package".getBytes());
		s.on("update", r -> {
			JSONObject update = s.data.getJSONObject("update");
			if (update.optString("dbl_new_version").length() == 0) {
				return ShopServer.err("暂无更新信息");
			}
			return ShopServer.ok().put("dbl_new_version", update.getString("dbl_new_version"))
					.put("dbl_new_path", s.url() + "/download/drinktea.apk").put("str_body", update.getString("str_body"));
		});
	}
}
