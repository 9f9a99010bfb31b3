// A small working replacement for the app's server, http://rewards.example/app/api.php: it answers
// ?latest_video&user_id=N and ?lucky_user from a data file read afresh at each request, printing
// each request. Start: java stubs/ApiServer.java [data file]   (port 80)
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ApiServer {

    public static Path data = Paths.get("stubs/data.txt");

    public static void main(String[] args) throws IOException {
        if (args.length > 0) {
            data = Paths.get(args[0]);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(80), 0);
        server.createContext("/app/api.php", exchange -> {
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            byte[] body = answer(exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    static String answer(String query) throws IOException {
        List<String[]> rows = Files.readAllLines(data, StandardCharsets.UTF_8).stream()
                .filter(line -> !line.isEmpty() && !line.startsWith("#")).map(line -> line.split("\\|", -1))
                .collect(Collectors.toList());
        List<String> items = new ArrayList<>();
        if ("lucky_user".equals(query)) {
            for (String[] winner : rows(rows, "winner")) {
                items.add(object("id", winner[1], "name", winner[2], "phone", winner[3], "total_point", winner[4]));
            }
        } else {
            String user = query.substring(query.indexOf("user_id=") + 8);
            List<String[]> videos = rows(rows, "video");
            List<String[]> categories = rows(rows, "category"), likeRows = rows(rows, "like");
            videos.sort((a, b) -> Integer.parseInt(b[1]) - Integer.parseInt(a[1]));
            for (String[] video : videos) {
                String category = "";
                for (String[] row : categories) {
                    category = row[1].equals(video[2]) ? row[2] : category;
                }
                int likes = 0;
                boolean liked = false;
                for (String[] like : likeRows) {
                    if (like[1].equals(video[1])) {
                        likes++;
                        liked |= like[2].equals(user);
                    }
                }
                items.add(object("id", video[1], "cat_id", video[2], "video_title", video[3], "video_url", video[4],
                        "video_thumbnail_b", video[5], "video_thumbnail_s", video[6], "video_duration", video[7],
                        "totel_viewer", video[8], "total_likes", "" + likes, "category_name", category, "already_like", "" + liked));
            }
        }
        return "{\"VIDEO_APP\":[" + String.join(",", items) + "]}";
    }

    private static List<String[]> rows(List<String[]> rows, String kind) {
        return rows.stream().filter(row -> row[0].equals(kind)).collect(Collectors.toList());
    }

    private static String object(String... keysAndValues) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < keysAndValues.length; i++) {
            json.append(i == 0 ? "\"" : i % 2 == 1 ? "\":\"" : "\",\"");
            for (char c : keysAndValues[i].toCharArray()) {
                json.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : "" + c);
            }
        }
        return json.append("\"}").toString();
    }
}
