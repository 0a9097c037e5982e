/*
 * Serializable chat message or conversation row: sender and friend ids, text, image and voice
 * URLs, time, status flags and group or order ids. It also carries a transient SlideView reference
 * for list swipe handling. The string and flag fields mirror columns of talk_table and
 * ld_talk_table in IMDBHelper. Getters and setters are plain, with no validation.
 */
package com.dalmelix.model;

import com.dalmelix.ui.SlideView;

import java.io.Serializable;

public class ChatModel implements Serializable {
	private static final long serialVersionUID = -8402208585642794601L;
	/**
	 * A view attached to the model for swipe actions; transient, so Gson and serialization skip it.
	 */
	public transient SlideView slideView;
	
	private String f_uid;			//好友ID
	private String title;			//聊天标题
	private String u_id;	//发送者ID
	private String avatar;	//发送者头像
	private String u_name;	//发送者昵称
	private String text;			//发送文字内容
	private String img_url;		//发送图片URL
	private String voice_url;	//发送语音URL
	private String time;			//发送时间
	
	/**
	 * Defaults to 0; SQLite autoincrement ids start at 1, so 0 never matches a stored row.
	 */
	private int db_id;				//数据库存储ID
    /**
     * This and the next two flags are plain ints defaulting to 0, matching the integer userflag,
     * sendflag and readflag columns; no range is enforced here.
     */
    private int userflag;			//收发标记
    private int sendflag;			//发送状态
    private int readflag;			//当前信息是否已读
    
    /**
     * These booleans are set separately from img_url, voice_url and avatar, so a caller may set a
     * URL without setting the flag; the two must be kept in step.
     */
    private boolean hasImg;
    private boolean hasIcon;
    private boolean hasVoice;
    
    /**
     * A plain counter with no lower bound; decrementing past zero is not prevented.
     */
    private int unReadNum;			//该条消息未读条数
    
    private String order_id;//订单id
    /**
     * The chat tables call this column grp_chat_id, so code moving values between a row and this
     * field must use both names.
     */
    private String chat_grp_id;//群聊id
    
	/**
	 * The field is also public, so it can be read directly; after deserialization it is always
	 * null because the field is transient.
	 */
	public SlideView getSlideView() {
		return slideView;
	}
	public void setSlideView(SlideView slideView) {
		this.slideView = slideView;
	}
	public String getF_uid() {
		return f_uid;
	}
	public void setF_uid(String f_uid) {
		this.f_uid = f_uid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getU_id() {
        return u_id;
    }
    public void setU_id(String u_id) {
        this.u_id = u_id;
    }
    public String getAvatar() {
        return avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public String getU_name() {
        return u_name;
    }
    public void setU_name(String u_name) {
        this.u_name = u_name;
    }
    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }
    public String getImg_url() {
        return img_url;
    }
    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
    public String getVoice_url() {
        return voice_url;
    }
    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }
    public String getTime() {
        return time;
    }
    public void setTime(String time) {
        this.time = time;
    }
    
    public int getDb_id() {
		return db_id;
	}
	public void setDb_id(int db_id) {
		this.db_id = db_id;
	}
	public int getUserflag() {
        return userflag;
    }
    public void setUserflag(int userflag) {
        this.userflag = userflag;
    }
    public int getSendflag() {
        return sendflag;
    }
    public void setSendflag(int sendflag) {
        this.sendflag = sendflag;
    }
    public int getReadflag() {
		return readflag;
	}
	public void setReadflag(int readflag) {
		this.readflag = readflag;
	}
	public boolean isHasImg() {
        return hasImg;
    }
    public void setHasImg(boolean hasImg) {
        this.hasImg = hasImg;
    }
    public boolean isHasIcon() {
        return hasIcon;
    }
    public void setHasIcon(boolean hasIcon) {
        this.hasIcon = hasIcon;
    }
    public boolean isHasVoice() {
		return hasVoice;
	}
	public void setHasVoice(boolean hasVoice) {
		this.hasVoice = hasVoice;
	}
    
    public int getUnReadNum() {
		return unReadNum;
	}
	public void setUnReadNum(int unReadNum) {
		this.unReadNum = unReadNum;
	}
    public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getChat_grp_id() {
		return chat_grp_id;
	}
	public void setChat_grp_id(String chat_grp_id) {
		this.chat_grp_id = chat_grp_id;
	}
    /**
     * Shows only group id, title, sender id, sender name and text; flags, URLs and time are left
     * out, so logs of this string do not show send or read state.
     */
    @Override
	public String toString() {
		return "ChatModel [chat_grp_id=" + chat_grp_id + ", title=" + title
				+ ", u_id=" + u_id + ", u_name=" + u_name + ", text=" + text
				+ "]";
	}
    
	
}
