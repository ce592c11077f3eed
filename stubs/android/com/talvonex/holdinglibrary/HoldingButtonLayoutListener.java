/* Stand-in for the HoldingButton library (hold-to-record button layout), served here under the renamed
 * package com.talvonex.holdinglibrary, which no registry serves: the listener of HoldingButtonLayout. */
package com.talvonex.holdinglibrary;

/**
 * Follows one hold of HoldingButtonLayout's holding view: it starts, the finger slides, it ends.
 */
public interface HoldingButtonLayoutListener {

    /**
     * The hold has started and the button is shown.
     */
    void onExpand();

    /**
     * The finger moved. offset runs from 0 at the start point to 1 at the cancel offset; isCancel
     * is true once the finger is at or past it.
     */
    void onOffsetChanged(float offset, boolean isCancel);

    /**
     * The hold has ended. isCancel is true when it was released past the cancel offset or the
     * touch was taken away, false when it is submitted.
     */
    void onCollapse(boolean isCancel);
}
