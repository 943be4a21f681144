/*
 * Cache directives with wire numbers 1 to 3. forNumber maps a number back to its constant and
 * returns null for any other number, which the CacheControl parser then keeps as an unknown field.
 * internalValueMap offers the same lookup through CacheDirectiveValueMap.
 */
package unnamed;

public
enum CacheDirective
        implements ProtoEnum {
    /**
     * <code>NO_CACHE = 1;</code>
     */
    NO_CACHE(1),
    /**
     * <code>PRIVATE = 2;</code>
     */
    PRIVATE(2),
    /**
     * <code>PUBLIC = 3;</code>
     */
    PUBLIC(3),
    ;

    /**
     * Maps numbers to the {@link CacheDirective} values.
     */
    private static ProtoEnumMap<CacheDirective>
            internalValueMap = new CacheDirectiveValueMap();

    @Override
    public final int getNumber() {
        return value;
    }

    public static CacheDirective forNumber(int value) {
        switch (value) {
            case 1:
                return NO_CACHE;
            case 2:
                return PRIVATE;
            case 3:
                return PUBLIC;
            default:
                return null;
        }
    }

    private final int value;

    private CacheDirective(int value) {
        this.value = value;
    }
}
