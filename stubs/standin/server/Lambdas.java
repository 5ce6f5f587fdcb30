// Stand-in for the app's backend server (see BackendServer): the lambdas that the app calls, each
// doing its work on the in-memory data. Answers carry "status" as the app reads it ("OK" or the
// failure's code); a lambda that needs a user is refused by BackendServer before it gets here.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

final class Lambdas {
    /** Lambdas that answer without a signed-in user. */
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList(
            "auth:check-phone-availability", "auth:verify-phone", "auth:token", "app:manifest",
            "app:contactless-parking-banner", "app:pickup-location", "app:park-plus-jetso-post",
            "campaign-banner:fetch", "news:weather", "landmark:query", "redirect:promotion",
            "device-token:update", "device-token:logout", "carpark:query", "carpark:bays", "carpark:ev-bays",
            "carpark:driving-time", "announcement:list", "announcement:get"));
    private static final Set<String> ALL = new HashSet<>(Arrays.asList(
            "auth:change-password", "auth:change-phone", "user:change-password", "user:profile-get",
            "user:profile-update", "user:change-language", "user:resend-email-verify", "user:request-deletion",
            "user:query-deletion-status", "user:payment-history-by-type", "user:car-list", "user:car-add",
            "vehicle:add", "contactless:vehicle:suggest", "bookmark:list", "bookmark:add", "bookmark:remove",
            "order:outstanding", "order:quotation", "order:status", "customer-service:list-monthly-booking",
            "customer-service:list-renewable", "customer-service:list-change-car", "customer-service:change-car",
            "customer-service:terminate", "ev:booking-list", "ev:create-booking", "waiting-list:list",
            "waiting-list:cancel", "waiting-list:apply", "wallet:list", "wallet:remove", "order:create-cart", "order:precreate",
            "order:pay", "order:confirm", "order:cancel", "ocr:run", "order:create-online", "order:create-offline",
            "order:checkout-cart-online", "order:checkout-cart-offline", "carpark:payment-methods", "inbox:list", "inbox:mark-read",
            "inbox:unread-count", "announcement:list", "announcement:get"));

    static {
        ALL.addAll(PUBLIC);
    }

    private final Data data;
    private final SecureRandom random;
    /** The server's own address, where its web pages are (BackendServer.getAddress()). */
    private final String address;

    Lambdas(Data data, SecureRandom random, String address) {
        this.data = data;
        this.random = random;
        this.address = address;
    }

    boolean exists(String name) {
        return ALL.contains(name);
    }

    boolean needsUser(String name) {
        return !PUBLIC.contains(name);
    }

    Answer call(String name, JsonObject a, String userId) {
        synchronized (data) {
            JsonObject user = userId == null ? null : data.user(userId);
            switch (name) {
                case "auth:check-phone-availability":
                    return status(userOfPhone(str(a, "phone")) == null ? "OK" : "UNAVAILABLE_PHONE");
                case "auth:verify-phone": {
                    String phone = str(a, "phone");
                    if (phone == null || phone.isEmpty()) return status("INVALID_PARAM");
                    String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
                    data.phoneCodes.put(phone, code);
                    BackendServer.log("SMS to " + phone + ": verification code " + code);
                    return ok();
                }
                case "auth:token":
                    return authToken(a);
                case "auth:change-phone": {
                    String phone = str(a, "phone");
                    if (!codeMatches(phone, str(a, "code"))) return status("UNAUTHORIZED");
                    if (userOfPhone(phone) != null) return status("UNAVAILABLE_PHONE");
                    user.addProperty("phone", phone);
                    return ok();
                }
                case "auth:change-password":
                case "user:change-password": {
                    String old = str(a, "old_password");
                    if (old != null && user.has("password") && !old.equals(str(user, "password"))) return status("INVALID_PARAM");
                    String password = str(a, "password") != null ? str(a, "password") : str(a, "new_password");
                    if (password == null) return status("MISSING_COMPULSORY_PARAMETERS");
                    user.addProperty("password", password);
                    return ok();
                }
                case "user:profile-get":
                    return ok().tap("profile", profile(user)).withNulls();
                case "user:profile-update": {
                    JsonObject update = a.has("profile") ? a.getAsJsonObject("profile") : a;
                    String email = str(update, "email");
                    if (email != null && !email.equals(str(user, "email"))) {
                        JsonObject other = data.find("users", "email", email);
                        if (other != null && other != user) return status("DUPLICATED_EMAIL");
                        user.addProperty("email_verified", false);
                    }
                    for (String key : update.keySet()) {
                        if (!key.equals("id") && !key.equals("phone") && !key.equals("password")) user.add(key, update.get(key));
                    }
                    user.addProperty("require_update", false);
                    user.addProperty("profile_updated", true);
                    return ok().tap("profile", profile(user)).withNulls();
                }
                case "user:change-language":
                    user.addProperty("language", str(a, "language") == null ? "en" : str(a, "language"));
                    return ok();
                case "user:resend-email-verify":
                    if (str(user, "email") == null) return status("INVALID_PARAM");
                    BackendServer.log("e-mail to " + str(user, "email") + ": verify your address");
                    return ok();
                case "user:request-deletion":
                    user.addProperty("deletion_status", "REQUESTED");
                    return ok().put("account_deletion_url", address + "DeleteAccount/" + userId);
                case "user:query-deletion-status": {
                    // As UserApi.queryDeletionStatus reads it: is_deleted, true once the deletion is done.
                    Answer answer = ok().put("deletion_status", user.has("deletion_status") ? str(user, "deletion_status") : "NONE");
                    answer.json.addProperty("is_deleted", "DELETED".equals(str(user, "deletion_status")));
                    return answer;
                }
                case "user:payment-history-by-type": {
                    JsonArray history = new JsonArray();
                    for (JsonElement e : data.owned("payments", userId)) {
                        JsonObject p = e.getAsJsonObject();
                        if (str(a, "type") == null || str(a, "type").equals(historyType(p))) history.add(historyView(p));
                    }
                    return paged(ok(), "payment_history", history, a);
                }
                case "user:car-list":
                    return ok().tap("cars", data.owned("cars", userId));
                case "user:car-add": {
                    // As AddVehicleCallback reads it: the user's whole car list and the added car's id.
                    Answer answer = addCar(a.has("car") ? a.getAsJsonObject("car") : a, userId);
                    JsonObject car = answer.json.has("car") ? answer.json.getAsJsonObject("car") : null;
                    return car == null ? answer : answer.tap("cars", data.owned("cars", userId)).put("added", str(car, "id"));
                }
                case "vehicle:add": {
                    // As VehicleActions2 reads it (Vehicle.fromJson of the whole answer): the car's fields beside the status.
                    // It adds the car to contactless parking: a car the user already has is taken in as it is.
                    JsonObject had = ownedCar(str(a, "registration_mark"), userId);
                    if (had != null) {
                        had.addProperty("contactless", true);
                        return ok().merge(had.deepCopy());
                    }
                    Answer answer = addCar(a.has("car") ? a.getAsJsonObject("car") : a, userId);
                    return answer.json.has("car") ? answer.merge(answer.json.getAsJsonObject("car").deepCopy()) : answer;
                }
                case "contactless:vehicle:suggest": {
                    JsonArray suggest = new JsonArray();
                    for (JsonElement e : data.owned("cars", userId)) {
                        JsonObject car = e.getAsJsonObject();
                        if (!car.has("contactless") || !car.get("contactless").getAsBoolean()) suggest.add(car);
                    }
                    return ok().tap("suggest_vehicles", suggest);
                }
                case "bookmark:list":
                    return ok().tap("bookmarks", data.owned("bookmarks", userId));
                case "bookmark:add": {
                    if (str(a, "target_id") == null || str(a, "type") == null) return status("INVALID_PARAM");
                    for (JsonElement e : data.owned("bookmarks", userId)) {
                        JsonObject b = e.getAsJsonObject();
                        if (str(a, "target_id").equals(str(b, "target_id")) && str(a, "type").equals(str(b, "type"))) return ok().tap("bookmark", b);
                    }
                    JsonObject bookmark = new JsonObject();
                    bookmark.addProperty("id", data.newId("bm"));
                    bookmark.addProperty("user_id", userId);
                    bookmark.addProperty("target_id", str(a, "target_id"));
                    bookmark.addProperty("type", str(a, "type"));
                    data.list("bookmarks").add(bookmark);
                    return ok().tap("bookmark", bookmark);
                }
                case "bookmark:remove": {
                    JsonArray list = data.list("bookmarks");
                    for (int i = list.size() - 1; i >= 0; i--) {
                        JsonObject b = list.get(i).getAsJsonObject();
                        boolean mine = userId.equals(str(b, "user_id"));
                        boolean same = str(b, "id").equals(str(a, "id"))
                                || (str(b, "target_id").equals(str(a, "target_id")) && str(b, "type").equals(str(a, "type")));
                        if (mine && same) {
                            list.remove(i);
                            return ok();
                        }
                    }
                    return status("INVALID_PARAM");
                }
                case "landmark:query":
                    return paged(ok(), "landmarks", landmarks(a, userId), a);
                case "carpark:query":
                    return paged(ok(), "carparks", carparks(a, userId), a);
                case "carpark:driving-time": {
                    // From the location sent to the car park: carpark:query's distance (metres) and the
                    // time to drive it at an average 30 km/h (seconds, metres / 8.33).
                    JsonObject carpark = data.find("carparks", "id", str(a, "carpark_id"));
                    if (carpark == null) return status("CARPARK_UNAVAILABLE");
                    JsonObject at = a.getAsJsonObject("location");
                    long metres = Math.round(distance(num(at, "latitude"), num(at, "longitude"), carpark));
                    return ok().tap("distance", new JsonPrimitive(metres)).tap("duration", new JsonPrimitive(metres * 3 / 25));
                }
                case "carpark:bays":
                case "carpark:ev-bays": {
                    // Live availability: the seed's figures for every car park (or those asked for).
                    String list = name.equals("carpark:bays") ? "bays" : "ev_bays";
                    JsonArray ids = a.has("carpark_ids") ? a.getAsJsonArray("carpark_ids") : null;
                    JsonArray bays = new JsonArray();
                    for (JsonElement e : data.list(list)) {
                        if (ids == null || ids.contains(e.getAsJsonObject().get("carpark_id"))) bays.add(e);
                    }
                    return ok().tap("bays", bays);
                }
                case "waiting-list:list":
                    return paged(ok(), "waiting_lists", data.owned("waiting_lists", userId), a);
                case "waiting-list:cancel": {
                    JsonObject entry = ownedItem("waiting_lists", str(a, "id"), userId);
                    if (entry == null) return status("INVALID_PARAM");
                    data.list("waiting_lists").remove(entry);
                    return ok();
                }
                case "waiting-list:apply": {
                    // One of the user's cars joins the waiting list of a car park's service; the entry is
                    // kept as WaitingList reads it and answered as CreateWaitingListResponse reads it.
                    String serviceId = str(a, "service_id");
                    JsonObject carpark = null;
                    JsonObject carparkService = null;
                    for (JsonElement e : data.list("carparks")) {
                        JsonObject found = serviceId == null ? null : service(e.getAsJsonObject(), serviceId);
                        if (found != null) {
                            carpark = e.getAsJsonObject();
                            carparkService = found;
                            break;
                        }
                    }
                    JsonObject car = ownedItem("cars", str(a, "vehicle_id"), userId);
                    if (carparkService == null || car == null) return status("INVALID_PARAM");
                    int id = 1;
                    for (JsonElement e : data.list("waiting_lists")) {
                        id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
                    }
                    JsonObject entry = new JsonObject();
                    entry.addProperty("id", id);
                    entry.addProperty("reference", String.format(Locale.US, "WL%06d", id));
                    entry.addProperty("user_id", userId);
                    entry.addProperty("status", "confirmed");
                    entry.addProperty("created_at", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'+00:00'")
                            .format(LocalDateTime.now(ZoneOffset.UTC)));
                    entry.add("carpark", carpark);
                    entry.add("carpark_service", carparkService);
                    entry.add("customer_car", car);
                    data.list("waiting_lists").add(entry);
                    return ok().tap("id", new JsonPrimitive(id)).tap("reference", entry.get("reference"));
                }
                case "app:manifest":
                    return ok().merge(data.object("manifest"));
                case "app:contactless-parking-banner":
                    return ok().tap("contactless_parking_banner", data.list("contactless_parking_banners"));
                case "app:pickup-location":
                    return ok().tap("pickup_locations", data.list("pickup_locations"));
                case "app:park-plus-jetso-post":
                    return ok().tap("park_plus_jetso_posts", data.list("park_jetso"));
                case "campaign-banner:fetch":
                    return ok().tap("campaign_banners", data.list("campaign_banners"));
                case "news:weather":
                    return ok().merge(data.object("weather"));
                case "redirect:promotion": {
                    String url = str(a, "url");
                    if (url == null) return status("INVALID_PARAM");
                    return ok().put("redirect_url", url + (url.contains("?") ? "&" : "?") + "lang=" + (str(a, "lang") == null ? "en" : str(a, "lang")));
                }
                case "device-token:update":
                case "device-token:logout": {
                    String token = str(a, "token");
                    if (token == null) return status("INVALID_PARAM");
                    JsonArray tokens = data.list("device_tokens");
                    for (int i = tokens.size() - 1; i >= 0; i--) {
                        if (token.equals(str(tokens.get(i).getAsJsonObject(), "token"))) tokens.remove(i);
                    }
                    if (name.equals("device-token:update")) {
                        JsonObject entry = a.deepCopy();
                        if (userId != null) entry.addProperty("user_id", userId);
                        tokens.add(entry);
                    }
                    return ok();
                }
                case "order:outstanding": {
                    JsonArray unpaid = new JsonArray();
                    // Neither settled nor called off: still to be paid.
                    List<String> closed = Arrays.asList("PAID", "CAPTURED", "COMPLETED", "CANCELLED", "REFUNDED");
                    for (JsonElement e : data.owned("payments", userId)) {
                        if (!closed.contains(str(e.getAsJsonObject(), "status"))) unpaid.add(outstandingView(e.getAsJsonObject()));
                    }
                    // Contactless parkings not yet paid: a card payment each, with its parking status (cp_status).
                    for (JsonElement e : data.owned("parking_statuses", userId)) {
                        if (!bool(e.getAsJsonObject(), "paid")) unpaid.add(contactlessView(e.getAsJsonObject()));
                    }
                    return ok().tap("payments", unpaid);
                }
                case "order:quotation":
                    return quotation(a);
                case "order:status": {
                    // The payment gateway stand-in: a payment is never taken, so every order stays unpaid.
                    JsonObject payment = data.find("payments", "id", str(a, "payment_id"));
                    if (payment == null || !userId.equals(str(payment, "user_id"))) return status("INVALID_PARAM");
                    // With the bill to take to the bank or shop, as order:create-offline gives it.
                    return ok().put("result", "UNPAID").tap("payment", payment).put("payment_id", str(payment, "id"))
                            .put("currency", str(payment, "currency")).put("total", str(payment, "amount"))
                            .put("account", str(data.object("receipts"), "account")).put("merchant", str(payment, "method")).put("billtype", str(payment, "type"));
                }
                case "customer-service:list-monthly-booking": {
                    // The user's bookings that overlap the asked window (start_date..end_date, either open).
                    JsonArray found = new JsonArray();
                    for (JsonElement e : data.owned("monthly_bookings", userId)) {
                        JsonObject b = e.getAsJsonObject();
                        if (overlaps(b, str(a, "start_date"), str(a, "end_date"))) found.add(bookingView(b));
                    }
                    return ok().tap("monthly_bookings", found);
                }
                case "customer-service:list-renewable": {
                    // Accepted bookings that end inside the window, each with the month that would follow.
                    JsonArray renewable = new JsonArray();
                    for (JsonElement e : data.owned("monthly_bookings", userId)) {
                        JsonObject b = e.getAsJsonObject();
                        if (!"SA".equals(str(b, "status")) || !overlaps(b, str(a, "start_date"), str(a, "end_date"))) continue;
                        LocalDate next = LocalDate.parse(str(b, "end_date")).plusDays(1);
                        JsonObject period = new JsonObject();
                        period.addProperty("start_date", next.toString());
                        period.addProperty("expiry_date", next.plusMonths(1).minusDays(1).toString());
                        JsonObject item = new JsonObject();
                        item.add("curr_monthly_service", bookingView(b));
                        item.add("next_period", period);
                        renewable.add(item);
                    }
                    return ok().tap("renewable_monthly_bookings", renewable);
                }
                case "customer-service:list-change-car": {
                    JsonArray changes = new JsonArray();
                    for (JsonElement e : data.owned("car_changes", userId)) changes.add(changeView(e.getAsJsonObject()));
                    return ok().tap("changes", changes);
                }
                case "customer-service:change-car": {
                    JsonObject booking = ownedItem("monthly_bookings", str(a, "customer_service_id"), userId);
                    if (booking == null) return status("INVALID_PARAM");
                    String type = str(a, "type") == null ? "permanent" : str(a, "type").toLowerCase(Locale.ROOT);
                    // A temporary change is undone by temporary_revert: the booking goes back to its own car.
                    String carId = type.equals("temporary_revert") ? str(booking, "own_car_id")
                            : str(a, "customer_car_id") != null ? str(a, "customer_car_id") : str(a, "car_id");
                    JsonObject car = ownedItem("cars", carId, userId);
                    if (car == null) return status("INVALID_PARAM");
                    if (str(car, "id").equals(str(booking, "car_id"))) return status("CAR_UNCHANGED");
                    JsonObject change = new JsonObject();
                    change.addProperty("id", data.newId("cc"));
                    change.addProperty("user_id", userId);
                    change.addProperty("type", type);
                    change.addProperty("customer_service_id", str(booking, "id"));
                    change.addProperty("from_car_id", str(booking, "car_id"));
                    change.addProperty("to_car_id", str(car, "id"));
                    change.addProperty("start_date", str(a, "start_date") != null ? str(a, "start_date") : LocalDate.now().toString());
                    if (type.equals("temporary") && str(booking, "own_car_id") == null) booking.addProperty("own_car_id", str(booking, "car_id"));
                    if (!type.equals("temporary")) booking.remove("own_car_id");
                    booking.addProperty("car_id", str(car, "id"));
                    data.list("car_changes").add(change);
                    if (str(a, "method") == null) return ok().tap("change", changeView(change));
                    // A change paid with a method or card: its fee is an order the gateway is to take (order:pay), as order:create-online answers it.
                    JsonObject fee = newPayment(userId, "change_car", Double.parseDouble(str(data.object("manifest").getAsJsonObject("setting"), "registration_mark_amend_fee")));
                    fee.addProperty("method", str(a, "method"));
                    fee.addProperty("customer_service_id", str(booking, "id"));
                    fee.addProperty("token", data.newId("tok"));
                    data.list("payments").add(fee);
                    Answer order = ok().tap("change", changeView(change)).put("payment_id", str(fee, "id")).put("currency", str(fee, "currency"))
                            .put("total", str(fee, "amount")).put("proceed_method", "PAY").put("token", str(fee, "token"));
                    return gatewayPage(fee) == null ? order : order.put("html", gatewayPage(fee));
                }
                case "customer-service:terminate": {
                    JsonObject booking = ownedItem("monthly_bookings", str(a, "customer_service_id"), userId);
                    if (booking == null) return status("INVALID_PARAM");
                    booking.addProperty("status", "ST");
                    return ok();
                }
                case "ev:booking-list": {
                    // Each booking as BookingTicketData reads it: its car park in full.
                    JsonArray bookings = new JsonArray();
                    for (JsonElement e : data.owned("ev_bookings", userId)) {
                        JsonObject view = e.getAsJsonObject().deepCopy();
                        view.add("carpark", data.find("carparks", "id", str(view, "carpark_id")));
                        bookings.add(view);
                    }
                    return ok().tap("bookings", bookings);
                }
                case "ev:create-booking": {
                    // A charging bay booked at a car park that charges EVs, for the user's first car; it
                    // waits (pending) for the user to finish it on the booking page the url opens.
                    JsonObject carpark = data.find("carparks", "id", str(a, "carpark_id"));
                    if (carpark == null || !carpark.has("ev_charging")) return status("CARPARK_UNAVAILABLE");
                    for (JsonElement e : data.owned("ev_bookings", userId)) {
                        JsonObject b = e.getAsJsonObject();
                        if ("pending".equals(str(b, "status")) || "confirmed".equals(str(b, "status"))) return status("EXISTING_BOOKING_FOUND");
                    }
                    JsonArray cars = data.owned("cars", userId);
                    JsonObject booking = a.deepCopy();
                    booking.addProperty("id", data.newId("ev"));
                    booking.addProperty("ref", "EV" + str(booking, "id").substring(2));
                    booking.addProperty("user_id", userId);
                    booking.addProperty("status", "pending");
                    booking.addProperty("assigned_bay", "");
                    booking.addProperty("registration_mark", cars.size() == 0 ? "" : str(cars.get(0).getAsJsonObject(), "registration_mark"));
                    booking.addProperty("total", "0.00");
                    data.list("ev_bookings").add(booking);
                    return ok().put("ref", str(booking, "ref")).put("url", "https://127.0.0.1/ev-booking/" + str(booking, "id"));
                }
                case "wallet:list":
                    return ok().tap("wallets", data.owned("wallets", userId));
                case "wallet:remove": {
                    JsonObject wallet = ownedItem("wallets", str(a, "wallet_id"), userId);
                    if (wallet == null) return status("INVALID_PARAM");
                    if (bool(wallet, "used_for_cp_activation")) return status("CANNOT_REMOVE_CONTACTLESS_ACTIVATION_WALLET");
                    data.list("wallets").remove(wallet);
                    return ok();
                }
                case "order:create-cart":
                case "order:precreate": {
                    // The booking's order: one payment for the chosen services, waiting to be paid.
                    JsonObject carpark = data.find("carparks", "id", str(a, "carpark_id"));
                    if (carpark == null) return status("CARPARK_UNAVAILABLE");
                    JsonArray services = a.has("service_ids") ? a.getAsJsonArray("service_ids") : new JsonArray();
                    if (services.size() == 0) return status("MISSING_COMPULSORY_PARAMETERS");
                    double total = 0;
                    for (JsonElement id : services) {
                        JsonObject service = service(carpark, id.getAsString());
                        if (service == null) return status("INVALID_PARAM");
                        total += service.get("price").getAsDouble();
                    }
                    JsonObject payment = newPayment(userId, "monthly", total - discount(a, total));
                    payment.addProperty("carpark_id", str(carpark, "id"));
                    payment.add("service_ids", services.deepCopy());
                    payment.addProperty("start_date", str(a, "start_date"));
                    payment.addProperty("registration_mark", str(a, "registration_mark"));
                    keepContactless(a, payment);
                    data.list("payments").add(payment);
                    if (name.equals("order:precreate")) return ok().put("payment_id", str(payment, "id")).tap("payment", payment);
                    JsonObject cart = new JsonObject();
                    cart.addProperty("id", data.newId("cart"));
                    payment.addProperty("cart_id", str(cart, "id"));
                    cart.addProperty("payment_id", str(payment, "id"));
                    cart.addProperty("total", String.valueOf(total));
                    return ok().tap("cart", cart).put("payment_id", str(payment, "id"));
                }
                case "order:create-online":
                case "order:create-offline":
                case "order:checkout-cart-online":
                case "order:checkout-cart-offline": {
                    // The order paid with the chosen method: from the booking (as order:precreate) or, for a
                    // parking ticket, the payment of the cart made by order:create-cart.
                    JsonObject payment;
                    if (name.startsWith("order:checkout-cart")) {
                        payment = data.find("payments", "cart_id", str(a, "cart_id"));
                        if (payment == null || !userId.equals(str(payment, "user_id"))) return status("CART_NOT_FOUND");
                        if ("CANCELLED".equals(str(payment, "status"))) return status("CART_EXPIRED");
                    } else {
                        JsonObject carpark = data.find("carparks", "id", str(a, "carpark_id"));
                        if (carpark == null) return status("CARPARK_UNAVAILABLE");
                        JsonArray services = a.has("service_ids") ? a.getAsJsonArray("service_ids") : new JsonArray();
                        if (services.size() == 0) return status("MISSING_COMPULSORY_PARAMETERS");
                        double total = 0;
                        for (JsonElement id : services) {
                            JsonObject service = service(carpark, id.getAsString());
                            if (service == null) return status("INVALID_PARAM");
                            total += service.get("price").getAsDouble();
                        }
                        payment = newPayment(userId, "monthly", total - discount(a, total));
                        payment.addProperty("carpark_id", str(carpark, "id"));
                        payment.add("service_ids", services.deepCopy());
                        payment.addProperty("start_date", str(a, "start_date"));
                        payment.addProperty("registration_mark", str(a, "registration_mark"));
                        keepContactless(a, payment);
                        data.list("payments").add(payment);
                    }
                    String method = str(a, "payment_method");
                    if (method == null && str(a, "wallet_id") != null) method = "FIRSTDATA";
                    if (method == null) return status("PAYMENT_METHOD_NOT_FOUND");
                    payment.addProperty("method", method);
                    if (name.endsWith("offline")) {
                        // Paid at a shop or by bank: the bill the user takes there.
                        return ok().put("payment_id", str(payment, "id")).put("currency", str(payment, "currency"))
                                .put("total", str(payment, "amount")).put("account", str(data.object("receipts"), "account"))
                                .put("merchant", method).put("billtype", str(payment, "type"));
                    }
                    // Online: the gateway stand-in takes the payment in the app (order:pay) with this token; a card's
                    // comes with the gateway's page, where the card is confirmed; O! ePay's wallet app takes the token.
                    payment.addProperty("token", data.newId("tok"));
                    Answer order = ok().put("payment_id", str(payment, "id")).put("currency", str(payment, "currency"))
                            .put("total", str(payment, "amount")).put("proceed_method", "OCTOPUS-OE".equals(method) ? "OCTOPUS_OE" : "PAY")
                            .put("token", str(payment, "token"));
                    return gatewayPage(payment) == null ? order : order.put("html", gatewayPage(payment));
                }
                case "carpark:payment-methods": {
                    // What the car park takes (its own list in the seed, else every method the app knows).
                    // Outside a booking the payment methods screen names the car park by the id it was given (car_type_group_id).
                    JsonObject carpark = data.find("carparks", "id", str(a, "carpark_id") != null ? str(a, "carpark_id") : str(a, "car_type_group_id"));
                    if (carpark == null) return status("CARPARK_UNAVAILABLE");
                    if (carpark.has("payment_methods")) return ok().tap("payment_methods", carpark.getAsJsonArray("payment_methods"));
                    JsonArray methods = new JsonArray();
                    String[][] all = {{"1", "PPS", "true"}, {"2", "Credit Card", "true"}, {"3", "Cheque", "false"},
                            {"4", "7-Eleven", "false"}, {"5", "O! ePay", "true"}};
                    for (String[] m : all) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", Integer.parseInt(m[0]));
                        item.addProperty("name", m[1]);
                        item.addProperty("enabled", true);
                        item.addProperty("is_online", Boolean.parseBoolean(m[2]));
                        methods.add(item);
                    }
                    return ok().tap("payment_methods", methods);
                }
                case "order:pay": {
                    // The payment gateway stand-in takes no money: the order is submitted and stays unpaid.
                    JsonObject payment = ownedItem("payments", str(a, "payment_id"), userId);
                    if (payment == null) return status("CART_NOT_FOUND");
                    if ("CANCELLED".equals(str(payment, "status"))) return status("CART_EXPIRED");
                    if (!"COMPLETED".equals(str(payment, "status"))) payment.addProperty("status", "SUBMITTED");
                    Answer paid = ok().tap("payment", payment).tap("deposits", deposits(payment)).put("total", "0.00").put("result", "UNPAID");
                    // A card is confirmed on the gateway's page (base64 HTML, as PaymentProceedData reads it).
                    return gatewayPage(payment) == null ? paid : paid.put("proceed_method", "WEBVIEW").put("html", gatewayPage(payment));
                }
                case "order:confirm": {
                    // A payment by cheque, bank transfer or at a shop: the receipt read by ocr:run becomes its
                    // deposit, in the payment's method, as Deposit reads it.
                    JsonObject payment = ownedItem("payments", str(a, "payment_id"), userId);
                    if (payment == null) return status("CART_NOT_FOUND");
                    if (str(payment, "receipt") == null) return status("OCR_NOTFOUND");
                    if (deposits(payment).size() == 0) {
                        JsonObject deposit = new JsonObject();
                        deposit.addProperty("id", data.newId("dep"));
                        deposit.addProperty("created_at", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'")
                                .format(LocalDateTime.now(ZoneOffset.UTC)));
                        deposit.addProperty("method", str(payment, "method"));
                        deposit.addProperty("currency", "HKD");
                        deposit.addProperty("amount", str(payment, "receipt_amount"));
                        deposits(payment).add(deposit);
                    }
                    payment.addProperty("status", "SUBMITTED");
                    return ok().tap("payment", payment).tap("deposits", deposits(payment))
                            .put("paid", str(payment, "receipt_amount"));
                }
                case "order:cancel": {
                    JsonObject payment = ownedItem("payments", str(a, "payment_id"), userId);
                    if (payment == null) return status("CART_NOT_FOUND");
                    if ("COMPLETED".equals(str(payment, "status"))) return status("INVALID_PARAM");
                    payment.addProperty("status", "CANCELLED");
                    return ok();
                }
                case "ocr:run": {
                    // No image reading here: the uploaded receipt is taken to be for the order's full
                    // amount, paid into the account the seed names, today.
                    JsonObject payment = ownedItem("payments", str(a, "payment_id"), userId);
                    String asset = str(a, "asset_id");
                    if (asset == null || asset.isEmpty()) return status("MISSING_COMPULSORY_PARAMETERS");
                    if (payment == null) return status("OCR_NOTFOUND");
                    for (JsonElement e : data.list("payments")) {
                        if (e != payment && asset.equals(str(e.getAsJsonObject(), "receipt"))) return status("OCR_DUPLICATED");
                    }
                    payment.addProperty("receipt", asset);
                    payment.addProperty("receipt_amount", str(payment, "amount"));
                    return ok().put("account", str(data.object("receipts"), "account")).put("amount", str(payment, "amount"))
                            .put("date", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
                }
                case "inbox:list":
                    return paged(ok(), "messages", data.owned("inbox_messages", userId), a);
                case "inbox:mark-read": {
                    String category = str(a, "category");
                    if ("Personal".equals(category)) {
                        JsonObject message = ownedItem("inbox_messages", str(a, "id"), userId);
                        if (message == null) return status("INVALID_PARAM");
                        message.addProperty("markread", true);
                        return ok();
                    }
                    // Promotion or News: that announcement, or (no id) every one of the type, read by this user.
                    String type = "Promotion".equals(category) ? "PROMOTION" : "NEWS";
                    JsonArray read = readAnnouncements(userId);
                    for (JsonElement e : data.list("announcements")) {
                        JsonObject item = e.getAsJsonObject();
                        boolean chosen = str(a, "id") == null ? type.equals(str(item, "type")) : str(a, "id").equals(str(item, "id"));
                        if (chosen && !read.contains(item.get("id"))) read.add(item.get("id"));
                    }
                    return ok();
                }
                case "inbox:unread-count": {
                    int count = 0;
                    for (JsonElement e : data.owned("inbox_messages", userId)) {
                        if (!bool(e.getAsJsonObject(), "markread")) count++;
                    }
                    JsonArray read = readAnnouncements(userId);
                    for (JsonElement e : data.list("announcements")) {
                        if (!read.contains(e.getAsJsonObject().get("id"))) count++;
                    }
                    return ok().put("count", count);
                }
                case "announcement:list": {
                    JsonArray found = new JsonArray();
                    for (JsonElement e : data.list("announcements")) {
                        if (str(a, "type") == null || str(a, "type").equals(str(e.getAsJsonObject(), "type"))) found.add(e);
                    }
                    return paged(ok(), "announcements", found, a);
                }
                case "announcement:get": {
                    JsonObject announcement = str(a, "id") == null ? null : data.find("announcements", "id", str(a, "id"));
                    if (announcement == null) return status("ANNOUNCEMENT_NOTFOUND");
                    return ok().tap("announcement", announcement);
                }
                default:
                    return status("UNKNOWN_FAIL");
            }
        }
    }

    private Answer authToken(JsonObject a) {
        String phone = str(a, "phone");
        if (!codeMatches(phone, str(a, "code"))) return status("UNAUTHORIZED");
        data.phoneCodes.remove(phone);
        JsonObject user = userOfPhone(phone);
        if (user == null) {
            boolean signUp = bool(a, "autosignup") || bool(a, "quicksignup");
            if (!signUp) return status("CUSTOMER_NOT_FOUND");
            user = new JsonObject();
            user.addProperty("id", data.newId("user"));
            user.addProperty("phone", phone);
            user.addProperty("language", str(a, "lang") == null ? "en" : str(a, "lang"));
            user.addProperty("email_verified", false);
            // A new user has no profile yet: the app asks for it after sign-up.
            user.addProperty("require_update", true);
            data.list("users").add(user);
        }
        if (bool(user, "disabled")) return status("USER_IS_DISABLED");
        String token = UUID.randomUUID().toString();
        data.signInTokens.put(token, str(user, "id"));
        return ok().put("token", token);
    }

    /**
     * The user of a number. Numbers are held as the app sends and compares them, E.164 digits
     * without the "+" (PhoneNumberFormatter.formatE164); one given with its "+" is the same number.
     */
    private JsonObject userOfPhone(String phone) {
        JsonObject user = data.find("users", "phone", phone);
        return user != null || phone == null ? user : data.find("users", "phone", phone.startsWith("+") ? phone.substring(1) : "+" + phone);
    }

    private boolean codeMatches(String phone, String code) {
        return phone != null && code != null && code.equals(data.phoneCodes.get(phone));
    }

    /** The keys that UserProfile.fromJson reads; a user without one answers it as null. */
    private static final String[] PROFILE_KEYS = {"require_update", "profile_updated", "id", "profile_image", "prefix",
            "username", "phone", "firstname", "lastname", "address_1", "email", "invitation_code", "region_id", "district_id",
            "language", "receive_promotional", "receive_sms", "notice_agreement", "privacy_agreement", "terms_agreement",
            "email_verified", "my_referral_code"};

    private JsonObject profile(JsonObject user) {
        JsonObject profile = user.deepCopy();
        profile.remove("password");
        for (String key : PROFILE_KEYS) {
            if (!profile.has(key)) profile.add(key, com.google.gson.JsonNull.INSTANCE);
        }
        return profile;
    }

    private Answer addCar(JsonObject car, String userId) {
        String plate = str(car, "registration_mark");
        if (plate == null || !plate.matches("[A-Z0-9 ]{1,8}")) return status("VEHICLE_INVALID_LPN");
        if (ownedCar(plate, userId) != null) return status("CAR_EXISTS");
        JsonObject added = car.deepCopy();
        added.addProperty("id", data.newId("car"));
        // A car on the account is a registered vehicle: the app registers a car with no vehicle_id.
        added.addProperty("vehicle_id", str(added, "id"));
        added.addProperty("user_id", userId);
        data.list("cars").add(added);
        // Also at the answer's top level, where vehicle:add's reader (Vehicle.fromJson) takes the car.
        return ok().merge(added).tap("car", added);
    }

    /** The user's car of that registration mark, or null. */
    private JsonObject ownedCar(String plate, String userId) {
        for (JsonElement e : data.owned("cars", userId)) {
            if (plate != null && plate.equals(str(e.getAsJsonObject(), "registration_mark"))) return e.getAsJsonObject();
        }
        return null;
    }

    private Answer quotation(JsonObject a) {
        JsonObject carpark = data.find("carparks", "id", str(a, "carpark_id"));
        if (carpark == null) return status("CARPARK_UNAVAILABLE");
        double total = 0;
        JsonArray lines = new JsonArray();
        JsonArray services = a.has("service_ids") ? a.getAsJsonArray("service_ids") : new JsonArray();
        for (JsonElement id : services) {
            JsonObject service = null;
            for (JsonElement s : carpark.has("services") ? carpark.getAsJsonArray("services") : new JsonArray()) {
                if (id.getAsString().equals(str(s.getAsJsonObject(), "id"))) service = s.getAsJsonObject();
            }
            if (service == null) return status("INVALID_PARAM");
            double price = service.get("price").getAsDouble();
            total += price;
            JsonObject line = new JsonObject();
            line.addProperty("service_id", id.getAsString());
            line.addProperty("amount", price);
            lines.add(line);
        }
        double discount = discount(a, total);
        Answer answer = ok().tap("items", lines).put("subtotal", total).put("discount", discount).put("total", total - discount);
        // As OrderQuotation reads it: the total to pay as text, and whether the discount code took.
        answer.json.addProperty("already_apply_discount_code", discount > 0);
        return answer.put("quotation", java.math.BigDecimal.valueOf(total - discount).stripTrailingZeros().toPlainString());
    }

    /** What the order's discount code takes off its total: a code the seed doesn't hold is refused (none). */
    private double discount(JsonObject a, double total) {
        JsonObject found = str(a, "discount_code") == null ? null : data.find("discount_codes", "code", str(a, "discount_code"));
        return found == null ? 0 : Math.min(total, found.get("amount").getAsDouble());
    }

    /** The order keeps the booking's contactless choice as the app sends it (activate_contactless, enable_contactless_car_park). */
    private static void keepContactless(JsonObject a, JsonObject payment) {
        for (String key : new String[]{"activate_contactless", "enable_contactless_car_park"}) {
            if (a.has(key)) payment.add(key, a.get(key));
        }
    }

    private JsonArray landmarks(JsonObject a, String userId) {
        String name = str(a, "name");
        String district = str(a, "district");
        boolean bookmarkedOnly = bool(a, "bookmarked_only");
        // The app sends where the user is as location {latitude, longitude} (SearchQuery).
        JsonObject at = a.has("location") && a.get("location").isJsonObject() ? a.getAsJsonObject("location") : a;
        Double lat = num(at, "latitude");
        Double lon = num(at, "longitude");
        Double proximity = num(a, "proximity");
        Set<String> bookmarked = bookmarkedIds(userId);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.list("landmarks")) {
            JsonObject l = e.getAsJsonObject();
            if (name != null && !name.isEmpty() && !text(l).contains(name.toLowerCase(Locale.ROOT))) continue;
            if (district != null && !district.isEmpty() && !district.equals(str(l, "district_id"))) continue;
            if (bookmarkedOnly && !bookmarked.contains(str(l, "id"))) continue;
            if (lat != null && lon != null && proximity != null && distance(lat, lon, l) > proximity) continue;
            if (lat != null && lon != null) {
                l = l.deepCopy();
                l.addProperty("distance", Math.round(distance(lat, lon, l)));
            }
            found.add(l);
        }
        if (lat != null && lon != null) found.sort((x, y) -> Double.compare(distance(lat, lon, x), distance(lat, lon, y)));
        else found.sort((x, y) -> text(x).compareTo(text(y)));
        if (a.has("order_by") && a.get("order_by").isJsonArray()) found.sort(carparkOrder(a.getAsJsonArray("order_by")));
        JsonArray result = new JsonArray();
        found.forEach(result::add);
        return result;
    }

    private JsonArray carparks(JsonObject a, String userId) {
        String name = str(a, "name");
        String district = str(a, "district");
        String region = str(a, "region");
        JsonArray ids = a.has("carpark_ids") ? a.getAsJsonArray("carpark_ids") : null;
        JsonArray services = a.has("service_type_ids") ? a.getAsJsonArray("service_type_ids") : null;
        // The app sends where the user is as location {latitude, longitude} (CarParkQuery).
        JsonObject at = a.has("location") && a.get("location").isJsonObject() ? a.getAsJsonObject("location") : a;
        Double lat = num(at, "latitude");
        Double lon = num(at, "longitude");
        Double proximity = num(a, "proximity");
        Set<String> bookmarked = bookmarkedIds(userId);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.list("carparks")) {
            JsonObject c = e.getAsJsonObject();
            if (name != null && !name.isEmpty() && !text(c).contains(name.toLowerCase(Locale.ROOT))) continue;
            if (district != null && !district.isEmpty() && !district.equals(str(c, "district_id"))) continue;
            if (region != null && !region.isEmpty() && !region.equals(str(c, "region_id"))) continue;
            if (ids != null && !ids.contains(c.get("id"))) continue;
            if (bool(a, "bookmarked_only") && !bookmarked.contains(str(c, "id"))) continue;
            if (services != null && !offersAll(c, services)) continue;
            if (lat != null && lon != null && proximity != null && distance(lat, lon, c) > proximity) continue;
            if (lat != null && lon != null) {
                c = c.deepCopy();
                c.addProperty("distance", Math.round(distance(lat, lon, c)));
            }
            found.add(c);
        }
        if (lat != null && lon != null) found.sort((x, y) -> Double.compare(distance(lat, lon, x), distance(lat, lon, y)));
        else found.sort((x, y) -> text(x).compareTo(text(y)));
        if (a.has("order_by") && a.get("order_by").isJsonArray()) found.sort(carparkOrder(a.getAsJsonArray("order_by")));
        JsonArray result = new JsonArray();
        found.forEach(result::add);
        return result;
    }

    /**
     * The order the app asks for in order_by: [{column: "asc"|"desc"}, ...], the first column
     * first (availability: the car park's free bays now; distance; name, name_en; average_price),
     * for car parks and landmarks.
     * Columns it doesn't know leave the order as it was.
     */
    private java.util.Comparator<JsonObject> carparkOrder(JsonArray orderBy) {
        java.util.Comparator<JsonObject> order = (x, y) -> 0;
        for (JsonElement e : orderBy) {
            if (!e.isJsonObject()) continue;
            for (String column : e.getAsJsonObject().keySet()) {
                java.util.Comparator<JsonObject> by;
                switch (column) {
                    case "availability":
                        by = java.util.Comparator.comparingInt(c -> {
                            JsonObject bay = data.find("bays", "carpark_id", str(c, "id"));
                            return bay == null || !bay.has("guest_available") ? 0 : bay.get("guest_available").getAsInt();
                        });
                        break;
                    case "distance":
                        by = java.util.Comparator.comparingDouble(c -> c.has("distance") ? c.get("distance").getAsDouble() : 0);
                        break;
                    case "name":
                    case "name_en":
                        by = java.util.Comparator.comparing(c -> text(c));
                        break;
                    case "average_price":
                        by = java.util.Comparator.comparingDouble(c -> c.has("average_price") ? c.get("average_price").getAsDouble() : 0);
                        break;
                    default:
                        continue;
                }
                order = order.thenComparing("desc".equals(str(e.getAsJsonObject(), column)) ? by.reversed() : by);
            }
        }
        return order;
    }

    private static boolean offersAll(JsonObject carpark, JsonArray serviceTypeIds) {
        Set<String> offered = new HashSet<>();
        for (JsonElement s : carpark.has("services") ? carpark.getAsJsonArray("services") : new JsonArray()) {
            offered.add(str(s.getAsJsonObject(), "service_type_id"));
        }
        for (JsonElement id : serviceTypeIds) {
            if (!offered.contains(id.getAsString())) return false;
        }
        return true;
    }

    /** The item's name in every language, lower case. */
    private static String text(JsonObject item) {
        JsonElement name = item.get("name");
        if (name == null || name.isJsonNull()) return "";
        if (!name.isJsonObject()) return name.getAsString().toLowerCase(Locale.ROOT);
        StringBuilder all = new StringBuilder();
        for (String key : name.getAsJsonObject().keySet()) all.append(str(name.getAsJsonObject(), key)).append('\n');
        return all.toString().toLowerCase(Locale.ROOT);
    }

    /** Metres between a point and an item's location {lat, lon}. */
    private static double distance(double lat, double lon, JsonObject item) {
        JsonObject at = item.has("location") ? item.getAsJsonObject("location") : item;
        double lat2 = at.get("lat").getAsDouble();
        double lon2 = at.get("lon").getAsDouble();
        double dLat = Math.toRadians(lat2 - lat);
        double dLon = Math.toRadians(lon2 - lon);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /**
     * One page of a list as the app's PaginationState asks for it: page_args {size, cursor}, the
     * cursor being where the page starts ("" for the first). The answer gets page_info {has_next,
     * cursor of the next page}. Without page_args the whole list is one page.
     */
    private static Answer paged(Answer answer, String key, JsonArray all, JsonObject a) {
        JsonObject args = a.has("page_args") ? a.getAsJsonObject("page_args") : new JsonObject();
        int size = args.has("size") ? args.get("size").getAsInt() : Math.max(1, all.size());
        String cursor = str(args, "cursor");
        int from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, from); i < all.size() && i < from + size; i++) page.add(all.get(i));
        JsonObject info = new JsonObject();
        info.addProperty("has_next", from + size < all.size());
        info.addProperty("cursor", String.valueOf(Math.min(all.size(), from + size)));
        return answer.tap(key, page).tap("page_info", info);
    }

    /** The payment history's type (PaymentMethod2's value) of a payment. */
    private static String historyType(JsonObject p) {
        String type = str(p, "type");
        if ("monthly".equals(type)) return "i_monthly";
        if ("ev".equals(type) || "lets_charge".equals(type)) return "lets_charge";
        return "contactless".equals(type) ? "contactless" : "others";
    }

    /** A payment as PaymentHistory reads it: its type's label, car park name, method, status and car. */
    private JsonObject historyView(JsonObject p) {
        JsonObject booking = data.find("monthly_bookings", "id", str(p, "customer_service_id"));
        String carparkId = str(p, "carpark_id") != null ? str(p, "carpark_id") : booking == null ? null : str(booking, "carpark_id");
        JsonObject carpark = data.find("carparks", "id", carparkId);
        String mark = str(p, "registration_mark");
        if (mark == null && booking != null) {
            JsonObject car = data.find("cars", "id", str(booking, "car_id"));
            mark = car == null ? str(booking, "registration_mark") : str(car, "registration_mark");
        }
        String[][] labels = {{"i_monthly", "i-Monthly Payment"}, {"lets_charge", "Let's Charge"}, {"contactless", "Contactless Parking"}};
        String label = "One-time Payment";
        for (String[] l : labels) if (l[0].equals(historyType(p))) label = l[1];
        JsonObject view = new JsonObject();
        view.addProperty("id", str(p, "id"));
        view.addProperty("payment_type", label);
        view.add("carpark_name", carpark == null ? new JsonObject() : carpark.get("name").deepCopy());
        view.addProperty("payment_date", str(p, "created_at"));
        view.addProperty("payment_method", str(p, "method"));
        view.addProperty("payment_status", str(p, "status"));
        view.addProperty("payment_ref", str(p, "id"));
        view.addProperty("registration_mark", mark == null ? "" : mark);
        view.addProperty("amount", str(p, "amount"));
        // The period paid for: the payment's own month from its start date, else its monthly booking's.
        String start = str(p, "start_date") != null ? str(p, "start_date") : booking == null ? null : str(booking, "start_date");
        if (start != null) view.addProperty("start_date", start);
        if (str(p, "start_date") != null) {
            view.addProperty("expiry_date", LocalDate.parse(start.substring(0, 10)).plusMonths(1).minusDays(1).toString());
        } else if (booking != null && str(booking, "end_date") != null) {
            view.addProperty("expiry_date", str(booking, "end_date"));
        }
        return view;
    }

    /**
     * A payment to be paid as FullPaymentHistory reads it: the payment itself, with the services it
     * pays for (car, car park, service, dates: its own, else its monthly booking's), its deposits and
     * what is paid so far.
     */
    private JsonObject outstandingView(JsonObject p) {
        JsonObject view = p.deepCopy();
        JsonObject booking = data.find("monthly_bookings", "id", str(p, "customer_service_id"));
        String carparkId = str(p, "carpark_id") != null ? str(p, "carpark_id") : booking == null ? null : str(booking, "carpark_id");
        JsonObject carpark = data.find("carparks", "id", carparkId);
        JsonObject car = booking == null ? null : data.find("cars", "id", str(booking, "car_id"));
        for (JsonElement c : data.owned("cars", str(p, "user_id"))) {
            if (car == null && str(c.getAsJsonObject(), "registration_mark") != null
                    && str(c.getAsJsonObject(), "registration_mark").equals(str(p, "registration_mark"))) car = c.getAsJsonObject();
        }
        JsonArray ids = p.has("service_ids") ? p.getAsJsonArray("service_ids") : new JsonArray();
        if (ids.size() == 0 && booking != null) ids.add(str(booking, "service_id"));
        JsonArray services = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject service = carpark == null ? null : service(carpark, id.getAsString());
            if (service == null) continue;
            String start = str(p, "start_date") != null ? str(p, "start_date") : booking == null ? null : str(booking, "start_date");
            if (start == null) start = LocalDate.now(ZoneOffset.UTC).toString();
            JsonObject item = new JsonObject();
            item.add("car", car == null ? new JsonObject() : car);
            item.add("carpark", carpark);
            item.add("service", service);
            item.addProperty("start_date", start);
            item.addProperty("expiry_date", booking != null && str(p, "start_date") == null ? str(booking, "end_date")
                    : LocalDate.parse(start.substring(0, 10)).plusMonths(1).minusDays(1).toString());
            services.add(item);
        }
        view.add("service_items", services);
        view.add("changecar_items", new JsonArray());
        view.add("deposits", deposits(p).deepCopy());
        view.addProperty("paid", str(p, "receipt_amount") != null ? str(p, "receipt_amount") : "0.00");
        return view;
    }

    /** An unpaid contactless parking as FullPaymentHistory reads it: the card payment of its fee, its status as cp_status. */
    private JsonObject contactlessView(JsonObject status) {
        JsonObject view = new JsonObject();
        view.addProperty("id", "cp-" + str(status, "id"));
        view.addProperty("status", "CREATED");
        view.addProperty("created_at", str(status, "entry_time"));
        view.addProperty("method", "FIRSTDATA");
        view.addProperty("amount", str(status, "parking_fee"));
        view.addProperty("currency", "HKD");
        view.add("service_items", new JsonArray());
        view.add("changecar_items", new JsonArray());
        view.add("deposits", new JsonArray());
        view.addProperty("paid", "0.00");
        view.add("cp_status", statusView(status, true));
        return view;
    }

    /** A parking status as ParkingStatus.fromJson reads it: its car park, and its car (Vehicle) with the car's activations. */
    private JsonObject statusView(JsonObject status, boolean activations) {
        JsonObject view = status.deepCopy();
        view.add("carpark", data.find("carparks", "id", str(status, "carpark_id")));
        JsonObject car = data.find("cars", "id", str(status, "car_id")).deepCopy();
        if (activations) {
            JsonArray found = new JsonArray();
            for (JsonElement e : data.owned("activations", str(status, "user_id"))) {
                if (e.getAsJsonObject().getAsJsonArray("car_ids").contains(new JsonPrimitive(str(car, "id")))) found.add(activationView(e.getAsJsonObject()));
            }
            car.add("activations", found);
        }
        view.add("vehicle", car);
        return view;
    }

    /** An activation as Activation's parser reads it: its cars, its card (wallet) and the statuses left unpaid after exit. */
    private JsonObject activationView(JsonObject activation) {
        JsonObject view = activation.deepCopy();
        JsonArray vehicles = new JsonArray();
        for (JsonElement id : activation.getAsJsonArray("car_ids")) vehicles.add(data.find("cars", "id", id.getAsString()));
        view.add("vehicles", vehicles);
        view.add("wallet", data.find("wallets", "id", str(activation, "wallet_id")));
        JsonArray owed = new JsonArray();
        for (JsonElement e : data.owned("parking_statuses", str(activation, "user_id"))) {
            JsonObject status = e.getAsJsonObject();
            if (!bool(status, "paid") && "AFTER_EXIT".equals(str(status, "entry_stage"))) owed.add(statusView(status, false));
        }
        view.add("outstanding_statuses", owed);
        return view;
    }

    /** A monthly booking as MonthlyBookingRecord reads it: its car park, service and car in full. */
    private JsonObject bookingView(JsonObject b) {
        JsonObject view = new JsonObject();
        view.addProperty("id", str(b, "id"));
        view.addProperty("status", str(b, "status"));
        view.addProperty("start_date", str(b, "start_date"));
        view.addProperty("expiry_date", str(b, "end_date"));
        view.addProperty("carpark_service_id", str(b, "service_id"));
        JsonObject carpark = data.find("carparks", "id", str(b, "carpark_id"));
        view.add("carpark", carpark == null ? new JsonObject() : carpark);
        JsonObject car = data.find("cars", "id", str(b, "car_id"));
        view.add("customer_car", car == null ? new JsonObject() : car);
        return view;
    }

    /** A plate change as ChangeLicensePlate reads it: both cars, the car park and the service in full. */
    private JsonObject changeView(JsonObject c) {
        JsonObject view = new JsonObject();
        view.addProperty("id", str(c, "id"));
        view.addProperty("type", str(c, "type") == null ? "permanent" : str(c, "type"));
        view.addProperty("start_date", str(c, "start_date"));
        JsonObject booking = data.find("monthly_bookings", "id", str(c, "customer_service_id"));
        JsonObject carpark = booking == null ? null : data.find("carparks", "id", str(booking, "carpark_id"));
        view.add("from_car", data.find("cars", "id", str(c, "from_car_id")));
        view.add("to_car", data.find("cars", "id", str(c, "to_car_id")));
        view.add("carpark", carpark);
        view.add("service", carpark == null || booking == null ? null : service(carpark, str(booking, "service_id")));
        return view;
    }

    /** Whether a booking's start_date..end_date meets the window from..to (either end may be open). */
    private static boolean overlaps(JsonObject booking, String from, String to) {
        String start = str(booking, "start_date");
        String end = str(booking, "end_date");
        return (to == null || start == null || start.compareTo(to) <= 0) && (from == null || end == null || end.compareTo(from) >= 0);
    }

    /** A new payment of the user's, as Payment reads it, not yet paid. */
    private JsonObject newPayment(String userId, String type, double amount) {
        JsonObject payment = new JsonObject();
        payment.addProperty("id", data.newId("pay"));
        payment.addProperty("user_id", userId);
        payment.addProperty("type", type);
        payment.addProperty("status", "CREATED");
        payment.addProperty("created_at", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'")
                .format(LocalDateTime.now(ZoneOffset.UTC)));
        payment.addProperty("method", "Cheque");
        payment.addProperty("amount", String.format(Locale.US, "%.2f", amount));
        payment.addProperty("currency", "HKD");
        return payment;
    }

    /**
     * The card gateway's page for a card payment (FIRSTDATA), else null: its Pay goes to the gateway's
     * thank-you address, which leaves the payment unpaid, as this gateway does.
     */
    private static String gatewayPage(JsonObject payment) {
        if (!"FIRSTDATA".equals(str(payment, "method"))) return null;
        String page = "<html><body><h1>Card payment</h1><p>" + str(payment, "currency") + " " + str(payment, "amount")
                + "</p><a href=\"https://www.operator.example/firstdata_thankyou?payment_id=" + str(payment, "id") + "\">Pay</a></body></html>";
        return java.util.Base64.getEncoder().encodeToString(page.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static JsonArray deposits(JsonObject payment) {
        if (!payment.has("deposits")) payment.add("deposits", new JsonArray());
        return payment.getAsJsonArray("deposits");
    }

    private static JsonObject service(JsonObject carpark, String id) {
        for (JsonElement s : carpark.has("services") ? carpark.getAsJsonArray("services") : new JsonArray()) {
            if (id.equals(str(s.getAsJsonObject(), "id"))) return s.getAsJsonObject();
        }
        return null;
    }

    /** The ids of the announcements that the user has read (kept on the user). */
    private JsonArray readAnnouncements(String userId) {
        JsonObject user = data.user(userId);
        if (user == null) return new JsonArray();
        if (!user.has("read_announcements")) user.add("read_announcements", new JsonArray());
        return user.getAsJsonArray("read_announcements");
    }

    private JsonObject ownedItem(String list, String id, String userId) {
        JsonObject item = id == null ? null : data.find(list, "id", id);
        return item != null && userId.equals(str(item, "user_id")) ? item : null;
    }

    /** The ids that the user's bookmarks point at; none without a user. */
    private Set<String> bookmarkedIds(String userId) {
        Set<String> bookmarked = new HashSet<>();
        if (userId != null) {
            for (JsonElement e : data.owned("bookmarks", userId)) bookmarked.add(str(e.getAsJsonObject(), "target_id"));
        }
        return bookmarked;
    }

    private static Double num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsDouble() : null;
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static boolean bool(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    private static Answer ok() {
        return status("OK");
    }

    private static Answer status(String status) {
        Answer answer = new Answer();
        answer.addProperty("status", status);
        return answer;
    }

    /** A JSON answer built in one expression. */
    static final class Answer {
        final JsonObject json = new JsonObject();
        /** Whether keys holding JSON null are sent (a profile's unset fields, which the app reads by key). */
        boolean nulls;

        Answer withNulls() {
            nulls = true;
            return this;
        }

        void addProperty(String key, String value) {
            json.addProperty(key, value);
        }

        Answer put(String key, String value) {
            json.addProperty(key, value);
            return this;
        }

        Answer put(String key, Number value) {
            json.addProperty(key, value);
            return this;
        }

        Answer tap(String key, JsonElement value) {
            json.add(key, value);
            return this;
        }

        Answer merge(JsonObject other) {
            for (String key : other.keySet()) json.add(key, other.get(key));
            return this;
        }
    }
}
