// Stand-in for Minecraft's chat Component: literal text with a style and appended siblings.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

public interface Component {
    String text();

    Style getStyle();

    List<Component> getSiblings();

    /** The plain text of this component and its siblings. */
    default String getString() {
        StringBuilder out = new StringBuilder(text());
        getSiblings().forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent m_237119_() {
        return new MutableComponent("");
    }

    /** JSON form of components, as stored in item names and lore. */
    final class Serializer {
        private Serializer() {
        }

        /**
         * Colours are always written as #RRGGBB here, where Minecraft writes named colours such as
         * red by name. Only text, colour, bold, italic and extra are kept.
         */
        public static String m_130703_(Component component) {
            return toTree(component).toString();
        }

        private static JsonObject toTree(Component c) {
            JsonObject json = new JsonObject();
            json.addProperty("text", c.text());
            Style style = c.getStyle();
            if (style.color() != null) json.addProperty("color", String.format("#%06X", style.color()));
            if (style.bold() != null) json.addProperty("bold", style.bold());
            if (style.italic() != null) json.addProperty("italic", style.italic());
            if (!c.getSiblings().isEmpty()) {
                JsonArray extra = new JsonArray();
                c.getSiblings().forEach(s -> extra.add(toTree(s)));
                json.add("extra", extra);
            }
            return json;
        }

        public static MutableComponent fromJson(String json) {
            return fromTree(JsonParser.parseString(json));
        }

        /**
         * Reads only objects and plain strings. Minecraft also reads a JSON array as a list of
         * components, and accepts named colours where this handles only #RRGGBB.
         */
        private static MutableComponent fromTree(JsonElement element) {
            if (!element.isJsonObject()) return new MutableComponent(element.getAsString());
            JsonObject json = element.getAsJsonObject();
            MutableComponent c = new MutableComponent(json.has("text") ? json.get("text").getAsString() : "");
            Style style = Style.f_131099_;
            if (json.has("color")) style = style.m_178520_(Integer.parseInt(json.get("color").getAsString().substring(1), 16));
            if (json.has("bold")) style = style.m_131136_(json.get("bold").getAsBoolean());
            if (json.has("italic")) style = style.m_131155_(json.get("italic").getAsBoolean());
            c.m_6270_(style);
            if (json.has("extra")) json.getAsJsonArray("extra").forEach(e -> c.m_7220_(fromTree(e)));
            return c;
        }
    }
}
