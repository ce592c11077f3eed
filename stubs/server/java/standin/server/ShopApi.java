/*
 * Part of the stand-in back end (see StandInServer): the shop: categories, products, wish lists, coupons, purchases, feedback questionnaires and the payment page.
 */
package standin.server;

public final class ShopApi {

    private ShopApi() {
    }

    static void register(StandInServer server) {
    }
}
