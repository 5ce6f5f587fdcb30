// Stand-in for the app's backend server (see BackendServer): the lambdas that the app calls, each
// doing its work on the in-memory data. Answers carry "status" as the app reads it ("OK" or the
// failure's code); a lambda that needs a user is refused by BackendServer before it gets here.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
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
            "device-token:update", "device-token:logout", "carpark:query", "carpark:bays", "carpark:ev-bays"));
    private static final Set<String> ALL = new HashSet<>(Arrays.asList(
            "auth:change-password", "auth:change-phone", "user:change-password", "user:profile-get",
            "user:profile-update", "user:change-language", "user:resend-email-verify", "user:request-deletion",
            "user:query-deletion-status", "user:payment-history-by-type", "user:car-list", "user:car-add",
            "vehicle:add", "contactless:vehicle:suggest", "bookmark:list", "bookmark:add", "bookmark:remove",
            "order:outstanding", "order:quotation", "order:status", "customer-service:list-monthly-booking",
            "customer-service:list-renewable", "customer-service:list-change-car", "customer-service:change-car",
            "customer-service:terminate", "ev:booking-list", "ev:create-booking", "waiting-list:list",
            "waiting-list:cancel"));

    static {
        ALL.addAll(PUBLIC);
    }

    private final Data data;
    private final SecureRandom random;

    Lambdas(Data data, SecureRandom random) {
        this.data = data;
        this.random = random;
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
                    return status(data.find("users", "phone", str(a, "phone")) == null ? "OK" : "UNAVAILABLE_PHONE");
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
                    if (!codeMatches(phone, str(a, "code"))) return status("INVALID_PARAM");
                    if (data.find("users", "phone", phone) != null) return status("UNAVAILABLE_PHONE");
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
                    return ok().tap("profile", profile(user));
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
                    return ok().tap("profile", profile(user));
                }
                case "user:change-language":
                    user.addProperty("lang", str(a, "lang") == null ? "en" : str(a, "lang"));
                    return ok();
                case "user:resend-email-verify":
                    if (str(user, "email") == null) return status("INVALID_PARAM");
                    BackendServer.log("e-mail to " + str(user, "email") + ": verify your address");
                    return ok();
                case "user:request-deletion":
                    user.addProperty("deletion_status", "REQUESTED");
                    return ok().put("account_deletion_url", "https://127.0.0.1/account-deletion/" + userId);
                case "user:query-deletion-status":
                    return ok().put("deletion_status", user.has("deletion_status") ? str(user, "deletion_status") : "NONE");
                case "user:payment-history-by-type": {
                    JsonArray history = new JsonArray();
                    for (JsonElement e : data.owned("payments", userId)) {
                        JsonObject p = e.getAsJsonObject();
                        if (str(a, "type") == null || str(a, "type").equals(str(p, "type"))) history.add(p);
                    }
                    return paged(ok(), "payment_history", history, a);
                }
                case "user:car-list":
                    return ok().tap("cars", data.owned("cars", userId));
                case "user:car-add":
                case "vehicle:add":
                    return addCar(a.has("car") ? a.getAsJsonObject("car") : a, userId);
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
                case "app:manifest":
                    return ok().merge(data.object("manifest"));
                case "app:contactless-parking-banner":
                    return ok().tap("contactless_parking_banner", data.list("contactless_parking_banners"));
                case "app:pickup-location":
                    return ok().tap("pickup_locations", data.list("pickup_locations"));
                case "app:park-plus-jetso-post":
                    return ok().tap("park_jetso", data.list("park_jetso"));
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
                    for (JsonElement e : data.owned("payments", userId)) {
                        if (!"PAID".equals(str(e.getAsJsonObject(), "status"))) unpaid.add(e);
                    }
                    return ok().tap("payments", unpaid);
                }
                case "order:quotation":
                    return quotation(a);
                case "order:status": {
                    // The payment gateway stand-in: a payment is never taken, so every order stays unpaid.
                    JsonObject payment = data.find("payments", "id", str(a, "payment_id"));
                    if (payment == null || !userId.equals(str(payment, "user_id"))) return status("INVALID_PARAM");
                    return ok().put("result", "UNPAID").tap("payment", payment);
                }
                case "customer-service:list-monthly-booking":
                    return ok().tap("monthly_bookings", data.owned("monthly_bookings", userId));
                case "customer-service:list-renewable": {
                    JsonArray renewable = new JsonArray();
                    for (JsonElement e : data.owned("monthly_bookings", userId)) {
                        if (!"TERMINATED".equals(str(e.getAsJsonObject(), "status"))) renewable.add(e);
                    }
                    return ok().tap("renewable_monthly_bookings", renewable);
                }
                case "customer-service:list-change-car":
                    return ok().tap("changes", data.owned("car_changes", userId));
                case "customer-service:change-car": {
                    JsonObject booking = ownedItem("monthly_bookings", str(a, "customer_service_id"), userId);
                    JsonObject car = ownedItem("cars", str(a, "car_id"), userId);
                    if (booking == null || car == null) return status("INVALID_PARAM");
                    if (str(car, "id").equals(str(booking, "car_id"))) return status("CAR_UNCHANGED");
                    JsonObject change = new JsonObject();
                    change.addProperty("id", data.newId("cc"));
                    change.addProperty("user_id", userId);
                    change.addProperty("customer_service_id", str(booking, "id"));
                    change.addProperty("from_car_id", str(booking, "car_id"));
                    change.addProperty("to_car_id", str(car, "id"));
                    booking.addProperty("car_id", str(car, "id"));
                    data.list("car_changes").add(change);
                    return ok().tap("change", change);
                }
                case "customer-service:terminate": {
                    JsonObject booking = ownedItem("monthly_bookings", str(a, "customer_service_id"), userId);
                    if (booking == null) return status("INVALID_PARAM");
                    booking.addProperty("status", "TERMINATED");
                    return ok();
                }
                case "ev:booking-list":
                    return ok().tap("bookings", data.owned("ev_bookings", userId));
                case "ev:create-booking": {
                    JsonObject carpark = data.find("carparks", "id", str(a, "carpark_id"));
                    if (carpark == null) return status("CARPARK_UNAVAILABLE");
                    for (JsonElement e : data.owned("ev_bookings", userId)) {
                        JsonObject b = e.getAsJsonObject();
                        if ("BOOKED".equals(str(b, "status"))) return status("EXISTING_BOOKING_FOUND");
                    }
                    JsonObject booking = a.deepCopy();
                    booking.addProperty("id", data.newId("ev"));
                    booking.addProperty("user_id", userId);
                    booking.addProperty("status", "BOOKED");
                    data.list("ev_bookings").add(booking);
                    return ok().put("url", "https://127.0.0.1/ev-booking/" + str(booking, "id"));
                }
                default:
                    return status("UNKNOWN_FAIL");
            }
        }
    }

    private Answer authToken(JsonObject a) {
        String phone = str(a, "phone");
        if (!codeMatches(phone, str(a, "code"))) return status("INVALID_PARAM");
        data.phoneCodes.remove(phone);
        JsonObject user = data.find("users", "phone", phone);
        if (user == null) {
            boolean signUp = bool(a, "autosignup") || bool(a, "quicksignup");
            if (!signUp) return status("CUSTOMER_NOT_FOUND");
            user = new JsonObject();
            user.addProperty("id", data.newId("user"));
            user.addProperty("phone", phone);
            user.addProperty("lang", str(a, "lang") == null ? "en" : str(a, "lang"));
            user.addProperty("email_verified", false);
            data.list("users").add(user);
        }
        if (bool(user, "disabled")) return status("USER_IS_DISABLED");
        String token = UUID.randomUUID().toString();
        data.signInTokens.put(token, str(user, "id"));
        return ok().put("token", token);
    }

    private boolean codeMatches(String phone, String code) {
        return phone != null && code != null && code.equals(data.phoneCodes.get(phone));
    }

    private JsonObject profile(JsonObject user) {
        JsonObject profile = user.deepCopy();
        profile.remove("password");
        return profile;
    }

    private Answer addCar(JsonObject car, String userId) {
        String plate = str(car, "registration_mark");
        if (plate == null || !plate.matches("[A-Z0-9 ]{1,8}")) return status("VEHICLE_INVALID_LPN");
        for (JsonElement e : data.owned("cars", userId)) {
            if (plate.equals(str(e.getAsJsonObject(), "registration_mark"))) return status("CAR_EXISTS");
        }
        JsonObject added = car.deepCopy();
        added.addProperty("id", data.newId("car"));
        added.addProperty("user_id", userId);
        data.list("cars").add(added);
        return ok().tap("car", added);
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
        String code = str(a, "discount_code");
        double discount = 0;
        if (code != null && !code.isEmpty()) {
            JsonObject found = data.find("discount_codes", "code", code);
            if (found == null) return status("INVALID_PARAM");
            discount = Math.min(total, found.get("amount").getAsDouble());
        }
        return ok().tap("items", lines).put("subtotal", total).put("discount", discount).put("total", total - discount);
    }

    private JsonArray landmarks(JsonObject a, String userId) {
        String name = str(a, "name");
        String district = str(a, "district");
        boolean bookmarkedOnly = bool(a, "bookmarked_only");
        Double lat = num(a, "latitude");
        Double lon = num(a, "longitude");
        Double proximity = num(a, "proximity");
        Set<String> bookmarked = bookmarkedIds(userId);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.list("landmarks")) {
            JsonObject l = e.getAsJsonObject();
            if (name != null && !name.isEmpty() && !text(l).contains(name.toLowerCase(Locale.ROOT))) continue;
            if (district != null && !district.isEmpty() && !district.equals(str(l, "district_id"))) continue;
            if (bookmarkedOnly && !bookmarked.contains(str(l, "id"))) continue;
            if (lat != null && lon != null && proximity != null && distance(lat, lon, l) > proximity) continue;
            found.add(l);
        }
        if (lat != null && lon != null) found.sort((x, y) -> Double.compare(distance(lat, lon, x), distance(lat, lon, y)));
        else found.sort((x, y) -> text(x).compareTo(text(y)));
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
        Double lat = num(a, "latitude");
        Double lon = num(a, "longitude");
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
            found.add(c);
        }
        if (lat != null && lon != null) found.sort((x, y) -> Double.compare(distance(lat, lon, x), distance(lat, lon, y)));
        else found.sort((x, y) -> text(x).compareTo(text(y)));
        JsonArray result = new JsonArray();
        found.forEach(result::add);
        return result;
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
