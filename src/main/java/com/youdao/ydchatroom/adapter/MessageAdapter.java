/*
 * Keeps an in-memory list of chat rows and shows it in a RecyclerView, turning live chat-room
 * messages, history pages and recorded items into Message objects. Each add method changes the
 * list first and then fires the matching notify call for the affected range, so the list and the
 * RecyclerView agree on positions. getItemViewType passes a row's stored type straight through.
 * onCreateViewHolder inflates one of three layouts for that type, and onBindViewHolder fills it,
 * using SpanUtils to build styled text. Message rows can report clicks to an optional
 * OnMessageClick callback.
 */
package com.youdao.ydchatroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.youdao.ydchatroom.R;
import com.youdao.ydchatroom.databinding.ViewHolderInfoBinding;
import com.youdao.ydchatroom.databinding.ViewHolderMessageBinding;
import com.youdao.ydchatroom.databinding.ViewHolderTextAnnouncementBinding;
import com.youdao.ydchatroom.model.Announcement;
import com.youdao.ydchatroom.model.Message;
import com.youdao.ydchatroom.model.RecordMessageItem;
import com.youdao.ydchatroom.model.attachment.CustomAttachment;
import com.youdao.ydchatroom.util.SpanUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.json.JSONObject;

/**
 * Each constant doubles as a RecyclerView view type: getItemViewType returns Message.getType()
 * unchanged.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static int MESSAGE_TYPE = 0;
    private final static int INFO_TYPE = 1;
    private final static int ANNOUNCEMENT_TYPE = 2;
    
    /**
     * Application context taken in the constructor, so rows are styled with it without the adapter
     * keeping the context it was given.
     */
    private Context mContext;
    /**
     * Backing list in display order; an index here is the position reported to RecyclerView.
     */
    private ArrayList<Message> data;
    
    /**
     * Stays null when the one-argument constructor is used, and then clicks do nothing.
     */
    private OnMessageClick listener = null;
    public MessageAdapter(Context mContext, OnMessageClick listener) {
        this.mContext = mContext.getApplicationContext();
        this.listener = listener;
        data = new ArrayList<>();
    }
    public MessageAdapter(Context mContext) {
        this(mContext, null);
    }
    
    /**
     * Appends the row and announces the new last position; with 5 rows already present the new one
     * is at 5.
     */
    public void addSingleData(Message msg) {
        data.add(msg);
        notifyItemInserted(getItemCount() - 1);
    }
    /**
     * Marks the row at position as sent and rebinds it; position must be inside the list or get
     * throws.
     */
    public void refreshData(int position) {
        data.get(position).setSent(true);
        notifyItemChanged(position);
    }
    public void addSingleChatMessage(ChatRoomMessage msg) {
        data.add(new Message(msg));
        notifyItemInserted(getItemCount() - 1);
    }
    
    /**
     * Same as the two-argument form, with custom announcements included.
     */
    public void addChatMessages(List<ChatRoomMessage> messages) {
        addChatMessages(true, messages);
    }
    
    /**
     * Appends text messages with non-blank content. When notifyCustomer is true it also appends
     * custom messages whose remote extension type is 10, as announcement rows holding the "value"
     * field of the attachment's JSON. Other message types are skipped. Any exception while reading
     * one message, such as a failed cast or JSON parse, drops only that message and the loop goes
     * on.
     */
    public void addChatMessages(boolean notifyCustomer, List<ChatRoomMessage> messages) {
        int oldPos = getItemCount();
        int newItemCount = 0;
        for (ChatRoomMessage chatRoomMessage : messages) {
            try {
                // role extension 获取
                Integer role = (Integer) (chatRoomMessage.getChatRoomMessageExtension().getSenderExtension().get("role"));
                
                if (chatRoomMessage.getMsgType() == MsgTypeEnum.text) {
                    String content = chatRoomMessage.getContent();
                    if (content != null && content.trim().length() > 0) {
                        Message message = new Message(chatRoomMessage, true);
                        message.setRole(role);
                        data.add(message);
                        newItemCount ++;
                    }
                } else if (notifyCustomer && chatRoomMessage.getMsgType() == MsgTypeEnum.custom && ((Integer)chatRoomMessage.getRemoteExtension().get("type") == 10)){
                    // 自定义消息类型
                    CustomAttachment attachment = (CustomAttachment) chatRoomMessage.getAttachment();
                    String valueJson = attachment.getValue();
                    String content = new JSONObject(valueJson).getString("value");
                    if (content != null && content.trim().length() > 0) {
                        Message message = new Message(chatRoomMessage, true);
                        // The trimmed announcement text replaces the message content, and the type
                        // switches the row to the announcement layout.
                        message.setContent(content.trim());
                        message.setTime(chatRoomMessage.getTime());
                        message.setType(ANNOUNCEMENT_TYPE);
                        data.add(message);
                        newItemCount ++;
                    }
                }
            } catch (Exception e){}
        }
        // Reports only the rows actually added: with 7 rows before, and 3 of 10 incoming messages
        // passing, positions 7 to 9 are announced.
        notifyItemRangeInserted(oldPos, newItemCount);
    }
    
    /**
     * Puts non-blank text messages from a history page in front of the list. addFirst reverses the
     * page, so input [A, B, C] ends up as C, B, A ahead of the existing rows. Nothing is notified
     * when no message qualifies.
     */
    public void addHistoryChatMessages(List<ChatRoomMessage> messages) {
        Deque<Message> ds = new ArrayDeque<>();
        for (ChatRoomMessage chatRoomMessage : messages) {
            try {
                // role extension 获取
                Integer role = (Integer) (chatRoomMessage.getChatRoomMessageExtension().getSenderExtension().get("role"));
                
                if (chatRoomMessage.getMsgType() == MsgTypeEnum.text) {
                    String content = chatRoomMessage.getContent();
                    if (content != null && content.trim().length() > 0) {
                        Message message = new Message(chatRoomMessage, true);
                        message.setRole(role);
                        ds.addFirst(message);
                    }
                }
            } catch (Exception e){ }
        }
        if (ds.size() > 0) {
            data.addAll(0, ds);
            notifyItemRangeInserted(0, ds.size());
        }
    }
    
    
    public interface OnMessageClick{
        void click(int position);
    }
    /**
     * Appends recorded items in their given order. Chat items get the message layout and notices
     * the announcement layout, while an item that is neither keeps the type the no-argument
     * Message constructor gives. Rows are marked sent, and blank values or items that throw are
     * skipped.
     */
    public void addRecordMessages(List<RecordMessageItem> messages) {
        Deque<Message> ds = new ArrayDeque<>();
        for (RecordMessageItem recordMessageItem : messages) {
            try {
                String content = recordMessageItem.getValue();
                if (content != null && content.trim().length() > 0) {
                    Message message = new Message();
                    if (recordMessageItem.isChatMessage()) {
                        message.setType(MESSAGE_TYPE);
                    } else if (recordMessageItem.isNotice()) {
                        message.setType(ANNOUNCEMENT_TYPE);
                    }
                    message.setRole(recordMessageItem.getSenderRole());
                    message.setContent(recordMessageItem.getValue());
                    message.setName(recordMessageItem.getSenderNickName());
                    message.setTime(recordMessageItem.getSendTime());
                    message.setSent(true);
                    ds.addLast(message);
                }
            } catch (Exception e){ }
        }
        if (ds.size() > 0) {
            // The start position is taken before addAll, so the notified range covers exactly the
            // new tail.
            int preStartPos = data.size();
            data.addAll(ds);
            notifyItemRangeInserted(preStartPos, ds.size());
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView;
        switch (viewType) {
            // Any other view type returns null.
            case MESSAGE_TYPE:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_message, parent, false);
                viewHolder = new MessageHolder(itemView);
                break;
            case INFO_TYPE:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_info, parent, false);
                viewHolder = new InfoHolder(itemView);
                break;
            case ANNOUNCEMENT_TYPE:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_text_announcement, parent, false);
                viewHolder = new AnnouncementHolder(itemView);
                break;
            default:
                break;
        }
        return viewHolder;
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the holder's view type, which came from getItemViewType for this position,
        // so each cast matches the holder built in onCreateViewHolder.
        switch (holder.getItemViewType()) {
            case MESSAGE_TYPE:
                MessageHolder messageHolder = (MessageHolder) holder;
                Message message = data.get(position);
                messageHolder.viewHolderMessage.setMessage(message);
                messageHolder.viewHolderMessage.tvContent.setText(SpanUtils.createMessage(mContext, message.getRole(),  message.getName(), message.getContent()));
                // The listener reports the row's adapter position at click time.
                messageHolder.viewHolderMessage.llContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A position captured at bind time would go stale once rows are inserted
                        // above this one, as addHistoryChatMessages does. NO_POSITION is skipped
                        // while the holder has no current position.
                        int clickedPos = holder.getAdapterPosition();
                        if (listener != null && clickedPos != RecyclerView.NO_POSITION)
                            listener.click(clickedPos);
                    }
                });
                
                break;
            case INFO_TYPE:
                ((InfoHolder) holder).viewHolderInfo.setInfo(data.get(position).getContent());
                break;
            case ANNOUNCEMENT_TYPE:
                AnnouncementHolder vh_announcement = (AnnouncementHolder) holder;
                // Announcement rows carry their text and time in a Message; both are copied into
                // an Announcement, and SpanUtils formats them together.
                Announcement ann = new Announcement(data.get(position).getContent());
                ann.setTime(data.get(position).getTime());
                vh_announcement.viewHolderAnnouncement.tvSpan.setText(SpanUtils.createAnnouncement(mContext, ann.getContent(), ann.getTime()));
                break;
        }
    }
    
    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }
    
    @Override
    public int getItemViewType(int position) {
        int dataType = data.get(position).getType();
        return dataType;
    }
    
    public class MessageHolder extends RecyclerView.ViewHolder {
        ViewHolderMessageBinding viewHolderMessage;
        
        public MessageHolder(View itemView) {
            super(itemView);
            viewHolderMessage = ViewHolderMessageBinding.bind(itemView);
        }
    }
    
    public class InfoHolder extends RecyclerView.ViewHolder {
        ViewHolderInfoBinding viewHolderInfo;
        
        public InfoHolder(View itemView) {
            super(itemView);
            viewHolderInfo = ViewHolderInfoBinding.bind(itemView);
        }
    }
    
    // 自定义公告
    public class AnnouncementHolder extends RecyclerView.ViewHolder {
        ViewHolderTextAnnouncementBinding viewHolderAnnouncement;
        
        public AnnouncementHolder(View itemView) {
            super(itemView);
            viewHolderAnnouncement = ViewHolderTextAnnouncementBinding.bind(itemView);
        }
    }
    
}
