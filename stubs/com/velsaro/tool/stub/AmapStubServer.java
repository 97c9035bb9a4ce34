/*
 * Serves canned AMap-style JSON from a local HttpServer on a free port; callers start it, read
 * port() to aim their proxy at it, and close it when done.
 */
package com.velsaro.tool.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AMap (高德) web service at restapi.amap.com, used by AddressUtils: answers
 * /v3/direction/walking, /v3/config/district, /v3/geocode/geo and /v3/geocode/regeo on 127.0.0.1 in the
 * JSON shape AddressUtils reads. Reached as an HTTP proxy (the request line carries the full
 * restapi.amap.com URL). Any non-blank key is accepted. Walking distance is the great-circle distance
 * between origin and destination; district, geocode and reverse geocode look the request's keywords,
 * address or location up in a small table of cities.
 */
public final class AmapStubServer implements AutoCloseable {

    /** province, city (null for a municipality), citycode, adcode, longitude, latitude */
    private static final String[][] CITIES = {
            {"北京市", null, "010", "110000", "116.407387", "39.904179"},
            {"上海市", null, "021", "310000", "121.473667", "31.230525"},
            {"广东省", "广州市", "020", "440100", "113.264499", "23.130061"},
            {"广东省", "深圳市", "0755", "440300", "114.057939", "22.543527"},
            {"浙江省", "杭州市", "0571", "330100", "120.155150", "30.274151"}};
    private static final double EARTH_RADIUS_M = 6371008.8;
    private static final double REGEO_RANGE_M = 100000;

    private final HttpServer server;

    private AmapStubServer(HttpServer server) {
        this.server = server;
    }

    public static AmapStubServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", AmapStubServer::handle);
        server.start();
        return new AmapStubServer(server);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        JSONObject body;
        if (isBlank(q.get("key"))) {
            body = status("0", "INVALID_USER_KEY", "10001");
        } else if (path.endsWith("/v3/direction/walking")) {
            body = walking(q.get("origin"), q.get("destination"));
        } else if (path.endsWith("/v3/config/district")) {
            body = district(q.get("keywords"), parseInt(q.get("subdistrict")));
        } else if (path.endsWith("/v3/geocode/geo")) {
            body = geocode(q.get("address"));
        } else if (path.endsWith("/v3/geocode/regeo")) {
            body = regeocode(q.get("location"));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject walking(String origin, String destination) {
        double[] from = point(origin);
        double[] to = point(destination);
        if (from == null || to == null) {
            return status("0", "INVALID_PARAMS", "20000");
        }
        long distance = Math.round(distance(from, to));
        JSONObject path = new JSONObject();
        path.put("distance", String.valueOf(distance));
        // Duration assumes a fixed walking pace of 1.2 m/s, and steps is always empty, unlike the
        // real service, which returns routed steps; for example, 1200 m gives 1000 s.
        path.put("duration", String.valueOf(Math.round(distance / 1.2)));
        path.put("steps", new JSONArray());
        JSONObject route = new JSONObject();
        route.put("origin", origin);
        route.put("destination", destination);
        route.put("paths", new JSONArray().fluentAdd(path));
        JSONObject body = status("1", "OK", "10000");
        body.put("count", "1");
        body.put("route", route);
        return body;
    }

    private static JSONObject district(String keywords, int subdistrict) {
        JSONArray districts = new JSONArray();
        if ("中国".equals(keywords)) {
            JSONObject country = area("中国", "country", "100000", "116.3683244,39.915085");
            JSONArray provinces = new JSONArray();
            for (String[] c : CITIES) {
                if (subdistrict > 0 && provinces.stream().noneMatch(p -> c[0].equals(((JSONObject) p).get("name")))) {
                    provinces.add(province(c[0], subdistrict - 1));
                }
            }
            districts.add(country.fluentPut("districts", provinces));
        } else {
            for (String[] c : CITIES) {
                if (c[0].equals(keywords) && districts.isEmpty()) {
                    districts.add(province(c[0], subdistrict));
                } else if (c[1] != null && c[1].equals(keywords)) {
                    districts.add(area(c[1], "city", c[3], c[4] + "," + c[5]).fluentPut("citycode", c[2]));
                }
            }
        }
        JSONObject body = status("1", "OK", "10000");
        body.put("count", String.valueOf(districts.size()));
        body.put("districts", districts);
        return body;
    }

    private static JSONObject province(String name, int subdistrict) {
        JSONObject province = null;
        JSONArray cities = new JSONArray();
        for (String[] c : CITIES) {
            if (!c[0].equals(name)) {
                continue;
            }
            if (province == null) {
                province = area(name, "province", c[1] == null ? c[3] : c[3].substring(0, 2) + "0000", c[4] + "," + c[5]);
            }
            if (c[1] != null && subdistrict > 0) {
                cities.add(area(c[1], "city", c[3], c[4] + "," + c[5]).fluentPut("citycode", c[2]).fluentPut("districts", new JSONArray()));
            }
        }
        return province.fluentPut("districts", cities);
    }

    private static JSONObject area(String name, String level, String adcode, String center) {
        JSONObject area = new JSONObject();
        area.put("name", name);
        area.put("level", level);
        area.put("adcode", adcode);
        area.put("center", center);
        area.put("districts", new JSONArray());
        return area;
    }

    private static JSONObject geocode(String address) {
        JSONArray geocodes = new JSONArray();
        for (String[] c : CITIES) {
            String name = c[1] == null ? c[0] : c[1];
            if (address != null && geocodes.isEmpty() && address.contains(name.substring(0, name.length() - 1))) {
                JSONObject geo = new JSONObject();
                geo.put("formatted_address", address);
                geo.put("province", c[0]);
                geo.put("city", name);
                geo.put("citycode", c[2]);
                geo.put("adcode", c[3]);
                geo.put("location", c[4] + "," + c[5]);
                // The level is always "市" here, whatever the address names.
                geo.put("level", "市");
                geocodes.add(geo);
            }
        }
        JSONObject body = status("1", "OK", "10000");
        body.put("count", String.valueOf(geocodes.size()));
        body.put("geocodes", geocodes);
        return body;
    }

    private static JSONObject regeocode(String location) {
        double[] at = point(location);
        if (at == null) {
            return status("0", "INVALID_PARAMS", "20000");
        }
        String[] nearest = null;
        // Only a table city within 100 km counts; farther away, every field comes back as an empty
        // array.
        double best = REGEO_RANGE_M;
        for (String[] c : CITIES) {
            double d = distance(at, new double[]{Double.parseDouble(c[4]), Double.parseDouble(c[5])});
            if (d <= best) {
                best = d;
                nearest = c;
            }
        }
        JSONObject component = new JSONObject();
        component.put("country", nearest == null ? new JSONArray() : "中国");
        component.put("province", nearest == null ? new JSONArray() : nearest[0]);
        component.put("city", nearest == null || nearest[1] == null ? new JSONArray() : nearest[1]);
        component.put("citycode", nearest == null ? new JSONArray() : nearest[2]);
        component.put("adcode", nearest == null ? new JSONArray() : nearest[3]);
        JSONObject regeocode = new JSONObject();
        regeocode.put("formatted_address", nearest == null ? new JSONArray() : nearest[0] + (nearest[1] == null ? "" : nearest[1]));
        regeocode.put("addressComponent", component);
        JSONObject body = status("1", "OK", "10000");
        body.put("regeocode", regeocode);
        return body;
    }

    private static JSONObject status(String status, String info, String infocode) {
        JSONObject body = new JSONObject(true);
        body.put("status", status);
        body.put("info", info);
        body.put("infocode", infocode);
        return body;
    }

    /** "lng,lat" to {lng, lat}, or null when it is not a coordinate pair in range */
    private static double[] point(String text) {
        String[] parts = text == null ? new String[0] : text.split(",");
        try {
            double lng = Double.parseDouble(parts[0].trim());
            double lat = Double.parseDouble(parts[1].trim());
            return parts.length == 2 && Math.abs(lng) <= 180 && Math.abs(lat) <= 90 ? new double[]{lng, lat} : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** haversine distance in metres */
    private static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[1] - a[1]);
        double dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static Map<String, String> query(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                params.put(URLDecoder.decode(name, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
