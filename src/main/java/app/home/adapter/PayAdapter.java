/*
 * Shows selectable payment plans and highlights the chosen one. The selection is held in
 * selectedPosition and hasSelection, and the first bind preselects item 0. Each row's click
 * listener, attached once in onCreateViewHolder, moves the selection, calls the PayItemListener
 * and redraws every row. onBindViewHolder then styles each row as selected or not, building the
 * price text with spans around the part of the money string before its first slash.
 */
package app.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.PayBean;

import java.util.List;

public class PayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<PayBean> pays;
    public boolean hasSelection;
    public int selectedPosition;
    public Drawable[] backgrounds;
    public PayItemListener listener;
    /**
     * True until the first bind, so the first plan is preselected exactly once.
     */
    public boolean firstBind = true;

    public PayAdapter(Context context, List<PayBean> pays,Drawable[] backgrounds){

        this.context = context;
        this.pays = pays;
        this.backgrounds = backgrounds;

    }

    public int getSelectedPosition(){
        return selectedPosition;
    }

    public boolean isSelecting(){
        return hasSelection;
    }

    @Override
    public int getItemCount() {
        return pays.size();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        PayHolder payHolder = (PayHolder) holder;

        TextView money = payHolder.money;
        TextView des = payHolder.des;
        ViewGroup item = payHolder.item;

        String[] moneySplit = pays.get(position).getMoney().split("/");

        // Selecting item 0 here, before the position check below, makes the first plan appear
        // highlighted on the very first draw without any tap.
        if(firstBind){
            select(0,true);
            firstBind = false;
        }

        // Selected rows get accent colours and a background from the backgrounds array, so that
        // array needs an entry for every position. Unselected rows use the bean's own drawable.
        if (getSelectedPosition() == position && isSelecting()) {

            SpannableStringBuilder builder0 = new SpannableStringBuilder();

            // Builds the price as the leading number in the larger pay_text size, followed by "/元"
            // in the smaller pay_text_min size. For a money value of "19.9/x", moneySplit[0] is
            // "19.9" (length 4), the text becomes "19.9/元", and the small span covers indices 4 to
            // 6.
            builder0.append(moneySplit[0]);
            builder0.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.pay_text)),
                    0, moneySplit[0].length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            builder0.append("/元");
            // Only the selected style colours the price; the colour span starts at 0 and ends at
            // the raw money string's length.
            builder0.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4E00")),
                    0, pays.get(position).getMoney().length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            builder0.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.pay_text_min)),
                    moneySplit[0].length(), pays.get(position).getMoney().length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            money.setText(builder0);

            SpannableStringBuilder builder1 = new SpannableStringBuilder();

            builder1.append(pays.get(position).getDes());
            builder1.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA300")),
                    0,builder1.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            des.setText(builder1);

            payHolder.content.setTextColor(Color.parseColor("#2f2f2f"));

            item.setBackground(backgrounds[position]);

        } else {

            SpannableStringBuilder builder0 = new SpannableStringBuilder();



            builder0.append(moneySplit[0]);

            builder0.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.pay_text)),
                    0, moneySplit[0].length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            builder0.append("/元");
            builder0.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.pay_text_min)),
                    moneySplit[0].length(), pays.get(position).getMoney().length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            money.setText(builder0);

            SpannableStringBuilder builder1 = new SpannableStringBuilder();

            builder1.append(pays.get(position).getDes());
            builder1.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                    0,builder1.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            des.setText(builder1);

            payHolder.content.setTextColor(Color.parseColor("#777777"));

            item.setBackground(pays.get(position).getDrawable());

        }

        payHolder.content.setText(pays.get(position).getContext());
        payHolder.price.setText(pays.get(position).getPrice());
        // ORs in the strike-through flag so the original price is drawn crossed out, while the
        // paint's other flags are kept.
        payHolder.price.getPaint().setFlags(payHolder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = new PayHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pay,parent,false));

        // The click listener is attached once per holder and reads the adapter position at click
        // time, so it stays correct when the holder is rebound.
        setClickListener(viewHolder);

        return viewHolder;
    }

    public class PayHolder extends RecyclerView.ViewHolder{

        public TextView content;
        public TextView des;
        public TextView price;
        public TextView money;
        public ConstraintLayout item;


        public PayHolder(@NonNull View itemView) {
            super(itemView);

            content = itemView.findViewById(R.id.pay_tv_content);
            des = itemView.findViewById(R.id.pay_tv_des);
            price = itemView.findViewById(R.id.pay_tv_price);
            money = itemView.findViewById(R.id.pay_tv_money);
            item = itemView.findViewById(R.id.pay_item);

        }
    }

    /**
     * Only records the state; callers must trigger a redraw themselves, as the click listener does
     * with notifyDataSetChanged.
     */
    public void select(int position, boolean select) {

        this.selectedPosition = position;
        this.hasSelection = select;

    }

    public void setListener(PayItemListener listener){
        this.listener = listener;
    }

    public interface PayItemListener{
        void onItemClick(View view,int selectedPosition);
    }

    public final void setClickListener(RecyclerView.ViewHolder holder) {

        holder.itemView.setOnClickListener(v -> {

            // With no selection, the tapped row becomes selected. Otherwise a different row takes
            // over the selection: with 0 selected, a tap on 2 gives selectedPosition 2 with
            // hasSelection true. Tapping the already selected row changes nothing.
            if (!hasSelection) {
                select(holder.getAdapterPosition(), true);

            } else {
                if(holder.getAdapterPosition() != getSelectedPosition()) {
                    select(holder.getAdapterPosition(),
                            getSelectedPosition() == holder.getAdapterPosition()? false : true);
                }
            }
            // The listener is called on every tap, including a tap on the already selected row, so
            // setListener must be called before the first tap.
            listener.onItemClick(holder.itemView,holder.getAdapterPosition());
            // Redraws all rows so that both the old and the new selection are restyled.
            notifyDataSetChanged();
        });


    }
}
