/* Stub shop server: the store modules. */
package com.cyvevo.drinktea.stub;

class StoreModules {

	static void register(ShopServer s) {
	}
}
