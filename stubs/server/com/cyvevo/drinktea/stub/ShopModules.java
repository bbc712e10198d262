/* Stub shop server: the shop modules. */
package com.cyvevo.drinktea.stub;

class ShopModules {

	static void register(ShopServer s) {
	}
}
