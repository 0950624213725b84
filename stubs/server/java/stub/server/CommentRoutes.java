/*
 * Backend stand-in routes (stubs/, not part of the app): comments and replies.
 */
package stub.server;

import static stub.server.BackendServer.answer;
import static stub.server.BackendServer.authed;
import static stub.server.BackendServer.route;
import static stub.server.BackendServer.store;

public class CommentRoutes {

	static void register() {
	}
}
