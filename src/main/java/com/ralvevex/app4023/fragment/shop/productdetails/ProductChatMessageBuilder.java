/*
 * Builds the first chat message sent about a product: a text body of the product name, the
 * formatted price and the description, plus an optional attachment taken from the product's first
 * file. Only image and video files get an attachment. Any other file type, or a missing first
 * file, leaves the message with text alone.
 */
package com.ralvevex.app4023.fragment.shop.productdetails;

import com.ralvevex.app4023.model.chat.ChatInitialMessage;
import com.ralvevex.app4023.model.file.GeekFile;
import com.ralvevex.app4023.model.file.ServerAttachment;
import com.ralvevex.app4023.model.file.ServerAttachmentType;
import com.ralvevex.app4023.model.shop.ShopProductModel;

class ProductChatMessageBuilder {

    public static ChatInitialMessage build(ShopProductModel product, String currentFormattedPrice) {
        String productTitle = product.name();
        // The price string is used exactly as passed in, after one space. For example, name "Mug",
        // price "$5.00" and description "Ceramic" give "Mug $5.00", then the platform line
        // separator, then "Ceramic".
        String productInfo = productTitle + " " + currentFormattedPrice + System.getProperty("line.separator") + product.description();

        ChatInitialMessage initialMessage = new ChatInitialMessage();
        initialMessage.setBody(productInfo);

        GeekFile firstFile = product.firstFile();
        if (firstFile != null) {
            // A file type matching neither case falls through the switch, so no attachment is set.
            switch (firstFile.type()) {
                // image
                case GeekFile.IMAGE_TYPE: {
                    ServerAttachment imageAttachment = new ServerAttachment();
                    imageAttachment.setType(ServerAttachmentType.IMAGE);
                    imageAttachment.setFileName(firstFile.imageName());
                    // The display name comes from the product title, not the stored file name. For
                    // example, title "Mug" gives "Mug.jpg", and "Mug.mp4" in the video case.
                    imageAttachment.setDisplayName(productTitle + ".jpg");
                    initialMessage.setAttachment(imageAttachment);
                    break;
                }
                // video
                case GeekFile.VIDEO_TYPE: {
                    ServerAttachment videoAttachment = new ServerAttachment();
                    videoAttachment.setType(ServerAttachmentType.VIDEO);
                    videoAttachment.setDisplayName(productTitle + ".mp4");
                    // The video attachment takes its thumbnail from the file's image name and its
                    // file name from the video name, so one file record supplies both.
                    videoAttachment.setThumbnail(firstFile.imageName());
                    videoAttachment.setFileName(firstFile.videoName());
                    initialMessage.setAttachment(videoAttachment);
                    break;
                }
            }
        }
        return initialMessage;
    }
}
