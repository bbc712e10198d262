/* Stub shop server: the browse modules. */
package com.cyvevo.drinktea.stub;

class BrowseModules {

	static void register(ShopServer s) {
	}
}
