/*
 * Part of the stand-in back end (see StandInServer): the shop: categories, products, wish lists, coupons, purchases, feedback questionnaires and the payment page.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ShopApi {

    /** The marker the app's WebPaymentFragment looks for in the payment page's addresses. */
    static final String PAYMENT_RESULT = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/";

    private final Store mStore;
    private final List<JsonObject> mCategories = new CopyOnWriteArrayList<>();
    private final Map<Integer, JsonObject> mProducts = new LinkedHashMap<>();
    private final Map<String, JsonObject> mCoupons = new ConcurrentHashMap<>();
    private final List<JsonObject> mFeedback = new CopyOnWriteArrayList<>();
    /** Each user's wished product ids. */
    private final Map<Integer, Set<Integer>> mWishes = new ConcurrentHashMap<>();
    /** Each purchase's order lines, as Product/ByPurchase answers them. */
    private final Map<Integer, JsonArray> mPurchaseLines = new ConcurrentHashMap<>();

    private ShopApi(Store store) {
        mStore = store;
        JsonObject seed = Store.seed("shop.json").getAsJsonObject();
        for (JsonElement category : seed.getAsJsonArray("categories")) {
            mCategories.add(category.getAsJsonObject());
        }
        for (JsonElement product : seed.getAsJsonArray("products")) {
            mProducts.put(product.getAsJsonObject().get("id").getAsInt(), product.getAsJsonObject());
        }
        for (JsonElement coupon : seed.getAsJsonArray("coupons")) {
            mCoupons.put(coupon.getAsJsonObject().get("code").getAsString().toUpperCase(), coupon.getAsJsonObject());
        }
        for (JsonElement form : seed.getAsJsonArray("feedback")) {
            mFeedback.add(form.getAsJsonObject());
        }
    }

    static void register(StandInServer server) {
        ShopApi shop = new ShopApi(server.store);
        server.route("GET", "CategoryProduct/app/", call -> shop.categories(null));
        server.route("GET", "CategoryProduct/app/{parentId}", call -> shop.categories(call.intPath("parentId")));
        server.route("GET", "Product/App/ByCategory/{id}", call -> shop.productsOf(call.intPath("id"), call.userOrNull()));
        server.route("GET", "Product/App/{id}", call -> shop.productView(shop.product(call.intPath("id")), call.userOrNull()));
        server.route("GET", "Wish", call -> shop.wishList(call.user()));
        server.route("POST", "Wish", call -> {
            JsonObject user = call.user();
            JsonElement id = call.jsonObject().get("productId");
            shop.wishes(user).add(shop.product(id == null ? 0 : id.getAsInt()).get("id").getAsInt());
            return null;
        });
        server.route("DELETE", "Wish/{id}", call -> {
            shop.wishes(call.user()).remove(call.intPath("id"));
            return null;
        });
        server.route("GET", "Coupon/{code}", call -> {
            JsonObject discount = new JsonObject();
            discount.addProperty("discountAmount", shop.coupon(call.path("code")).get("discountAmount").getAsInt());
            return discount;
        });
        server.route("POST", "Purchase", call -> shop.purchase(call, call.user(), call.jsonObject()));
        server.route("GET", "Product/ByPurchase/{id}", call -> shop.lines(shop.ownPurchase(call.user(), call.intPath("id"))));
        server.route("DELETE", "Purchase", call -> {
            JsonObject purchase = shop.ownPurchase(call.user(), Integer.parseInt(call.query().getOrDefault("purchaseId", "0")));
            int status = purchase.get("status").getAsInt();
            // Only delivered or returned orders can be deleted (PurchaseModel.Status 2 and 3).
            if (status != 2 && status != 3) {
                throw ApiError.of("ERROR_PURCHASE_ID_IS_INCORRECT");
            }
            server.store.purchases.remove(purchase);
            return null;
        });
        // The billing service's payment page: this stand-in takes no payment and sends the
        // browser on to its fail address.
        server.route("GET", "Payment/{purchaseId}", call -> {
            shop.purchaseById(call.intPath("purchaseId"));
            return new Call.Redirect(server.url() + "/api/Payment/" + PAYMENT_RESULT + "fail?purchaseId=" + call.path("purchaseId"));
        });
        server.route("GET", "Payment/" + PAYMENT_RESULT + "fail", call ->
                new Call.Page("<html><body><h1>Payment not completed</h1></body></html>"));
        server.route("GET", "Feedback/App/{type}", call -> {
            JsonArray forms = new JsonArray();
            for (JsonObject form : shop.mFeedback) {
                if (form.get("type").getAsInt() == call.intPath("type")) {
                    JsonObject copy = form.deepCopy();
                    copy.addProperty("applicationId", call.appId());
                    forms.add(copy);
                }
            }
            return forms;
        });
        server.route("POST", "Answer/Create", call -> {
            int userId = call.user().get("id").getAsInt();
            for (JsonElement answer : call.jsonObject().getAsJsonArray("data")) {
                JsonObject stored = answer.getAsJsonObject().deepCopy();
                if (!shop.isQuestion(stored.get("questionId").getAsInt())) {
                    throw ApiError.of("AN_INTERNAL_SERVER_ERROR");
                }
                stored.addProperty("clientId", userId);
                server.store.answers.add(stored);
            }
            return null;
        });
    }

    private JsonArray categories(Integer parentId) {
        if (parentId != null && category(parentId) == null) {
            throw ApiError.of("ERROR_CATEGORY_PRODUCT_ID_IS_INCORRECT");
        }
        JsonArray result = new JsonArray();
        for (JsonObject category : mCategories) {
            JsonElement parent = category.get("parentId");
            if (parentId == null ? parent.isJsonNull() : !parent.isJsonNull() && parent.getAsInt() == parentId) {
                JsonObject view = new JsonObject();
                int id = category.get("id").getAsInt();
                view.addProperty("id", id);
                view.add("name", category.get("name"));
                view.add("imageName", category.get("imageName"));
                boolean hasChildren = false;
                for (JsonObject child : mCategories) {
                    hasChildren |= !child.get("parentId").isJsonNull() && child.get("parentId").getAsInt() == id;
                }
                view.addProperty("isAnySubCategory", hasChildren);
                result.add(view);
            }
        }
        return result;
    }

    private JsonObject category(int id) {
        for (JsonObject category : mCategories) {
            if (category.get("id").getAsInt() == id) {
                return category;
            }
        }
        return null;
    }

    private JsonArray productsOf(int categoryId, JsonObject user) {
        if (category(categoryId) == null) {
            throw ApiError.of("ERROR_CATEGORY_PRODUCT_ID_IS_INCORRECT");
        }
        JsonArray result = new JsonArray();
        synchronized (mProducts) {
            for (JsonObject product : mProducts.values()) {
                if (product.get("categoryId").getAsInt() == categoryId) {
                    result.add(productView(product, user));
                }
            }
        }
        return result;
    }

    private JsonObject product(int id) {
        synchronized (mProducts) {
            JsonObject product = mProducts.get(id);
            if (product == null) {
                throw ApiError.of("ERROR_PRODUCT_ID_IS_INCORRECT");
            }
            return product;
        }
    }

    /** The product as ShopProductModel reads it, with the user's wish. */
    private JsonObject productView(JsonObject product, JsonObject user) {
        JsonObject view;
        synchronized (mProducts) {
            view = product.deepCopy();
        }
        view.remove("categoryId");
        view.addProperty("isWished", user != null && wishes(user).contains(product.get("id").getAsInt()));
        return view;
    }

    private Set<Integer> wishes(JsonObject user) {
        return mWishes.computeIfAbsent(user.get("id").getAsInt(), id -> ConcurrentHashMap.newKeySet());
    }

    private JsonArray wishList(JsonObject user) {
        JsonArray result = new JsonArray();
        synchronized (mProducts) {
            for (JsonObject product : mProducts.values()) {
                if (wishes(user).contains(product.get("id").getAsInt())) {
                    result.add(productView(product, user));
                }
            }
        }
        return result;
    }

    private JsonObject coupon(String code) {
        JsonObject coupon = code == null ? null : mCoupons.get(code.trim().toUpperCase());
        if (coupon == null) {
            throw ApiError.of("ERROR_COUPON_CODE_IS_INVALID");
        }
        if (coupon.get("isUsed").getAsBoolean()) {
            throw ApiError.of("ERROR_COUPON_HAS_BEEN_USED");
        }
        if (coupon.get("expiresAt").getAsLong() < System.currentTimeMillis()) {
            throw ApiError.of("ERROR_COUPON_IS_EXPIRED");
        }
        return coupon;
    }

    private boolean isQuestion(int questionId) {
        for (JsonObject form : mFeedback) {
            for (String[] kind : new String[][]{{"simpleQuestions", "simpleQuestionId"}, {"radioQuestions", "radioQuestionId"},
                    {"emojiQuestions", "emojiQuestionId"}}) {
                for (JsonElement question : form.getAsJsonArray(kind[0])) {
                    if (question.getAsJsonObject().get(kind[1]).getAsInt() == questionId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static double price(JsonObject priced, int currencyId) {
        for (JsonElement price : priced.getAsJsonArray("prices")) {
            if (price.getAsJsonObject().get("currencyId").getAsInt() == currencyId) {
                return price.getAsJsonObject().get("value").getAsDouble();
            }
        }
        throw ApiError.of("ERROR_CURRENCY_ID_IS_INCORRECT");
    }

    private static double discounted(JsonObject priced, int currencyId) {
        double price = price(priced, currencyId);
        return priced.get("isDiscount").getAsBoolean() ? price - price / 100 * priced.get("discount").getAsDouble() : price;
    }

    private static JsonObject byId(JsonArray items, int id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("id").getAsInt() == id) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Makes an order of the user's cart: checks the stock, the sub-products and their free
     * allowances, the delivery and the coupon, prices it in the user's currency, takes the stock
     * and records the purchase. A card payment answers the payment page's address.
     */
    private JsonObject purchase(Call call, JsonObject user, JsonObject request) {
        JsonElement phone = user.get("phoneNumber");
        if (phone == null || phone.isJsonNull() || phone.getAsString().isEmpty()) {
            throw ApiError.of("ERROR_PHONE_NUMBER_FOR_PURCHASE_IS_REQUIRED");
        }
        JsonObject config = mStore.app(call.appId()) == null ? null : mStore.app(call.appId()).getAsJsonObject("config");
        if (config == null) {
            throw ApiError.of("ERROR_APP_ID_IS_INCORRECT");
        }
        JsonObject currency = byId(config.getAsJsonArray("currencies"), user.getAsJsonObject("settings").get("currencyId").getAsInt());
        if (currency == null) {
            throw ApiError.of("ERROR_CURRENCY_ID_IS_INCORRECT");
        }
        int currencyId = currency.get("id").getAsInt();
        String symbol = currency.get("symbolNative").getAsString();
        JsonArray orderProducts = request.getAsJsonArray("orderProducts");
        if (orderProducts == null || orderProducts.size() == 0) {
            throw ApiError.of("ERROR_PRODUCT_QUANTITY_IS_INCORRECT");
        }
        synchronized (mProducts) {
            Map<JsonObject, Integer> taken = new IdentityHashMap<>();
            JsonArray lines = new JsonArray();
            double goods = 0;
            for (JsonElement element : orderProducts) {
                JsonObject ordered = element.getAsJsonObject();
                JsonObject product = product(ordered.get("productId").getAsInt());
                int amount = ordered.get("amount").getAsInt();
                JsonObject dimension = null;
                if (ordered.has("dimensionId") && !ordered.get("dimensionId").isJsonNull()) {
                    dimension = byId(product.getAsJsonArray("dimensions"), ordered.get("dimensionId").getAsInt());
                    if (dimension == null) {
                        throw ApiError.of("ERROR_PRODUCT_ID_IS_INCORRECT");
                    }
                }
                JsonObject stock = dimension != null ? dimension : product;
                int left = taken.containsKey(stock) ? taken.get(stock) : stock.get("quantity").getAsInt();
                if (amount < 1 || amount > left) {
                    throw ApiError.of("ERROR_PRODUCT_QUANTITY_IS_INCORRECT");
                }
                taken.put(stock, left - amount);
                double unit = discounted(stock, currencyId);
                double lineTotal = unit * amount;
                JsonArray subLines = new JsonArray();
                Map<JsonObject, Integer> freeLeft = new IdentityHashMap<>();
                for (JsonElement subElement : ordered.getAsJsonArray("subProducts")) {
                    JsonObject orderedSub = subElement.getAsJsonObject();
                    int subId = orderedSub.get("subProductId").getAsInt();
                    JsonObject sub = byId(product.getAsJsonArray("subProducts"), subId);
                    JsonObject subCategory = null;
                    for (JsonElement categoryElement : product.getAsJsonArray("subProductCategories")) {
                        JsonObject found = byId(categoryElement.getAsJsonObject().getAsJsonArray("subProducts"), subId);
                        if (sub == null && found != null) {
                            sub = found;
                            subCategory = categoryElement.getAsJsonObject();
                        }
                    }
                    if (sub == null) {
                        throw ApiError.of("ERROR_SUB_PRODUCT_ID_IS_INCORRECT");
                    }
                    int paid = orderedSub.get("amount").getAsInt();
                    int free = orderedSub.has("numberOfFree") ? orderedSub.get("numberOfFree").getAsInt() : 0;
                    int allowance = subCategory == null ? 0
                            : freeLeft.containsKey(subCategory) ? freeLeft.get(subCategory) : subCategory.get("numberOfFree").getAsInt();
                    if (paid < 0 || free < 0 || free > allowance) {
                        throw ApiError.of("ERROR_PRODUCT_QUANTITY_IS_INCORRECT");
                    }
                    if (subCategory != null) {
                        freeLeft.put(subCategory, allowance - free);
                    }
                    double subPrice = price(sub, currencyId);
                    // Sub-products count once per order line, as the app's cart prices them.
                    lineTotal += subPrice * paid;
                    JsonObject subLine = sub.deepCopy();
                    subLine.addProperty("numberOfFree", free);
                    subLine.addProperty("numberOfNonFree", paid);
                    subLine.addProperty("purchasedPrice", subPrice);
                    subLine.addProperty("purchasedAmount", paid + free);
                    subLine.addProperty("purchasedCurrencySymbol", symbol);
                    subLines.add(subLine);
                }
                goods += lineTotal;
                JsonObject line = product.deepCopy();
                line.remove("categoryId");
                line.addProperty("isWished", false);
                line.addProperty("isPurchase", true);
                line.addProperty("quantityInCart", amount);
                line.add("pickedDimension", dimension == null ? null : dimension.deepCopy());
                line.add("pickedSubProducts", subLines);
                line.add("subProducts", subLines);
                line.add("subProductCategories", new JsonArray());
                line.addProperty("purchasedPrice", unit);
                line.addProperty("purchasedTotalPrice", lineTotal);
                line.addProperty("purchasedCurrencySymbol", symbol);
                line.addProperty("purchasedDimensionName", dimension == null ? null : dimension.get("name").getAsString());
                lines.add(line);
            }
            double shipping = shipping(config, request.getAsJsonObject("delivery"), currencyId, goods);
            JsonObject coupon = null;
            JsonElement code = request.get("couponCode");
            if (code != null && !code.isJsonNull() && !code.getAsString().trim().isEmpty()) {
                coupon = coupon(code.getAsString());
            }
            double discount = coupon == null ? 0 : goods / 100 * coupon.get("discountAmount").getAsInt();
            for (Map.Entry<JsonObject, Integer> stock : taken.entrySet()) {
                stock.getKey().addProperty("quantity", stock.getValue());
            }
            if (coupon != null) {
                coupon.addProperty("isUsed", true);
            }
            int id = mStore.nextId();
            JsonObject purchase = new JsonObject();
            purchase.addProperty("id", id);
            purchase.addProperty("status", 0);
            purchase.addProperty("price", Math.round((goods + shipping - discount) * 100) / 100.0);
            purchase.add("currency", currency.deepCopy());
            purchase.addProperty("orderedTime", System.currentTimeMillis());
            purchase.addProperty("deliveredTime", 0);
            purchase.add("ownerId", user.get("id"));
            mPurchaseLines.put(id, lines);
            mStore.purchases.add(purchase);
            JsonObject response = new JsonObject();
            boolean card = request.get("paymentType").getAsInt() == 0;
            response.addProperty("redirectUrl", card ? call.server.url() + "/api/Payment/" + id : null);
            return response;
        }
    }

    /** The delivery provider's price, free above its minimum when it has one; pick-up is free. */
    private static double shipping(JsonObject config, JsonObject delivery, int currencyId, double goods) {
        if (delivery == null || delivery.get("type").getAsInt() != 0) {
            return 0;
        }
        JsonElement providerId = delivery.get("shipmentProviderId");
        JsonObject provider = providerId == null || providerId.isJsonNull() ? null
                : byId(config.getAsJsonArray("shipmentProviders"), providerId.getAsInt());
        if (provider == null) {
            throw ApiError.of("AN_INTERNAL_SERVER_ERROR");
        }
        for (JsonElement element : provider.getAsJsonArray("shipmentPrices")) {
            JsonObject price = element.getAsJsonObject();
            if (price.get("currencyId").getAsInt() == currencyId) {
                boolean free = provider.get("isMinimumPriceEnabled").getAsBoolean()
                        && goods >= price.get("minimumPriceForFreeShipping").getAsDouble();
                return free ? 0 : price.get("value").getAsDouble();
            }
        }
        throw ApiError.of("ERROR_CURRENCY_ID_IS_INCORRECT");
    }

    private JsonObject purchaseById(int id) {
        for (JsonObject purchase : mStore.purchases) {
            if (purchase.get("id").getAsInt() == id && mPurchaseLines.containsKey(id)) {
                return purchase;
            }
        }
        throw ApiError.of("ERROR_PURCHASE_ID_IS_INCORRECT");
    }

    private JsonObject ownPurchase(JsonObject user, int id) {
        JsonObject purchase = purchaseById(id);
        if (purchase.get("ownerId").getAsInt() != user.get("id").getAsInt()) {
            throw ApiError.of("ERROR_PURCHASE_ID_IS_INCORRECT");
        }
        return purchase;
    }

    private JsonArray lines(JsonObject purchase) {
        return mPurchaseLines.get(purchase.get("id").getAsInt());
    }
}
