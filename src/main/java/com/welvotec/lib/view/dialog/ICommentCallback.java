/*
 * Host-side callbacks for opening and closing the comment input window and for receiving a newly
 * posted comment.
 */
package com.welvotec.lib.view.dialog;

import com.welvotec.lib.http.bean.CommentBean;

public interface ICommentCallback {
    void openCommentInputWindow(CommentBean bean);

    /**
     * 通知上层 评论输入弹窗是否关闭
     */
    void hideCommentWindow(boolean immediately);

    void notifyCommentSuccess(CommentBean commentBean);


}
