/*
 * Backend stand-in routes (stubs/, not part of the app): caster detail, activity history and messages, recommended casters.
 */
package stub.server;

import static stub.server.BackendServer.answer;
import static stub.server.BackendServer.authed;
import static stub.server.BackendServer.route;
import static stub.server.BackendServer.store;

public class CasterRoutes {

	static void register() {
	}
}
