/* Stub shop server: the member modules. */
package com.cyvevo.drinktea.stub;

class MemberModules {

	static void register(ShopServer s) {
	}
}
