// Stand-in for Minecraft's Language (stubs/, see README): en_us translations read from the
// assets/<namespace>/lang/en_us.json files on the class path.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> translations = new HashMap<>();

    private Language() {
    }

    public static Language getInstance() {
        return INSTANCE;
    }

    /** Called by the host for each namespace whose resources it loads. */
    public void load(String namespace) {
        String resource = "assets/" + namespace + "/lang/en_us.json";
        try (InputStream input = Language.class.getClassLoader().getResourceAsStream(resource)) {
            if (input == null) {
                return;
            }
            JsonObject json = JsonParser.parseReader(new InputStreamReader(input, StandardCharsets.UTF_8)).getAsJsonObject();
            json.entrySet().forEach(entry -> translations.put(entry.getKey(), entry.getValue().getAsString()));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public String getOrDefault(String key) {
        return translations.getOrDefault(key, key);
    }
}
