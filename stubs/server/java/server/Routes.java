package server;

/** Part of the server stand-in: every area's routes. */
class Routes {
    static void registerAll(DuamaiServer s) {
    }
}
