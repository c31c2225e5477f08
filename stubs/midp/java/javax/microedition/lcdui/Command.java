// Stand-in for the MIDP 2.0 API on Android (J2AB bridge): javax.microedition.lcdui.Command.
package javax.microedition.lcdui;

public class Command {
	public static final int SCREEN = 1;
	public static final int BACK = 2;
	public static final int CANCEL = 3;
	public static final int HELP = 5;
	public static final int STOP = 6;
	public static final int EXIT = 7;
	public static final int ITEM = 8;

	private final String label;
	private final int commandType;

	/**
	 * The priority is ignored here, while MIDP keeps it and returns it from getPriority.
	 */
	public Command(String label, int commandType, int priority) {
		if (label == null) {
			throw new NullPointerException("label");
		}
		if (commandType < SCREEN || commandType > ITEM) {
			throw new IllegalArgumentException("command type " + commandType);
		}
		this.label = label;
		this.commandType = commandType;
	}

	public String getLabel() {
		return label;
	}

	public int getCommandType() {
		return commandType;
	}

}
