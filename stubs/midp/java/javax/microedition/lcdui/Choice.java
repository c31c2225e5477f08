// Stand-in for the MIDP 2.0 API on Android (J2AB bridge): javax.microedition.lcdui.Choice.
package javax.microedition.lcdui;

public interface Choice {
	int EXCLUSIVE = 1;
	int MULTIPLE = 2;
	int IMPLICIT = 3;
	int POPUP = 4;

	int size();

	String getString(int elementNum);

	int append(String stringPart, Image imagePart);

	int getSelectedIndex();

	boolean isSelected(int elementNum);

	void setSelectedIndex(int elementNum, boolean selected);
}
