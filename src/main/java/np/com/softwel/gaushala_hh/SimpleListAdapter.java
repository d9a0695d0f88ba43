/*
 * Adapts any list to a RecyclerView, inflating one fixed row layout per position and passing each
 * holder, position and item to a subclass's onBindData. setItems replaces the adapter's own copy
 * of the list and redraws everything.
 */
package np.com.softwel.gaushala_hh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleListAdapter extends RecyclerView.Adapter<SimpleListAdapter.VH> {

    private final int rowLayout;
    private final ArrayList<Object> items = new ArrayList<>();

    /**
     * Clearing first makes data replace the rows rather than append to them; a null data empties
     * the list and then throws.
     */
    public void setItems(List<?> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public static class VH extends RecyclerView.ViewHolder {
        public VH(@NonNull View itemView) {
            super(itemView);
        }

    }

    public SimpleListAdapter(int rowLayout) {
        this.rowLayout = rowLayout;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Object item = items.get(position);
        onBindData(position, holder, item);
    }

    /**
     * obj is the item stored at position, with no type, so implementations cast it.
     */
    public abstract void onBindData(int position, @NonNull RecyclerView.ViewHolder holder, Object obj);

}
