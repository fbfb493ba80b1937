// Stand-in for litesuits lite-http (not served by any registry): response body as a UTF-8 String.
package com.litesuits.http.parser.impl;

import com.litesuits.http.parser.DataParser;

import java.nio.charset.StandardCharsets;

public class StringParser extends DataParser<String> {
    @Override
    public String parse(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
