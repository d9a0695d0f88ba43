/*
 * Replaces the spinner's normal dropdown with a multi-choice dialog over items, and keeps the
 * choices in the parallel selected array. Every change rebuilds a one-item adapter, so the spinner
 * face always shows the current choices. setItems replaces the list and clears all choices;
 * setSelection sets choices by item text.
 */
package np.com.softwel.gaushala_hh;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.Arrays;
import java.util.List;

/**
 * A spinner whose items are chosen several at a time in a dialog. It shows the chosen items
 * joined by SEPARATOR, or the placeholder string_select0 when none is chosen.
 */
public class MultiSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {
    public static final String SEPARATOR = ", ";
    /**
     * items and selected always have the same length, because setItems replaces both together.
     */
    private String[] items = new String[0];
    private boolean[] selected = new boolean[0];

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresh();
    }

    public void setItems(String[] items) {
        this.items = items;
        this.selected = new boolean[items.length];
        refresh();
    }

    /**
     * Ticks each item whose text is among values and clears the rest, ignoring values not in
     * items; with items A, B, C and values {C}, only C stays chosen.
     */
    public void setSelection(String[] values) {
        List<String> chosen = Arrays.asList(values);
        for (int i = 0; i < items.length; i++) {
            selected[i] = chosen.contains(items[i]);
        }
        refresh();
    }

    /**
     * Chosen items appear in item order, not in the order they were picked: with A and C chosen
     * the result is "A, C", and with none it is an empty string.
     */
    public String getSelectedItemsAsString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (selected[i]) {
                sb.append(sb.length() > 0 ? SEPARATOR : "").append(items[i]);
            }
        }
        return sb.toString();
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // Each tick updates selected immediately, so the spinner face changes before OK is
        // pressed.
        selected[which] = isChecked;
        refresh();
    }

    @Override
    public boolean performClick() {
        // OK has no listener because the choices are already stored by onClick; returning true
        // skips the normal dropdown.
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items, selected, this)
                .setPositiveButton("OK", null)
                .show();
        return true;
    }

    private void refresh() {
        String text = getSelectedItemsAsString();
        setAdapter(new ArrayAdapter<>(getContext(), R.layout.custom_spinner,
                new String[]{text.isEmpty() ? getContext().getString(R.string.string_select0) : text}));
    }
}
