/*
 * One comment: author name, text and creation time, in the order NewCommentListAdapter shows them.
 */
package com.zenbefen.android.factory.bean;

public class CommentBean {
    public String username;
    public String content;
    public String create_time;
}
