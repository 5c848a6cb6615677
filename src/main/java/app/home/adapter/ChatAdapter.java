/*
 * Renders a chat transcript in which every row inflates the same item_chat layout. Each ChatBean's
 * role string decides which sections of that layout are shown: a user bubble, an assistant reply,
 * a waiting indicator, or a lawyer card drawn from the systems list. Rows are recycled, so each
 * role branch sets the visibility of the sections it uses instead of relying on defaults. The
 * ChatBean index selects both the lawyer entry in systems and the avatar in drawables, so both
 * lists must cover every index the chats use.
 */
package app.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.ChatBean;
import com.vr9.cv62.tvl.bean.SystemBean;
import com.legal.consult.main.view.PrinterTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util.PrintState;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<ChatBean> chats;
    public List<SystemBean> systems;
    public List<Drawable> drawables;
    /**
     * Four specialty label slots on the lawyer card, filled in order from the comma-separated
     * specialties string.
     */
    public final int[] textIds = new int[]{
            R.id.chat_work,R.id.chat_family,R.id.chat_debt,R.id.chat_labour
    };
    public ItemClickListener listener;

    public ChatAdapter(Context context, List<ChatBean> chats,List<SystemBean> systems,
                       List<Drawable> drawables) {

        this.chats = chats;
        this.systems = systems;
        this.drawables = drawables;

    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int role;

        // Maps the role string onto a branch number. Any other role becomes -1 and falls to the
        // default branch, which leaves the recycled row exactly as its previous binding left it.
        switch(chats.get(position).getRole()){
            case "user":role = 0;break;
            case "notice":role = 1;break;
            case "assistant":role = 2;break;
            case "wait":role = 3;break;
            case "mate":role = 4;break;
            default:role = -1;break;
        }

        switch (role){
            case 0:
                //user
                ChatHolder holder0 = (ChatHolder) holder;

                // User branch: only the user section stays visible. The lawyer card, notice, robot
                // reply, history and tip are all hidden, so nothing from a recycled row shows
                // through.
                holder0.getTipText().setVisibility(View.GONE);
                holder0.getNoticeLayout().setVisibility(View.GONE);
                holder0.getCardLayout().setVisibility(View.GONE);
                holder0.getRobotLayout().setVisibility(View.GONE);
                holder0.getUserLayout().setVisibility(View.VISIBLE);

                holder0.getUserText().setText(chats.get(position).getMsg());

                holder0.getHistoryLayout().setVisibility(View.GONE);
                holder0.getTipText().setVisibility(View.GONE);

                break;

            case 1:
                //notice
                ChatHolder holder1 = (ChatHolder) holder;


                // Notice branch: shows the notice section together with the lawyer card for the
                // entry at this chat's index, and hides the reply, user, history and tip sections.
                holder1.getNoticeLayout().setVisibility(View.VISIBLE);

                holder1.getRobotLayout().setVisibility(View.GONE);
                holder1.getUserLayout().setVisibility(View.GONE);

                holder1.getHistoryLayout().setVisibility(View.GONE);
                holder1.getTipText().setVisibility(View.GONE);

                ConstraintLayout root1 = holder1.getCardLayout();

                ((TextView)root1.findViewById(R.id.chat_robot_name)).setText(
                        systems.get(chats.get(position).getIndex()).getName()
                );
                ((ImageView)root1.findViewById(R.id.chat_robot_big)).setImageDrawable(
                        systems.get(chats.get(position).getIndex()).getDrawable()
                );

                ((TextView)root1.findViewById(R.id.text_skills)).setText("执业年限："+
                        systems.get(chats.get(position).getIndex()).getSkill()+"年");

                // Splitting "a,b" gives two entries, which fill chat_work and chat_family; the
                // other two slots stay hidden by the loop below.
                String[] str1 = systems.get(chats.get(position).getIndex()).getSpecialties().split(",");
                // Hides every slot first, because a recycled card may still show specialties from
                // an earlier lawyer who had more entries.
                for (int id : textIds) {
                    root1.findViewById(id).setVisibility(View.GONE);
                }

                // Entries are matched to textIds by index, so the specialties string must hold no
                // more than four comma-separated values.
                for(int i = 0; i < str1.length;i++){

                    TextView tv = root1.findViewById(textIds[i]);

                    tv.setVisibility(View.VISIBLE);
                    tv.setText(str1[i]);

                }

                root1.setVisibility(View.VISIBLE);

                break;

            case 2:
                //robot_text
                ChatHolder holder2 = (ChatHolder) holder;

                // Assistant branch: the robot section shows the reply, while the card, waiting
                // indicator, notice and user sections are hidden.
                holder2.getCardLayout().setVisibility(View.GONE);
                holder2.getReplayLayout().setVisibility(View.GONE);
                holder2.getNoticeLayout().setVisibility(View.GONE);
                holder2.getRobotLayout().setVisibility(View.VISIBLE);
                holder2.getUserLayout().setVisibility(View.GONE);

                String msg = chats.get(position).getMsg();

                holder2.getRobotAvatar().setImageDrawable(drawables.get(chats.get(position).getIndex()));

                // Both the printer view and the plain text view receive the message; the check
                // below decides which of the two is visible.
                holder2.getPrintView().setPrintText(msg);

                holder2.getRobotText().setText(msg);

                // only the newest message is printed once; older ones show the plain text
                if(position == chats.size()-1 && PrintState.printedPosition != chats.size() - 1){

                    // Records the printed position before starting, so that rebinding this row (on
                    // scroll or notifyDataSetChanged) shows the plain text instead of replaying
                    // the animation. With five chats, the reply at position 4 prints only while
                    // printedPosition is not yet 4; every later bind takes the else branch.
                    PrintState.printedPosition = chats.size() - 1;

                    holder2.getPrintView().setVisibility(View.VISIBLE);

                    holder2.getPrintView().startPrint();

                    // INVISIBLE, unlike GONE, keeps the plain text's space in the layout while the
                    // printer view types out the same message.
                    holder2.getRobotText().setVisibility(View.INVISIBLE);

                }else{
                    // Older replies, and the newest one once it has printed, show the full text at
                    // once.
                    holder2.getRobotText().setVisibility(View.VISIBLE);
                    holder2.getPrintView().setVisibility(View.GONE);
                }


                holder2.getHistoryLayout().setVisibility(View.GONE);
                holder2.getTipText().setVisibility(View.GONE);

                break;

            case 3:
                //wait
                ChatHolder holder3 = (ChatHolder) holder;

                // Waiting branch: shows the robot section with the replay layout and no text, so
                // the avatar appears beside the replay layout.
                holder3.getCardLayout().setVisibility(View.GONE);
                holder3.getReplayLayout().setVisibility(View.VISIBLE);
                holder3.getRobotLayout().setVisibility(View.VISIBLE);
                holder3.getRobotText().setVisibility(View.GONE);
                holder3.getNoticeLayout().setVisibility(View.GONE);
                holder3.getUserLayout().setVisibility(View.GONE);


                holder3.getPrintView().setVisibility(View.GONE);
                holder3.getRobotAvatar().setImageDrawable(
                        drawables.get(chats.get(position).getIndex())
                );

                holder3.getHistoryLayout().setVisibility(View.GONE);
                holder3.getTipText().setVisibility(View.GONE);

                break;

            case 4:
                //robot_card
                ChatHolder holder4 = (ChatHolder) holder;

                ConstraintLayout root4 = holder4.getCardLayout();
                // Card branch: the lawyer card and the history section are shown, and the robot,
                // notice and user sections are hidden.
                root4.setVisibility(View.VISIBLE);
                holder4.getRobotLayout().setVisibility(View.GONE);
                holder4.getNoticeLayout().setVisibility(View.GONE);
                holder4.getUserLayout().setVisibility(View.GONE);


                holder4.getHistoryLayout().setVisibility(View.VISIBLE);

                ((TextView)root4.findViewById(R.id.chat_robot_name)).setText(
                        systems.get(chats.get(position).getIndex()).getName()
                );
                ((ImageView)root4.findViewById(R.id.chat_robot_big)).setImageDrawable(
                        systems.get(chats.get(position).getIndex()).getDrawable()
                );

                ((TextView)root4.findViewById(R.id.text_skills)).setText("执业年限："+
                        systems.get(chats.get(position).getIndex()).getSkill()+"年");

                // Same specialty handling as the notice branch: clear all four slots, then fill
                // one slot per comma-separated entry.
                String[] str4 = systems.get(chats.get(position).getIndex()).getSpecialties().split(",");
                for (int id : textIds) {
                    root4.findViewById(id).setVisibility(View.GONE);
                }

                for(int i = 0; i < str4.length;i++){

                    TextView tv = root4.findViewById(textIds[i]);

                    tv.setVisibility(View.VISIBLE);
                    tv.setText(str4[i]);

                }

                // Only the last row shows the service tip, built from the lawyer's name. Other
                // card rows hide it, so a recycled holder does not keep an old tip.
                if(position == chats.size()-1){
                    TextView tv = holder4.getTipText();
                    tv.setText(systems.get(chats.get(position).getIndex()).getName()+"律师 为您服务");
                    tv.setVisibility(View.VISIBLE);
                } else {
                    holder4.getTipText().setVisibility(View.GONE);
                }

                break;

            default:
                break;
        }

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is a single view type: every row inflates the full layout, and onBindViewHolder
        // only toggles its sections.
        return new ChatHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_chat, parent, false));
    }

    public void setListener(ItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Replaces the whole list and redraws every row. The print check in the assistant branch then
     * compares against the new list's last position.
     */
    public void setChats(List<ChatBean> chats) {

        this.chats = chats;

        notifyDataSetChanged();

    }

    /**
     * Holds every section of item_chat, each looked up once, so the role branches can switch them
     * on and off by visibility.
     */
    public class ChatHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public PrinterTextView printView;
        public TextView userText;
        public CircleImageView robotAvatar;

        //system notice
        public ConstraintLayout noticeLayout;
        public LinearLayout problemOne;
        public LinearLayout problemTwo;
        public LinearLayout problemThree;
        public LinearLayout problemFour;

        public ConstraintLayout robotLayout;
        public ConstraintLayout userLayout;
        public ConstraintLayout cardLayout;
        public ConstraintLayout historyLayout;
        public TextView robotText;
        public LinearLayout replayLayout;
        public TextView tipText;

        public ChatHolder(@NonNull View itemView) {

            super(itemView);

            ConstraintLayout layout = itemView.findViewById(R.id.chat_item);
            printView = itemView.findViewById(R.id.tv_robot);

            userText = itemView.findViewById(R.id.tv_user);
            robotAvatar = itemView.findViewById(R.id.img_robot);

            CircleImageView userAvatar = itemView.findViewById(R.id.img_user);

            noticeLayout = itemView.findViewById(R.id.chat_notice);

            problemOne = itemView.findViewById(R.id.chat_problem_one);
            problemTwo = itemView.findViewById(R.id.chat_problem_two);
            problemThree = itemView.findViewById(R.id.chat_problem_three);
            problemFour = itemView.findViewById(R.id.chat_problem_four);

            robotLayout = itemView.findViewById(R.id.chat_robot_layout);
            userLayout = itemView.findViewById(R.id.chat_user_layout);
            cardLayout = itemView.findViewById(R.id.chat_card);
            historyLayout = itemView.findViewById(R.id.chat_history_layout);

            robotText = itemView.findViewById(R.id.tv_robot_text);
            tipText = itemView.findViewById(R.id.chat_tv_tip);

            replayLayout = itemView.findViewById(R.id.line_chat_replay);

            // The row and each of the four problem layouts all use this holder as their click
            // handler. onClick passes the tapped view, so a listener can tell from the view which
            // problem entry was chosen.
            itemView.setOnClickListener(this);

            problemOne.setOnClickListener(this);
            problemTwo.setOnClickListener(this);
            problemThree.setOnClickListener(this);
            problemFour.setOnClickListener(this);

        }

        //system tip
        public TextView getTipText(){
            return tipText;
        }

        public ConstraintLayout getNoticeLayout() {
            return noticeLayout;
        }

        public TextView getRobotText() {
            return robotText;
        }

        public ConstraintLayout getCardLayout() {
            return cardLayout;
        }

        public ConstraintLayout getRobotLayout() {
            return robotLayout;
        }

        public ConstraintLayout getUserLayout() {
            return userLayout;
        }

        public TextView getUserText() {
            return userText;
        }

        public ConstraintLayout getHistoryLayout(){
            return historyLayout;
        }

        public LinearLayout getReplayLayout() {
            return replayLayout;
        }

        public CircleImageView getRobotAvatar() {
            return robotAvatar;
        }

        public PrinterTextView getPrintView() {
            return printView;
        }

        @Override
        public void onClick(View v) {

            // Taps are dropped while no listener is set; otherwise the listener gets the tapped
            // view and the row's current layout position.
            if(listener != null) {
                listener.onItemClick(v, getLayoutPosition());
            }

        }
    }

    /**
     * Callback shared with AdviceAdapter and TextAdapter, which declare their listener fields with
     * this type.
     */
    public interface ItemClickListener{
        void onItemClick(View view,int position);
    }

}
