/*
 * Backend stand-in routes (stubs/, not part of the app): the main screen's tabs: profile list, caster list, search, news badge, favourites.
 */
package stub.server;

import static stub.server.BackendServer.answer;
import static stub.server.BackendServer.authed;
import static stub.server.BackendServer.route;
import static stub.server.BackendServer.store;

public class MainRoutes {

	static void register() {
	}
}
