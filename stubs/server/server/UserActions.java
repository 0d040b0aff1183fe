/*
 * Stand-in server actions of the personal info: its edits, the avatar, the logout. The profile
 * itself (§3.1 getPersonalInfo) is answered in OrderActions.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

class UserActions {
    /** Where uploaded avatars are kept, below the context path. */
    private static final String FOLDER = "customerimages/";

    static void register(ShopServer server) {
        // §3.2: data = {<field>: <text>, "biaoshi": "1"}; stores the field on the session user
        server.on("yongpinpersonal", "updPersonalInfo", call -> {
            Map<String, Object> user = call.user();
            if (user == null) {
                return "\"false\"";
            }
            Map<String, Object> data = call.json("data");
            data.remove("biaoshi");
            user.putAll(data);
            return "\"true\"";
        });
        // §3.3: one multipart file; stored and served at the avatar URL of both screens
        server.on("yongpinpersonal", "uploadCustomerImage", call -> {
            Map<String, Object> user = call.user();
            byte[] file = firstFile(call.body);
            if (user == null || file == null) {
                return "\"false\"";
            }
            String name = System.currentTimeMillis() + ".jpg";
            String prefix = call.path.substring(0, call.path.lastIndexOf('/') + 1) + FOLDER;
            server.files.put(prefix + name, file);
            server.files.put(prefix + "/" + name, file);
            user.put("folder", FOLDER);
            user.put("autoname", name);
            return "\"true\"";
        });
        // §1.3: ends the caller's login
        server.on("yongpinmallLogin", "exiteMallLogin", call -> {
            if (call.session() != null) {
                call.session().remove("user");
            }
            return "\"true\"";
        });
    }

    /** The content of the first part of a multipart/form-data body that carries a file name. */
    private static byte[] firstFile(byte[] body) {
        // ISO-8859-1 maps each byte to one char, so indexes in the text are indexes in the body
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int end = text.indexOf("\r\n");
        if (!text.startsWith("--") || end < 0) {
            return null;
        }
        String delimiter = "\r\n" + text.substring(0, end);
        for (int part = 0; part >= 0; part = text.indexOf(delimiter, part + 1)) {
            int head = text.indexOf("\r\n\r\n", part);
            int next = text.indexOf(delimiter, head);
            if (head < 0 || next < 0) {
                return null;
            }
            if (text.substring(part, head).contains("filename=")) {
                return Arrays.copyOfRange(body, head + 4, next);
            }
        }
        return null;
    }
}
