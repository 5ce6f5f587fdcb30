// Stand-in for the app's backend server (see BackendServer): the REST endpoints of
// app.api.service.MobileApiService (coupons). Each user coupon is kept in the seed as
// {"owner": user id, "state": ACTIVE/USED/EXPIRED/COMPLAINED, "coupon": the coupon as the app reads it}.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class CouponEndpoints {
    private final Data data;

    CouponEndpoints(Data data) {
        this.data = data;
    }

    /** Answers {status code, body}. */
    Object[] handle(String method, String path, Map<String, String> query, byte[] body, String userId) {
        synchronized (data) {
            String[] parts = path.split("/");
            if (method.equals("GET") && path.equals("coupons/campaigns/active")) {
                return new Object[]{200, data.list("coupon_campaigns")};
            }
            if (method.equals("GET") && path.equals("coupons/users/me/coupons")) {
                return new Object[]{200, list(query, userId)};
            }
            if (method.equals("GET") && parts.length == 5 && path.startsWith("coupons/users/me/coupons/")) {
                JsonObject entry = owned(parts[4], userId);
                return entry == null ? notFound(parts[4]) : new Object[]{200, entry.get("coupon")};
            }
            if (method.equals("POST") && parts.length == 3 && (parts[2].equals("apply") || parts[2].equals("complain"))) {
                JsonObject entry = owned(parts[1], userId);
                if (entry == null) return notFound(parts[1]);
                String state = Lambdas.str(entry, "state");
                if (parts[2].equals("apply")) {
                    if (!"ACTIVE".equals(state)) {
                        return new Object[]{400, BackendServer.error("COUPON_NOT_ACTIVE", "coupon " + parts[1] + " is " + state)};
                    }
                    entry.addProperty("state", "USED");
                    // The coupon as the Used tab reads it: redeemed, when and for which car.
                    JsonObject used = new JsonObject();
                    used.addProperty("usedAt", java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString());
                    JsonObject apply = body.length == 0 ? new JsonObject() : com.google.gson.JsonParser.parseString(new String(body, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
                    if (apply.has("registrationMark")) used.add("registrationNumber", apply.get("registrationMark"));
                    entry.getAsJsonObject("coupon").add("usedInfo", used);
                    entry.getAsJsonObject("coupon").addProperty("status", "redeemed");
                } else {
                    entry.addProperty("state", "COMPLAINED");
                    // Under review: the Pending tab lists it as pending.
                    entry.getAsJsonObject("coupon").addProperty("status", "pending");
                }
                return new Object[]{200, new JsonObject()};
            }
            return notFound(path);
        }
    }

    private JsonObject list(Map<String, String> query, String userId) {
        String status = query.get("status");
        // CouponAction sends the discount filter's coupon types under nacro_tag_not and the sort
        // keys (CouponSortUtil: "expiry", "amount", "redeemed_at"; "-" before a key: descending)
        // under credit_types.
        List<String> types = query.containsKey("nacro_tag_not") ? Arrays.asList(query.get("nacro_tag_not").split(",")) : null;
        List<String> sortKeys = query.containsKey("credit_types") ? Arrays.asList(query.get("credit_types").split(",")) : List.of();
        JsonArray matching = new JsonArray();
        for (JsonElement e : data.list("user_coupons")) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject coupon = entry.getAsJsonObject("coupon");
            if (!userId.equals(Lambdas.str(entry, "owner"))) continue;
            // The Pending tab lists the coupons complained about, still under review.
            String state = "COMPLAINED".equals(Lambdas.str(entry, "state")) ? "PENDING" : Lambdas.str(entry, "state");
            if (status != null && !status.equalsIgnoreCase(state)) continue;
            if (types != null && !types.contains(Lambdas.str(coupon, "type"))) continue;
            matching.add(coupon);
        }
        List<JsonElement> sorted = new java.util.ArrayList<>(matching.asList());
        for (int k = sortKeys.size() - 1; k >= 0; k--) {
            String key = sortKeys.get(k);
            java.util.Comparator<JsonElement> order = java.util.Comparator.comparing(c -> sortValue(c.getAsJsonObject(), key.replaceFirst("^-", "")));
            sorted.sort(key.startsWith("-") ? order.reversed() : order);
        }
        matching = new JsonArray();
        for (JsonElement c : sorted) matching.add(c);
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(query.getOrDefault("page_size", "10")));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < matching.size() && i < page * size; i++) items.add(matching.get(i));
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        answer.addProperty("page", page);
        answer.addProperty("pageSize", size);
        answer.addProperty("totalPages", (matching.size() + size - 1) / size);
        answer.addProperty("totalItems", matching.size());
        return answer;
    }

    /** A coupon's value for a sort key, comparable as text (amounts padded, dates ISO). */
    private static String sortValue(JsonObject coupon, String key) {
        switch (key) {
            case "amount":
                return String.format("%020.2f", coupon.has("amount") ? coupon.get("amount").getAsDouble() : 0);
            case "redeemed_at":
                return coupon.has("usedInfo") ? String.valueOf(Lambdas.str(coupon.getAsJsonObject("usedInfo"), "usedAt")) : "";
            default:
                return String.valueOf(Lambdas.str(coupon, "validToDate"));
        }
    }

    private JsonObject owned(String couponId, String userId) {
        for (JsonElement e : data.list("user_coupons")) {
            JsonObject entry = e.getAsJsonObject();
            if (userId.equals(Lambdas.str(entry, "owner")) && couponId.equals(Lambdas.str(entry.getAsJsonObject("coupon"), "id"))) {
                return entry;
            }
        }
        return null;
    }

    private static Object[] notFound(String what) {
        return new Object[]{404, BackendServer.error("NOT_FOUND", what)};
    }
}
