/*
 * Drives the conversation list, where adapter position 0 is a header whose mention hint is toggled
 * by setAiting and each later position p shows datas[p - 1]. refresh copies the caller's list and
 * redraws everything. onBindViewHolder fills each row's name, preview, time, unread badge and
 * pinned background, with getName and getPreview turning system and special message types into
 * fixed labels. Row taps and long presses report the header-inclusive position, while preview taps
 * report the list index.
 */
package com.velrodex.easy.wahu.uis.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.constant.Constant;
import com.velrodex.easy.wahu.entities.ImFriendEntivity;
import com.velrodex.easy.wahu.entities.MessageEntivity;
import com.velrodex.easy.wahu.entities.MsgEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 会话列表。第 0 行是头（有人 @我 时显示提示），会话从第 1 行起：
 * 行的点击和长按回调收到的位置含这个头，内容的点击回调收到的是列表里的下标。
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final Context context;
    private final List<MessageEntivity> datas = new ArrayList<>();
    private MessageListClickListener itemClickListener;
    private OnContentClickListener onContentClickListener;
    /**
     * Whether the header shows its mention hint; it only takes effect through setAiting, which
     * rebinds row 0.
     */
    private boolean aiting;

    public interface MessageListClickListener {
        void onMessageListClick(View view, int position);

        void onMessageLongListClick(View view, int position);
    }

    public interface OnContentClickListener {
        void onClickContent(int position);
    }

    public MessageAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(MessageListClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnContentClickListener(OnContentClickListener onContentClickListener) {
        this.onContentClickListener = onContentClickListener;
    }

    public void setAiting(boolean aiting) {
        this.aiting = aiting;
        // Only the header is rebound; conversation rows are untouched.
        notifyItemChanged(0);
    }

    /** 列表被复制，调用者之后可以在别的线程改它自己的列表 */
    public void refresh(List<MessageEntivity> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra for the header, so an empty list still shows one row.
        return datas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.item_message_header : R.layout.item_message;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            holder.itemView.findViewById(R.id.msg_header_aite).setVisibility(aiting ? View.VISIBLE : View.GONE);
            return;
        }
        // Shift by one for the header: adapter position 1 is datas.get(0).
        MessageEntivity entivity = datas.get(position - 1);
        ((TextView) holder.itemView.findViewById(R.id.msg_item_name)).setText(getName(entivity));
        TextView content = (TextView) holder.itemView.findViewById(R.id.msg_item_content);
        content.setText(getPreview(entivity));
        ((TextView) holder.itemView.findViewById(R.id.msg_item_time)).setText(
                new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(entivity.getTime())));
        TextView num = (TextView) holder.itemView.findViewById(R.id.msg_item_num);
        num.setVisibility(entivity.getMessageNum() > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 collapse to Constant.MAX_UNREAD_NUM; a count of 0 hides the badge, but
        // its text is still set.
        num.setText(entivity.getMessageNum() > 99 ? Constant.MAX_UNREAD_NUM : String.valueOf(entivity.getMessageNum()));
        // Set in both cases because holders are recycled between pinned and unpinned
        // conversations.
        holder.itemView.setBackgroundResource(entivity.getIstop() == Constant.TOP_MAN ? R.color.msg_top_bg : R.color.msg_item_bg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onMessageListClick(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) itemClickListener.onMessageLongListClick(v, holder.getAdapterPosition());
                return true;
            }
        });
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subtracting one turns the adapter position into the list index, so a tap on the
                // first conversation's preview passes 0 while a row tap on it passes 1.
                if (onContentClickListener != null) onContentClickListener.onClickContent(holder.getAdapterPosition() - 1);
            }
        });
    }

    /**
     * System messages get a fixed title by type, and other system types fall through to the checks
     * below. Group conversations use the group name when it is set; everything else uses the nick.
     */
    private String getName(MessageEntivity entivity) {
        if (entivity.getFromType() == Constant.FROM_TYPE_SYS) {
            switch (entivity.getType()) {
                case Constant.MESSAGE_TYPR_APPLY_FRIEND:
                    return "新的朋友";
                case Constant.MESSAGE_TYPR_APPLE_GROUP:
                    return "群通知";
                case Constant.MESSAGE_TYPR_SYS_TZ:
                    return "系统公告";
                case Constant.MESSAGE_TYPR_TRANSFOR_ISCOME:
                case Constant.MESSAGE_TYPR_TOPAYFOR:
                    return "哇呼团队服务";
                default:
                    break;
            }
        }
        if (entivity.getFromType() == Constant.FROM_TYPE_GROUP && entivity.getGroupname() != null) {
            return entivity.getGroupname();
        }
        return entivity.getNick();
    }

    /** 34 的内容是 MsgEntity json，11 是申请人的 json，13 是加群申请的 json，自己的消息存的是原内容 */
    private String getPreview(MessageEntivity entivity) {
        // Null content becomes the empty string so the default branch and the parse fallbacks
        // never return null.
        String content = entivity.getContent() == null ? "" : entivity.getContent();
        switch (entivity.getType()) {
            case Constant.MESSAGE_TYPR_BQEMOJI:
                try {
                    // A fresh Gson per call; if parsing throws, or yields null so the getter call
                    // throws, the raw content is shown instead.
                    return new Gson().fromJson(content, MsgEntity.class).getMsgString();
                } catch (Exception e) {
                    return content;
                }
            case Constant.MESSAGE_TYPR_APPLY_FRIEND:
                try {
                    // Same fallback: unparsable JSON shows the stored text instead of the
                    // applicant's name.
                    return new Gson().fromJson(content, ImFriendEntivity.class).getName() + " 请求添加你为好友";
                } catch (Exception e) {
                    return content;
                }
            case Constant.MESSAGE_TYPR_APPLE_GROUP:
                return "[加群申请]";
            case Constant.MESSAGE_TYPR_TRANSFOR_ISCOME:
            case Constant.MESSAGE_TYPR_TOPAYFOR:
                return "您有一笔款项到账";
            case Constant.MESSAGE_TYPR_IMAGE:
                return "[图片]";
            case Constant.MESSAGE_TYPR_VOICE:
                return "[语音]";
            case Constant.MESSAGE_TYPR_FILE:
                return "[文件]";
            case Constant.MESSAGE_TYPR_LOCATION:
                return "[位置]";
            case Constant.MESSAGE_TYPR_VEDIO:
                return "[小视频]";
            case Constant.MESSAGE_TYPE_BUSINESS_CARD:
                return "[名片]";
            default:
                return content;
        }
    }
}
