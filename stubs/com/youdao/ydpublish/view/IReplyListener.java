// Stand-in for the maker's publishing library (com.youdao.ydpublish): the reply composer tells its owner: send pressed, and the composer opened (1) or minimised (0).
package com.youdao.ydpublish.view;

public interface IReplyListener {
    void doReply();

    void onDisplayStatusChanged(int status);
}
