/*
 * Stops an EditText from growing past a set number of lines. Before each edit it saves the current
 * text, and after the edit, if the view's line count exceeds maxLines, it puts the saved text back
 * and places the cursor one position left of where it was.
 */
package adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/*
Данный класс(нестандартный)  используется для определения максимального колличества введенных строк
 */
public class EditTextLinesLimiter implements TextWatcher {

    private EditText editText;
    private int maxLines;
    /**
     * Text as it was just before the latest edit, refreshed in beforeTextChanged so
     * afterTextChanged can roll back to it.
     */
    private String lastValue="";

    public EditTextLinesLimiter(EditText editText, int maxLines) {
        this.editText = editText;
        this.maxLines = maxLines;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastValue = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
                if (editText.getLineCount() > maxLines) {
                    // The caret is taken before setText resets it. For example, a caret at 12
                    // becomes 11, is capped at the restored text's length, and is then set again.
                    int cursorPosition = editText.getSelectionStart() - 1;
                    editText.setText(lastValue);
                    if(cursorPosition>=editText.length())
                        cursorPosition = editText.length();
                    editText.setSelection(cursorPosition);
                }
    }
}
