/*
 * Serializable group entry with title, maximum member count and id, all strings, plus a toString
 * showing every field.
 */
package com.dalmelix.model;

import java.io.Serializable;

public class GroupModel implements Serializable {
	private static final long serialVersionUID = 314574946137414522L;
	
	private String title;
    /**
     * Kept as a string, so a limit check must parse it and handle null or non-numeric text.
     */
    private String user_max_num;
    private String id;
    
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getUser_max_num() {
        return user_max_num;
    }
    public void setUser_max_num(String user_max_num) {
        this.user_max_num = user_max_num;
    }
    public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	@Override
    public String toString() {
        return "GroupModel [title=" + title + ", user_max_num=" + user_max_num
                + ", id=" + id + "]";
    }
	
}
