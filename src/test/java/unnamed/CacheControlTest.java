/*
 * Checks CacheControl's protobuf wire handling: a builder merged from a fixed byte array builds a
 * message that serialises back to the same bytes and parses equal, an unrecognised enum number is
 * kept as an unknown field, and input cut off mid-field raises ProtoParseException while the
 * exception's unfinished message and the builder both keep the fields read before the cut.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class CacheControlTest {
    // cache_directive PRIVATE, max_age 60, shared_max_age 120
    private static final byte[] WIRE = {8, 2, 16, 60, 24, 120};

    private static CacheControlBuilder builder() {
        return CacheControl.getDefaultInstance().toBuilder();
    }

    @Test
    public void builtMessageSerialisesAndParsesBackEqual() throws Exception {
        CacheControlBuilder builder = builder();
        builder.mergeFromCoded(ProtoInput.newInstance(WIRE), ProtoExtensions.getEmptyRegistry());
        CacheControl built = builder.build();
        byte[] bytes = built.toByteArray();
        assertArrayEquals(WIRE, bytes);

        CacheControl parsed = CacheControl.PARSER.parseFrom(bytes);
        assertEquals(built, parsed);
        assertEquals(CacheDirective.PRIVATE, parsed.getCacheDirective());
        assertEquals(60, parsed.getMaxAge());
        assertEquals(120, parsed.getSharedMaxAge());
    }

    @Test
    public void unknownEnumNumberSurvivesAsUnknownField() throws Exception {
        // Tag 8 carries enum value 7, which the asserts show CacheDirective does not recognise, so
        // it is kept as unknown; tag 16 carries max age 5.
        CacheControl parsed = CacheControl.PARSER.parseFrom(new byte[] {8, 7, 16, 5});
        assertFalse(parsed.hasCacheDirective());
        // With the field unset, the getter falls back to the default directive, NO_CACHE.
        assertEquals(CacheDirective.NO_CACHE, parsed.getCacheDirective());
        assertEquals(5, parsed.getMaxAge());
        // known fields first, then the kept unknown bytes
        assertArrayEquals(new byte[] {16, 5, 8, 7}, CacheControl.newBuilder(parsed).build().toByteArray());
    }

    @Test
    public void truncatedInputFailsWithParseException() {
        // Tag 8 with value 3 reads fully as PUBLIC, then tag 16 has no value byte, so parsing
        // fails after the directive is set.
        byte[] truncated = {8, 3, 16};
        ProtoParseException e = assertThrows(ProtoParseException.class, () -> CacheControl.PARSER.parseFrom(truncated));
        assertEquals(CacheDirective.PUBLIC, ((CacheControl) e.getUnfinishedMessage()).getCacheDirective());

        // the builder keeps what was read before the failure
        CacheControlBuilder builder = builder();
        assertThrows(ProtoParseException.class,
                () -> builder.mergeFromCoded(ProtoInput.newInstance(truncated), ProtoExtensions.getEmptyRegistry()));
        assertEquals(CacheDirective.PUBLIC, builder.build().getCacheDirective());
    }
}
