package com.lanrania.sdk.android;

import java.io.Serializable;

/**
 * Three ints where only the first can change after construction.
 */
public final class IntTriple implements Serializable {
    /**
     * Fixed so serialized forms stay readable if the class changes.
     */
    private static final long serialVersionUID = -7004567318499169472L;
    private final int second;
    private final int third;
    private int first;

    /**
     * @param first the first value
     * @param second the second value
     * @param third the third value
     */
    public IntTriple(final int first, final int second, final int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Sets the first value
     * @param first the first value to set
     */
    public final void setFirst(final int first) {
        this.first = first;
    }
}
