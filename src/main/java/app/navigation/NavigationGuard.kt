package app.navigation

import app.navigation2.Navigator
import com.ralralor.dca.core.model.Session
import nav.deeplink.DeepLinkTarget

/**
 * 已登录时执行 onLoggedInAction，否则把 deepLinkTarget 交给 showScreen。
 * @param deepLinkTarget 未登录时交给 showScreen 的目标。
 * @param onLoggedInAction 已登录时执行的跳转 Lambda。
 */
fun Navigator.navigateOrLogin(
    deepLinkTarget: DeepLinkTarget,
    onLoggedInAction: () -> Unit
) {
    if (Session.isLoggedIn()) {
        onLoggedInAction()
    } else {
        // When not logged in, onLoggedInAction is not run and only deepLinkTarget is shown.
        showScreen(deepLink = deepLinkTarget)
    }
}
