/*
 * Limits how many digits may follow the decimal point of an edited field. The filter rebuilds the
 * text the edit would leave, finds the first point, and refuses the whole edit when too many
 * characters stand after it.
 */
package adapter;

import android.text.InputFilter;
import android.text.Spanned;

/*
Данный класс(нестандартный)  ограничивает колличество цифр после точки
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private int digitsAfterPoint;

    public DecimalDigitsInputFilter(int digitsAfterPoint) {
        this.digitsAfterPoint = digitsAfterPoint;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text as it would stand after the edit; an edit leaving too many digits after the
        // point is refused (empty replacement), any other passes as typed (null).
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int point = result.indexOf('.');
        // With a limit of 3, typing "6" into "12.345" gives "12.3456": the point is at 2 and 7 - 2
        // - 1 = 4 > 3, so the edit is refused. Text without a point always passes.
        if (point >= 0 && result.length() - point - 1 > digitsAfterPoint) {
            return "";
        }
        return null;
    }
}
