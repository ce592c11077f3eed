/*
 * Gives every subclassing dialog fragment the DialogAnimation style as its theme.
 */
package com.ralvevex.app4023.view;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.base.dialogfragment.BaseDialogFragment;

public abstract class AnimatedDialogFragment extends BaseDialogFragment {

    @Override
    public int getTheme() {
        return R.style.DialogAnimation;
    }
}
