/*
 * Backend stand-in routes (stubs/, not part of the app): accounts: log in, SNS log in, sign up, passwords, nickname, log out, push token.
 */
package stub.server;

import static stub.server.BackendServer.answer;
import static stub.server.BackendServer.authed;
import static stub.server.BackendServer.route;
import static stub.server.BackendServer.store;

public class AccountRoutes {

	static void register() {
	}
}
