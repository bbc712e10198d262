/* Stub shop server: the menu modules. */
package com.cyvevo.drinktea.stub;

class MenuModules {

	static void register(ShopServer s) {
	}
}
