/*
 * Builds four lookup tables that turn a SelectionView.TouchArea constant into a small case number,
 * each indexed by the constant's ordinal(). The tables are filled once at class initialization. A
 * constant that a table never assigns reads 0, the int default.
 */
package app.selectionbox;

import com.dalveren.selectionview.SelectionView;

// Ordinal-to-case tables for switches over SelectionView.TouchArea
public final class TouchAreaSwitchMap {
    /**
     * Its initializer runs before the static block, so the block can fill it directly.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[SelectionView.TouchArea.values().length];
    /**
     * CENTER is numbered first here, so CENTER gives 1 in this table but 5 in
     * $EnumSwitchMapping$0.
     */
    public static final int[] $EnumSwitchMapping$1;
    /**
     * This table has no CENTER entry, so CENTER reads 0; the left corners get 1 and 2, the right
     * corners 3 and 4.
     */
    public static final int[] $EnumSwitchMapping$2;
    /**
     * This table also lacks CENTER and numbers the corners the same way $EnumSwitchMapping$0 does.
     */
    public static final int[] $EnumSwitchMapping$3;

    static {
        $EnumSwitchMapping$0[SelectionView.TouchArea.TOP_LEFT.ordinal()] = 1;
        $EnumSwitchMapping$0[SelectionView.TouchArea.TOP_RIGHT.ordinal()] = 2;
        $EnumSwitchMapping$0[SelectionView.TouchArea.BOTTOM_LEFT.ordinal()] = 3;
        $EnumSwitchMapping$0[SelectionView.TouchArea.BOTTOM_RIGHT.ordinal()] = 4;
        $EnumSwitchMapping$0[SelectionView.TouchArea.CENTER.ordinal()] = 5;
        $EnumSwitchMapping$1 = new int[SelectionView.TouchArea.values().length];
        $EnumSwitchMapping$1[SelectionView.TouchArea.CENTER.ordinal()] = 1;
        $EnumSwitchMapping$1[SelectionView.TouchArea.TOP_LEFT.ordinal()] = 2;
        $EnumSwitchMapping$1[SelectionView.TouchArea.TOP_RIGHT.ordinal()] = 3;
        $EnumSwitchMapping$1[SelectionView.TouchArea.BOTTOM_LEFT.ordinal()] = 4;
        $EnumSwitchMapping$1[SelectionView.TouchArea.BOTTOM_RIGHT.ordinal()] = 5;
        $EnumSwitchMapping$2 = new int[SelectionView.TouchArea.values().length];
        $EnumSwitchMapping$2[SelectionView.TouchArea.TOP_LEFT.ordinal()] = 1;
        $EnumSwitchMapping$2[SelectionView.TouchArea.BOTTOM_LEFT.ordinal()] = 2;
        $EnumSwitchMapping$2[SelectionView.TouchArea.TOP_RIGHT.ordinal()] = 3;
        $EnumSwitchMapping$2[SelectionView.TouchArea.BOTTOM_RIGHT.ordinal()] = 4;
        $EnumSwitchMapping$3 = new int[SelectionView.TouchArea.values().length];
        $EnumSwitchMapping$3[SelectionView.TouchArea.TOP_LEFT.ordinal()] = 1;
        $EnumSwitchMapping$3[SelectionView.TouchArea.TOP_RIGHT.ordinal()] = 2;
        $EnumSwitchMapping$3[SelectionView.TouchArea.BOTTOM_LEFT.ordinal()] = 3;
        $EnumSwitchMapping$3[SelectionView.TouchArea.BOTTOM_RIGHT.ordinal()] = 4;
    }
}
