/*
 * Shows a list of AdviceBean entries. Each row is inflated from item_advice1 and filled with the
 * entry's content, name, avatar drawable and tag. Row taps go from each AdviceHolder to the shared
 * ChatAdapter.ItemClickListener in the public listener field. Callers assign that field directly,
 * since there is no setter.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.AdviceBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Stays null until a caller assigns it, and while it is null row taps are ignored.
     */
    public ChatAdapter.ItemClickListener listener;
    public List<AdviceBean> advices;


    public AdviceAdapter(Context context, List<AdviceBean> advices) {

        this.advices = advices;

    }

    @Override
    public int getItemCount() {
        return advices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates AdviceHolder instances.
        AdviceHolder adviceHolder = (AdviceHolder) holder;

        adviceHolder.content.setText(advices.get(position).getContent());
        adviceHolder.name.setText(advices.get(position).getName());
        adviceHolder.avatar.setImageDrawable(advices.get(position).getDrawable());
        adviceHolder.tag.setText(advices.get(position).getTag());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AdviceHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_advice1, parent, false));
    }

    public class AdviceHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView content;
        public TextView name;
        public CircleImageView avatar;
        public TextView tag;

        public AdviceHolder(@NonNull View itemView) {
            super(itemView);

            // The whole row is the click target, and the holder handles the tap itself so it can
            // read its own current position.
            itemView.setOnClickListener(this);

            content = itemView.findViewById(R.id.tv_item1_text);
            name = itemView.findViewById(R.id.tv_item1_name);
            avatar = itemView.findViewById(R.id.img_item1_lawyer);
            tag = itemView.findViewById(R.id.tv_item1_tag);

        }

        @Override
        public void onClick(View v) {

            if(listener != null) {
                // Reports the row's layout position at the moment of the tap, not the position it
                // was bound at, so a recycled holder reports the row it now shows.
                listener.onItemClick(v, getLayoutPosition());
            }

        }
    }

}
