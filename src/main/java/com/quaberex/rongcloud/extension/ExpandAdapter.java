/*
 * Feeds a list of ExpandBean entries into a RecyclerView, where slot 3 is drawn as an
 * expand/collapse toggle instead of its bean. The holder reads the adapter's shared colours and
 * expanded flag when binding. Its click handler sends toggle taps to onExpand and other taps to
 * onAction, gated by each bean's check state. The colours are loaded in onCreateViewHolder, so
 * they are set before any bind runs.
 */
package com.quaberex.rongcloud.extension;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberex.rongcloud.R;

import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 扩展添加列表
 */
public class ExpandAdapter extends RecyclerView.Adapter<ExpandAdapter.ItemViewHolder> {
    private Context context;

    private List<ExpandBean> items = new ArrayList<>();
    //主题色
    private int mainColor;
    //灰色
    private int grayColor;
    private boolean expanded = false;
    private OnItemActionListener listener;
    /**
     * Position 3 is always the fold/unfold toggle, whatever bean sits there; setExpanded refreshes
     * this slot.
     */
    private static final int expandPosition = 3;
    public ExpandAdapter(List<ExpandBean> items, OnItemActionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        mainColor = context.getResources().getColor(R.color.app_main_color);
        grayColor = context.getResources().getColor(R.color.rc_gray_color);
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_list, parent, false);
        return new ItemViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Redraws only slot 3, which is why it is needed after a state change: the toggle click
     * updates the flag without notifying the adapter.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyItemChanged(expandPosition);
    }

    public interface OnItemActionListener {
        void onAction(int position, ExpandBean bean);
        void onExpand(boolean expanded);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private View itemLayout;
        private ImageView iconView;

        public ItemViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tvName);
            itemLayout = view.findViewById(R.id.ll_item);
            iconView = view.findViewById(R.id.iv_icon);
        }

        public void bind(ExpandBean bean, int position) {
            // Text colour is set on both branches because holders are recycled between the toggle
            // slot and ordinary rows.
            if (position == expandPosition) {
                nameView.setTextColor(mainColor);
                if (expanded) {
                    nameView.setText("收起");
                    iconView.setImageResource(R.mipmap.rc_ic_fold);
                }else {
                    nameView.setText("展开");
                    iconView.setImageResource(R.mipmap.rc_ic_expand);
                }
            }else {
                nameView.setTextColor(grayColor);
                nameView.setText(bean.getAuthDesc());
                if (bean.getIcon() != null) {
                    iconView.setImageResource(bean.getIcon());
                }
            }
            // position and bean are captured at bind time, so the listener acts on the row as it
            // was last bound.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position == expandPosition) {
                        // Flips the shared flag and reports the new value, but the label and icon
                        // keep their old look until this slot is rebound, for example through
                        // setExpanded.
                        expanded = !expanded;
                        listener.onExpand(expanded);
                    } else {
                        // isCheck has three states: null ignores the tap, true forwards it to
                        // onAction, and false shows a "not yet enabled" toast.
                        if (bean.isCheck() == null) {
                            return;
                        }
                        if (bean.isCheck()) {
                            listener.onAction(position, bean);
                        } else {
                            ToastUtils.showToast("暂未开通");
                        }
                    }
                }
            });
        }
    }
}
