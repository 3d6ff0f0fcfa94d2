package com.teltavia.basecomponet.service.shellcomponent;

import android.content.Intent;

import com.teltavia.basecomponet.entity.NewsEntity;

import java.util.List;

/**
 * What the app shell does for the other components: its user, its web screen, comment list,
 * special topics, share dialog and big pictures. The shell registers its implementation with
 * the router's ServiceManager; the components reach it there.
 */
public interface ShellService {

    void saveSignStatus(boolean isSign);

    boolean getSignStatus();

    void clearShellDB();

    /** The signed-in user as JSON. */
    String getUserInfo();

    void saveUser(String userStr);

    String getActivityUrl();

    String getColunmsByParentCode(String parentCode);

    void openDefaultWebview(String title, String actUrl);

    void newsItemJumpWithSourceType25(Intent intent);

    void gotoFriendCircleDetail(String itemStr, int index);

    void toCommentListPage(String columnsId, String newsStr);

    String getXCQRefreshImg();

    void newsToZhuanTi(String columnsId, String newentityStr, boolean isHideComment);

    /** Opens a news item (JSON) in the web screen with the given page settings (JSON). */
    void newsItemJumpToH5(String webparam, String newsStr);

    void gotoTopicDetailActivity(String momentsDetailStr);

    void gotoFindBigPicActivity(String arrayListStr, int position);

    void showIntergralDialog(String msg, String point);

    void gotoDYDetailActivity(List<NewsEntity> datas, int postion, boolean canScroll);

    void openShareDialog(String shareBeansStr, CharSequence[] shareItems);
}
