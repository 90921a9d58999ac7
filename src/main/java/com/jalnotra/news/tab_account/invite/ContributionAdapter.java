/*
 * Binds a list of FriendInfo records to numbered rows, each showing the position, a masked phone
 * number, the nickname and the coin count, with a section title shown above the first row only.
 */
package com.jalnotra.news.tab_account.invite;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.login.validate.PhoneUtils;
import com.jalnotra.news.model.FriendInfo;

import java.util.List;

public class ContributionAdapter extends RecyclerView.Adapter {
    private List<FriendInfo> items;

    /**
     * Looks up the row's five views once when the row is inflated, so binding only has to set
     * their contents.
     */
    public static class ContributionViewHolder extends RecyclerView.ViewHolder {
        private View titleView;
        private TextView numberView;
        private TextView phoneView;
        private TextView nicknameView;
        private TextView voteView;
        public ContributionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.friends_contribution_title);
            numberView = itemView.findViewById(R.id.friends_contribution_num);
            phoneView = itemView.findViewById(R.id.friends_contribution_phone);
            nicknameView = itemView.findViewById(R.id.friends_contribution_nickname);
            voteView = itemView.findViewById(R.id.friends_contribution_vote);
        }
    }

    public ContributionAdapter(List<FriendInfo> items) {
        // Keeps the caller's list itself; getItemCount and binding read it directly.
        this.items = items;
    }

    @Override
    public ContributionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_friends_controbution, viewGroup, false);
        return new ContributionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
        ContributionViewHolder viewHolder = (ContributionViewHolder) holder;
        FriendInfo friendInfo = items.get(i);
        // Visibility is set in both branches because holders are reused: a holder first bound at
        // position 0 would otherwise keep its title on later rows.
        if (i == 0) {
            viewHolder.titleView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.titleView.setVisibility(View.GONE);
        }
        // Position 0 shows "1"; appending "" turns the int into text, since setText(int) would
        // look it up as a string resource id.
        viewHolder.numberView.setText(i+1+"");
        viewHolder.phoneView.setText(PhoneUtils.maskPhone(friendInfo.getPhone()));
        viewHolder.nicknameView.setText(friendInfo.getNickname());
        viewHolder.voteView.setText(friendInfo.getCoins()+"");

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
