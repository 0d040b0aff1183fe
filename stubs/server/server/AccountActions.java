/* Stand-in server actions of the account: login state and session. */
package server;

class AccountActions {

    static void register(ShopServer server) {
        // §1.4: "true" while this caller's session holds a user, else "false"
        server.on("yongpinmallLogin", "isLogin", call -> call.user() == null ? "\"false\"" : "\"true\"");
    }
}
