package unnamed;

public final class StringUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
