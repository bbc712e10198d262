/*
 * Drives the login screens, the More tab's pages, the update check and download, and the start
 * without network through Robolectric against the stub server in server, checking views, toasts,
 * preferences and the server's session data. A test builds its screen either through tab, which
 * sets MyApplication.tabNumber before starting MenuActivity, or through start on an explicit
 * Intent. It then waits with idleUntil for the asynchronous request to finish. Screens an activity
 * opens are only read back with next, so a test that needs the next screen starts it itself from
 * that captured Intent. Preferences and server.data are the shared state: login writes sessionID
 * and userName, and tests change server.data to steer what the app sees.
 */
package com.cyvevo.drinktea.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.cyvevo.drinktea.ShopTestCase;
import com.cyvevo.drinktea.common.MyApplication;
import com.cyvevo.drinktea.common.UpdateService;
import com.cyvevo.drinktea.ui.activity.AboutOursActivity;
import com.cyvevo.drinktea.ui.activity.ConnectionOursActivity;
import com.cyvevo.drinktea.ui.activity.DialogLoginActivity;
import com.cyvevo.drinktea.ui.activity.ProductDetailActivity;
import com.cyvevo.drinktea.ui.center.AddressManageActivity;
import com.cyvevo.drinktea.ui.center.MyCollectActivity;
import com.cyvevo.drinktea.ui.center.MyStoreCollectActivity;
import com.cyvevo.drinktea.ui.center.RegisterOneStepActivity;
import com.cyvevo.drinktea.ui.center.UserInfoActivity;
import com.cyvevo.drinktea.welcome.FirstComeActivity;
import com.cyvevo.drinktea.welcome.WelcomeActivity;
import com.cyvevo.drinktea.util.PrefsUtil;
import com.hehecha.drinktea.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

/** Login and logout, the More tab, update and the start without network. */
public class LoginJobsTest extends ShopTestCase {

	/**
	 * Sets the text directly on the EditText, so no key events run; an id naming another kind of
	 * view fails the cast.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * Searches the whole decor view, so views added by the window's fragments are found as well.
	 */
	private static String shown(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** The main window on the given tab (1 home .. 5 more), as the app opens it. */
	private MenuActivity tab(int tab) {
		// tabNumber is a static that the window opens on, so it must be set before start and it
		// carries into later code until reset.
		MyApplication.tabNumber = tab;
		return start(MenuActivity.class, new Intent());
	}

	private static String pref(String key) {
		return PrefsUtil.getPreference(RuntimeEnvironment.getApplication(), key);
	}

	@Test
	public void personalTabShowsLoginFormWithLastUserName() {
		// Seeds the last user name before the tab builds its form, as an earlier login would have.
		PrefsUtil.putPreference(RuntimeEnvironment.getApplication(), "userName", "tea_buyer");
		MenuActivity menu = tab(4);
		assertEquals("登录", shown(menu, R.id.login_title));
		assertEquals("tea_buyer", shown(menu, R.id.login_username));
		// out_login belongs to the signed-in centre, so its absence shows the logged-out layout.
		assertNull(menu.findViewById(R.id.out_login));
		click(menu, R.id.register_btn);
		assertEquals(RegisterOneStepActivity.class.getName(), next(menu).getComponent().getClassName());
	}

	@Test
	public void loginFromPersonalTabShowsUserCentre() throws Exception {
		final MenuActivity menu = tab(4);
		type(menu, R.id.login_username, "tea_buyer");
		type(menu, R.id.login_password, "123456");
		click(menu, R.id.login_btn);
		// The login answer arrives asynchronously; number1 turning visible marks that the user
		// centre has been built and filled.
		idleUntil(() -> menu.findViewById(R.id.number1) != null
				&& menu.findViewById(R.id.number1).getVisibility() == View.VISIBLE);
		assertEquals("用户中心", shown(menu, R.id.login_title));
		assertEquals("tea_buyer", shown(menu, R.id.user_name));
		assertEquals("积分: 120", shown(menu, R.id.user_point));
		assertEquals("余额: 500.00", shown(menu, R.id.user_money));
		// Expected badges for number1 to number5, paired with ids by index.
		String[] badges = {"2", "2", "2", "1", "3"};
		int[] ids = {R.id.number1, R.id.number2, R.id.number3, R.id.number4, R.id.number5};
		for (int i = 0; i < ids.length; i++) {
			assertEquals(badges[i], shown(menu, ids[i]));
		}
		// The session id kept in prefs must be a key in the server's sessions map that points back
		// to the same user, so client and server agree.
		assertEquals("tea_buyer", server.data.getJSONObject("sessions").getString(pref("sessionID")));
		assertEquals("tea_buyer", pref("userName"));
	}

	@Test
	public void loginFromDialog() throws Exception {
		PrefsUtil.putPreference(RuntimeEnvironment.getApplication(), "userName", "tea_buyer");
		ProductDetailActivity product = start(ProductDetailActivity.class, new Intent().putExtra("uid", "1"));
		// Collecting while logged out shows a toast and opens the login dialog instead.
		click(product, R.id.is_collect_ll);
		assertEquals("您还未登录，请登录后操作", toast());
		Intent opened = next(product);
		assertEquals(DialogLoginActivity.class.getName(), opened.getComponent().getClassName());
		// Started from the captured Intent so any extras the product screen added reach the
		// dialog.
		final DialogLoginActivity dialog = start(DialogLoginActivity.class, opened);
		assertEquals("tea_buyer", shown(dialog, R.id.login_username));
		type(dialog, R.id.login_password, "123456");
		click(dialog, R.id.login_btn);
		// A successful login closes the dialog, so isFinishing marks the end of the round trip.
		idleUntil(() -> dialog.isFinishing());
		assertEquals("登录成功", toast());
		assertEquals("tea_buyer", server.data.getJSONObject("sessions").getString(pref("sessionID")));
	}

	@Test
	public void logoutReturnsToLoginForm() throws Exception {
		signIn("tea_buyer");
		// Captured before logout clears the preference, so the server side can be checked
		// afterwards.
		final String session = pref("sessionID");
		final MenuActivity menu = tab(4);
		assertEquals("用户中心", shown(menu, R.id.login_title));
		// the user centre's links to the member screens
		int[] links = {R.id.user_info_ll, R.id.usercenter_collect, R.id.usercenter_shop, R.id.usercenter_address};
		Class<?>[] screens = {UserInfoActivity.class, MyCollectActivity.class, MyStoreCollectActivity.class,
				AddressManageActivity.class};
		// Each centre link must start its member screen; links and screens pair by index.
		for (int i = 0; i < links.length; i++) {
			click(menu, links[i]);
			assertEquals(screens[i].getName(), next(menu).getComponent().getClassName());
		}
		click(menu, R.id.out_login);
		idleUntil(() -> menu.findViewById(R.id.login_btn) != null);
		assertEquals("登录", shown(menu, R.id.login_title));
		// Logout must clear the local session and also remove it from the server's sessions map.
		assertEquals("", pref("sessionID"));
		assertFalse(server.data.getJSONObject("sessions").has(session));
	}

	@Test
	public void qqLoginCancelledAndOtherLoginsComingSoon() throws Exception {
		final MenuActivity menu = tab(4);
		click(menu, R.id.qq_login);
		// The QQ flow is expected to come back cancelled: after a short idle the form is still up,
		// contents_ll1 is empty and no session exists.
		idleFor(400);
		assertEquals("登录", shown(menu, R.id.login_title));
		assertTrue(menu.findViewById(R.id.login_btn).isShown());
		assertEquals(0, ((android.view.ViewGroup) menu.findViewById(R.id.contents_ll1)).getChildCount());
		assertEquals("", pref("sessionID"));
		click(menu, R.id.sina_login);
		assertEquals("功能开发中，尽请期待...", toast());
		click(menu, R.id.zhifubao_login);
		assertEquals("功能开发中，尽请期待...", toast());
	}

	@Test
	public void moreTabAboutUsAndContactUs() throws Exception {
		MenuActivity menu = tab(5);
		click(menu, R.id.about_ours);
		Intent about = next(menu);
		assertEquals(AboutOursActivity.class.getName(), about.getComponent().getClassName());
		AboutOursActivity page = start(AboutOursActivity.class, about);
		// The shadow records the URL the WebView loaded, and reading the asset proves the page
		// exists and is complete.
		assertEquals("file:///android_asset/about.html",
				Shadows.shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		assertTrue(new String(readAll(page.getAssets().open("about.html")), "UTF-8").contains("</html>"));

		click(menu, R.id.connection_ours);
		final ConnectionOursActivity contact = start(ConnectionOursActivity.class, next(menu));
		click(contact, R.id.connect_tel);
		// The call confirmation is added after the tap, so its tel_btn is awaited.
		idleUntil(() -> contact.findViewById(R.id.tel_btn) != null);
		click(contact, R.id.tel_btn);
		Intent call = next(contact);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:020-12345678", call.getData().toString());
	}

	@Test
	public void checkUpdateFromMoreTab() throws Exception {
		final MenuActivity menu = tab(5);
		click(menu, R.id.check_update);
		// With server.data's update entry unchanged, the check answers with the up-to-date toast.
		idleUntil(() -> "已经是最新版本!".equals(toast()));

		// A higher server version makes the next check offer the update dialog.
		server.data.getJSONObject("update").put("dbl_new_version", "1.1");
		click(menu, R.id.check_update);
		idleUntil(() -> menu.findViewById(R.id.update_cancle_btn) != null);
		// Cancel removes the dialog's views, so update_btn is gone before the third check.
		click(menu, R.id.update_cancle_btn);
		assertNull(menu.findViewById(R.id.update_btn));
		click(menu, R.id.check_update);
		idleUntil(() -> menu.findViewById(R.id.update_btn) != null);
		// The dialog shows the release notes exactly as given in str_body.
		assertEquals(server.data.getJSONObject("update").getString("str_body"), shown(menu, R.id.update_content));
		click(menu, R.id.update_btn);
		assertNull(menu.findViewById(R.id.update_btn));
		// Choosing update starts UpdateService with a URL built from the server base and the
		// package path.
		Intent service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
		assertEquals(server.url() + "/download/drinktea.apk", service.getStringExtra("Key_Down_Url"));
		installsDownloadedPackage(service);
	}

	/** UpdateService downloads the package from the stub server and offers it for install. */
	private void installsDownloadedPackage(Intent service) throws Exception {
		// Robolectric only records a started service, so the service is created and given a start
		// command by hand, with flags 0 and start id 1, to run the download.
		Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
		final Intent[] install = new Intent[1];
		// The download does not finish during the click, so the test polls for the install Intent;
		// the one-element array carries it out of the lambda.
		idleUntil(() -> (install[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		byte[] apk = readAll(new FileInputStream(install[0].getData().getPath()));
		// The file the install Intent points at must hold the same bytes the server served.
		assertEquals(new String(server.files.get("/download/drinktea.apk"), "UTF-8"), new String(apk, "UTF-8"));
	}

	@Test
	public void welcomeUpdateDialogCancelRemembersAndUpdateDownloads() throws Exception {
		// The welcome screen runs the same check on start, so the offer appears before it moves
		// on.
		server.data.getJSONObject("update").put("dbl_new_version", "1.1");
		final WelcomeActivity welcome = start(WelcomeActivity.class, new Intent());
		idleUntil(() -> welcome.findViewById(R.id.update_cancle_btn) != null);
		assertEquals(server.data.getJSONObject("update").getString("str_body"), shown(welcome, R.id.update_content));
		click(welcome, R.id.update_cancle_btn);
		// Cancel stores the offered version under cancle_version.
		assertEquals("1.1", pref("cancle_version"));
		// After cancel the splash carries on; the wait ends on either outcome and the assertion
		// then requires that it finished.
		idleUntil(() -> next(welcome) != null || welcome.isFinishing());
		assertTrue(welcome.isFinishing());

		// the skipped version is not offered again; a newer one is, and its update downloads
		final WelcomeActivity again = start(WelcomeActivity.class, new Intent());
		// The same 1.1 again: no dialog, the welcome just finishes.
		idleUntil(() -> again.isFinishing());
		assertNull(again.findViewById(R.id.update_btn));
		// 1.2 differs from the remembered 1.1, so it is offered again.
		server.data.getJSONObject("update").put("dbl_new_version", "1.2");
		final WelcomeActivity third = start(WelcomeActivity.class, new Intent());
		idleUntil(() -> third.findViewById(R.id.update_btn) != null);
		click(third, R.id.update_btn);
		Intent service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(server.url() + "/download/drinktea.apk", service.getStringExtra("Key_Down_Url"));
		assertNull(third.findViewById(R.id.update_btn));
	}

	private void noNetwork() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what the welcome screen is expected to treat as offline.
		Shadows.shadowOf(cm).setActiveNetworkInfo(null);
	}

	@Test
	public void noNetworkAtStartSettingsOrCancel() throws Exception {
		noNetwork();
		final WelcomeActivity welcome = start(WelcomeActivity.class, new Intent());
		// The dialog is already showing when start returns, without any idling.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("没有可用的网络", Shadows.shadowOf(dialog).getTitle().toString());
		// The positive button leads to the wireless settings screen.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		final Intent[] settings = new Intent[1];
		idleUntil(() -> (settings[0] = next(welcome)) != null);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings[0].getAction());

		// A second welcome shows its own dialog; getLatestDialog returns that newer one, and its
		// negative button lets the app carry on to FirstComeActivity.
		final WelcomeActivity other = start(WelcomeActivity.class, new Intent());
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		final Intent[] menu = new Intent[1];
		idleUntil(() -> (menu[0] = next(other)) != null);
		assertEquals(FirstComeActivity.class.getName(), menu[0].getComponent().getClassName());
	}

	// ---- rules the jobs rest on ----

	@Test
	public void loginChecksEmptyFieldsAndShowsServerError() throws Exception {
		// Empty fields are checked on the device in order, user name first, and toast at once;
		// only a filled form reaches the server.
		final MenuActivity menu = tab(4);
		type(menu, R.id.login_username, "");
		click(menu, R.id.login_btn);
		assertEquals("请输入您的账号", toast());
		type(menu, R.id.login_username, "tea_buyer");
		click(menu, R.id.login_btn);
		assertEquals("请输入您的密码", toast());
		type(menu, R.id.login_password, "wrong");
		click(menu, R.id.login_btn);
		// A wrong password is rejected by the server, whose message is toasted; the form stays and
		// no session is stored.
		idleUntil(() -> "用户名或密码错误".equals(toast()));
		assertEquals("登录", shown(menu, R.id.login_title));
		assertEquals("", pref("sessionID"));

		final DialogLoginActivity dialog = start(DialogLoginActivity.class, new Intent());
		type(dialog, R.id.login_username, "tea_buyer");
		click(dialog, R.id.login_btn);
		assertEquals("请输入您的密码", toast());
		type(dialog, R.id.login_password, "wrong");
		click(dialog, R.id.login_btn);
		idleUntil(() -> "用户名或密码错误".equals(toast()));
		// Unlike a successful login, a failed one leaves the dialog open.
		assertFalse(dialog.isFinishing());
		assertEquals("", pref("sessionID"));
	}

	/** Gives the installed app this version name. */
	private static void installed(String versionName) {
		// Changes the package info Robolectric keeps for this app, which is what the app sees when
		// it reads its own version name.
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
				RuntimeEnvironment.getApplication().getPackageName()).versionName = versionName;
	}

	@Test
	public void updateCheck_comparesVersionsPartByPart_andADoubleTapChecksOnce() throws Exception {
		// Part by part, 1.0.5 against 1.1 gives 1 = 1 and then 0 < 1, so 1.1 is newer although it
		// has fewer parts.
		installed("1.0.5");
		server.data.getJSONObject("update").put("dbl_new_version", "1.1");
		final MenuActivity menu = tab(5);
		// a second tap while the check runs starts no second one: one progress view, one dialog
		click(menu, R.id.check_update);
		// The second tap comes before any idling, while the first check is still pending.
		click(menu, R.id.check_update);
		idleUntil(() -> menu.findViewById(R.id.update_btn) != null);
		// The extra idle gives a duplicate check time to show a second dialog; one cancel then
		// clears update_btn only if a single dialog exists.
		idleFor(600);
		click(menu, R.id.update_cancle_btn);
		assertNull(menu.findViewById(R.id.update_btn));
		// A cancel on the More tab records no skipped version, so the welcome still offers 1.1.
		final WelcomeActivity welcome = start(WelcomeActivity.class, new Intent());
		idleUntil(() -> welcome.findViewById(R.id.update_btn) != null);

		// an older release with more parts is not offered
		installed("1.1");
		// Now 1.1 against 1.0.5 gives 1 = 1 and then 1 > 0, so the server's three-part release is
		// older and neither the More tab nor the welcome offers it.
		server.data.getJSONObject("update").put("dbl_new_version", "1.0.5");
		click(menu, R.id.check_update);
		idleUntil(() -> "已经是最新版本!".equals(toast()));
		final WelcomeActivity again = start(WelcomeActivity.class, new Intent());
		idleUntil(() -> again.isFinishing());
		assertNull(again.findViewById(R.id.update_btn));
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Copies until read reports the end of the stream; the buffer size only sets the chunking.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		// Closes the stream it was given, so callers hand it over.
		in.close();
		return out.toByteArray();
	}
}
