package decoder;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The server answers with Base64 of UTF-8 JSON; this turns an answer back into the JSON text.
 */
public class ResponseDecoder {
    /**
     * Null until decode has run.
     */
    private String result;

    public void decode(String response) {
        // The MIME decoder ignores line breaks and any other character outside the Base64
        // alphabet.
        result = new String(Base64.getMimeDecoder().decode(response), StandardCharsets.UTF_8);
    }

    public String getResult() {
        return result;
    }
}
