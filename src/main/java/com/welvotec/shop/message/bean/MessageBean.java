/*
 * Holds one message with its title, creation text, body and read flag. The accessors only read and
 * write the fields.
 */
package com.welvotec.shop.message.bean;

/**
 * A platform message of the message center; isRead 0 is unread.
 */
public class MessageBean {
    private String messageId;
    private String title;
    private String created;
    private String content;
    /**
     * An int, so a message whose flag was never set reads 0 and shows as unread.
     */
    private int isRead;

    public String getMessageId() { return messageId; }
    public void setMessageId(String messageId) { this.messageId = messageId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getCreated() { return created; }
    public void setCreated(String created) { this.created = created; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getIsRead() { return isRead; }
    public void setIsRead(int isRead) { this.isRead = isRead; }
}
