/*
 * Drives the member-centre screens under Robolectric through the ShopTestCase helpers (start,
 * next, idleUntil, toast, text, member, signIn) against the in-process ShopServer, whose JSON in
 * server.data each test reads back to see what a screen sent. Each test starts an activity with an
 * Intent, fills EditTexts and clicks views by id, then idles the main looper until a toast, a list
 * count or a finishing flag shows that the asynchronous request has come back. A screen that
 * another screen opens is not launched by itself: the test takes the Intent that next(...) yields
 * and starts it, and a picker's result is handed back with receiveResult. The later tests check
 * the validation rules and error toasts that stop a request from being sent.
 */
package com.cyvevo.drinktea.ui.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.cyvevo.drinktea.ShopTestCase;
import com.cyvevo.drinktea.common.MyApplication;
import com.cyvevo.drinktea.stub.ShopServer;
import com.cyvevo.drinktea.ui.activity.ProductDetailActivity;
import com.cyvevo.drinktea.ui.activity.ShopActivity;
import com.cyvevo.drinktea.ui.menu.MenuActivity;
import com.cyvevo.drinktea.util.CaptchaUtil;
import com.cyvevo.drinktea.util.PrefsUtil;
import com.hehecha.drinktea.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** Issue 4, jobs 6-11: registration, profile, addresses, favourite goods and followed shops. */
public class MemberJobsTest extends ShopTestCase {

	/**
	 * Replaces the whole text of the EditText with that id; the cast fails with ClassCastException
	 * if the id names another kind of view.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * performClick runs the view's click listener at once on the test thread, so a validation
	 * toast can be asserted right after, while work sent to the server still needs idling.
	 */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** The row the list shows at position, made by the list's own adapter. */
	private static View row(Activity a, int listId, int position) {
		// Asking the adapter for the view with no recycled view gives a row even when the ListView
		// has laid out no children, so a test can read or click its widgets.
		ListView list = (ListView) a.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Reads the adapter's count rather than the child count, so it follows the loaded data before
	 * any layout pass.
	 */
	private static int count(Activity a, int listId) {
		return ((ListView) a.findViewById(listId)).getAdapter().getCount();
	}

	/**
	 * Looks up a stored address by its "id" string, so assertions see what the server saved rather
	 * than what the screen shows.
	 */
	private JSONObject address(String id) {
		return ShopServer.find(server.data.optJSONArray("addresses"), "id", id);
	}

	/**
	 * Types the captcha that CaptchaUtil's single instance currently holds, so the captcha check
	 * passes unless a test types over en_code afterwards; the caller still has to press next.
	 */
	private RegisterOneStepActivity registerOne(String name, String pass, String confirm) {
		RegisterOneStepActivity one = start(RegisterOneStepActivity.class, new Intent());
		type(one, R.id.user_name, name);
		type(one, R.id.password_one, pass);
		type(one, R.id.password_two, confirm);
		type(one, R.id.en_code, CaptchaUtil.getInstance().getCaptchaText());
		return one;
	}

	@Test
	public void registerStepOneOpensStepTwo() {
		RegisterOneStepActivity one = registerOne("new_tea", "abc123", "abc123");
		click(one, R.id.register_next_one);
		// Step one only carries the name and password on to step two as extras; nothing is stored
		// on the server yet.
		Intent two = next(one);
		assertEquals(RegisterTwoStepActivity.class.getName(), two.getComponent().getClassName());
		assertEquals("new_tea", two.getStringExtra("login_id"));
		assertEquals("abc123", two.getStringExtra("login_pass"));
	}

	@Test
	public void registerStepTwoSendsCodeRegistersAndGoesOn() throws Exception {
		// Step two is started directly with the extras that step one passes.
		Intent intent = new Intent().putExtra("login_id", "new_tea").putExtra("login_pass", "abc123");
		final RegisterTwoStepActivity two = start(RegisterTwoStepActivity.class, intent);
		type(two, R.id.phone_number, "13900000009");
		click(two, R.id.get_ecode);
		// Asking for a code is asynchronous; the toast saying the code was sent is the sign that
		// the server has stored a code for that number in sms_codes, which the next step reads.
		idleUntil(() -> "验证码已发送，请注意查收".equals(toast()));
		type(two, R.id.phone_ecode, server.data.getJSONObject("sms_codes").getString("13900000009"));
		click(two, R.id.submmit_btn);
		// The go_to_buy view exists only after registration succeeds, so its appearance marks the
		// end of the request.
		idleUntil(() -> two.findViewById(R.id.go_to_buy) != null);
		assertEquals("abc123", member("new_tea").getString("password"));
		assertEquals("13900000009", member("new_tea").getString("mobile"));

		click(two, R.id.go_to_buy);
		assertEquals(MenuActivity.class.getName(), next(two).getComponent().getClassName());
		// The buy button sets the static MyApplication.tabNumber to 1 before opening the menu; the
		// user-centre button below sets it to 4.
		assertEquals(1, MyApplication.tabNumber);

		click(two, R.id.go_user_center);
		// A one-element array lets the lambda keep the Intent it saw, because a lambda can only
		// capture effectively final locals; the user-centre button opens the menu only after a
		// sign-in request, so the test has to wait for it.
		final Intent[] centre = new Intent[1];
		idleUntil(() -> (centre[0] = next(two)) != null);
		assertEquals(MenuActivity.class.getName(), centre[0].getComponent().getClassName());
		assertEquals(4, MyApplication.tabNumber);
		// The session ID saved in preferences must be a key of the server's sessions map that
		// points at the new name, which shows that the app signed in as the new member.
		String session = PrefsUtil.getPreference(two, "sessionID");
		assertEquals("new_tea", server.data.getJSONObject("sessions").getString(session));
		assertEquals("new_tea", PrefsUtil.getPreference(two, "userName"));
	}

	@Test
	public void profileLoadsSavesAndChangesPassword() throws Exception {
		signIn("tea_buyer");
		final UserInfoActivity info = start(UserInfoActivity.class, new Intent());
		// A non-empty name field means the profile request has filled the form.
		idleUntil(() -> text(info.getWindow().getDecorView(), R.id.info_name).length() > 0);
		View root = info.getWindow().getDecorView();
		assertEquals("茶友小王", text(root, R.id.info_name));
		assertEquals("13800000001", text(root, R.id.info_phone));
		assertEquals("浙江省 杭州市 西湖区", text(root, R.id.info_zone));

		// Only the name and password are changed; the region is left as it was loaded, so the
		// stored county must keep its value after the save.
		type(info, R.id.info_name, "王大茶");
		type(info, R.id.info_now_password, "123456");
		type(info, R.id.info_new_password, "newpass1");
		type(info, R.id.info_password_too, "newpass1");
		click(info, R.id.finish_btn);
		idleUntil(() -> "保存成功".equals(toast()));
		assertEquals("王大茶", member("tea_buyer").getString("name"));
		assertEquals("newpass1", member("tea_buyer").getString("password"));
		assertEquals("西湖区", member("tea_buyer").getString("county"));
	}

	@Test
	public void addressesListAddEditDeleteAndSetDefault() throws Exception {
		signIn("tea_buyer");
		final AddressManageActivity manage = start(AddressManageActivity.class, new Intent());
		// The signed-in buyer starts with two addresses in the server data.
		idleUntil(() -> count(manage, R.id.address_lv) == 2);
		assertEquals("王小明", text(row(manage, R.id.address_lv, 0), R.id.address_consignee));
		assertEquals("福建省 泉州市 安溪县 茶都大道8号", text(row(manage, R.id.address_lv, 1), R.id.address_detail));

		// add, with the region picked province -> city -> county
		click(manage, R.id.add_address);
		AddAddressActivity add = start(AddAddressActivity.class, next(manage));
		type(add, R.id.address_name, "李四");
		type(add, R.id.address_mobile, "13911112222");
		type(add, R.id.address_streen, "茶园路2号");
		click(add, R.id.address_zone);
		// Choosing a region starts SetAddressActivity for a result; the test starts it by hand
		// from the captured request and later delivers its result back to the add screen.
		ShadowActivity.IntentForResult pick = Shadows.shadowOf(add).getNextStartedActivityForResult();
		final SetAddressActivity area = start(SetAddressActivity.class, pick.intent);
		final ListView areas = (ListView) area.findViewById(R.id.address_lv);
		// Each pick loads the next level, so the loop waits until the list has items and isLoading
		// is false before it searches the adapter's items for the name.
		for (String name : new String[] {"云南省", "普洱市", "思茅区"}) {
			idleUntil(() -> areas.getAdapter().getCount() > 0 && !area.isLoading);
			int i = 0;
			while (!name.equals(areas.getAdapter().getItem(i))) {
				i++;
			}
			// performItemClick with the row view and with position and id both i fires the list's
			// item listener as a tap would; picking the county finishes the picker.
			areas.performItemClick(row(area, R.id.address_lv, i), i, i);
		}
		assertTrue(area.isFinishing());
		// The picker's result code and Intent go back to the add screen together with the original
		// request Intent, and that is what fills the zone text.
		Shadows.shadowOf(add).receiveResult(pick.intent, Shadows.shadowOf(area).getResultCode(),
				Shadows.shadowOf(area).getResultIntent());
		assertEquals("云南省 普洱市 思茅区", text(add.getWindow().getDecorView(), R.id.address_zone));
		click(add, R.id.finish_add);
		idleUntil(() -> "添加地址成功".equals(toast()));
		assertTrue(add.isFinishing());
		// The new address is stored with id "3", after the two that were already there.
		JSONObject added = address("3");
		assertEquals("李四", added.getString("consignee"));
		assertEquals("普洱市", added.getString("city"));
		assertEquals("思茅区", added.getString("county"));

		// edit the second address
		final AddressManageActivity list = start(AddressManageActivity.class, new Intent());
		idleUntil(() -> count(list, R.id.address_lv) == 3);
		// The address with id "2" is found through the activity's addresses field, because its
		// position is not assumed once a third address has been added.
		int second = 0;
		while (!"2".equals(((com.cyvevo.drinktea.model.DeliveryAddress) list.addresses.get(second)).getId())) {
			second++;
		}
		row(list, R.id.address_lv, second).findViewById(R.id.edit_address_btn).performClick();
		Intent editIntent = next(list);
		EditAddressActivity edit = start(EditAddressActivity.class, editIntent);
		assertEquals("茶都大道8号", text(edit.getWindow().getDecorView(), R.id.address_streen));
		type(edit, R.id.address_streen, "茶都大道9号");
		click(edit, R.id.finish_btn);
		idleUntil(() -> "修改地址成功".equals(toast()));
		assertEquals("茶都大道9号", address("2").getString("address"));
		// Editing address 2 leaves the default field of the added address 3 at "1".
		assertEquals("1", address("3").getString("default"));

		// set the second as default: nothing is deleted
		row(list, R.id.address_lv, second).findViewById(R.id.default_address_btn).performClick();
		idleUntil(() -> "设置默认地址成功".equals(toast()));
		assertEquals("1", address("2").getString("default"));
		assertEquals("0", address("3").getString("default"));
		assertEquals(3, server.data.getJSONArray("addresses").length());
		// Setting a default also starts AddressManageActivity again.
		assertEquals(AddressManageActivity.class.getName(), next(list).getComponent().getClassName());

		// delete the first
		row(list, R.id.address_lv, 0).findViewById(R.id.delete_address_btn).performClick();
		idleUntil(() -> "删除成功".equals(toast()));
		// Deleting the first row leaves two addresses on the server.
		assertEquals(2, server.data.getJSONArray("addresses").length());
	}

	@Test
	public void pickAddressForCheckout() throws Exception {
		signIn("tea_buyer");
		// With the balanceCenter extra, tapping a row makes that address the default and finishes
		// the screen, instead of editing it.
		Intent intent = new Intent().putExtra("balanceCenter", "balanceCenter");
		final AddressManageActivity manage = start(AddressManageActivity.class, intent);
		idleUntil(() -> count(manage, R.id.address_lv) == 2);
		ListView list = (ListView) manage.findViewById(R.id.address_lv);
		list.performItemClick(row(manage, R.id.address_lv, 1), 1, 1);
		idleUntil(() -> manage.isFinishing());
		assertEquals("设置默认地址成功", toast());
		assertEquals("1", address("2").getString("default"));
		assertEquals("0", address("1").getString("default"));
	}

	@Test
	public void favouriteGoodsListOpenAndRemove() throws Exception {
		signIn("tea_buyer");
		final MyCollectActivity collect = start(MyCollectActivity.class, new Intent());
		// The buyer has one favourite good; tapping its row opens the product detail with the
		// goods id in the uid extra.
		idleUntil(() -> count(collect, R.id.mycollect_lv) == 1);
		View first = row(collect, R.id.mycollect_lv, 0);
		assertEquals("安溪铁观音 浓香型", text(first, R.id.goods_name));
		ListView list = (ListView) collect.findViewById(R.id.mycollect_lv);
		list.performItemClick(first, 0, 0);
		Intent product = next(collect);
		assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("2", product.getStringExtra("uid"));

		// Deleting through the row's button must empty both the list's adapter and the server's
		// collects array.
		first.findViewById(R.id.delete_btn).performClick();
		idleUntil(() -> "删除收藏成功".equals(toast()));
		assertEquals(0, count(collect, R.id.mycollect_lv));
		assertEquals(0, server.data.getJSONArray("collects").length());
	}

	@Test
	public void followedShopsListOpenAndUnfollow() throws Exception {
		signIn("tea_buyer");
		final MyStoreCollectActivity shops = start(MyStoreCollectActivity.class, new Intent());
		// The buyer follows one shop; tapping it opens ShopActivity with the shop id in the supid
		// extra.
		idleUntil(() -> count(shops, R.id.mycollect_lv) == 1);
		View first = row(shops, R.id.mycollect_lv, 0);
		assertEquals("红茶世家", text(first, R.id.goods_name));
		((ListView) shops.findViewById(R.id.mycollect_lv)).performItemClick(first, 0, 0);
		Intent shop = next(shops);
		assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("2", shop.getStringExtra("supid"));

		first.findViewById(R.id.delete_btn).performClick();
		idleUntil(() -> "删除收藏成功".equals(toast()));
		assertEquals(0, count(shops, R.id.mycollect_lv));
		assertEquals(0, server.data.getJSONArray("shop_favorites").length());
	}

	// ---- rules the jobs rest on ----

	@Test
	public void registerStepOneChecksNamePasswordsAndCaptcha() {
		// Each case breaks one rule of step one (a name that is too short, passwords that differ,
		// a password that is too short); each must show its own toast and start nothing.
		String[][] cases = {{"a", "abc123", "abc123", "用户名由2-16英文、数字或汉字的组成"},
				{"new_tea", "abc123", "abc124", "两次密码输入不一致"}, {"new_tea", "abc12", "abc12", "密码由6~16数字或字母组成"}};
		for (String[] c : cases) {
			RegisterOneStepActivity one = registerOne(c[0], c[1], c[2]);
			click(one, R.id.register_next_one);
			assertEquals(c[3], toast());
			assertEquals(null, next(one));
		}
		RegisterOneStepActivity one = registerOne("new_tea", "abc123", "abc123");
		String shown = CaptchaUtil.getInstance().getCaptchaText();
		// A fixed wrong code is typed over the correct captcha.
		type(one, R.id.en_code, "0000");
		click(one, R.id.register_next_one);
		assertEquals("验证码错误", toast());
		assertEquals(null, next(one));
		// a wrong code brings a new captcha, and the new one is the one checked
		type(one, R.id.en_code, CaptchaUtil.getInstance().getCaptchaText());
		click(one, R.id.register_next_one);
		assertEquals(RegisterTwoStepActivity.class.getName(), next(one).getComponent().getClassName());
	}

	@Test
	public void registerStepOneTakesTheCaptchaInCapitalsOrWithSpaces() {
		RegisterOneStepActivity one = registerOne("new_tea", "abc123", "abc123");
		// The check trims spaces and ignores case, so a padded, upper-case captcha must pass.
		type(one, R.id.en_code, " " + CaptchaUtil.getInstance().getCaptchaText().toUpperCase() + " ");
		click(one, R.id.register_next_one);
		assertEquals(RegisterTwoStepActivity.class.getName(), next(one).getComponent().getClassName());
	}

	@Test
	public void registerStepTwoChecksPhoneAndCode() throws Exception {
		Intent intent = new Intent().putExtra("login_id", "new_tea").putExtra("login_pass", "abc123");
		RegisterTwoStepActivity two = start(RegisterTwoStepActivity.class, intent);
		// A seven-digit number fails the phone check before any code is asked for.
		type(two, R.id.phone_number, "1390000");
		click(two, R.id.get_ecode);
		assertEquals("请输入有效地手机号码", toast());
		type(two, R.id.phone_number, "13900000009");
		// Submitting with no code stops at the empty-code check, with no request.
		click(two, R.id.submmit_btn);
		assertEquals("请输入手机验证码", toast());
		// A code the server never sent is refused after the round trip, and no member named
		// new_tea is created.
		type(two, R.id.phone_ecode, "999999");
		click(two, R.id.submmit_btn);
		idleUntil(() -> "手机验证码错误".equals(toast()));
		assertEquals(null, member("new_tea"));
	}

	@Test
	public void profilePasswordChecks() throws Exception {
		signIn("tea_buyer");
		final UserInfoActivity info = start(UserInfoActivity.class, new Intent());
		// The checks run in order: the new password's length, then whether the two match, and only
		// then the server's check of the current password; the stored password stays as it was.
		idleUntil(() -> text(info.getWindow().getDecorView(), R.id.info_name).length() > 0);
		type(info, R.id.info_now_password, "123456");
		type(info, R.id.info_new_password, "abc12");
		type(info, R.id.info_password_too, "abc12");
		click(info, R.id.finish_btn);
		assertEquals("密码由6-16为字符组成", toast());
		type(info, R.id.info_password_too, "abc123");
		click(info, R.id.finish_btn);
		assertEquals("两次密码输入不一致", toast());
		type(info, R.id.info_now_password, "wrong1");
		type(info, R.id.info_new_password, "abc123");
		click(info, R.id.finish_btn);
		idleUntil(() -> "当前密码错误".equals(toast()));
		assertEquals("123456", member("tea_buyer").getString("password"));
	}

	@Test
	public void addAddressChecksItsFields() throws Exception {
		signIn("tea_buyer");
		AddAddressActivity add = start(AddAddressActivity.class, new Intent());
		// An empty form stops at the consignee name, then at a short mobile, then at the missing
		// region; idling afterwards and counting the server's addresses shows that no request was
		// sent.
		click(add, R.id.finish_add);
		assertEquals("请输入签收者姓名", toast());
		type(add, R.id.address_name, "李四");
		type(add, R.id.address_mobile, "1391111");
		click(add, R.id.finish_add);
		assertEquals("请输入有效的手机号码", toast());
		type(add, R.id.address_mobile, "13911112222");
		type(add, R.id.address_streen, "茶园路2号");
		click(add, R.id.finish_add);
		assertEquals("请填写您的收货地址", toast());
		idleFor(400);
		assertEquals(2, server.data.getJSONArray("addresses").length());
	}

	@Test
	public void regionPickerStartsAtTheGivenCityAndGoesBackUp() throws Exception {
		signIn("tea_buyer");
		// The who, province and city extras start the picker at the county level of the given
		// city; the city_tv and province_tv headers each step back one level, and at the top the
		// province header is hidden.
		Intent intent = new Intent().putExtra("who", "1").putExtra("province", "福建省").putExtra("city", "泉州市");
		final SetAddressActivity area = start(SetAddressActivity.class, intent);
		final ListView areas = (ListView) area.findViewById(R.id.address_lv);
		idleUntil(() -> areas.getAdapter().getCount() > 0 && !area.isLoading);
		assertEquals("安溪县", areas.getAdapter().getItem(0));
		click(area, R.id.city_tv);
		idleUntil(() -> areas.getAdapter().getCount() == 3 && !area.isLoading);
		assertEquals("南平市", areas.getAdapter().getItem(2));
		click(area, R.id.province_tv);
		idleUntil(() -> areas.getAdapter().getCount() == 3 && "浙江省".equals(areas.getAdapter().getItem(0)));
		assertEquals(View.GONE, area.findViewById(R.id.province_tv).getVisibility());
	}

	@Test
	public void emptyFavouritesShowTheirHint() throws Exception {
		// The shop account has no favourites, so each list screen inflates the no-data hint into
		// hint_fl.
		signIn("tea_shop");
		final MyCollectActivity collect = start(MyCollectActivity.class, new Intent());
		idleUntil(() -> ((FrameLayout) collect.findViewById(R.id.hint_fl)).getChildCount() > 0);
		assertEquals("您还没有相关的收藏", text(collect.findViewById(R.id.hint_fl), R.id.nodata_hint));
		final MyStoreCollectActivity shops = start(MyStoreCollectActivity.class, new Intent());
		idleUntil(() -> ((FrameLayout) shops.findViewById(R.id.hint_fl)).getChildCount() > 0);
		assertEquals("您还没有相关的收藏", text(shops.findViewById(R.id.hint_fl), R.id.nodata_hint));
	}
}
