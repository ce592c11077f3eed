/* Stand-in for com.chauthai.swipereveallayout (SwipeRevealLayout), which no registry here serves: keeps
 * the open or closed state of each list row by the row's id. */
package com.chauthai.swipereveallayout;

import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Shared by the holders of one list. bind(layout, id) ties a recycled layout to a row id and puts it
 * in the state the user last left that row in (closed if never opened); the user's drags update the
 * state of the row the layout is bound to.
 */
public class ViewBinderHelper {

    private final Set<String> mOpenIds = new HashSet<>();
    /**
     * Layouts are held weakly, so rows that leave the list are not kept alive.
     */
    private final WeakHashMap<SwipeRevealLayout, String> mIdsByLayout = new WeakHashMap<>();

    private final SwipeRevealLayout.OnUserStateChangeListener mStateListener =
            new SwipeRevealLayout.OnUserStateChangeListener() {
                @Override
                public void onUserStateChange(SwipeRevealLayout layout, boolean open) {
                    String id = mIdsByLayout.get(layout);
                    if (id != null) {
                        if (open) {
                            mOpenIds.add(id);
                        } else {
                            mOpenIds.remove(id);
                        }
                    }
                }
            };

    public void bind(SwipeRevealLayout layout, String id) {
        mIdsByLayout.put(layout, id);
        layout.setOnUserStateChangeListener(mStateListener);
        if (mOpenIds.contains(id)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
    }
}
