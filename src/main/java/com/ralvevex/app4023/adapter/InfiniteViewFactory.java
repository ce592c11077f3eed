/*
 * Creates the view for one pager position when the adapter asks for it.
 */
package com.ralvevex.app4023.adapter;

import android.view.View;

public interface InfiniteViewFactory {

    View makeView(int position);
}
