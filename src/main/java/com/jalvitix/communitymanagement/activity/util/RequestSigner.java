/*
 * Builds the signature text from a TreeMap, so keys always come in their natural order without
 * extra sorting.
 */
package com.jalvitix.communitymanagement.activity.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a request: HmacSHA256 keyed with the private key over "k1=v1&k2=v2..." of the parameters in
 * key order (null values and signatureForSec left out), as lower-case hex.
 */
public class RequestSigner {

    public String sign(String key, TreeMap<String, Object> params) throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Skipping signatureForSec means the map can already hold an old signature and still
            // produce the same result. Skipped and null entries add no '&'.
            if (entry.getValue() == null || "signatureForSec".equals(entry.getKey())) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            // Values are added through their toString form and without URL encoding. For {b=2,
            // a=1, c=null} the signed text is "a=1&b=2".
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
        byte[] digest = mac.doFinal(text.toString().getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // The mask turns a negative byte into 0 to 255, so -1 becomes "ff" and every byte adds
            // exactly two characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
