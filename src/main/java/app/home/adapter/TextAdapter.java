/*
 * Shows a list of strings, one per row inflated from item_advice2, and reports row taps through a
 * ChatAdapter.ItemClickListener.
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

public class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callers assign this directly, as there is no setter; while it is null, taps do nothing.
     */
    public ChatAdapter.ItemClickListener listener;
    public List<String> items;

    public TextAdapter(Context context,List<String> items){

        this.items = items;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        TextHolder textHolder = (TextHolder) holder;

        textHolder.text.setText(items.get(position));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_advice2,parent,false));
    }

    public class TextHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView text;

        public TextHolder(@NonNull View itemView) {
            super(itemView);

            // The holder handles taps on the whole row so it can report its own current position.
            itemView.setOnClickListener(this);

            text = itemView.findViewById(R.id.tv_item2_text1);
            ConstraintLayout layout = itemView.findViewById(R.id.con_item2_layout);
        }

        @Override
        public void onClick(View v) {
            if(listener != null) {
                // Passes the tapped row view and its layout position at the moment of the tap.
                listener.onItemClick(v, getLayoutPosition());
            }
        }
    }
}
