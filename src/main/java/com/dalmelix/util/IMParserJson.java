/*
 * Turns JSON response text into typed bean and model objects with Gson. Each typed method follows
 * one pattern: it builds a TypeToken for its target class, creates a fresh Gson, deserializes, and
 * returns the result. If parsing throws, it prints the stack trace and returns null instead. No
 * state is shared between calls, so the methods can run in any order. getBean is the generic form
 * without error handling, and resultSubmit rewrites the text before delegating to it.
 */
package com.dalmelix.util;

import com.dalmelix.bean.AttentionListBean;
import com.dalmelix.bean.BaseBean;
import com.dalmelix.bean.BlackListBean;
import com.dalmelix.bean.ChatGrpInfoBean;
import com.dalmelix.bean.ChatListBean;
import com.dalmelix.bean.CommentInfoBean;
import com.dalmelix.bean.FansListBean;
import com.dalmelix.bean.FeedBackBean;
import com.dalmelix.bean.FollowsListBean;
import com.dalmelix.bean.FriendListBean;
import com.dalmelix.bean.NotseeListBean;
import com.dalmelix.bean.ReportBean;
import com.dalmelix.bean.SettingInfoBean;
import com.dalmelix.bean.UpdateAPKBean;
import com.dalmelix.bean.UserListBean;
import com.dalmelix.bean.WeiboDetailBean;
import com.dalmelix.bean.WeiboInfoBean;
import com.dalmelix.bean.WeiboListBean;
import com.dalmelix.model.UserModel;
import com.dalmelix.model.UserPhotoModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class IMParserJson
{
    /**基本信息*/
    public static BaseBean base(String data){
        // Starts as null so a failed parse falls through to return null; callers must check the
        // result for null rather than catch an exception.
        BaseBean basebean = null;
        try {
            // The anonymous TypeToken subclass captures the target type at run time; for a
            // non-generic class such as BaseBean it gives the same Type as BaseBean.class.
            Type type = new TypeToken<BaseBean>(){}.getType();
            // A new Gson is built on every call; nothing is cached or shared between the parse
            // methods.
            Gson gson = new Gson();
            basebean = gson.fromJson(data, type);
        } catch(Exception ex){
            // Any exception, including malformed JSON, is only printed here and then swallowed,
            // leaving basebean null.
            ex.printStackTrace();
        }
        return basebean;
    }
    /**账号信息*/
    public static UserModel getUserModel(String data){
        UserModel userModel = null;
        try {
            Type type = new TypeToken<UserModel>(){}.getType();
            Gson gson = new Gson();
            // Gson ignores JSON fields that have no matching field in UserModel, and fields absent
            // from the JSON keep their Java defaults.
            userModel = gson.fromJson(data, type);
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return userModel;
    }
    /**照片信息*/
    public static UserPhotoModel getUserPhotoModel(String data){
        // The variable is named userModel, but it holds a UserPhotoModel.
        UserPhotoModel userModel = null;
        try {
            Type type = new TypeToken<UserPhotoModel>(){}.getType();
            Gson gson = new Gson();
            userModel = gson.fromJson(data, type);
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return userModel;
    }
    /**微博列表*/
    public static WeiboListBean weiboList(String data){
        WeiboListBean weiboList = null;
        try {
            Type type = new TypeToken<WeiboListBean>(){}.getType();
            Gson gson = new Gson();
            // If the top level of the JSON does not match the bean's shape, for example an array
            // where an object is expected, Gson throws here and the method returns null.
            weiboList = gson.fromJson(data, type);
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return weiboList;
    }
    /**微博信息*/
    public static WeiboInfoBean weiboInfo(String data){
        WeiboInfoBean weiboInfo = null;
        try {
            Type type = new TypeToken<WeiboInfoBean>(){}.getType();
            Gson gson = new Gson();
            weiboInfo = gson.fromJson(data, type);
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return weiboInfo;
    }
    /**粉丝列表*/
    public static FansListBean fansList(String data){
        FansListBean fList = null;
        try {
            Type type = new TypeToken<FansListBean>(){}.getType();
            Gson gson = new Gson();
            // The same null-on-failure rule as base() applies, so an empty or broken list response
            // reaches the caller as null, not as an empty bean.
            fList = gson.fromJson(data, type);
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return fList;
    }
    /**关注列表*/
    public static FollowsListBean followsList(String data){
        FollowsListBean fList = null;
        try {
            Type type = new TypeToken<FollowsListBean>(){}.getType();
            Gson gson = new Gson();
            // Deserializes into FollowsListBean; attentionList below carries the same comment but
            // targets a different class, AttentionListBean.
            fList = gson.fromJson(data, type);
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return fList;
    }
    /**黑名单*/
    public static BlackListBean blackList(String data){
        BlackListBean bList = null;
        try {
            Type type = new TypeToken<BlackListBean>(){}.getType();
            Gson gson = new Gson();
            bList = gson.fromJson(data, type);
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return bList;
    }
    /**不看列表*/
    public static NotseeListBean notseeList(String data){
        NotseeListBean nList = null;
        try {
            Type type = new TypeToken<NotseeListBean>(){}.getType();
            Gson gson = new Gson();
            nList = gson.fromJson(data, type);
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return nList;
    }
    /** 评论列表*/
    public static CommentInfoBean commentInfo(String data){
        CommentInfoBean commentInfoBean = null;
        try {
            Type type = new TypeToken<CommentInfoBean>(){}.getType();
            Gson gson = new Gson();
            // Despite the list comment above, the target is a single CommentInfoBean; any list it
            // holds comes from that class's own fields.
            commentInfoBean = gson.fromJson(data, type);
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return commentInfoBean;
    }
    /** 微博详细*/
    public static WeiboDetailBean weiboDetail(String data){
        WeiboDetailBean weiboDetailBean = null;
        try {
            Type type = new TypeToken<WeiboDetailBean>(){}.getType();
            Gson gson = new Gson();
            weiboDetailBean = gson.fromJson(data, type);
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return weiboDetailBean;
    }
    /**好友列表*/
    public static FriendListBean friendList(String data){
        FriendListBean friendListBean = null;
        try {
            Type type = new TypeToken<FriendListBean>(){}.getType();
            Gson gson = new Gson();
            friendListBean = gson.fromJson(data, type);
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return friendListBean;
    }
    
    /**关注列表*/
    public static AttentionListBean attentionList(String data){
        AttentionListBean attentionListBean = null;
        try {
            Type type = new TypeToken<AttentionListBean>(){}.getType();
            Gson gson = new Gson();
            // Parses into AttentionListBean, which is distinct from followsList's FollowsListBean.
            attentionListBean = gson.fromJson(data, type);
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return attentionListBean;
    }
    
    /**平台聊天*/
    public static ChatListBean chatList(String data){
        ChatListBean chatListBean = null;
        try {
            Type type = new TypeToken<ChatListBean>(){}.getType();
            Gson gson = new Gson();
            chatListBean = gson.fromJson(data, type);
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return chatListBean;
    }
    
    /**群聊*/
    public static ChatGrpInfoBean chatGrpInfo(String data){
        ChatGrpInfoBean chatGrpInfoBean = null;
        try {
            Type type = new TypeToken<ChatGrpInfoBean>(){}.getType();
            Gson gson = new Gson();
            chatGrpInfoBean = gson.fromJson(data, type);
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return chatGrpInfoBean;
    }
    /**用户列表*/
    public static UserListBean userList(String data){
        UserListBean userListBean = null;
        try {
            Type type = new TypeToken<UserListBean>(){}.getType();
            Gson gson = new Gson();
            userListBean = gson.fromJson(data, type);
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return userListBean;
    }
    /**设置*/
    public static SettingInfoBean settingInfo(String data){
        SettingInfoBean settingInfoBean = null;
        try {
            Type type = new TypeToken<SettingInfoBean>(){}.getType();
            Gson gson = new Gson();
            settingInfoBean = gson.fromJson(data, type);
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return settingInfoBean;
    }
    /**意见反馈*/
    public static FeedBackBean feedBack(String data){
        FeedBackBean feedBackBean = null;
        try {
            Type type = new TypeToken<FeedBackBean>(){}.getType();
            Gson gson = new Gson();
            feedBackBean = gson.fromJson(data, type);
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return feedBackBean;
    }
    /**更新apk*/
    public static UpdateAPKBean updateAPK(String data){
        UpdateAPKBean bean = null;
        try {
            Type type = new TypeToken<UpdateAPKBean>(){}.getType();
            Gson gson = new Gson();
            // Same catch-print-return-null path as the methods above, targeting UpdateAPKBean.
            bean = gson.fromJson(data, type);
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return bean;
    }
    
    
    /**
     * Same pattern as the other typed parsers, returning a ReportBean or null when parsing fails.
     */
    public static ReportBean report(String data){
        ReportBean bean = null;
        try {
            Type type = new TypeToken<ReportBean>(){}.getType();
            Gson gson = new Gson();
            bean = gson.fromJson(data, type);
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return bean;
    }
    /**
     * 返回对应的实体类
     * @param c 实体类
     * @param data JSON串
     * @return 解析出的实体
     */
    public static <T> T getBean(Class<?> c, String data){
        // Unlike the typed methods, this has no try/catch, so JSON syntax or type errors propagate
        // to the caller.
        Gson gson = new Gson();
        // Casting the Class to Type makes Gson return a value that is assigned to T unchecked. If
        // the caller's T differs from c, the ClassCastException is raised at the caller's
        // assignment, not here.
        T json = gson.fromJson(data, (Type) c);
        return json;
    }
    
        /**
         * 提交结果
         * 处理json数据，把 "final" 替换为 "finalScore" 后解析
         */
    public static <T> T resultSubmit(Class<?> c, String data){
        // The null check keeps indexOf from throwing; a null data string is passed on to getBean
        // unchanged.
        if (data != null && data.indexOf("final") != -1) {
            // final is a Java keyword, so a bean cannot declare a field with that name. replace
            // rewrites every occurrence anywhere in the text, so {"final":90} becomes
            // {"finalScore":90}, and any value containing the word final is changed as well.
            data = data.replace("final", "finalScore");
        }
        // Delegates to getBean, so parse errors here also reach the caller as exceptions.
        return getBean(c, data);
    }
}
