/* Stand-in for me.dm7.barcodescanner.zbar (barcodescanner-zbar): the served build loads native zbar
 * libraries that a desktop JVM lacks, so it is not used. A barcode format. */
package me.dm7.barcodescanner.zbar;

/**
 * A barcode symbology, known by its name.
 */
public final class BarcodeFormat {

    public static final BarcodeFormat QRCODE = new BarcodeFormat("QRCODE");

    private final String mName;

    private BarcodeFormat(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
