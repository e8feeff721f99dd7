// Stand-in for the elevation web service the app's ElevationApi calls (an Open-Elevation style
// GET /api/v1/lookup?locations=lat,lon|lat,lon answering {"results":[{"latitude","longitude","elevation"}]}):
// a small HTTP server on this machine over the data file elevation_grid.tsv beside it, answering each
// point's elevation interpolated (bilinearly) in that coarse grid.
package stub.elevation;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class ElevationServer {
    /** Grid longitudes (west to east) and latitudes (north to south), and heights[row][column] in metres. */
    private final double[] lons;
    private final double[] lats;
    private final double[][] heights;
    private final HttpServer server;
    /** Number of lookups answered. */
    public final AtomicInteger requests = new AtomicInteger();

    private ElevationServer(int port) throws IOException {
        List<String[]> rows = new ArrayList<>();
        try (InputStream in = ElevationServer.class.getResourceAsStream("elevation_grid.tsv")) {
            if (in == null) throw new IOException("elevation_grid.tsv not on the class path");
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.isEmpty() && !line.startsWith("#")) rows.add(line.split("\t"));
            }
        }
        String[] header = rows.get(0);
        lons = new double[header.length - 1];
        for (int c = 1; c < header.length; c++) lons[c - 1] = Double.parseDouble(header[c]);
        lats = new double[rows.size() - 1];
        heights = new double[lats.length][lons.length];
        for (int r = 1; r < rows.size(); r++) {
            String[] f = rows.get(r);
            lats[r - 1] = Double.parseDouble(f[0]);
            for (int c = 1; c < f.length; c++) heights[r - 1][c - 1] = Double.parseDouble(f[c]);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/v1/lookup", this::lookup);
    }

    /** Starts the server on 127.0.0.1 at port (0: a free one). */
    public static ElevationServer start(int port) throws IOException {
        ElevationServer s = new ElevationServer(port);
        s.server.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Elevation at (lat, lon): bilinear interpolation between the four grid points around it. */
    public double elevation(double lat, double lon) {
        int r = cell(lats, lat);
        int c = cell(lons, lon);
        double v = (lats[r] - lat) / (lats[r] - lats[r + 1]);
        double u = (lon - lons[c]) / (lons[c + 1] - lons[c]);
        return (1 - v) * ((1 - u) * heights[r][c] + u * heights[r][c + 1])
                + v * ((1 - u) * heights[r + 1][c] + u * heights[r + 1][c + 1]);
    }

    /** Index i of the grid interval [axis[i], axis[i + 1]] that holds x (the axis runs either way). */
    private static int cell(double[] axis, double x) {
        boolean rising = axis[1] > axis[0];
        for (int i = 0; i < axis.length - 2; i++) {
            if (rising ? x < axis[i + 1] : x > axis[i + 1]) return i;
        }
        return axis.length - 2;
    }

    private void lookup(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        String locations = null;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("locations=")) locations = URLDecoder.decode(pair.substring(10), "UTF-8");
            }
        }
        int status = 200;
        StringBuilder body = new StringBuilder("{\"results\":[");
        try {
            String[] points = locations.split("\\|");
            for (int i = 0; i < points.length; i++) {
                String[] ll = points[i].split(",");
                double lat = Double.parseDouble(ll[0].trim());
                double lon = Double.parseDouble(ll[1].trim());
                if (Math.abs(lat) > 90 || Math.abs(lon) > 180) throw new NumberFormatException();
                if (i > 0) body.append(',');
                body.append(String.format(Locale.ROOT, "{\"latitude\":%s,\"longitude\":%s,\"elevation\":%.1f}",
                        lat, lon, elevation(lat, lon)));
            }
            body.append("]}");
        } catch (NullPointerException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
            status = 400;
            body = new StringBuilder("{\"error\":\"Invalid 'locations': expected lat,lon|lat,lon\"}");
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
