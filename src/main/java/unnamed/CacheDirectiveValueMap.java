/*
 * Number-to-constant lookup for CacheDirective that delegates to forNumber, giving null when no
 * constant matches.
 */
package unnamed;

final class CacheDirectiveValueMap implements ProtoEnumMap {
    @Override
    public final ProtoEnum findValueByNumber(final int number) {
        return CacheDirective.forNumber(number);
    }
}
