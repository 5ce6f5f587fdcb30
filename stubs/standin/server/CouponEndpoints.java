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
                } else {
                    entry.addProperty("state", "COMPLAINED");
                }
                return new Object[]{200, new JsonObject()};
            }
            return notFound(path);
        }
    }

    private JsonObject list(Map<String, String> query, String userId) {
        String status = query.get("status");
        List<String> creditTypes = query.containsKey("credit_types") ? Arrays.asList(query.get("credit_types").split(",")) : null;
        JsonArray matching = new JsonArray();
        for (JsonElement e : data.list("user_coupons")) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject coupon = entry.getAsJsonObject("coupon");
            if (!userId.equals(Lambdas.str(entry, "owner"))) continue;
            if (status != null && !status.equalsIgnoreCase(Lambdas.str(entry, "state"))) continue;
            if (creditTypes != null && !creditTypes.contains(Lambdas.str(coupon, "type"))) continue;
            matching.add(coupon);
        }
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
