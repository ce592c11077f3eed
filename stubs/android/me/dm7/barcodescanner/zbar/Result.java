/* Stand-in for me.dm7.barcodescanner.zbar (barcodescanner-zbar): the served build loads native zbar
 * libraries that a desktop JVM lacks, so it is not used. A decoded barcode. */
package me.dm7.barcodescanner.zbar;

/**
 * The contents and format of one decoded barcode; the host that decodes a camera frame fills it in.
 */
public class Result {

    private String mContents;
    private BarcodeFormat mBarcodeFormat;

    public String getContents() {
        return mContents;
    }

    public void setContents(String contents) {
        mContents = contents;
    }

    public BarcodeFormat getBarcodeFormat() {
        return mBarcodeFormat;
    }

    public void setBarcodeFormat(BarcodeFormat barcodeFormat) {
        mBarcodeFormat = barcodeFormat;
    }
}
