/*
 * Holds the given lines as passed and returns one by index, or null when the index is at or past
 * the end.
 */
package dk.brarono.dorviren.ui.clipcard;

public class TextLines {
    private final String[] lines;

    public TextLines(String... strArr) {
        this.lines = strArr;
    }

    public final String getLine(int index) {
        String[] strArr = this.lines;
        return strArr.length > index ? strArr[index] : null;
    }

    public final String[] getLines() {
        return this.lines;
    }
}
