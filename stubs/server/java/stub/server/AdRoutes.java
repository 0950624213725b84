/*
 * Backend stand-in routes (stubs/, not part of the app): the ad server (a plain stand-in: an ad service is not rebuilt).
 */
package stub.server;

import static stub.server.BackendServer.answer;
import static stub.server.BackendServer.authed;
import static stub.server.BackendServer.route;
import static stub.server.BackendServer.store;

public class AdRoutes {

	static void register() {
	}
}
