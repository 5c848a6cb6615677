/*
 * Three callbacks with no arguments and no return value, so a listener learns only which event
 * happened and gets no details.
 */
package app.util;

public interface AdStateListener {

    void onShow();

    void onClose();

    void onError();
}
// 广告状态监听器接口，定义了广告显示、关闭、错误时的回调方法
