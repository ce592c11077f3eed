/*
 * Int codes: IMAGE 0, VIDEO 1 and AUDIO 2 by chaining, with FILE set directly to 4.
 */
package com.ralvevex.app4023.model.file;

public interface ServerAttachmentType {

    int IMAGE = 0;
    int VIDEO = IMAGE + 1;
    int AUDIO = VIDEO + 1;
    int FILE = 4;

}
