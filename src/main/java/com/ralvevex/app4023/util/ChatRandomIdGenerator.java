/*
 * Builds random 20-character ids from lowercase letters and digits.
 */
package com.ralvevex.app4023.util;

import java.util.Random;

public class ChatRandomIdGenerator {

    private static final String ID_ALPHABET = "abcdefghijklmnopqrstuvwxyz1234567890";
    private static final int ID_LENGTH = 20;

    /**
     * Each position draws uniformly from the 36 symbols, using a new Random per call, for 36^20
     * possible ids; nothing checks for collisions.
     */
    public static String generate() {
        Random random = new Random();
        StringBuilder randomIdBuilder = new StringBuilder();
        for (int i = 0; i < ID_LENGTH; i++) {
            int symbolId = random.nextInt(ID_ALPHABET.length());
            randomIdBuilder.append(ID_ALPHABET.charAt(symbolId));
        }
        return randomIdBuilder.toString();
    }

}
