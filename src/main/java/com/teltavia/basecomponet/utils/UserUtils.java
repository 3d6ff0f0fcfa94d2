package com.teltavia.basecomponet.utils;

import com.blankj.utilcode.util.GsonUtils;
import com.teltavia.basecomponet.entity.UserInfoEntity;
import com.teltavia.basecomponet.service.shellcomponent.ShellService;
import com.xiaojinzi.component.impl.service.ServiceManager;

/**
 * The signed-in user, as the shell keeps it.
 */
public class UserUtils {

    /** The shell's user; a user who is not signed in when the shell has none. */
    public static UserInfoEntity getUserInfo() {
        ShellService shell = ServiceManager.get(ShellService.class);
        UserInfoEntity user = shell == null ? null : GsonUtils.fromJson(shell.getUserInfo(), UserInfoEntity.class);
        return user == null ? new UserInfoEntity() : user;
    }
}
