/*
 * Maps each ExceptionSubtypeEnum ordinal to a case number from 1 to 4 for the four database
 * subtypes, so a switch can index by ordinal; all other constants stay 0.
 */
package app.memory;

import com.dalveren.monitor.network.model.ExceptionSubtypeEnum;

public final class ExceptionSubtypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[ExceptionSubtypeEnum.values().length];

    static {
        $EnumSwitchMapping$0[ExceptionSubtypeEnum.INIT_DATABASE.ordinal()] = 1;
        $EnumSwitchMapping$0[ExceptionSubtypeEnum.INSERT_DATABASE.ordinal()] = 2;
        $EnumSwitchMapping$0[ExceptionSubtypeEnum.QUERY_DATABASE.ordinal()] = 3;
        $EnumSwitchMapping$0[ExceptionSubtypeEnum.DELETE_DATABASE.ordinal()] = 4;
    }
}
