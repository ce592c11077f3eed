/* Stand-in for the HoldingButton library (hold-to-record button layout), served here under the renamed
 * package com.talvonex.holdinglibrary, which no registry serves: the touch gate of HoldingButtonLayout. */
package com.talvonex.holdinglibrary;

/**
 * Asked by HoldingButtonLayout before a hold starts.
 */
public interface HoldingButtonTouchListener {

    /**
     * Returns true to let the hold start, false to drop it (the touch then goes on as usual).
     */
    boolean onHoldingViewTouched();
}
