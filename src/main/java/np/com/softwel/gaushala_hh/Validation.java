/*
 * Static checks the screens run before saving. checkValidSelectedItem treats a missing selection
 * or the placeholder text as no answer, which also covers MultiSpinner.
 */
package np.com.softwel.gaushala_hh;

import android.widget.EditText;
import android.widget.Spinner;

/**
 * Form checks. Each returns false when the field fails; hasText with a message also marks the
 * field with it.
 */
public class Validation {

    public static boolean checkValidSelectedItem(Spinner spinner, String placeholder) {
        Object item = spinner.getSelectedItem();
        // Returns false when nothing is selected or when the selected text equals the placeholder
        // exactly.
        return item != null && !item.toString().equals(placeholder);
    }

    public static boolean hasText(EditText editText, String message) {
        if (!hasText(editText)) {
            editText.setError(message);
            editText.requestFocus();
            return false;
        }
        return true;
    }

    public static boolean hasText(EditText editText) {
        return !editText.getText().toString().trim().isEmpty();
    }

    public static boolean hasTextZero(EditText editText) {
        String text = editText.getText().toString().trim();
        // Text that is not a number makes parseDouble throw NumberFormatException; "0.0" gives
        // false and "2" gives true.
        return !text.isEmpty() && Double.parseDouble(text) != 0;
    }

    /**
     * A multi-spinner with nothing chosen shows the placeholder as its only item.
     */
    public static boolean validateMultispiner(MultiSpinner multiSpinner, String placeholder) {
        return checkValidSelectedItem(multiSpinner, placeholder);
    }
}
