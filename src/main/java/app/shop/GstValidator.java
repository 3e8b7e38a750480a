package app.shop;

/** Checks a GST number as the profile screen asks for it: 15 letters and digits. */
public final class GstValidator {
    public static final GstValidator INSTANCE = new GstValidator();

    private GstValidator() {
    }

    public final boolean isValid(String gst) {
        return gst.length() == 15 && gst.matches("[0-9A-Z]+");
    }
}
