/*
 * Turns a list of chat room messages into RecyclerView rows of two kinds: user chat rows (avatar
 * plus a role prefix and text) and system status rows (an optional icon plus colored text). The
 * message list is passed in once through setValues and then changed in place by the add and
 * refresh methods. Each of those methods sends the matching RecyclerView notification so rows stay
 * in step with the list. Incoming NIM ChatRoomMessage and RecordMessageItem objects are converted
 * into Message objects, keeping only non-blank text, and live notices of custom type 10.
 */
package com.youdao.ydchatroom.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.youdao.ydchatroom.R;
import com.youdao.ydchatroom.databinding.FragmentChatItemBinding;
import com.youdao.ydchatroom.databinding.FragmentChatSystemItemBinding;
import com.youdao.ydchatroom.fragment.ChatRoomFragment;
import com.youdao.ydchatroom.interfaces.OnLinkClickListener;
import com.youdao.ydchatroom.model.Message;
import com.youdao.ydchatroom.model.RecordMessageItem;
import com.youdao.ydchatroom.model.attachment.CustomAttachment;
import com.youdao.ydchatroom.util.SpanUtils;
import com.youdao.ydchatroom.util.SystemUtil;
import com.youdao.ydimage.YDNetworkImageView;
import com.youdao.ydinternet.VolleyManager;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.json.JSONObject;

public class ChatRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	// item type
	private static final int TYPE_MSG = 0;
	/**
	 * getItemViewType returns these values per position; onCreateViewHolder builds a system row
	 * for any value other than TYPE_MSG.
	 */
	private static final int TYPE_SYS = 1;

	private LayoutInflater mInflater = null;
	/**
	 * Held by reference from setValues, and every add method mutates it directly, so setValues
	 * must be called with a mutable list before any add method.
	 */
	private List<Message> mMessages = null;
	private Context mContext = null;
	private OnLinkClickListener mOnLinkClickListener = null;

	public ChatRoomAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	/**
	 * Stores the caller's list rather than a copy and redraws all rows; passing null makes
	 * getItemCount return 0.
	 */
	public void setValues(List<Message> values) {
		this.mMessages = values;
		notifyDataSetChanged();
	}

	public void setOnLinkClickListener(OnLinkClickListener listener) {
		mOnLinkClickListener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return viewType == TYPE_MSG ?
				new MsgViewHolder(FragmentChatItemBinding.inflate(mInflater, parent, false)) :
				new SysViewHolder(FragmentChatSystemItemBinding.inflate(mInflater, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Message msg = mMessages.get(position);
		if (holder instanceof MsgViewHolder) {
			FragmentChatItemBinding binding = ((MsgViewHolder) holder).getItemBinding();
			YDNetworkImageView imgView = binding.imgUserAvatar;
			imgView.setVisibility(View.VISIBLE);
			// Only role 0 loads a remote avatar URL; roles 1 to 3 pass a null URL so the role's
			// default drawable shows instead. Teacher and assistant share the teacher bubble
			// background.
			switch (msg.getRole()) {
				case 0:
					imgView.setDefaultImageResId(R.drawable.default_avatar);
					imgView.setErrorImageResId(R.drawable.default_avatar);
					binding.imgUserAvatar.setImageUrl(msg.getAvatar(), VolleyManager.getInstance().getImageLoader());
					binding.tvChatMsg.setBackgroundResource(R.drawable.chat_msg_bg);
					break;
				case 1:
					imgView.setDefaultImageResId(R.drawable.avatar_teacher_default);
					imgView.setErrorImageResId(R.drawable.avatar_teacher_default);
					binding.imgUserAvatar.setImageUrl(null,VolleyManager.getInstance().getImageLoader());
					binding.tvChatMsg.setBackgroundResource(R.drawable.chat_msg_teacher_bg);
					break;
				case 2:
					imgView.setDefaultImageResId(R.drawable.avatar_assistant_default);
					imgView.setErrorImageResId(R.drawable.avatar_assistant_default);
					binding.imgUserAvatar.setImageUrl(null,VolleyManager.getInstance().getImageLoader());
					binding.tvChatMsg.setBackgroundResource(R.drawable.chat_msg_teacher_bg);
					break;
				case 3:
					imgView.setDefaultImageResId(R.drawable.default_avatar);
					imgView.setErrorImageResId(R.drawable.default_avatar);
					binding.imgUserAvatar.setImageUrl(null,VolleyManager.getInstance().getImageLoader());
					binding.tvChatMsg.setBackgroundResource(R.drawable.chat_msg_bg);
					break;
			}


			CharSequence content = getMsg(msg);
			if (!TextUtils.isEmpty(content)) {
				// Type 2 marks notices built in addChatMessages and addRecordMessages; their text
				// has HTML stripped by SpanUtils and is rendered with links routed to
				// mOnLinkClickListener.
				if (msg.getType() == 2) {
					SpanUtils.setTextViewHTML(binding.tvChatMsg, SpanUtils.stripHtml(content
							.toString()), mOnLinkClickListener);
				} else {
					binding.tvChatMsg.setText(content);
				}
			}

			// extra top padding for the first item
			if (position == 0) {
				binding.rlRoot.setPadding(0, SystemUtil.dip2px(mContext, 7), SystemUtil.dip2px
						(mContext, 24), 0);
			} else {
				binding.rlRoot.setPadding(0, 0, SystemUtil.dip2px(mContext, 24), 0);
			}

		} else if (holder instanceof SysViewHolder) {
			FragmentChatSystemItemBinding binding = ((SysViewHolder) holder).getSystemItemBinding();
			binding.tvSysMsg.setText(msg.getContent());

			// The content is matched against fixed status texts: the two failure texts get the
			// failure icon and color, the success text gets the success icon, and the connecting
			// text hides the icon.
			switch (msg.getContent()) {
				case "进入聊天室失败":
				case "连接聊天室失败":
					binding.imgSysIcon.setVisibility(View.VISIBLE);
					binding.imgSysIcon.setImageResource(R.drawable.ic_sys_failed);
					binding.tvSysMsg.setTextColor(ContextCompat.getColor(mContext, R.color
							.chat_sys_font_failed));
					break;
				case "连接聊天室成功":
					binding.imgSysIcon.setVisibility(View.VISIBLE);
					binding.imgSysIcon.setImageResource(R.drawable.ic_sys_succ);
					binding.tvSysMsg.setTextColor(ContextCompat.getColor(mContext, R.color
							.chat_sys_font_succ));
					break;
				case "正在连接聊天室...":
					binding.imgSysIcon.setVisibility(View.GONE);
					binding.tvSysMsg.setTextColor(ContextCompat.getColor(mContext, R.color
							.chat_sys_font_succ));
					break;
				default:
					binding.tvSysMsg.setTextColor(ContextCompat.getColor(mContext, R.color
							.chat_sys_font_succ));
					// For roles 4 and 5, the raw content set above is replaced by the role prefix
					// from getMsg, which for these roles leaves out the content.
					if (4 == msg.getRole()) {
						binding.imgSysIcon.setVisibility(View.GONE);
						binding.tvSysMsg.setText(getMsg(msg));
					} else if (5 == msg.getRole()) {
						binding.imgSysIcon.setVisibility(View.GONE);
						binding.tvSysMsg.setText(getMsg(msg));
					} else {
						binding.imgSysIcon.setVisibility(View.GONE);
						binding.tvSysMsg.setTextColor(ContextCompat.getColor(mContext, R.color
								.chat_sys_font_succ));
					}
					break;
			}

			// top padding for the first item
			if (position == 0) {
				binding.llRoot.setPadding(0, SystemUtil.dip2px(mContext, 7), 0, 0);
			} else {
				binding.llRoot.setPadding(0, 0, 0, 0);
			}
		}
	}

	@Override
	public int getItemCount() {
		return mMessages == null ? 0 : mMessages.size();
	}

	@Override
	public int getItemViewType(int position) {
		// The row kind is decided by ChatRoomFragment.isSystemMsg on the content alone, not by the
		// role or type fields.
		return ChatRoomFragment.isSystemMsg(mMessages.get(position).getContent()) ? TYPE_SYS :
				TYPE_MSG;
	}

	/**
	 * 根据发送者角色拼接消息前缀与内容
	 */
	private CharSequence getMsg(Message msg) {
		CharSequence result = new SpannableString("");
		if (msg == null) {
			result = null;
		} else {
			String userName = msg.getName();
			// Names longer than 30 characters are cut to 30, except for role 4. For example, a
			// 40-character name keeps its first 30 characters.
			if (!TextUtils.isEmpty(userName) && userName.length() > 30 && msg.getRole() != 4) {
				userName = userName.substring(0, 30);
			}
			// 处理角色信息。差异化展示
			switch (msg.getRole()) {
				case 0:
					result = Html.fromHtml(mContext.getString(R.string.chat_msg_student, userName));
					break;
				case 1:
					result = Html.fromHtml(mContext.getString(R.string.chat_msg_teacher, userName));
					break;
				case 2:
					result = Html.fromHtml(mContext.getString(R.string.chat_msg_assistant, userName));
					break;
				case 3:
					result = Html.fromHtml(mContext.getString(R.string.chat_msg_system, "系统消息"));
					break;
				// Roles 5 and 4 return only the formatted prefix, so the message content is not
				// appended. Role 5 uses a fixed text instead of the sender name.
				case 5:
					result = Html.fromHtml(mContext.getString(R.string.chat_msg_mic_self, "我举手了"));
					return result;
				case 4:
					result = Html.fromHtml(mContext.getString(R.string.chat_msg_mic_common, userName));
					return result;
			}
			// The prefix and content are joined as spans. For a role outside 0 to 5, result is
			// still the empty SpannableString, so only the content is shown.
			result = TextUtils.concat(result, new SpannableString(msg.getContent
					()));
		}
		return result;
	}

	public void addSingleData(Message msg) {
		mMessages.add(msg);
		notifyItemInserted(getItemCount() - 1);
	}

	public void addSingleChatMessage(ChatRoomMessage msg) {
		mMessages.add(new Message(msg));
		notifyItemInserted(getItemCount() - 1);
	}

	public void addHistoryChatMessages(List<ChatRoomMessage> list) {
		// addFirst reverses the input order. For example, history [A, B, C] becomes [C, B, A] and
		// is placed before all existing rows.
		Deque<Message> historyData = new ArrayDeque<>();
		for (ChatRoomMessage msg : list) {
			if (msg == null) {
				continue;
			}
			Integer role;
			try {
				// Messages without a sender extension are skipped, since the role is read from
				// that extension's "role" key.
				if (null == msg.getChatRoomMessageExtension() || null == msg
						.getChatRoomMessageExtension().getSenderExtension()) {
					continue;
				}
				role = (Integer) msg.getChatRoomMessageExtension().getSenderExtension().get("role");
				if (msg.getMsgType() == MsgTypeEnum.text) {
					String content = msg.getContent();
					if (content != null && content.trim().length() > 0) {
						Message message = new Message(msg, true);
						message.setRole(role);
						historyData.addFirst(message);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (historyData.size() > 0) {
			// Prepending shifts every existing row down, so the inserted range always starts at 0
			// and has the deque's size.
			mMessages.addAll(0, historyData);
			notifyItemRangeInserted(0, historyData.size());
		}
	}

	public void refreshData(int position) {
		// Positions outside the list are ignored. A valid position is marked as sent and only that
		// row is rebound.
		if (position >= 0 && position < mMessages.size()) {
			mMessages.get(position).setSent(true);
			notifyItemChanged(position);
		}
	}

	public void addChatMessages(List<ChatRoomMessage> list) {
		addChatMessages(true, list);
	}

	/**
	 * 添加普通消息
	 */
	public void addCommonMessages(List<Message> list) {
		// The start index is read before adding. For example, with 5 rows and 3 new messages, rows
		// 5 to 7 are reported as inserted.
		int start = getItemCount();
		int count = list.size();
		mMessages.addAll(list);
		notifyItemRangeInserted(start, count);
	}

	public void addChatMessages(boolean isLive, List<ChatRoomMessage> list) {
		int start = getItemCount();
		int count = 0;
		for (ChatRoomMessage msg : list) {

			Integer role;
			try {
				// A message whose extension or sender extension is missing throws here; the catch
				// below skips that message and the loop continues.
				role = (Integer) msg.getChatRoomMessageExtension().getSenderExtension().get
						("role");
				if (msg.getMsgType() == MsgTypeEnum.text) {
					String content = msg.getContent();
					if (content != null && content.trim().length() > 0) {
						Message message = new Message(msg, true);
						message.setRole(role);
						mMessages.add(message);
						count++;
					}
				} else if (isLive && msg.getMsgType() == MsgTypeEnum.custom) {
					// Custom messages are only accepted when isLive is true and the remote
					// extension's "type" is 10. The attachment's JSON "value" field becomes the
					// trimmed notice text, with type set to 2.
					Integer type = (Integer) msg.getRemoteExtension().get("type");
					if (type == 10) {
						CustomAttachment attachment = (CustomAttachment) msg
								.getAttachment();
						String notice = new JSONObject(attachment.getValue()).getString("value");
						if (notice != null && notice.trim().length() > 0) {
							Message message = new Message(msg, true);
							message.setContent(notice.trim());
							message.setTime(msg.getTime());
							message.setType(2);
							mMessages.add(message);
							count++;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// count holds only the messages actually added, so the reported range matches the appended
		// rows even when some inputs were skipped.
		notifyItemRangeInserted(start, count);
	}

	/**
	 * 添加消息记录数据
	 */
	public void addRecordMessages(List<RecordMessageItem> list) {
		// Records keep their input order and are appended after existing rows. Items that are
		// neither chat nor notice keep the Message default type.
		Deque<Message> recordData = new ArrayDeque<>();
		for (RecordMessageItem msg : list) {
			try {
				String content = msg.getValue();
				if (content != null && content.trim().length() > 0) {
					Message imMessage = new Message();

					if (msg.isChatMessage()) {
						imMessage.setType(0);
					} else if (msg.isNotice()) {
						imMessage.setType(2);
					}
					imMessage.setRole(msg.getSenderRole());
					imMessage.setContent(msg.getValue());
					imMessage.setName(msg.getSenderNickName());
					imMessage.setTime(msg.getSendTime());
					imMessage.setSent(true);
					imMessage.setAvatar(msg.getSenderAvatar());
					recordData.addLast(imMessage);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (recordData.size() > 0) {
			mMessages.addAll(recordData);
			// The start index is derived after appending. For example, with 10 rows and 4 kept
			// records, mMessages.size() is 14 and the range starts at 10.
			notifyItemRangeInserted(mMessages.size() - recordData.size(), recordData.size());
		}
	}

	/**
	 * Keeps the system row binding so onBindViewHolder can reach its icon and text views without
	 * looking them up again.
	 */
	static class SysViewHolder extends RecyclerView.ViewHolder {
		private FragmentChatSystemItemBinding mSystemItemBinding = null;

		public SysViewHolder(FragmentChatSystemItemBinding binding) {
			super(binding.getRoot());
			mSystemItemBinding = binding;
		}

		public FragmentChatSystemItemBinding getSystemItemBinding() {
			return mSystemItemBinding;
		}
	}

	/**
	 * Keeps the chat row binding, which gives access to the avatar view, the message text, and the
	 * root layout used for padding.
	 */
	static class MsgViewHolder extends RecyclerView.ViewHolder {
		private FragmentChatItemBinding mItemBinding = null;

		MsgViewHolder(FragmentChatItemBinding binding) {
			super(binding.getRoot());
			mItemBinding = binding;
		}

		FragmentChatItemBinding getItemBinding() {
			return mItemBinding;
		}
	}

}
