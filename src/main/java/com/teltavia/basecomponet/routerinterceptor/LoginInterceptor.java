package com.teltavia.basecomponet.routerinterceptor;

import com.teltavia.basecomponet.utils.UserUtils;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.RouterInterceptor;

/**
 * Lets a route through only for a signed-in user; otherwise opens the login screen instead.
 */
public class LoginInterceptor implements RouterInterceptor {

    @Override
    public void intercept(Chain chain) throws Exception {
        if (UserUtils.getUserInfo().is_login == 1) {
            chain.proceed(chain.request());
            return;
        }
        Router.with(chain.request().getRawContext()).hostAndPath("user/user.loginactivity").forward();
        chain.callback().onError(new IllegalStateException("请先登录"));
    }
}
