// Stand-in for the app's REST backend, for local runs and tests: JWT-shaped tokens
// base64url(header).base64url(payload).HMAC-SHA256 signature, payload {sub, sid, typ, role, iat, exp, jti}.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Base64;
import java.util.UUID;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Tokens {
    static final long REFRESH_SECONDS = 30L * 24 * 3600;
    private static final Base64.Encoder ENC = Base64.getUrlEncoder().withoutPadding();
    private static final Base64.Decoder DEC = Base64.getUrlDecoder();
    private final byte[] secret = new byte[32];
    volatile long accessSeconds;

    Tokens(long accessSeconds) {
        this.accessSeconds = accessSeconds;
        StandInServer.RANDOM.nextBytes(secret);
    }

    String access(String sub, String sid, String role) {
        return issue(sub, sid, "access", role, accessSeconds);
    }

    String refresh(String sub, String sid, String role) {
        return issue(sub, sid, "refresh", role, REFRESH_SECONDS);
    }

    private String issue(String sub, String sid, String typ, String role, long ttl) {
        long now = Instant.now().getEpochSecond();
        JsonObject header = new JsonObject();
        header.addProperty("alg", "HS256");
        header.addProperty("typ", "JWT");
        JsonObject payload = new JsonObject();
        payload.addProperty("sub", sub);
        payload.addProperty("sid", sid);
        payload.addProperty("typ", typ);
        payload.addProperty("role", role);
        payload.addProperty("iat", now);
        payload.addProperty("exp", now + ttl);
        payload.addProperty("jti", UUID.randomUUID().toString());
        String signed = b64(header.toString()) + "." + b64(payload.toString());
        return signed + "." + ENC.encodeToString(sign(signed));
    }

    /** The payload when the signature is ours, the type matches and exp is in the future; null otherwise. */
    JsonObject verify(String token, String typ) {
        String[] parts = token.split("\\.");
        if (parts.length != 3) return null;
        try {
            byte[] expected = sign(parts[0] + "." + parts[1]);
            if (!MessageDigest.isEqual(expected, DEC.decode(parts[2]))) return null;
            JsonObject payload = JsonParser.parseString(new String(DEC.decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!typ.equals(payload.get("typ").getAsString())) return null;
            if (payload.get("exp").getAsLong() <= Instant.now().getEpochSecond()) return null;
            return payload;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String b64(String s) {
        return ENC.encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
