/*
 * Maps server attachments one by one into GeekFile entries, in input order and one entry per
 * attachment. The attachment's type decides which names fill the image and video slots, and the
 * media size is always copied through. A null input list throws NullPointerException when the loop
 * starts.
 */
package com.ralvevex.app4023.model.adapter;

import com.ralvevex.app4023.model.file.GeekFile;
import com.ralvevex.app4023.model.file.ServerAttachment;
import com.ralvevex.app4023.model.file.ServerAttachmentType;

import java.util.ArrayList;
import java.util.List;

public class ToGeekFileConverter implements ConvertAdapter<List<GeekFile>, List<ServerAttachment>> {

    @Override
    public List<GeekFile> convert(List<ServerAttachment> list) {
        List<GeekFile> filesList = new ArrayList<>();
        for (ServerAttachment attachment : list) {
            String imageName = null;
            String videoName = null;
            // A type other than IMAGE or VIDEO leaves both names null, but a GeekFile is still
            // added for it with the attachment's media size.
            switch (attachment.type()) {
                // image attachment
                case ServerAttachmentType.IMAGE:
                    imageName = attachment.fileName();
                    videoName = null;
                    break;
                // video attachment, previewed by its thumbnail
                case ServerAttachmentType.VIDEO:
                    imageName = attachment.thumbnail();
                    videoName = attachment.fileName();
                    break;
            }
            filesList.add(new GeekFile(imageName, videoName, attachment.mediaSize()));
        }
        return filesList;
    }
}
