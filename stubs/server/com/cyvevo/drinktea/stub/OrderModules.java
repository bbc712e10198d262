/* Stub shop server: the order modules. */
package com.cyvevo.drinktea.stub;

class OrderModules {

	static void register(ShopServer s) {
	}
}
