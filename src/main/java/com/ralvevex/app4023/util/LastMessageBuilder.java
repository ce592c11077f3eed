/*
 * Builds the preview text for a conversation's latest message: the body when it is not empty,
 * otherwise a summary of its attachments. Attachments are counted per type into an
 * insertion-ordered map, which is then rebuilt in order of count, largest first. The summary walks
 * that order and writes a count and a label per known type, separated by commas, so two images and
 * three files give "3 file(-s), 2 image(-s)".
 */
package com.ralvevex.app4023.util;

import com.ralvevex.app4023.model.chat.ChatConversation;
import com.ralvevex.app4023.model.file.ServerAttachment;
import com.ralvevex.app4023.model.file.ServerAttachmentType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LastMessageBuilder {

    /**
     * Labels start with a space so that appending them right after the count gives "3 image(-s)".
     */
    private static final String IMAGE = " image(-s)";
    private static final String VIDEO = " video(-s)";
    private static final String AUDIO = " audio(-s)";
    private static final String FILE = " file(-s)";
    /**
     * Direction flags for sortByValue, where true orders counts from smallest to largest.
     */
    private static boolean ASC = true;
    private static boolean DESC = false;

    /**
     * Last message: if the last message body is not empty, then it shows that message,
     * if the message body is empty but the message has attachments,
     * then last message will contain string from example: 3 image(-s), 1 video(-s), 1 audio(-s), 3 file(-s)
     */

    public static String getLastMessage(ChatConversation model) {

        // The body is checked first, and attachments are only read when it is null or empty.
        String lastMessage = model.lastMessage().body();

        if (Utils.isEmpty(lastMessage)) {
            lastMessage = getLastMessageString(countAttachmentsByType(model.lastMessage().attachments()));
        }

        return lastMessage;
    }

    private static String getLastMessageString(LinkedHashMap<Integer, Integer> countsByType) {

        StringBuilder lastMessage = new StringBuilder();
        // A message with no attachments yields an empty map, and so an empty preview string.
        if (countsByType.isEmpty()) {
            return String.valueOf(lastMessage);
        }
        int quantityOfType;
        List<Map.Entry<Integer, Integer>> entryList = new ArrayList<>(countsByType.entrySet());
        // The final entry is remembered so that no separator is written after it.
        Map.Entry<Integer, Integer> lastEntry = entryList.get(entryList.size() - 1);

        for (Map.Entry<Integer, Integer> entry : countsByType.entrySet()) {
            // Keys are attachment types
            switch (entry.getKey()) {
                case ServerAttachmentType.IMAGE:
                    quantityOfType = entry.getValue();
                    lastMessage
                            .append(quantityOfType)
                            .append(IMAGE);
                    break;

                case ServerAttachmentType.VIDEO:
                    quantityOfType = entry.getValue();
                    lastMessage
                            .append(quantityOfType)
                            .append(VIDEO);
                    break;

                case ServerAttachmentType.AUDIO:
                    quantityOfType = entry.getValue();
                    lastMessage
                            .append(quantityOfType)
                            .append(AUDIO);
                    break;

                case ServerAttachmentType.FILE:
                    quantityOfType = entry.getValue();
                    lastMessage
                            .append(quantityOfType)
                            .append(FILE);
                    break;

                default:
                    break;
            }

            // Entry equality compares both key and value, and keys are unique, so only the final
            // entry matches and every earlier one gets ", ".
            if (!entry.equals(lastEntry)) {
                lastMessage.append(", ");
            }
        }

        return String.valueOf(lastMessage);
    }

    private static LinkedHashMap<Integer, Integer> countAttachmentsByType(List<ServerAttachment> attachments) {

        LinkedHashMap<Integer, Integer> countsByType = new LinkedHashMap<>();

        for (ServerAttachment attachment : attachments) {

            Integer key = attachment.type();

            // The first sight of a type stores 1 and later ones add one, so image, image, file
            // gives {image=2, file=1} in first-seen order.
            if (countsByType.containsKey(key)) {
                int typeQuantity = countsByType.get(key);
                countsByType.put(key, typeQuantity + 1);
            } else {
                countsByType.put(key, 1);
            }
        }

        // Descending order puts the most frequent type first in the preview.
        return sortByValue(countsByType, DESC);
    }

    private static LinkedHashMap<Integer, Integer> sortByValue(LinkedHashMap<Integer, Integer> map, final boolean ascending) {

        List<Map.Entry<Integer, Integer>> list = new LinkedList<>(map.entrySet());

        // Sorting the list based on values
        Collections.sort(list, new Comparator<Map.Entry<Integer, Integer>>() {
            @Override
            public int compare(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
                if (ascending) {
                    return o1.getValue().compareTo(o2.getValue());
                } else {
                    return o2.getValue().compareTo(o1.getValue());
                }
            }
        });

        // Maintaining insertion order with the help of LinkedHashMap
        LinkedHashMap<Integer, Integer> sortedMap = new LinkedHashMap<>();
        // A LinkedHashMap keeps the order of insertion, so putting entries in sorted order
        // preserves the sort for the caller's iteration.
        for (Map.Entry<Integer, Integer> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }

        return sortedMap;
    }
}
