/* Stub shop server: the cart modules. */
package com.cyvevo.drinktea.stub;

class CartModules {

	static void register(ShopServer s) {
	}
}
