/*
 * Backend stand-in routes (stubs/, not part of the app): Q&A, notifications, badges and settings.
 */
package stub.server;

import static stub.server.BackendServer.answer;
import static stub.server.BackendServer.authed;
import static stub.server.BackendServer.route;
import static stub.server.BackendServer.store;

public class MoreRoutes {

	static void register() {
	}
}
