/*
 * Backend stand-in routes (stubs/, not part of the app): profile detail: the profile, its media, filmography, views, recommendations, state message.
 */
package stub.server;

import static stub.server.BackendServer.answer;
import static stub.server.BackendServer.authed;
import static stub.server.BackendServer.route;
import static stub.server.BackendServer.store;

public class ProfileRoutes {

	static void register() {
	}
}
