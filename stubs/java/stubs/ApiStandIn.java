// Stand-in for the OpenAI chat completions API and the Google Cloud text-to-speech API: a loopback HTTP server whose answers are computed from each request.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves canned answers in place of two HTTP APIs on a loopback port: chat requests are matched
 * against fixed prompt patterns and answered from small built-in French, Albanian and English word
 * tables, and speech requests get a generated WAV. The first start() records the base URL in a
 * system property, so later calls in the same JVM reuse it instead of opening another server.
 */
public final class ApiStandIn {
    public static final String URL_PROPERTY = "stubs.api.url";
    private static final String[][] WORDS = {
            {"chat", "mace", "cat"}, {"chien", "qen", "dog"}, {"maison", "shtëpi", "house"}, {"eau", "ujë", "water"},
            {"pain", "bukë", "bread"}, {"livre", "libër", "book"}, {"ami", "mik", "friend"}, {"école", "shkollë", "school"},
            {"famille", "familje", "family"}, {"pomme", "mollë", "apple"}, {"voiture", "makinë", "car"}, {"soleil", "diell", "sun"},
            {"mer", "det", "sea"}, {"travail", "punë", "work"}, {"ville", "qytet", "city"}, {"temps", "kohë", "time"},
            {"grand", "i madh", "big"}, {"petit", "i vogël", "small"}, {"bon", "i mirë", "good"}, {"mauvais", "i keq", "bad"},
            {"chaud", "i nxehtë", "hot"}, {"froid", "i ftohtë", "cold"}, {"bonjour", "përshëndetje", "hello"},
            {"merci", "faleminderit", "thank you"}, {"bonsoir", "mirëmbrëma", "good evening"}, {"au revoir", "mirupafshim", "goodbye"},
            {"s'il vous plaît", "ju lutem", "please"}, {"oui", "po", "yes"}, {"non", "jo", "no"}, {"je", "unë", "I"},
            {"tu", "ti", "you"}, {"et", "dhe", "and"}};
    private static final int LIST_WORDS = 22;
    private static final String[][] SYNONYMS = {{"grand", "immense, gros"}, {"petit", "minuscule, court"}, {"bon", "excellent, agréable"},
            {"maison", "demeure, foyer"}, {"voiture", "auto, automobile"}, {"ami", "camarade, copain"}, {"travail", "emploi, boulot"}};
    private static final String[][] ANTONYMS = {{"grand", "petit"}, {"bon", "mauvais"}, {"chaud", "froid"}, {"oui", "non"}};
    private static String url;

    public static String start() {
        return start(0);
    }

    public static synchronized String start(int port) {
        if (url == null) url = System.getProperty(URL_PROPERTY);
        if (url != null) return url;
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/v1/chat/completions", ex -> handle(ex, ApiStandIn::chat));
            server.createContext("/v1/text:synthesize", ex -> handle(ex, ApiStandIn::speech));
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            url = "http://127.0.0.1:" + server.getAddress().getPort();
        } catch (java.net.BindException e) {
            if (port == 0) throw new IllegalStateException(e);
            url = "http://127.0.0.1:" + port; // another test JVM on this machine already serves this port
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty(URL_PROPERTY, url);
        return url;
    }

    public static String url() {
        return url;
    }

    private static void handle(HttpExchange ex, BiFunction<HttpExchange, JsonObject, JsonObject> api) throws IOException {
        int code = 200;
        JsonObject answer;
        try {
            if (!"POST".equals(ex.getRequestMethod())) throw new IllegalArgumentException("POST is required");
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            answer = api.apply(ex, JsonParser.parseString(body).getAsJsonObject());
        } catch (RuntimeException e) {
            code = 400;
            JsonObject error = new JsonObject();
            error.addProperty("code", 400);
            error.addProperty("message", String.valueOf(e.getMessage()));
            answer = new JsonObject();
            answer.add("error", error);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Unlike the OpenAI chat completions API, which requires a model and an Authorization key,
     * this stub checks neither and builds its reply from fixed templates rather than a model; the
     * answer also lacks the id, model and usage fields the real API returns.
     */
    private static JsonObject chat(HttpExchange ex, JsonObject request) {
        JsonArray messages = request.getAsJsonArray("messages");
        if (messages == null || messages.size() == 0) throw new IllegalArgumentException("messages is required");
        List<String> system = new ArrayList<>();
        String lastUser = null;
        int userTurns = 0;
        for (JsonElement element : messages) {
            JsonObject message = element.getAsJsonObject();
            String role = message.get("role").getAsString();
            String content = message.get("content").getAsString();
            if (role.equals("system")) system.add(content);
            if (role.equals("user")) {
                lastUser = content;
                userTurns++;
            }
        }
        String prompt = String.join("\n", system);
        Matcher m;
        String content;
        if ((m = find(prompt, "Translate any text from (.+?) to (.+?) in a professional")) != null) {
            if (lastUser == null || lastUser.isBlank()) throw new IllegalArgumentException("no text to translate");
            content = translate(lastUser, m.group(1), m.group(2));
        } else if (find(prompt, "Generate 10 .+? in Albanian") != null) {
            content = wordList(prompt);
        } else if ((m = find(prompt, "for the French word \"(.+?)\"")) != null) {
            content = wordDetails(m.group(1));
        } else if ((m = find(prompt, "(?s)Text to be corrected:\\s*(.+)")) != null) {
            content = correct(m.group(1));
        } else if ((m = find(prompt, "(?s)Based on this text: (.+?),\\s*provide a natural")) != null) {
            content = idea(m.group(1));
        } else {
            content = tutor(prompt, lastUser, userTurns);
        }
        JsonObject message = new JsonObject();
        message.addProperty("role", "assistant");
        message.addProperty("content", content);
        JsonObject choice = new JsonObject();
        choice.addProperty("index", 0);
        choice.add("message", message);
        choice.addProperty("finish_reason", "stop");
        JsonArray choices = new JsonArray();
        choices.add(choice);
        JsonObject answer = new JsonObject();
        answer.addProperty("object", "chat.completion");
        answer.add("choices", choices);
        return answer;
    }

    private static Matcher find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m : null;
    }

    private static String group(String text, String regex, String fallback) {
        Matcher m = find(text, regex);
        return m == null ? fallback : m.group(1).trim();
    }

    private static int language(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.contains("fren") || n.contains("fran") || n.contains("frëng")) return 0;
        if (n.contains("alban") || n.contains("shqip")) return 1;
        if (n.contains("engl") || n.contains("angl")) return 2;
        return -1;
    }

    private static String lookup(String word, int from, int to) {
        String w = word.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}' ]", "").trim();
        for (String[] row : WORDS) if (row[from].equalsIgnoreCase(w)) return row[to];
        return null;
    }

    private static String translate(String text, String from, String to) {
        int f = language(from), t = language(to);
        String whole = f < 0 || t < 0 ? null : lookup(text, f, t);
        if (whole != null) return capitalizeLike(text.trim(), whole) + text.trim().replaceAll("^.*?([.!?]*)$", "$1");
        StringBuilder out = new StringBuilder();
        boolean known = false;
        Matcher m = Pattern.compile("[\\p{L}']+|[^\\p{L}']+").matcher(text.trim());
        while (m.find()) {
            String word = m.group();
            String tr = f < 0 || t < 0 ? null : lookup(word, f, t);
            known |= tr != null;
            out.append(tr == null ? word : capitalizeLike(word, tr));
        }
        return known ? out.toString() : "[" + to + "] " + text.trim();
    }

    private static String capitalizeLike(String original, String word) {
        return Character.isUpperCase(original.charAt(0)) ? Character.toUpperCase(word.charAt(0)) + word.substring(1) : word;
    }

    private static String wordList(String prompt) {
        String topic = group(prompt, "Generate 10 .+? in Albanian related to (.+?)\\.?\\n", "");
        String level = group(prompt, "Generate suitable .+? for a (.+?) level\\.", "").toLowerCase(Locale.ROOT);
        boolean phrases = find(prompt.toLowerCase(Locale.ROOT), "generate 10 \\S*(phras|fraz|fjali|shpreh)") != null;
        Set<String> avoid = new HashSet<>(Arrays.asList(group(prompt, "Avoid generating the following: (.*?)\\.?\\n", "").split(", ")));
        int levelIndex = level.contains("adv") || level.contains("avanc") || level.contains("përpar") ? 3
                : level.contains("inter") || level.contains("mes") ? 2 : level.contains("elem") ? 1 : 0;
        int start = levelIndex * 5 + Math.abs(topic.hashCode() % LIST_WORDS);
        StringBuilder out = new StringBuilder();
        int count = 0;
        for (int i = 0; count < 10; i++) {
            String sq, fr;
            if (i < LIST_WORDS) {
                String[] row = WORDS[(start + i) % LIST_WORDS];
                sq = row[1];
                fr = row[0];
            } else {
                sq = (topic.isEmpty() ? "fjalë" : topic) + " " + (i - LIST_WORDS + 1);
                fr = (topic.isEmpty() ? "mot" : topic) + " " + (i - LIST_WORDS + 1);
            }
            if (phrases) {
                sq = "Më pëlqen fjala " + sq + ".";
                fr = "J'aime le mot « " + fr + " ».";
            }
            if (avoid.contains(sq)) continue;
            out.append(sq).append('\n').append(fr).append('\n');
            count++;
        }
        return out.toString().trim();
    }

    private static String pairLookup(String[][] table, String word, boolean both) {
        for (String[] row : table) {
            if (row[0].equalsIgnoreCase(word)) return row[1];
            if (both && row[1].equalsIgnoreCase(word)) return row[0];
        }
        return null;
    }

    private static String wordDetails(String word) {
        String translation = translate(word, "French", "Albanian");
        String synonyms = pairLookup(SYNONYMS, word, false);
        String antonyms = pairLookup(ANTONYMS, word, true);
        return translation + "\n"
                + "Fjala frënge « " + word + " » do të thotë « " + translation + " » në shqip.\n"
                + (synonyms == null ? word : synonyms) + "\n"
                + "J'utilise le mot « " + word + " » tous les jours.\n"
                + "Peux-tu répéter « " + word + " », s'il te plaît ?\n"
                + "« " + word + " » est un mot français.\n"
                + (antonyms == null ? "—" : antonyms);
    }

    private static String correct(String text) {
        String s = text.trim().replaceAll("\\s+", " ").replaceAll(" ([,.])", "$1")
                .replaceAll("(?i)\\bde le\\b", "du").replaceAll("(?i)\\bde les\\b", "des")
                .replaceAll("(?i)\\ba le\\b", "au").replaceAll("(?i)\\ba les\\b", "aux")
                .replaceAll("(?i)\\b([jlmtsnd])e ([aeiouhéèêàâ])", "$1'$2").replaceAll("(?i)\\b(l)a ([aeiouéèêàâ])", "$1'$2");
        if (s.isEmpty()) return s;
        s = Character.toUpperCase(s.charAt(0)) + s.substring(1);
        return s.matches(".*[.!?…]$") ? s : s + ".";
    }

    private static String idea(String context) {
        String keyword = "cela";
        for (String word : context.split("[^\\p{L}]+")) if (word.length() > keyword.length()) keyword = word.toLowerCase(Locale.ROOT);
        return context.contains("?") ? "Oui, je pense que « " + keyword + " » est très intéressant."
                : "Pouvez-vous m'expliquer « " + keyword + " », s'il vous plaît ?";
    }

    private static String tutor(String prompt, String lastUser, int userTurns) {
        String name = group(prompt, "name is (.+?)\\. Please start", "");
        String greeting = name.isEmpty() ? "Bonjour" : "Bonjour " + name;
        String topic = group(prompt, "on the topic of (.+?),?\\n", prompt.split("\n")[0]).replaceAll("[,.\\s]+$", "");
        if (prompt.contains("Say the lesson is complete")) {
            return "Bravo ! La leçon est terminée. Vous avez écrit " + userTurns + " messages. Votre dernier message : « "
                    + lastUser + " ». Continuez à pratiquer le sujet : " + topic + ".";
        }
        if (lastUser == null) {
            return greeting + " ! Je suis Prof. Chloé, votre professeure de français. Aujourd'hui, notre sujet est : "
                    + topic + ". Êtes-vous prêt à commencer ?";
        }
        String[] questions = {"Pouvez-vous m'en dire plus ?", "Pourquoi dites-vous cela ?", "Et qu'en pensez-vous maintenant ?"};
        return "Vous avez dit : « " + lastUser.trim() + " ». Très bien ! " + questions[userTurns % questions.length];
    }

    /**
     * Unlike Google Cloud text-to-speech, this stub accepts any non-empty key without checking it
     * and ignores the voice and audioEncoding settings, which the real API requires.
     */
    private static JsonObject speech(HttpExchange ex, JsonObject request) {
        String query = ex.getRequestURI().getQuery();
        if ((query == null || !query.matches("(.*&)?key=[^&]+.*")) && ex.getRequestHeaders().getFirst("X-Goog-Api-Key") == null) {
            throw new IllegalArgumentException("API key is missing");
        }
        JsonObject input = request.getAsJsonObject("input");
        if (input == null) throw new IllegalArgumentException("input is required");
        String text = input.has("text") ? input.get("text").getAsString() : input.get("ssml").getAsString().replaceAll("<[^>]*>", "");
        if (text.trim().isEmpty()) throw new IllegalArgumentException("input text is empty");
        JsonObject config = request.getAsJsonObject("audioConfig");
        double rate = config != null && config.has("speakingRate") ? config.get("speakingRate").getAsDouble() : 0;
        if (rate == 0) rate = 1;
        if (rate < 0.25 || rate > 4) throw new IllegalArgumentException("speakingRate must be between 0.25 and 4.0");
        int samples = (int) (16000 * (0.2 + 0.06 * text.length()) / rate);
        // The buffer holds only a 16 kHz mono 16-bit WAV header followed by zero samples, so the
        // audio is silence whose length grows with the text, where the real API returns spoken
        // audio.
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        JsonObject answer = new JsonObject();
        answer.addProperty("audioContent", Base64.getEncoder().encodeToString(wav.array()));
        return answer;
    }
}
