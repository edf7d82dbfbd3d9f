package server;

/** Part of the server stand-in: every area's routes. */
class Routes {
    static void registerAll(DuamaiServer s) {
        StartRoutes.register(s);
        AccountRoutes.register(s);
        GoodsRoutes.register(s);
        OrderRoutes.register(s);
        MoneyRoutes.register(s);
        ShowRoutes.register(s);
    }
}
