/*
 * Lists plain strings as tappable rows inflated from item_template and reports each tap as a
 * position to a TemplateClickListener. setItems swaps the list and refreshes every row.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;

import java.util.List;

public class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<String> items;
    public TemplateClickListener listener;

    public TemplateAdapter(Context context, List<String> items){
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        TemplateHolder viewHolder = (TemplateHolder) holder;

        viewHolder.getTitle().setText(items.get(position));

        // A new click listener is attached on every bind, replacing the one from this holder's
        // previous binding.
        viewHolder.getLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null){
                    // Passes the position captured at bind time. setItems rebinds all rows, so
                    // after a swap the captured value matches the new list.
                    listener.onItemClick(position);
                }

            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TemplateHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_template,parent,false));
    }

    public class TemplateHolder extends RecyclerView.ViewHolder{

        public ConstraintLayout layout;
        public TextView title;

        public TemplateHolder(@NonNull View itemView) {
            super(itemView);

            // Taps register on cl_item, not on the row's root view.
            layout = itemView.findViewById(R.id.cl_item);
            title = itemView.findViewById(R.id.tv_title);

        }

        public TextView getTitle(){
            return title;
        }

        public ConstraintLayout getLayout(){
            return layout;
        }
    }

    public void setItems(List<String> items) {

        this.items = items;

        notifyDataSetChanged();

    }

    public interface TemplateClickListener{
        void onItemClick(int position);
    }

    public void setListener(TemplateClickListener listener){
        this.listener = listener;
    }
}
