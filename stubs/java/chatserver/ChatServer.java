// Plain stand-in for the chat server that app.util.ReplayClient posts to: a small HTTP server on
// loopback. It reads the messages of the request that ChatActivity.sendMsg builds and answers in
// the shape that ReplayClient and ReplayBean read, with a reply made from the lawyer persona in the
// system message and the user's last question. Like the server it stands for, it takes its time
// (about a second) before it answers. start() points the client at it through the
// chat.server.url setting.
package chatserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatServer {
    private static final long ANSWER_DELAY_MS = 1000;
    private static final Pattern PERSONA = Pattern.compile("姓名为([^,，]+)");
    private static HttpServer server;

    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/openai/test", exchange -> {
                String reply;
                try (InputStream in = exchange.getRequestBody()) {
                    reply = answer(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
                try {
                    Thread.sleep(ANSWER_DELAY_MS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                byte[] body = reply.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/openai/test";
        System.setProperty("chat.server.url", url);
        return url;
    }

    static String answer(String request) {
        JsonArray messages = JsonParser.parseString(request).getAsJsonObject().getAsJsonArray("messages");
        String lawyer = "";
        String question = "";
        for (JsonElement element : messages) {
            JsonObject message = element.getAsJsonObject();
            String content = message.get("content").getAsString();
            if ("system".equals(message.get("role").getAsString())) {
                Matcher matcher = PERSONA.matcher(content);
                lawyer = matcher.find() ? matcher.group(1) : lawyer;
            } else if ("user".equals(message.get("role").getAsString())) {
                question = content;
            }
        }
        String text = "您好，我是" + lawyer + "律师。关于您咨询的“" + question
                + "”，建议您先整理并保存好相关证据和材料，了解对方的情况后再协商；协商不成的，可以依法申请调解、仲裁或向人民法院起诉。";

        JsonObject message = new JsonObject();
        message.addProperty("role", "assistant");
        message.addProperty("content", text);
        JsonObject choice = new JsonObject();
        choice.addProperty("index", 0);
        choice.add("message", message);
        choice.addProperty("finish_reason", "stop");
        JsonArray choices = new JsonArray();
        choices.add(choice);
        JsonObject content = new JsonObject();
        content.addProperty("object", "chat.completion");
        content.addProperty("created", (int) (System.currentTimeMillis() / 1000));
        content.addProperty("model", "gpt-3.5-turbo");
        content.add("choices", choices);
        JsonObject result = new JsonObject();
        result.add("content", content);
        result.addProperty("chunked", true);
        JsonObject response = new JsonObject();
        response.addProperty("success", true);
        response.addProperty("code", 200);
        response.addProperty("message", "ok");
        response.add("result", result);
        response.addProperty("timestamp", System.currentTimeMillis());
        return response.toString();
    }
}
