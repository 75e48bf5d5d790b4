package app.network.tag;

import com.dalveren.protocol.action.Command;

/**
 * Names a packet type for logs and reports: the command's name, or the number when it is not one
 * of the known commands.
 */
public final class CommandTagResolver {
    public static final CommandTagResolver instance = new CommandTagResolver();

    public String resolve(int type) {
        for (Command command : Command.values()) {
            if (command.getValue() == type) {
                return command.name();
            }
        }
        return String.valueOf(type);
    }
}
