/*
 * Feeds a ListView with one row per MsgGroupBean message of a group chat. For each row, the
 * sender's avatar is looked up through SQLdaoManager by uid. When no sender is found, time and
 * system-prompt rows get fixed icons and every other row gets the launcher icon. The delete button
 * is shown only while an ItemDeleteListener is set. Its click removes the item from the shared
 * list, reports the position and id, and refreshes the list. remove and insert change the same
 * list the caller passed in.
 */
package com.dalbelix.wechat_creater.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalbelix.wechat_creater.R;
import com.dalbelix.wechat_creater.bean.MsgGroupBean;
import com.dalbelix.wechat_creater.bean.ShopUserBean;
import com.dalbelix.wechat_creater.dao.SQLdaoManager;
import com.dalbelix.wechat_creater.util.UserDataUtils;

import java.util.List;

/**
 * Describe: 群聊天消息
 */

public class GroupAdapter extends BaseAdapter {
    private List<MsgGroupBean> aloneItems;                       // 消息列表
    private Context context;                                     // 上下文
    private LayoutInflater inflater;                             // 视图容器
    private ItemDeleteListener itemDeleteListener;           //item内删除按钮监听接口


    /**
     * Replaces the backing list without notifying the ListView, so callers must call
     * notifyDataSetChanged afterwards.
     */
    public void setAloneItems(List<MsgGroupBean> aloneItems) {
        this.aloneItems = aloneItems;
    }

    public GroupAdapter(Context context, List<MsgGroupBean> aloneItems) {
        this.context = context;
        this.aloneItems = aloneItems;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return aloneItems.size();
    }

    @Override
    public Object getItem(int position) {
        return aloneItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when earlier items are removed or inserted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        final MsgGroupBean item = aloneItems.get(position);

        // A new row is inflated only when there is no recycled view. Its child views are kept in a
        // ViewHolder tag so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_msg_adapter_layout, null);
            holder.text = convertView.findViewById(R.id.tv_item_text);
            holder.image = convertView.findViewById(R.id.iv_item_wxmin_icon);
            holder.delete = convertView.findViewById(R.id.iv_item_wxmain_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs a database query for each bound row. A sender found there takes priority over the
        // kind-based icons below, even for time or system-prompt rows.
        ShopUserBean shopUser = SQLdaoManager.queryShopUserById(item.getUid());
        if (shopUser != null) {
            UserDataUtils.setImgUrl(context, holder.image, shopUser.getImage());
        } else {
            if (item.getMold().equals("[时间]")) {
                Glide.with(context).load(R.mipmap.timex).into(holder.image);
            } else if (item.getMold().equals("[系统提示]")) {
                Glide.with(context).load(R.mipmap.promptx).into(holder.image);
            } else {
                Glide.with(context).load(R.mipmap.ic_launcher).into(holder.image);
            }
        }
        // Time, video-chat, text and system-prompt rows show the tag plus the text, e.g. "[时间]"
        // and "12:00" give "[时间]12:00". Other kinds show only the tag.
        if (item.getMold().equals("[时间]") || item.getMold().equals("[视频聊天]") || item.getMold().equals("[文本]") || item.getMold().equals("[系统提示]")) {
            holder.text.setText(item.getMold() + item.getText());
        } else {
            holder.text.setText(item.getMold());
        }

        // Visibility is set in both branches because a recycled row may have been bound before the
        // listener was set or cleared.
        if (itemDeleteListener != null) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(view -> {
                // An exception from the removal, e.g. for a stale position past the end, or from
                // the listener is printed and swallowed. The list is refreshed in either case.
                try {
                    aloneItems.remove(position);
                    itemDeleteListener.DeleteOnClick(position, item.get_id());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();
            });
        } else {
            holder.delete.setVisibility(View.GONE);
        }


        return convertView;
    }

    public void setItemDeleteListener(ItemDeleteListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
    }

    /**
     * 删除指定位置的聊天对象项
     *
     * @param position 位置
     */
    public void remove(int position) {
        aloneItems.remove(position);
        // Follows List.remove, so an out-of-range position throws before the refresh.
        notifyDataSetChanged();        // 向ListView发出内容发生变更的通知
    }

    /**
     * 添加聊天对象项
     *
     * @param aloneItem 聊天对象
     * @param position  位置
     */
    public void insert(MsgGroupBean aloneItem, int position) {
        // A position equal to the size appends the item; a larger position throws before the
        // refresh.
        aloneItems.add(position, aloneItem);

        notifyDataSetChanged();
    }

    public interface ItemDeleteListener {
        void DeleteOnClick(int position, Long id);
    }

    /**
     * Holds the icon, text and delete views of one row so that recycled rows are rebound without
     * looking them up again.
     */
    class ViewHolder {
        ImageView image;  //会话图标
        TextView text;  //会话标题
        ImageView delete;
    }
}
