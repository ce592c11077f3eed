package com.ralvevex.app4023.util.picker;

import android.net.Uri;

public interface ResourceUriListener {
    
    void onUriReceived(Uri resourceUri);
}
