/*
 * Names the suggestion algorithms as protobuf numbers 1 to 3. No constant maps to 0.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.ProtoEnum;

public enum SuggestionAlgorithms implements ProtoEnum {
    SPELL_CHECK(1),
    DROP_WORD(2),
    ENTITY_SPELL(3);

    public final int value;

    private SuggestionAlgorithms(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
