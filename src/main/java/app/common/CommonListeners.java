package app.common;

import com.soltevik.toolify.entity.response.HomeListBean;

import app.home.listener.HomeItemInfoClick;
import app.ui.common.ResultCallback;

/** Shared listeners: the detail dialog's selection listener does nothing. */
public final class CommonListeners {
    public static final ResultCallback<HomeListBean> DETAIL_LISTENER = HomeItemInfoClick::acceptBean;
}
