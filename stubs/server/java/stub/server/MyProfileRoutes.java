/*
 * Backend stand-in routes (stubs/, not part of the app): one's own profile: upload and edit.
 */
package stub.server;

import static stub.server.BackendServer.answer;
import static stub.server.BackendServer.authed;
import static stub.server.BackendServer.route;
import static stub.server.BackendServer.store;

public class MyProfileRoutes {

	static void register() {
	}
}
