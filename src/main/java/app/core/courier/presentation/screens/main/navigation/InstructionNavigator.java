package app.core.courier.presentation.screens.main.navigation;

import android.content.Context;

/** Whether the app's introduction is still to be shown; closing it switches it off. */
public final class InstructionNavigator {

    public static final String PREFS = "fd_instruction";
    public static final String KEY_SHOW_INSTRUCTION = "show_instruction";

    private InstructionNavigator() {
    }

    public static void setShowInstruction(Context context, boolean show) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_SHOW_INSTRUCTION, show).apply();
    }
}
